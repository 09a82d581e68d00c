/*
 * Server callbacks, plus the result of a TcpClient connect attempt with its address and port.
 */
package mitetra.rtiai.util.net.socket;

public interface ITcpClientHandler extends IServerHandler {
	void onConnectOk(TcpClient tcpClient,String ip,int port);
	void onConnectFalse(TcpClient tcpClient,String ip,int port);
}
