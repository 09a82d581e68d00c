/*
 * Owns one connected Socket and its streams and provides raw byte reads and writes on it. m_status
 * is 1 while the socket is usable and -1 once it is closed or has failed; getStatus also checks
 * the socket itself. A read or write failure closes the socket, and close reports to the handler
 * once.
 */
package mitetra.rtiai.util.net.socket;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SoSocket extends SoLog{
	
	public static final String tag = "SoSocket";
	
	public static final int mbufferSize = 1024;
	
	private Socket socket;
	private OutputStream ops;// 发送数据
	private DataOutputStream dos;
	private InputStream ips;
	private int m_id = 0;
	
	private int m_status = -1;
	
	private ISocketHandler m_handle = null;
	long lasttime = System.currentTimeMillis();
	long lastXTtime = System.currentTimeMillis();
	public SoSocket(Socket client,InputStream inStream, OutputStream outStream ,int id,ISocketHandler handle) {				
		m_handle = handle;
		socket = client;
		ops = outStream;
		dos = new DataOutputStream(ops);
		ips = inStream;			
		// A new wrapper is taken to be connected; getStatus checks this against the socket later.
		m_status = 1;  
		m_id = id;	
	}	
	
	public int getId(){
		return m_id;
	}
	
	public void close(){		
		m_status = -1;
		if(socket != null){
			try{
				// Before shutting down, a close-type frame is written straight to the stream,
				// which a peer running SoServerThread treats as a request to close; any error is
				// ignored.
				SoMsg msg = new SoMsg();
				msg.setType(SoMsg.CloseMsgType);
				dos.write(msg.getSendInfos());
			}catch(Exception ex){}
			
			log(tag,"close");
			try {
				socket.shutdownInput();
			} catch (Exception ex) {
			}
			try {
				socket.shutdownOutput();
			} catch (Exception ex) {
			}
			try {
				if(ips != null)ips.close();
				if(ops != null)ops.close();
				if(dos != null)dos.close();				
			} catch (Exception ex) {
			}
			try {
				socket.close();
			} catch (Exception ex) {				
			}
			finally{
				// These fields are cleared even if closing throws, so a second close finds socket
				// null and does nothing.
				socket = null;	
				ops = null;				
				dos = null;
				ips = null;
			}
			if(m_handle != null){
				m_handle.onClose(this);
			}
		}
	}
	
	public Socket getSocket(){
		return socket;
	}
	
	public boolean sendByteMsg(byte[] msg){
		log(tag,"sendByteMsg");
		if(m_status == 1 
				&& dos != null
				&& msg != null
				&& msg.length > 0){
			try {
				dos.write(msg, 0, msg.length);
				log("sendByteMsg","msgLen:" + msg.length);
				return true;
			} catch (Exception ex) {					
				// The handler sees the error before close runs. close writes its close frame
				// directly to dos, so it does not re-enter this method.
				m_status = -1;
				if(m_handle != null)m_handle.onSendErro(this, ex.getMessage());
				close();
			}
		}
		return false;
	}	
		
	public byte[] getByteMsg(){
		
		if(m_status == 1 && ips != null){	
			try {
				int available =  ips.available();
				// Reads as many bytes as are already buffered; a short read returns only the bytes
				// actually received.
				if(ips.available() > 0){
					 byte[] bs = new byte[available];
	                 int len = ips.read(bs);              
	                 log(tag,"rend len :" + len + " rend:" + available);                   
	                 if(len == available){
	                	 return bs; 
	                 }else if(len > 0){                         
	                 	 byte[] buffer = new byte[len];
	                 	 System.arraycopy(bs, 0, buffer, 0, len);
	                 	 return buffer; 
	                 }
				}else{
					// Nothing is waiting, so read waits for the next byte; -1 means the peer has
					// closed, or close was called meanwhile and has already set the status.
					int b = ips.read();
					if(b >= 0){
						return new byte[]{(byte) b};
					}
					if(m_status == 1)close();
				}
				                
			} catch (Exception ex) {
				log(tag,"obj:" + ex.toString()+ " msg:"+ex.getMessage());
				close();
				m_status = -1;
			}
		}
		return null;
	}	
	
	public int getStatus() {
		// Once the status drops below 1 it is returned unchanged, so a closed wrapper never
		// reports 1 again.
		if(m_status < 1)return m_status;
		try {
			if (socket == null
					|| !socket.isConnected()
					|| socket.isInputShutdown() 
					|| socket.isOutputShutdown()
					|| socket.isClosed()
					) {
				m_status = -1;
			}
		} catch (Exception ex) {
			log(tag,"obj:" + ex.toString()+ " msg:"+ex.getMessage());
			m_status = -1;
		}
		return m_status;
	}	
}
