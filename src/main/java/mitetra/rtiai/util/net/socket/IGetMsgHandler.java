/*
 * Callback that receives each decoded message SoServerThread does not handle itself.
 */
package mitetra.rtiai.util.net.socket;

public interface IGetMsgHandler {
	void onGetMsg(SoMsg msg);	
}
