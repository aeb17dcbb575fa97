package com.garnovex.online;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * UDP 地网络单元
 */
public class UdpClient {

	String remoteHost = "";//远程主机、域名
	int remotePort = 0;//远程端口号
	
	DatagramSocket socket = null;//udp socket
	DatagramPacket receivePacket;
	DatagramPacket sendPacket;
	
	NetworkState state = NetworkState.NETWORK_STATE_NULL;
	NetworkListener listener = null;
	
	//接收任务
	Runnable receiveTask = new ReceiveTask(this);
	
	//开启网络
	public void open() {
		state = NetworkState.NETWORK_STATE_CONNECT_ING;
		
		try {
			// Any free local port: the server answers to the port each datagram comes from.
			socket = new DatagramSocket();
			
			// The one packet is reused for every receive; datagrams longer than 1024 bytes are cut
			// to this size.
			byte[] buffer = new byte[1024];
			receivePacket = new DatagramPacket(buffer, buffer.length);
			
			state = NetworkState.NETWORK_STATE_CONNECT_SUCCEED;
			
		} catch (IOException e) {
			state = NetworkState.NETWORK_STATE_CONNECT_FAILLD;
			Log.e("Show", e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			state = NetworkState.NETWORK_STATE_CONNECT_FAILLD;
			Log.e("Show", e.toString());
			e.printStackTrace();
		}
		// The listener hears success or failure before the receive thread starts.
		if (listener != null) {
			listener.onStateChanged(state);
		}
		//启动接收线程
		if(socket != null) {
			new Thread(receiveTask).start();
		}
	}
	
	public void setListener(NetworkListener listener) {
		this.listener = listener;
	}
	
	//设置远程地址
	public void setRemote(String remoteHost,int remotePort) {
		this.remoteHost = remoteHost;
		this.remotePort = remotePort;
	}
	
	//发送数据
	public void send(byte[] data) {
		if (socket == null) {
			return ;
		}
		try {
			if (socket != null) {
				// A new packet for each send, which its SendTask keeps, so a later send cannot
				// overwrite it; the caller's array must stay unchanged until it is sent.
				sendPacket = new DatagramPacket(data, data.length);
				sendPacket.setPort(remotePort);
				// The host name is resolved on every send, on the caller's thread.
				sendPacket.setAddress(InetAddress.getByName(remoteHost));
			
				new Thread(new SendTask(this, sendPacket)).start();
				
				// TXD is reported once the send thread starts, not after the datagram has gone.
				state = NetworkState.NETWORK_STATE_TXD;
				listener.onStateChanged(state);
			}else {
				state = NetworkState.NETWORK_STATE_NULL;
				listener.onStateChanged(state);
			}
		}catch(Exception e) {
			Log.i("Show", e.toString());
		}

	}
	
	//关闭连接
	public void close() {
		// A second close returns here and reports no event.
		if (socket == null) {
			return ;
		}
		if (socket != null) {
			socket.getRemoteSocketAddress();
			// The socket is never connected, so it is only closed: a disconnect would wait for the
			// receive still pending on it.
			socket.close();
			socket = null;

			state = NetworkState.NETWORK_STATE_DISCONNECT_SUCCEED;
			if (listener != null) {
				listener.onStateChanged(state);
			}
		}
	}
}
