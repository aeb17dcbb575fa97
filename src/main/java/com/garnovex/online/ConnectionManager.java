/*
 * Single shared entry point for the app. getInstance() builds the instance and one static
 * UdpClient together, connect() sets the remote address and then opens the client on a
 * ConnectThread, and send() and disconnect() forward to that same client.
 */
package com.garnovex.online;

public class ConnectionManager {

	static ConnectionManager instance = null;
	static UdpClient client = null;
	
	private ConnectThread thread = null;//连接线程
	boolean connected = false;//连接状态，false表示未连接，true表示已连接
	
	DataListener listener;//数据接收回调
	
	//获取实例
	public static ConnectionManager getInstance() {
		// Both are rebuilt if either is missing, so a new client always gets this instance's
		// callback registered.
		if (instance == null||client==null) {
			instance = new ConnectionManager();
			client = new UdpClient();
			//注册回调函数
			instance.registerCallback();
		}
		return instance;
	}
	
	//注册回调函数
	private void registerCallback() {
		if (client != null) {
			client.setListener(new ConnectionCallback(this));
		}
	}
	
	//设置数据接收回调
	public void setListener(DataListener listener) {
		this.listener = listener;
	}
	
	//连接服务器
	public void connect(String remoteHost,int remotePort) {
		if (client != null) {
			client.setRemote(remoteHost, remotePort);
		}
		thread = new ConnectThread(this);
		thread.start();
	}
	
	//发送数据
	public void send(byte[] data) {
		if (client != null) {
			client.send(data);
		}
	}
	
	//断开连接
	public void disconnect() {
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		if (client != null) {
			client.close();
		}
		
	}
	
}
