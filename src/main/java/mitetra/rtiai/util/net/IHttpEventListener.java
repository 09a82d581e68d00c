package mitetra.rtiai.util.net;

import mitetra.rtiai.util.io.IOReadEventListener;

/**
 * @ClassName: IHttpEventListener
 * @Description: IOHelper接口事件
 */
public interface IHttpEventListener extends IOReadEventListener{

	/**
	* @name onShowMsg	
	* @param state  int 消息标示
	* @param title 	String 消息标题
	* @param msg 	String 消息
	*/
	void onShowMsg(int state, String title, String msg);

	/**
	* @name onHttpDownFinish	
	* @param state int 消息标示
	* @param url 	String 网络资源Url
	* @param data 	byte[] 下载数据流
	*/
	void onHttpDownFinish(int state, String url, byte[] data);

	/**
	* @name onDownFail	
	* @param state int 消息标示
	* @param url 	String 网络资源Url
	* @param msg 	String 消息
	*/
	void onDownFail(int state, String url, String msg);
 
	/**
	* @name onHttpDownStart	
	* @param state int 消息标示
	* @param url 	String 网络资源Url
	*/
	void onHttpDownStart(int state, String url);
}
