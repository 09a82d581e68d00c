/*
 * Wraps one SoSocket and turns its raw byte stream into SoMsg objects. getMsg reads whatever bytes
 * are available, puts any leftover kept in m_oldMsg in front of them and hands the buffer to
 * parse. parse finds one frame and stores incomplete or trailing bytes for the next call. Messages
 * are sent through the same socket, and close notifies the handler once.
 */
package mitetra.rtiai.util.net.socket;

import java.io.ByteArrayOutputStream;

import mitetra.rtiai.util.data.ConvertHelper;
import mitetra.rtiai.util.data.ObjInfo;

public class SoServer extends SoLog {
	public static final String tag = "SoServer";
	private SoSocket m_socket;	
	IServerHandler  m_handle;

	
	public SoServer(SoSocket client,IServerHandler handle){
		m_socket = client;
		m_handle = handle;
	}
	
	public int getId(){
		return m_socket == null? -1:m_socket.getId();	
	}	
	
	public void close(){
		log(tag,"close");
		if(m_socket != null){
			m_socket.close();
			m_socket = null;
			// This is only reached while m_socket is set, so repeated close calls notify the
			// handler once.
			if(m_handle != null)m_handle.onServerClose(this);
		}
	}
	
	public boolean sendMsg(SoMsg msg){
		log(tag,"sendMsg");
		if(m_socket != null && msg != null){
			try {				
				return m_socket.sendByteMsg(msg.getSendInfos());
			} catch (Exception ex) {
				log(tag,"obj:" + ex.toString()+ " msg:"+ex.getMessage());				
			}				
		}
		return false;		
	}
	
	/**
	 * Checks the two head bytes at pt and moves pt past them only on a match; an out-of-range pt
	 * returns false.
	 */
	private boolean getHead(ObjInfo info){
		
		boolean result = true;
		
		if(info.pt < 0
				|| info.data == null
				|| (info.pt + SoMsg.head.length) > info.data.length){
			result = false;
			log(tag,"getHead fail ");
		}else if(SoMsg.head[0] == info.data[info.pt]
				&& SoMsg.head[1] == info.data[info.pt + 1]){
			info.pt += SoMsg.head.length;
			log(tag,"getHead ok ");
		}else{
			result = false;
		}
		
		return result;
	}
	
	private boolean getEnd(ObjInfo info){
		boolean result = false;
		
		if(info.pt < 0
				|| info.data == null
				|| (info.pt + SoMsg.end.length) > info.data.length){
			log(tag,"getEnd fail ");
		}else if(SoMsg.end[0] == info.data[info.pt] ){
			info.pt += SoMsg.end.length;
			result = true;
			log(tag,"getEnd ok ");
		}else{
			log(tag,"getEnd fail " + info.data[info.pt] + " pt:"+info.pt);
		}
		return result;
	}
	
	/**
	 * Bytes received but not yet consumed: either a partial frame or whatever follows a complete
	 * one.
	 */
	private byte[] m_oldMsg;
	
	private SoMsg parse(byte[] msgs){
		
		// Fewer than 20 bytes cannot be a complete frame, so the whole buffer is kept and joined
		// with later input.
		if(msgs == null || msgs.length < 20){//最小一条缓存
			m_oldMsg = msgs;
			return null;
		}
		m_oldMsg = null;
		
		ObjInfo info = new ObjInfo();
		info.data = msgs;
		info.pt = 0;		
		
		SoMsg msg = null;
		
		do{
			if(getHead(info)){
				log(tag," pt:" + info.pt);
				int len = ConvertHelper.getInt(info);
				
				log(tag,"data len : " + len + ": msgLen:" + msgs.length);
				
				// A negative length, or one above 10,240,000 bytes, ends the parse with null, and
				// the buffer is dropped because m_oldMsg was cleared above.
				if (len < 0 || len > (1024 * 10000)) {
					return msg;
				} else if (len == 0) {
					if (getEnd(info) && (msgs.length - info.pt) > 0) {
						m_oldMsg = new byte[msgs.length - info.pt];
						System.arraycopy(msgs, info.pt, m_oldMsg, 0, msgs.length - info.pt);
					}
					return msg;
				} else if (len > 0 && (info.pt + len) <= msgs.length) {
					log(tag," pt:" + info.pt
							+"len : " + len +" msglen:" + msgs.length);
					
					byte[] infodata = ConvertHelper.getBytes(info, len);
					msg = null;
					log(tag," pt:" + info.pt +" msglen:" + msgs.length);
					// A body ending exactly at the buffer end is accepted without an end byte;
					// when the end byte is there, any bytes after it are saved for the next frame.
					if(info.pt == msgs.length){
						msg = SoMsg.getMsgByBytes(infodata);		
						log(tag," getMsgByBytes : ");
					}else if(getEnd(info)){
						msg = SoMsg.getMsgByBytes(infodata);
						if((msgs.length - info.pt) > 0){
							m_oldMsg = new byte[msgs.length - info.pt];
							System.arraycopy(msgs, info.pt, m_oldMsg, 0, msgs.length - info.pt);							
						}
					}
						
					if(msg != null){
						msg.ClientServer = this;
						msg.Client = m_socket;						
					}
					break;
				} else {
					// The body has only partly arrived, so the whole buffer, head included, is
					// kept to wait for more.
					m_oldMsg = msgs;
					log(tag," parse save oldmsg : " + msgs.length);
					return msg;
				}
			}			
			// With no head at this position, the scan moves one byte on; bytes skipped while
			// searching are discarded.
			info.pt ++;
			if((info.pt + SoMsg.head.length) > msgs.length){
				break;
			}
		}while(true);		
		
		return msg;		
	}
	
	public SoMsg getMsg(){
		if(m_oldMsg != null
				&& m_oldMsg.length > 10){
			byte[] tmsg = m_oldMsg;
			m_oldMsg = null;
			SoMsg msg = parse(tmsg);
			if(msg != null){
				log(tag,"get old msg  ");
				return msg;
			}
		}
		
		if(m_socket != null
				&& m_socket.getStatus() == 1){
			try {
				byte[] msgs = m_socket.getByteMsg();
				if(msgs != null
						&& msgs.length > 0){
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					if(m_oldMsg != null && m_oldMsg.length > 0){
						out.write(m_oldMsg);
						out.flush();
						m_oldMsg = null;
					}
					out.write(msgs);
					out.flush();
					log(tag,"getMsg new msg data ,this data len is: " + msgs.length);
					msgs = out.toByteArray();
					out.close();
					return parse(msgs);	
				}
			} catch (Exception ex) {
				log(tag,"obj:" + ex.toString()+ " msg:"+ex.getMessage());	
			}
		}
		return null;		
	}
	
	public int getStatus(){
		return m_socket != null? m_socket.getStatus() : -1;
	}
	
	public SoSocket getSocket(){
		return m_socket;
	}
	
}
