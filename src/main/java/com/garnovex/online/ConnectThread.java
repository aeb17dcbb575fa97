/*
 * Opens the manager's UDP client on a separate thread, so connect() returns without waiting.
 */
package com.garnovex.online;

/**
 * 连接线程
 */
class ConnectThread extends Thread {
	
	final ConnectionManager manager;
	
	ConnectThread(ConnectionManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void run() {
		if (manager.client != null) {
			manager.client.open();
		}
	}
	
}
