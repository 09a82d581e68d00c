/*
 * Listens for UDP datagrams on m_port on a background thread. run takes the Wi-Fi multicast lock,
 * StartListen wraps each datagram in a UdpMsg for the handler until IsThreadDisable is set or the
 * socket throws, and run then releases the lock. onStop sets the flag, closes the socket from the
 * caller's thread so a blocked receive throws, and waits for run to return. The handler's onFnish
 * and onStop are never called by this class; only onReceiveMsg is.
 */
package mitetra.rtiai.util.net.udp;

import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public class UdpReceiveThread extends Thread
{

	public class UdpMsg
	{
		public byte[] info;
		public String ip;
		public String host;
	}

	public interface IReceiveUdpMsgEvent
	{
		public void onReceiveMsg(UdpMsg info);

		public void onFnish();//正常退出

		public void onStop();//强制退出
	}

	public Boolean IsThreadDisable = false;
	private WifiManager.MulticastLock lock = null;
	private IReceiveUdpMsgEvent m_handle = null;
	private DatagramSocket datagramSocket = null;
	private boolean isloack = false;
	private int m_port;

	public UdpReceiveThread(WifiManager manager, int port, IReceiveUdpMsgEvent handle)
	{
		// Each instance acquires and releases its own lock.
		lock = manager.createMulticastLock("UDPwifi");
		m_port = port;
		m_handle = handle;

	}

	public void lockWifi()
	{
		if (!isloack)
		{
			isloack = true;
			lock.acquire();
		}
	}

	public void releaseLock()
	{
		if (isloack)
		{
			isloack = false;
			lock.release();
		}
	}

	public void StartListen()
	{
		Log.d("UdpReceiveThread", "StartListen");
		try
		{
			// Binds to m_port on all local addresses and enables SO_BROADCAST on the socket.
			datagramSocket = new DatagramSocket(m_port);
			datagramSocket.setBroadcast(true);
			try
			{
				while (!IsThreadDisable)
				{
					Log.d("UdpReceiveThread", "准备接受");
					// A 1024-byte buffer per packet: longer datagrams are cut to 1024 bytes, and
					// info below is always the whole 1024-byte array.
					byte[] message = new byte[1024];
					DatagramPacket datagramPacket = new DatagramPacket(message, message.length);
					datagramSocket.receive(datagramPacket);
					Log.d("UdpReceiveThread", "接收到数据:" + datagramPacket.getAddress().getHostAddress() + ":数据长度:" + datagramPacket.getData().length);

					UdpMsg msg = new UdpMsg();
					msg.info = datagramPacket.getData();
					msg.ip = datagramPacket.getAddress().getHostAddress();
					msg.host = datagramPacket.getAddress().getHostName();
					if (m_handle != null)
					{
						// Runs on this thread; the next receive waits until it returns.
						m_handle.onReceiveMsg(msg);
					}
				}
			}
			catch (IOException e)
			{
				// receive throws here when onStop closes the socket, which is how a blocked loop
				// ends.
				e.printStackTrace();
			}
		}
		catch (SocketException e1)
		{
			// Reached when the socket cannot be created or bound, for example when the port is
			// already in use.
			e1.printStackTrace();
		}

	}

	@Override
	public void run()
	{
		IsThreadDisable = false;
		lockWifi();
		StartListen();
		// Runs after StartListen returns for any reason, so the lock is released on both normal
		// and forced exit.
		releaseLock();

	}

	/**
	 * This has no running check, so join always waits for run to finish.
	 */
	public void onStop()
	{
		IsThreadDisable = true;
		releaseLock();
		// Closing the socket first makes a blocked receive return, so join does not wait for
		// another datagram.
		if (datagramSocket != null)
		{
			datagramSocket.close();
			datagramSocket = null;
		}
		try
		{
			// sleep is static, so this pauses the calling thread, not the worker, for one second.
			this.sleep(1000);
		}
		catch (InterruptedException e1)
		{
			e1.printStackTrace();
		}
		try
		{
			// If the thread was never started it is not alive, and join returns at once.
			this.join();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}
		try
		{
			this.stop();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
