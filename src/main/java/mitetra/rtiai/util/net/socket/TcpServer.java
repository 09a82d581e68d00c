/*
 * Listens on a TCP port and runs an accept loop on its own thread, wrapping each accepted
 * connection in a SoSocket, a SoServer and a started SoServerThread. onStart creates the
 * ServerSocket and the thread, and onStop closes the socket, stops client threads and clears both
 * client lists. m_status is 1 while the loop runs, and isRun and sendMsg read it. Client ids are
 * numbered in accept order from 1, and sendMsg and closeClient find a client by that id.
 */
package mitetra.rtiai.util.net.socket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

public class TcpServer extends SoLog implements Runnable {
	public static final String tag = "TcpServer";
	private int m_port = 0;
	private ServerSocket serverSocket = null;
	private boolean m_isStop = false;
	/**
	 * -1 before the accept loop starts and after it ends, 1 while it runs.
	 */
	private int m_status = -1;

	private Thread m_acceptThread = null;
	/**
	 * Filled together with m_clientTheads in run and trimmed at the same index in closeClient, so
	 * index i in one list matches index i in the other.
	 */
	private ArrayList<SoSocket> m_clients = new ArrayList<SoSocket>();
	private ArrayList<SoServerThread> m_clientTheads = new ArrayList<SoServerThread>();
	private IGetMsgHandler mHandle = null;
	private ITcpServerHandler m_serverHandlle = null;

	public TcpServer(int port, IGetMsgHandler msghandle, ITcpServerHandler shandle) {
		m_port = port;
		mHandle = msghandle;
		m_serverHandlle = shandle;
	}

	/**
	 * Returns 1 when the socket is created and the accept thread started. Returns -1, after
	 * onStartFalse, when a socket already exists or creating it fails; onStop sets the socket back
	 * to null so the server can be started again.
	 */
	public int onStart() {
		try {
			if (serverSocket == null) {
				serverSocket = new ServerSocket(m_port);
				log(tag, "create ServerSocket");
				// A server stopped before starts accepting again.
				m_isStop = false;
				m_acceptThread = new Thread(this);
				m_acceptThread.start();
				log(tag, "start accept thread");
				if (m_serverHandlle != null) {
					m_serverHandlle.onStartOk(this);
				}
				return 1;
			} else {
				if (m_serverHandlle != null) {
					m_serverHandlle.onStartFalse(this);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (m_serverHandlle != null) {
				m_serverHandlle.onStartFalse(this);
			}
		}
		return -1;
	}

	@Override
	public void run() {
		Socket clientSocket = null;
		// Stops threads left from an earlier run before clearing the lists, so a restarted server
		// begins with no clients.
		if (m_clientTheads.size() > 0) {
			for (int i = 0; i < m_clientTheads.size(); i++) {
				try {
					m_clientTheads.get(i).onStop();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		m_clients.clear();
		m_clientTheads.clear();
		m_status = -1;
		// Restarts at 0 on each run, so the first client of a run gets id 1 and the second gets 2.
		int cid = 0;
		while (!m_isStop) {
			m_status = 1;
			try {
				// Blocks until a client connects; closing the socket in onStop makes this throw,
				// which breaks the loop.
				clientSocket = serverSocket.accept();
				log(tag, "accept one thread");
				InputStream iStream = clientSocket.getInputStream();
				OutputStream oStream = clientSocket.getOutputStream();
				cid++;
				SoSocket csocket = new SoSocket(clientSocket, iStream, oStream, cid, m_serverHandlle);
				SoServer clientserver = new SoServer(csocket, m_serverHandlle);
				SoServerThread cthread = new SoServerThread(clientserver, mHandle, m_serverHandlle);
				cthread.start();
				m_clients.add(csocket);
				m_clientTheads.add(cthread);
				log(tag, "start client thread");
				if (m_serverHandlle != null) {
					m_serverHandlle.onAcceptClient(this, cthread, clientserver, csocket);
				}
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
		}
		m_acceptThread = null;
		// When the loop ended because onStop already ran, m_isStop is true and this call does
		// nothing and returns -1.
		onStop();
		m_status = -1;
	}

	private int getStatus() {
		return m_status;
	}

	/**
	 * Matches skid against each thread's server id; returns 1 for the first match and -1 when none
	 * matches.
	 */
	public int closeClient(int skid) {
		int result = -1;
		for (int i = 0; i < m_clientTheads.size(); i++) {
			int cid = m_clientTheads.get(i).getServer().getId();
			if (cid == skid) {
				m_clientTheads.get(i).onStop();
				m_clientTheads.remove(i);
				// The same index is valid here because the two lists are kept parallel.
				m_clients.remove(i);
				result = 1;
				break;
			}
		}
		return result;
	}

	public int onStop() {
		log(tag, "onStop");
		int result = -1;
		// A second call returns -1 without acting; the flag stays set until onStart clears it.
		if (!m_isStop) {
			m_isStop = true;
			try {
				log(tag, "onStop serverSocket");
				if (serverSocket != null) {
					try {
						serverSocket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					serverSocket = null;
				}
				log(tag, "onStop m_clientTheads ");
				for (int j = 0; j < m_clientTheads.size(); j++) {
					try {
						m_clientTheads.get(j).onStop();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Waits one second after asking each client thread to stop, before the lists are
				// cleared.
				Thread.sleep(1000);
				log(tag, "onStop m_acceptThread ");
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			m_acceptThread = null;
			m_clientTheads.clear();
			m_clients.clear();
			result = 1;
			log(tag, "onStop finish");
		}
		return result;
	}

	/**
	 * Returns 1 only when a client with this id exists and sendByteMsg returns true; an unknown id
	 * or an exception gives -1.
	 */
	private int sendMsg(int skid, byte[] data) {
		int result = -1;
		for (int i = 0; i < m_clients.size(); i++) {
			int cid = m_clients.get(i).getId();
			if (cid == skid) {
				try {
					result = m_clients.get(i).sendByteMsg(data) ? 1 : -1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
		return result;
	}

	/**
	 * Returns null rather than an empty array when no client is connected.
	 */
	public int[] getUserIDs() {
		if (m_clients.size() > 0) {
			int[] ids = new int[m_clients.size()];
			for (int i = 0; i < m_clients.size(); i++) {
				ids[i] = m_clients.get(i).getId();
			}
			return ids;
		}
		return null;
	}

	public int getPort() {
		return m_port;
	}

	public boolean isRun() {
		boolean result = false;
		int status = getStatus();
		if (status == 1) {
			result = true;
		}
		return result;
	}

	/**
	 * Sends only while the accept loop runs and msg is non-null; the target is msg.getToUserID(),
	 * one of the ids from getUserIDs.
	 */
	public boolean sendMsg(SoMsg msg) {
		boolean result = false;
		int status = getStatus();
		if (status >= 1 && msg != null) {
			byte[] data = msg.getSendInfos();
			int r = sendMsg(msg.getToUserID(), data);
			if (r >= 0) {
				result = true;
			}
		}
		return result;
	}
}
