/*
 * Callbacks a SoSocket reports: closing, and send or read failures with a message.
 */
package mitetra.rtiai.util.net.socket;

public interface ISocketHandler{
	void onClose(SoSocket socket);
	void onSendErro(SoSocket socket,String erroinfo);	
	void onReadErro(SoSocket socket,String erroinfo);
}
