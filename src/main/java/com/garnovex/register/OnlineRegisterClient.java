/*
 * Registers a station with a server over TCP. It builds a pipe-delimited record from the station
 * fields and the call's arguments, encodes it, frames it as an online.regi sentence with an XOR
 * checksum, sends it and parses one reply. Outcomes reach the optional RegisterCallback as codes 0
 * to 4. registerAsync runs the exchange on a new thread, so the callback fires off the caller's
 * thread. Call setStationInfo beforehand, because the station name and source id come from those
 * fields.
 */
package com.garnovex.register;

import android.util.Log;

import com.garnovex.prase.Decrypt2013;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Locale;

public class OnlineRegisterClient {
	private RegisterCallback callback = null;
	private String stationPrefix = "";
	private int stationIndex = 0;
	private String sourceId = "";
	
	/**
	 * Longitude is written before latitude, each with eight decimals. The station name is the
	 * prefix plus a two-digit index, so "AB" with 3 gives "AB03"; a negative index leaves just the
	 * prefix.
	 */
	private String buildRegisterMessage(String stationId, double latitude, double longitude,
				String receiverType, int diffType, String antennaCode, String diffUserId, String remark)
	{
		String stationName = String.format(Locale.ENGLISH, "%s%02d", stationPrefix, stationIndex);
		if (stationIndex < 0)
		{
			stationName = stationPrefix;
		}
		
		String regiMsg = String.format(Locale.ENGLISH, "%s|%s|%.8f|%.8f|%s|%s|%d|%s|%s|%s|%s|%s"
									    , stationName, stationId, longitude, latitude, receiverType, sourceId
									    , diffType, antennaCode, diffUserId, remark, "", ""
									    );
		
		//只用开辟256这么大的空间就够了
		byte[] encodedMsg = new byte[256];
		Decrypt2013 msgEncoder = new Decrypt2013();
		msgEncoder.encodeBase64Msg(regiMsg, regiMsg.length(), encodedMsg);
		int len;
		// The encoder writes into a zero-filled 256-byte buffer, so the encoded length is the
		// position of the first zero byte, or 256 if there is none.
		for (len=0; len < encodedMsg.length && encodedMsg[len] != 0; len++);
		
		String body = String.format("#sic,,online.regi,%s", new String(encodedMsg, 0, len));
		byte[] bytes = body.getBytes();
		// The checksum XORs every byte after the leading '#' and is appended as two hex digits
		// followed by CRLF.
		byte cs = bytes[1];
		for (int i=2; i < bytes.length; i++)
		{
			cs ^= bytes[i];
		}
		
		String msg = body + String.format("*%02X\r\n", cs);
		
		return msg;
	}
	
	final void sendRegistration(String ip, int port, String stationId, double latitude, double longitude,
			String receiverType, int diffType, String antennaCode, String remark)
	{
		Socket socket = null;
		Boolean connected = false;
		
		try 
		{
			socket = new Socket();
			SocketAddress servaddr = new InetSocketAddress(ip, port);
			// The connect and each read wait at most 10 seconds. A read timeout surfaces as an
			// IOException and is reported as code 4.
			socket.connect(servaddr, 10 * 1000);
			socket.setSoTimeout(10 * 1000);
			
			connected = true; 
		} 
		catch (Exception e) 
		{
			Log.v("错误", "e:" + e);
        	e.printStackTrace();
        	connected = false;
        	
        	if (callback != null)
        	{
        		callback.onRegisterResult(1, "");
        	}        	
		}
		
		if (connected)
		{
			try 
			{
				String msg = buildRegisterMessage(stationId, latitude, longitude, 
							receiverType, diffType, antennaCode, "", remark);
				socket.getOutputStream().write(msg.getBytes());
				
				byte[] buffer = new byte[1024];
				// Only one read is made, so a reply that is split across packets or fills the
				// whole 1024-byte buffer counts as bad (code 3).
				int read = socket.getInputStream().read(buffer);
				if (read > 0 && read < buffer.length)
				{
					msg = new String(buffer, 0, read);
					String[] words = msg.split(",");
					
					if (words.length > 4)
					{
						if (words[0].compareToIgnoreCase("@SIC") == 0
							&& words[2].compareToIgnoreCase("ONLINE.REGI") == 0)
						{
							if (words[3].compareToIgnoreCase("OK") != 0)
							{
								if (callback != null)
								{
									callback.onRegisterResult(2, "");
								}
							}
							else
							{
								// On OK, the fifth field is split on '|' and its second part must
								// be exactly 36 characters. For example,
								// "@SIC,x,ONLINE.REGI,OK,a|<36 chars>|b" passes that part back as
								// the register id.
								words = words[4].split("\\|");
								if (words.length > 2 && words[1].length() == 36)
								{
									//注册成功
									if (callback != null)
									{
										callback.onRegisterResult(0, words[1]);
									}
								}
								else if (callback != null)
								{
									callback.onRegisterResult(3, "");
								}
							}
						}
						else if (callback != null)
						{
							callback.onRegisterResult(3, "");
						}
					}
					else if (callback != null)
					{
						callback.onRegisterResult(3, "");
					}
					
				}
				else
				{
					if (callback != null)
	        		{
	        			callback.onRegisterResult(3, "");
	        		}
				}				
			} catch (IOException e) {
				
				e.printStackTrace();
				
				if (callback != null)
        		{
        			callback.onRegisterResult(4, "");
        		}        		
			}
		}
		
		// The socket is closed on every path, including after a failed connect.
		if (socket != null)
		{
			try
			{
				socket.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}	
	
	public void setCallback(RegisterCallback callback) 
	{
		this.callback = callback;
	}
	
	public void setStationInfo(String stationPrefix, int stationIndex, String sourceId) 
	{
		this.stationPrefix = stationPrefix;
		this.stationIndex = stationIndex;
		this.sourceId = sourceId;
	}
	
	/**
	 * Each call starts its own thread, so overlapping calls run concurrently and share the same
	 * callback.
	 */
	public void registerAsync(String ip, int port, String stationId, double latitude, double longitude,
			String receiverType, int diffType, String antennaCode, String remark) {
		RegisterTask task = new RegisterTask(this, ip, port, stationId, latitude, longitude,
				receiverType, diffType, antennaCode, remark);
		Thread thread = new Thread(task);
		thread.start();
	}	
}
