/*
 * Callbacks for a server: start success or failure, closing, and each accepted client with its
 * thread, wrapper and socket.
 */
package mitetra.rtiai.util.net.socket;

public interface ITcpServerHandler extends IServerHandler {
	void onStartOk(TcpServer tcpServer);
	void onStartFalse(TcpServer tcpServer);
	void onClose(TcpServer tcpServer);
	void onAcceptClient(TcpServer tcpServer,SoServerThread serverThread,SoServer server,SoSocket socket);
}
