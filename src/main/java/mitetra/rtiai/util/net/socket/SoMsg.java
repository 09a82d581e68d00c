/*
 * Holds one message and converts it to and from the framed bytes sent over the socket.
 * getSendInfos builds a whole frame: a two-byte head, a body length, the body fields and a
 * one-byte end. getMsgByBytes reads only the body, after SoServer has stripped the head, length
 * and end. Each new instance takes the next value of a shared static counter as its index.
 */
package mitetra.rtiai.util.net.socket;

import java.io.UnsupportedEncodingException;

import mitetra.rtiai.util.data.ConvertHelper;
import mitetra.rtiai.util.data.ObjInfo;

public class SoMsg extends SoLog{
	/**
	 * These type values are reserved for control: SoServerThread closes the link on the first and
	 * answers the second with the third.
	 */
	public static final int CloseMsgType = 10000;
	public static final int XinTiaoMsgType = 10001;
	public static final int XinTiaoBackMsgType = 10002;
	
	public static final byte[] head = {(byte) 0xFE, (byte) 0xFE};
	public static final byte[] end = {(byte) 0x01};
	
	public SoSocket Client;
	public SoServer ClientServer;
	
	private int m_index = 0;
	/**
	 * Seeded from the clock in ten-second units and shared by every instance.
	 */
	private static int mMsgIndex = (int) (System.currentTimeMillis()/10000);
	private int m_type = 0;
	private int m_time = (int) (System.currentTimeMillis()/1000);
	private String m_exInfo = "";
	private String m_sendInfo = "";
	private int m_toUserId = 0;
	private int m_fromUserId = 0;
	private byte[] m_data = null;
	
	public SoMsg(){
		mMsgIndex += 1;
		m_index = mMsgIndex;
		// Wraps once the counter passes ten million: the message that gets 10000001 keeps it, and
		// the next one gets 1.
		if(mMsgIndex > 10000000){
			mMsgIndex = 0;
		}
	}
	public int getFromUserId() {
		return m_fromUserId;
	}
	public void setFromUserId(int fromUserId) {
		m_fromUserId = fromUserId;
	}
	
	public String getSendInfo() {
		return m_sendInfo;
	}
	public void setSendInfo(String info) {
		m_sendInfo = info;
	}
	
	public int getToUserID() {
		return m_toUserId;
	}
	public void setToUserId(int toUserId) {
		m_toUserId = toUserId;
	}
	
	public String getExInfo() {
		return m_exInfo;
	}
	public void setExInfo(String exInfo) {
		m_exInfo = exInfo;
	}
	
	public int getIndex() {
		return m_index;
	}
	private void setIndex(int index) {
		m_index = index;
	}
	public int getTime() {
		return m_time;
	}
	public void setTime(int time) {
		m_time = time;
	}
	public int getType() {
		return m_type;
	}
	public void setType(int type) {
		m_type = type;
	}
	public void setData(byte[] data) {
		this.m_data = data;
	}
	public byte[] getData() {
		return m_data;
	}
		
	public byte[] getSendInfos(){
		if(m_exInfo == null)m_exInfo = "";
		if(m_sendInfo == null)m_sendInfo = "";
		byte[] exData = null;
		int exlen = 0;
		try {
			exData = m_exInfo.getBytes("utf-8");
			if(exData != null)exlen = exData.length;			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] sendData = null;
		int sendlen = 0;
		try {
			sendData = m_sendInfo.getBytes("utf-8");
			if(sendData != null)sendlen = sendData.length;			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] msg;		
		if(m_data != null && m_data.length > 0){
			// The 24 reserves four bytes for each of the six int fields written below, and the
			// extra 4 is the length prefix; with no ex info, send info or data the frame is 24 + 4
			// + 2 + 1 = 31 bytes.
			msg = new byte[24 + exlen + sendlen + m_data.length + 4 + head.length + end.length];
		}else{
			msg = new byte[24 + exlen + sendlen + 4 + head.length + end.length];
		}
		
		ObjInfo info = new ObjInfo();
		info.data = msg;
		info.pt = 0;
		
		ConvertHelper.appBytes(head, info);
		// The length field counts only the body between itself and the end byte; for the 31-byte
		// frame above it is 24.
		ConvertHelper.appInt(msg.length - 4 - head.length - end.length, info);
		
		ConvertHelper.appInt(m_index, info);
		ConvertHelper.appInt(m_time, info);
		ConvertHelper.appInt(m_type, info);
		
		
		ConvertHelper.appInt(exlen, info);
		if(exlen > 0){
			ConvertHelper.appBytes(exData, info);
		}	
		
		ConvertHelper.appInt(sendlen, info);
		if(sendlen > 0){
			ConvertHelper.appBytes(sendData, info);
		}
		
		// Null data and empty data both go out as a zero length with no bytes after it.
		if(m_data != null && m_data.length > 0){
			ConvertHelper.appInt(m_data.length, info);
			ConvertHelper.appBytes(m_data, info);			
		}else{
			ConvertHelper.appInt(0, info);
		}
		ConvertHelper.appBytes(end, info);
		return msg;		
	}
	public static SoMsg getMsgByBytes(byte[] msgs){
		
		// Shorter input is rejected with null before any field is read.
		if(msgs == null || msgs.length < 16)return null;
		
		ObjInfo info = new ObjInfo();
		info.data = msgs;
		info.pt = 0;
		
		int index = ConvertHelper.getInt(info);
		int time = ConvertHelper.getInt(info);
		int type = ConvertHelper.getInt(info);
		
		String exInfo = ConvertHelper.getString(info);		
		
		String sendInfo = ConvertHelper.getString(info);
		
		int len = ConvertHelper.getInt(info);		
		SoMsg msg = new SoMsg();
		// Data is kept only when its length exactly fills the rest of the body; otherwise the
		// message has null data.
		if(len > 0
				&& (info.pt + len) == msgs.length){
			msg.m_data = ConvertHelper.getBytes(info, len);
		}
		
		msg.setExInfo(exInfo);
		msg.setSendInfo(sendInfo);
		
		// The constructor above took a fresh counter value, which is replaced here by the index
		// received from the peer.
		msg.setIndex(index);
		msg.setTime(time);
		msg.setType(type);
		return msg;
	}
}
