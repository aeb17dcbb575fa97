/*
 * Receives datagram bytes with their length, and connection results: 1 success, 0 failure.
 */
package com.garnovex.online;

/**
 * 数据接收回调
 */
public interface DataListener {
	
	void onReceived(byte[] buffer,int length);
	void onConnectionResult(int isSuccess);
	
}
