/*
 * Receives files over TCP on a background thread and saves each one in the "smaradiodown" folder
 * on external storage, handling one connection at a time. Each sender first writes a 256-byte
 * header holding the name length and the name bytes, then the file content until the stream ends.
 * start launches the thread only when none is running. stop closes the socket to end accept,
 * unless a file is being received (isAcceptFile), in which case the loop exits after that
 * transfer. Each result is passed to IFileReceiveListenner.
 */
package mitetra.rtiai.util.net.socket.file;

import android.os.Environment;
import android.util.Log;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

import mitetra.rtiai.util.data.ConvertHelper;
import mitetra.rtiai.util.data.ObjInfo;
import mitetra.rtiai.util.io.IOUtil;

public class FileServer {
	Thread m_th = null;
	boolean m_isStop = false;
	boolean isRuning = false;
	boolean isAcceptFile = false;
	IFileReceiveListenner m_listener;
	int m_port;
	ServerSocket serverSocket = null;

	public void start(int port, IFileReceiveListenner listener) {
		// Any other call reports ontartFalse and keeps the current thread and listener.
		if (!isRuning && m_th == null) {
			m_listener = listener;
			m_port = port;
			m_th = new Thread(new Runnable() {
				@Override
				public void run() {
					startListen();
				}
			});
			m_th.start();
		} else {
			if (listener != null) {
				listener.ontartFalse();
			}
		}
	}

	public boolean isRun() {
		return isRuning;
	}

	public void stop() {
		m_isStop = true;
		if (!isAcceptFile) {
			if (isRuning && m_th != null) {
				try {
					// Closing the socket ends the accept() that the thread waits in.
					if (serverSocket != null) {
						serverSocket.close();
					}
					m_th.join();
				} catch (InterruptedException | IOException e) {
					e.printStackTrace();
				}
				isRuning = false;
				m_th = null;
			}
			if (m_listener != null) {
				m_listener.onStop();
			}
		}
	}

	private void startListen() {
		isRuning = true;
		try {
			// Without external storage no socket is opened, and the thread goes straight to
			// reporting onStop.
			if (IOUtil.isSdExists()) {
				String sd = Environment.getExternalStorageDirectory().getPath();
				String root = sd + "/smaradiodown";
				File rootDir = new File(root);
				if (!rootDir.exists()) {
					rootDir.mkdir();
				}
				serverSocket = new ServerSocket(m_port);
				if (m_listener != null) {
					m_listener.ontartOk();
				}
				Log.i("FileServer", "Server: Socket opened");
				while (!m_isStop) {
					Socket client = serverSocket.accept();
					isAcceptFile = true;
					// A failed transfer is reported and closes only this client; the server goes on
					// listening.
					try {
						Log.i("FileServer", "Server: connection ok");
						InputStream inStream = client.getInputStream();
						// fixed-size header: name length followed by the name bytes
						byte[] buffer = new byte[256];
						// Reads until all 256 bytes have arrived, since one read may return fewer:
						// a first read of 100 leaves 156, which the loop reads next.
						int received = inStream.read(buffer, 0, buffer.length);
						int left = buffer.length - received;
						while (left > 0) {
							int read = received < 0 ? -1 : inStream.read(buffer, received, left);
							if (read < 0) {
								// The sender closed before the whole header arrived.
								throw new EOFException("header cut short at " + received);
							}
							received = received + read;
							left = buffer.length - received;
						}

						ObjInfo header = new ObjInfo();
						header.pt = 0;
						header.data = buffer;

						// Reads the length and then that many name bytes from the start of the
						// header, in the order FileSocket writes them with appInt and appBytes.
						int nameLength = ConvertHelper.getInt(header);
						byte[] nameBytes = ConvertHelper.getBytes(header, nameLength);
						// Only the last path element is kept, so a sent name "a/b.txt" is saved as
						// "b.txt" inside the root folder.
						String name = new File(new String(nameBytes)).getName();
						Log.i("FileServer", "receivefile:" + name);
						// The current time in milliseconds keeps two files with the same name
						// apart: "d_", the millis, "_" and the name.
						String fileName = root + "/d_" + System.currentTimeMillis() + "_" + name;
						// Reads the rest of the stream into the file. A null result or a missing
						// file is reported as "save error".
						fileName = IOUtil.saveToFile(fileName, inStream);
						String ip = client.getInetAddress().getHostAddress();
						inStream.close();
						client.close();
						if (fileName != null && IOUtil.isExists(fileName)) {
							Log.i("FileServer", "saveFile:" + fileName);
							if (m_listener != null) {
								m_listener.onReceiveOk(fileName, ip);
							}
						} else {
							if (m_listener != null) {
								m_listener.onReceiveError(fileName, ip, "save error");
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
						if (m_listener != null) {
							m_listener.onReceiveError("", client.getInetAddress().getHostAddress(), e.toString());
						}
					} finally {
						// Closes the client on the error path too; the success path has already
						// closed it.
						try {
							client.close();
						} catch (IOException e) {
						}
					}
					isAcceptFile = false;
				}
				serverSocket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			// An exception caused by stop closing the socket is not reported as a receive error.
			if (m_listener != null && !m_isStop) {
				m_listener.onReceiveError("", "", e.toString());
			}
		}
		isRuning = false;
		m_th = null;
		if (m_listener != null) {
			m_listener.onStop();
		}
	}

}
