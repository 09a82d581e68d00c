/*
 * Runs a polling loop for one SoServer. It fetches messages, answers heartbeats, stops on a close
 * message and passes all other messages to the IGetMsgHandler. When the loop ends, run calls
 * onStop itself.
 */
package mitetra.rtiai.util.net.socket;

public class SoServerThread extends Thread {
	
	public static final String tag = "SoServerThread";
	
	private SoServer m_server;
	
	private IGetMsgHandler mHandle = null;
	IServerHandler m_shandle;

	private boolean m_isStop = false;
	private boolean isRuning = false;

	
	public SoServerThread(SoServer server,IGetMsgHandler handle,IServerHandler shandle) {
		m_server = server;
		mHandle = handle;	
		m_shandle = shandle;
	}
	
	public SoServer getServer(){
		return m_server;
	}	
	
	public void log(String tag,String info){
		if(m_server != null)m_server.log(tag, info);
	}
	
	public void onStop(){
		log(tag,"onStop");
		m_isStop = true;
		if (m_server != null) {
			m_server.close();
			m_server = null;
			if(m_shandle != null)m_shandle.onServerThreadClose(this);
		}
		// Two 100 ms sleeps give the loop time to see the stop flag before the join.
		waiting();
		waiting();
		// run clears isRuning before calling onStop, so the thread never joins itself.
		if(isAlive() && isRuning){
			try {
				join();
			} catch (InterruptedException e) {						
				e.printStackTrace();
			}
		}							
	}
	
	public boolean getStatus(){
		return isRuning;
	}
	
	public void run() {
		m_isStop = false;
		isRuning = true;

		SoMsg msg;
		
		log(tag,"run start!");
		
		if(m_server != null){	
			while (m_server != null
					&& !m_isStop
					&& m_server.getStatus() == 1) {

				msg = m_server.getMsg();
				if (msg != null && m_server != null) {
					// Tags the message with the socket id of the connection it came from.
					msg.setFromUserId(m_server.getId());
					
					if(msg.getType() == SoMsg.CloseMsgType){
						//关闭连接
						m_server.close();
						log(tag,"接收到关闭信息: " + msg.getFromUserId());
						m_server = null;
						break;
					}else if(msg.getType() == SoMsg.XinTiaoMsgType){
						//连接心跳
						msg.setType(SoMsg.XinTiaoBackMsgType);
						m_server.sendMsg(msg);		
						log(tag,"接收到心跳信息: " + msg.getFromUserId());
					}else if(msg.getType() == SoMsg.XinTiaoBackMsgType){
						//连接心跳
						log(tag,"接收到心跳信息: " + msg.getFromUserId());
					}else {
						if(mHandle != null) mHandle.onGetMsg(msg);
					}					
				} else {
					// No complete message has arrived yet, so the loop sleeps 100 ms before
					// polling again.
					waiting();
				}
			} 
		}

		isRuning = false;
		onStop();
	}

	public void waiting() {
		try {
			Thread.sleep(100);
		} catch (InterruptedException e) {			
			log(tag,"InterruptedException:" + e.getMessage());
		}
	}
}
