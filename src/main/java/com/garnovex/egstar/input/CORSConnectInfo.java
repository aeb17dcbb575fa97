package com.garnovex.egstar.input;

/**
 * CORS功能模块的基础数据
 */
public class CORSConnectInfo {

	/** CORS服务器所在的区域 */
	public String region;

	/** CORS服务器的IP */
	public String ip;

	/** CORS服务器的端口号 */
	public String port;

	/** 服务器的用户名 */
	public String username;

	/** 服务器的密码 */
	public String password;

	/** 是否已选该服务器为连接目标 */
	public boolean selected;

	/** 空构造 */
	public CORSConnectInfo() {

	}

	/**
	 * CORS服务器的数据的构造函数
	 * 
	 * @param region
	 *            所在区域
	 * @param ip
	 *            服务器IP
	 * @param port
	 *            服务器端口号
	 * @param username
	 *            账户名
	 * @param password
	 *            密码
	 * @param selected
	 *            是否已选择
	 */
	public CORSConnectInfo(String region, String ip, String port,
			String username, String password, boolean selected) {
		// Fields are public and read or written directly by XStream and the CORS settings screen.
		// The port stays text and is parsed only when connecting.
		this.region = region;
		this.ip = ip;
		this.port = port;
		this.username = username;
		this.password = password;
		this.selected = selected;
	}
}
