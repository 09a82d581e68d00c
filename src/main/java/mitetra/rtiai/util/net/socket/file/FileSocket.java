/*
 * Sends one file to a host and port on a background thread: first the same 256-byte name header
 * that FileServer reads, then the file bytes. start returns without a callback when the file does
 * not exist or a send thread is already running. The result is passed to IFileSendListenner as
 * onSendOk or onSendError, followed by onFinish when the thread ends.
 */
package mitetra.rtiai.util.net.socket.file;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import mitetra.rtiai.util.data.ConvertHelper;
import mitetra.rtiai.util.data.ObjInfo;
import mitetra.rtiai.util.io.IOUtil;

public class FileSocket {
	Thread m_th = null;
	boolean m_isStop = false;
	String m_fileName = null;
	String m_name = "";
	String m_ip = null;
	int m_port;
	IFileSendListenner m_listener = null;
	boolean isRuning = false;
	boolean isSendFile = false;

	public void start(String ip, int port, String fileName, String name, IFileSendListenner listener) {
		if (!IOUtil.isExists(fileName)) {
			Log.i("sendFile", fileName + "not excit");
		} else {
			if (!isRuning && m_th == null) {
				m_listener = listener;
				m_ip = ip;
				m_port = port;
				m_fileName = fileName;
				m_name = name;
				m_th = new Thread(new Runnable() {
					@Override
					public void run() {
						startSend();
					}
				});
				m_th.start();
			}
		}
	}

	public boolean isRun() {
		return isRuning;
	}

	public void stop() {
		m_isStop = true;
		// When no file is being written, waits for the send thread to end and resets the running
		// state.
		if (!isSendFile) {
			if (isRuning && m_th != null) {
				try {
					m_th.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				isRuning = false;
				m_th = null;
			}
		}
	}

	private void startSend() {
		Log.i("sendFile", "startSend");
		isRuning = true;

		try {
			if (IOUtil.isExists(m_fileName)) {
				File file = new File(m_fileName);
				// A null name falls back to the file's own name, and any name is cut to its first
				// 50 characters before being encoded into the header.
				if (m_name == null) {
					m_name = file.getName();
				}

				if (m_name.length() > 50) {
					m_name = m_name.substring(0, 50);
				}

				Socket socket = new Socket();
				socket.bind(null);
				// Gives up after 5000 ms; the IOException is reported through onSendError.
				socket.connect(new InetSocketAddress(m_ip, m_port), 5000);

				Log.i("FileSocket", "Client socket - " + socket.isConnected());
				isSendFile = true;
				// fixed-size header: name length followed by the name bytes
				byte[] buffer = new byte[256];
				byte[] nameBytes = m_name.getBytes();
				ObjInfo header = new ObjInfo();
				header.pt = 0;
				header.data = buffer;
				ConvertHelper.appInt(nameBytes.length, header);
				ConvertHelper.appBytes(nameBytes, header);
				OutputStream outStream = socket.getOutputStream();
				// Always writes the full 256 bytes, with unused bytes left zero, because the
				// receiver reads exactly 256 before the content.
				outStream.write(buffer, 0, buffer.length);

				InputStream inStream = new BufferedInputStream(new FileInputStream(file));
				IOUtil.copyFile(inStream, outStream);
				socket.close();
				if (m_listener != null) {
					m_listener.onSendOk(m_fileName);
				}
				isSendFile = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (m_listener != null) {
				m_listener.onSendError(m_fileName, e.toString());
			}
		}
		isRuning = false;
		m_th = null;
		if (m_listener != null) {
			m_listener.onFinish();
		}
	}

}
