package com.garnovex.online;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;

class SendTask implements Runnable {
	
	final DatagramPacket packet;
	// Taken when the send is made: a close() before this thread runs then fails the send with an
	// IOException instead of leaving a null client.socket to throw on this thread.
	final DatagramSocket socket;
	
	SendTask(UdpClient client, DatagramPacket packet) {
		this.packet = packet;
		this.socket = client.socket;
	}
	
	@Override
	public void run() {
		try {
			// Sends the packet made for this send, with its own data and address.
			socket.send(packet);
		} catch (IOException e) {
			Log.i("Show", e.toString());
			e.printStackTrace();
		}
	}
	
}
