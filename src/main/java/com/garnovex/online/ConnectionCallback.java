/*
 * Turns UDP client events into manager updates: received bytes go straight to the app's
 * DataListener, and each state change sets the manager's connected flag. Connect outcomes are
 * reported as 1 for success and 0 for failure.
 */
package com.garnovex.online;

class ConnectionCallback extends NetworkListener {

	final ConnectionManager manager;
	
	ConnectionCallback(ConnectionManager manager) {
		this.manager = manager;
	}
	
	@Override
	public void onData(int nLen, byte[] buf) {
		if (manager.listener != null) {
			// Only the first nLen bytes of buf belong to this datagram; DataListener takes the
			// same two values in the opposite order.
			manager.listener.onReceived(buf, nLen);
		}
	}

	@Override
	public void onStateChanged(NetworkState state) {
		switch (state) {
		case NETWORK_STATE_CONNECT_FAILLD:
			if (manager.listener != null) {
				manager.listener.onConnectionResult(0);
			}
			manager.connected = false;
			break;
		case NETWORK_STATE_CONNECT_SUCCEED:
			if (manager.listener != null) {
				manager.listener.onConnectionResult(1);
			}
			manager.connected = true;
			break;
		case NETWORK_STATE_DISCONNECT_SUCCEED:
			manager.connected = false;
			break;
		case NETWORK_STATE_SERVER_DISCONNECT:
			manager.connected = false;
			break;
		case NETWORK_STATE_TXD:
			manager.connected = true;
			break;
		case NETWORK_STATE_RXD:
			manager.connected = true;
			break;
		// A null state counts as a failed connection, and it is reported only when both a client
		// and a listener exist.
		case NETWORK_STATE_NULL:
			manager.connected = false;
			if (manager.client != null && manager.listener != null) {
				manager.listener.onConnectionResult(0);
			}
			break;
		default:
			break;
		}
	}
	
}
