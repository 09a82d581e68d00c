/*
 * Static one-shot UDP senders that return true only when the datagram was handed to the socket.
 * send uses a socket on an ephemeral local port; sendMulti binds a multicast socket to the target
 * port, joins the group and sends to it. Each call opens its own socket and resolves host by name.
 * Failures print a stack trace and return false.
 */
package mitetra.rtiai.util.net.udp;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UdpSendHelper
{
	public static boolean send(byte[] message, String host, int port)
	{
		Log.d("UdpSendHelper", "UDP send 发送数据长度:" + message.length + " host:" + host + " host:" + port);
		DatagramSocket socket = null;
		try
		{
			socket = new DatagramSocket();
		}
		catch (SocketException e1)
		{
			e1.printStackTrace();
			return false;
		}

		InetAddress address;
		try
		{
			address = InetAddress.getByName(host);
		}
		catch (UnknownHostException e1)
		{
			e1.printStackTrace();
			return false;
		}
		boolean sent = false;

		// The whole array is sent; an empty array gives a zero-length datagram.
		DatagramPacket packet = new DatagramPacket(message, message.length, address, port);
		try
		{
			socket.send(packet);
			socket.close();
			Log.d("UdpSendHelper", "UDP send OK host:" + host + " host:" + port);
			// sent stays false when send throws, and the caller sees that as failure.
			sent = true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return sent;
	}

	public static boolean sendMulti(byte[] message, String host, int port)
	{
		Log.d("UdpSendHelper", "UDP sendMulti 发送数据:" + message + " host:" + host);
		try
		{
			InetAddress mAddress = InetAddress.getByName(host);
			MulticastSocket mMultiSocket;
			try
			{
				// host must resolve to a multicast address, or joinGroup throws and the method
				// returns false.
				mMultiSocket = new MulticastSocket(port);
				mMultiSocket.joinGroup(mAddress);
				DatagramPacket packet = new DatagramPacket(message, message.length, mAddress, port);
				mMultiSocket.send(packet);
				Log.d("UDP sendMulti", "UDP发送数据:" + message + " host:" + host + " ok");
				mMultiSocket.close();
				return true;
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		catch (UnknownHostException e)
		{
			e.printStackTrace();
		}
		return false;
	}
}
