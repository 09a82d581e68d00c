/*
 * Runs a background receive loop on a multicast socket. run takes the Wi-Fi multicast lock, then
 * StartListen joins the group m_host on m_port and hands each datagram to the IReceiveUdpMsgEvent
 * handler on this thread. The loop ends when IsThreadDisable is set or the socket throws;
 * StartListen then closes the socket, releases the lock and calls onFnish. onStop, called from
 * another thread, sets the flag, closes the socket so the blocked receive throws, and waits for
 * run to end before calling the handler's onStop, so a forced stop reports onFnish first and then
 * onStop.
 */
package mitetra.rtiai.util.net.udp;

import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

public class MultiUdpReceiveThread extends Thread
{

	/**
	 * One received datagram: info is the packet's buffer, ip the sender's textual address, host
	 * the name from getHostName.
	 */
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
	private MulticastSocket datagramSocket = null;
	/**
	 * Tracks whether lock is held, so the release in StartListen and the one in onStop cannot both
	 * reach lock.release.
	 */
	private boolean isloack = false;
	private int m_port;
	private String m_host;
	/**
	 * True only while StartListen is running; onStop uses it to decide whether there is a socket
	 * to close and a thread to wait for.
	 */
	private boolean isRuning = false;

	public MultiUdpReceiveThread(WifiManager manager, String host, int port, IReceiveUdpMsgEvent handle)
	{
		// Each instance acquires and releases its own lock.
		lock = manager.createMulticastLock("UDPwifi");
		m_port = port;
		m_handle = handle;
		m_host = host;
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
		isRuning = true;
		Log.d("MultiUdpReceiveThread", "StartListen");
		try
		{
			datagramSocket = new MulticastSocket(m_port);
			InetAddress mAddress = InetAddress.getByName(m_host);
			datagramSocket.joinGroup(mAddress);
			// In Java's API, passing true asks to disable loopback of this host's own group
			// traffic.
			datagramSocket.setLoopbackMode(true);
			datagramSocket.setBroadcast(true);
			try
			{
				// The flag is checked only between packets. receive blocks until the next datagram
				// arrives or onStop closes the socket under it.
				while (!IsThreadDisable)
				{
					Log.d("MultiUdpReceiveThread", "准备接受");
					// A fresh 1024-byte buffer per packet, so each UdpMsg owns its own array;
					// longer datagrams are cut to 1024 bytes.
					byte[] message = new byte[1024];
					DatagramPacket datagramPacket = new DatagramPacket(message, message.length);
					datagramSocket.receive(datagramPacket);
					Log.d("MultiUdpReceiveThread", "接收到数据:" + datagramPacket.getAddress().getHostAddress() + ": 数据长度:" + datagramPacket.getData().length);

					UdpMsg msg = new UdpMsg();
					// getData returns the whole buffer, so info is 1024 bytes long whatever the
					// datagram's size, as is the length logged above.
					msg.info = datagramPacket.getData();
					msg.ip = datagramPacket.getAddress().getHostAddress();
					msg.host = datagramPacket.getAddress().getHostName();
					if (m_handle != null)
					{
						// The handler runs on this thread, so the next receive waits until it
						// returns.
						m_handle.onReceiveMsg(msg);
					}
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			// The null check covers the case where onStop has already closed and cleared the
			// socket.
			if (datagramSocket != null)
			{
				datagramSocket.close();
				datagramSocket = null;
			}
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		// Reached on every path, so the lock is released and onFnish is called even when the
		// socket could not be opened or the group joined.
		releaseLock();
		isRuning = false;
		if (m_handle != null)
		{
			m_handle.onFnish();
		}

	}

	@Override
	public void run()
	{
		IsThreadDisable = false;
		lockWifi();
		StartListen();
	}

	public void onStop()
	{
		IsThreadDisable = true;
		releaseLock();
		if (isRuning)
		{
			// Closing the socket first makes a blocked receive return, so join does not wait for
			// another datagram.
			if (datagramSocket != null)
			{
				datagramSocket.close();
				datagramSocket = null;
			}
			try
			{
				// sleep is static, so this pauses the calling thread, not the worker, for one
				// second.
				this.sleep(1000);
			}
			catch (InterruptedException e1)
			{
				e1.printStackTrace();
			}
			try
			{
				// Returns once run has ended, by which time StartListen has already called
				// onFnish.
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
		if (m_handle != null)
		{
			m_handle.onStop();
		}

	}

}
