/*
 * Client side of the link. connect opens a Socket to the stored address, stacks SoSocket, SoServer
 * and SoServerThread on it, and starts the thread to read messages. One ITcpClientHandler receives
 * the socket, server and connect callbacks. close stops the thread, which in turn closes the
 * server and socket.
 */
package mitetra.rtiai.util.net.socket;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class TcpClient extends SoLog{
	
	public static final String tag = "TcpClient";
	 
	public int ID;
	
	private String m_ip;
	private int m_port;

	private SoSocket  sosket =null;
	private SoServer soser = null;
	private SoServerThread sothead = null;
	
	private int m_status = -1;
	
	private IGetMsgHandler mHandle = null;
	
	private ITcpClientHandler m_skhandle = null;
	
	private InputStream ips = null;// 接收数据
	private OutputStream ops = null;// 发送数据
	
	private Socket socket = null; 
	
	public TcpClient(String ip,int port, IGetMsgHandler handle,ITcpClientHandler skhandle){
		m_ip = ip;		
		m_port = port;
		mHandle = handle;
		m_skhandle = skhandle;
	}
	
	public void close() {
		m_status = -1;
		// Fields are cleared only when a reader thread exists; onStop closes the server and socket
		// that thread owns.
		if (sothead != null) {
			sothead.onStop();	
			sothead = null;
			soser = null;
			sosket= null;
			socket  = null;
			ops = null;
			ips = null;			
		}
	}
	
	//连接服务器
	public int connect(){
		// A client that is already connected returns 1 without reconnecting.
		if(m_status == 1)return m_status;
		m_status = -1;
		
		// A missing address or a port of zero or less returns -1 with no callback.
		if(m_ip == null || m_ip.equals("")|| m_port <= 0){
			return m_status;
		}
		
		try {				
			socket = new Socket(m_ip,m_port,true);			
			ops = socket.getOutputStream();
			ips = socket.getInputStream();
			// Every connection from this client uses socket id 1.
			sosket = new SoSocket(socket, ips, ops, 1, m_skhandle);
			soser  = new SoServer(sosket,m_skhandle);
			sothead = new SoServerThread(soser,mHandle,m_skhandle);
			sothead.start();
			m_status = 1;			
			if(m_skhandle != null){
				m_skhandle.onConnectOk(this, m_ip, m_port);
			}
			
		} catch (Exception ex) {							
			log(tag,"obj:" + ex.toString()+ " msg:"+ex.getMessage());
			socket = null;
			ops = null;
			ips = null;
			sosket = null;
			soser = null;			
			m_status = -1;
			if(m_skhandle != null)m_skhandle.onConnectFalse(this, m_ip, m_port);
		}
		
		return m_status;	
	}
	
	public Socket getSocket(){
		return socket;
	}
	
	public SoSocket getSoSocket(){
		return sosket;
	}	
	
	public SoServerThread getSoServerThread(){
		return sothead;
	}
	
	public SoServer getSoServer(){
		return soser;
	}
	
	public int getPort(){
		return m_port;
	}
	
	public String getIP(){
		return m_ip;
	}
	
	public int getStatus(){
		// Reports 1 only when connect succeeded and the socket still passes its own checks.
		return (m_status == 1 && sosket != null  )? sosket.getStatus():-1;
	}
	
}
