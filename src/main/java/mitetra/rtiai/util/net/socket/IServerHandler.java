/*
 * Socket callbacks, plus notices when a SoServer or its SoServerThread closes.
 */
package mitetra.rtiai.util.net.socket;

public interface IServerHandler extends ISocketHandler {
	void onServerClose(SoServer server);
	void onServerThreadClose(SoServerThread serverThread);
}
