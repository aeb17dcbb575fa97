/*
 * Carries one registration's arguments to a background thread, where run hands them unchanged to
 * sendRegistration. registerAsync creates one of these per call.
 */
package com.garnovex.register;

class RegisterTask implements Runnable
{
	final OnlineRegisterClient owner;
	final String ip;
	final int port;
	final String stationId;
	final double latitude;
	final double longitude;
	final String receiverType;
	final int diffType;
	final String antennaCode;
	final String remark;

	RegisterTask(OnlineRegisterClient owner, String ip, int port, String stationId,
			 double latitude, double longitude,
			String receiverType, int diffType, String antennaCode, String remark) {
		this.owner = owner;
		this.ip = ip;
		this.port = port;
		this.stationId = stationId;
		this.latitude = latitude;
		this.longitude = longitude;
		this.receiverType = receiverType;
		this.diffType = diffType;
		this.antennaCode = antennaCode;
		this.remark = remark;
	}

	/**
	 * Runs on the thread started by registerAsync, so every callback result arrives on that
	 * thread.
	 */
	@Override
	public void run() {
		owner.sendRegistration(ip, port, stationId, latitude, longitude,
								receiverType, diffType, antennaCode, remark);
	}

}
