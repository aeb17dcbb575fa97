package com.garnovex.online;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;

class SendTask implements Runnable {
	
	final UdpClient client;
	final DatagramPacket packet;
	
	SendTask(UdpClient client, DatagramPacket packet) {
		this.client = client;
		this.packet = packet;
	}
	
	@Override
	public void run() {
		try {
			// Sends the packet made for this send, with its own data and address.
			client.socket.send(packet);
		} catch (IOException e) {
			Log.i("Show", e.toString());
			e.printStackTrace();
		}
	}
	
}
