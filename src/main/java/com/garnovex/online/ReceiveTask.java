/*
 * Background loop that blocks on the client's socket and keeps only datagrams from the configured
 * remote host and port. It hands their length and bytes to the client's listener. It stops once
 * the socket field becomes null, either here on an empty datagram or in close().
 */
package com.garnovex.online;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

class ReceiveTask implements Runnable {
	
	final UdpClient client;
	
	ReceiveTask(UdpClient client) {
		this.client = client;
	}
	
	@Override
	public void run() {
		while (client.socket != null) {
			try {
				client.socket.receive(client.receivePacket);
				
				
				InetSocketAddress socketAddress = 
						(InetSocketAddress) client.receivePacket.getSocketAddress();
				// Datagrams from any other host or port are dropped without notice.
				if (socketAddress.getAddress().equals(InetAddress.getByName(client.remoteHost))
						&& socketAddress.getPort() == client.remotePort) {
					
					if (client.receivePacket.getLength() > 0) {
						// The same buffer is reused for every datagram, so the listener must copy
						// any bytes it keeps before returning.
						client.listener.onData(client.receivePacket.getLength(), client.receivePacket.getData());
					} else {
						//空包视为服务器断开
						if (!client.socket.isClosed()) {
							client.socket.close();
							client.socket = null;
							client.state = NetworkState.NETWORK_STATE_SERVER_DISCONNECT;
							client.listener.onStateChanged(client.state);
						}
					}
				}
				
			} catch (IOException e) {
				Log.i("Show", e.toString());
				e.printStackTrace();
			}
		}
	}
	
}
