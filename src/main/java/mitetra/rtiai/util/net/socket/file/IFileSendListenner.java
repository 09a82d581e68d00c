package mitetra.rtiai.util.net.socket.file;

public interface IFileSendListenner {
	/**
	 * 发送成功，返回成功的文件名
	 * 
	 * @param file
	 */
	void onSendOk(String file);

	/**
	 * 发送失败,返回失败的文件名和原因
	 * 
	 * @param file
	 * @param error
	 */
	void onSendError(String file, String error);

	/**
	 * 发送完成
	 */
	void onFinish();
	
}
