package com.garnovex.online;

import android.util.Log;

import java.io.IOException;

class SendTask implements Runnable {
	
	final UdpClient client;
	
	SendTask(UdpClient client) {
		this.client = client;
	}
	
	@Override
	public void run() {
		try {
			// Sends whatever data and address the shared packet holds when this thread runs.
			client.socket.send(client.sendPacket);
		} catch (IOException e) {
			Log.i("Show", e.toString());
			e.printStackTrace();
		}
	}
	
}
