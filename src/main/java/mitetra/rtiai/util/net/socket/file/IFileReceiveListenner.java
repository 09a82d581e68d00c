/*
 * Callbacks FileServer makes for its start, its stop and each received file.
 */
package mitetra.rtiai.util.net.socket.file;

public interface IFileReceiveListenner {
	void onReceiveOk(String file, String ip);

	void onReceiveError(String file, String ip, String error);

	void ontartOk();

	void onStop();

	void ontartFalse();
}
