/*
 * Holds one registration request's arguments so that RegisterManager.sendRegistrationRequest can
 * run on its own thread; run makes that single call and returns.
 */
package com.garnovex.register;

class RegisterTask2 implements Runnable {

    final RegisterManager owner;
    final String host;
    final int port;
    final String deviceId;
    final double longitude;
    final double latitude;
    final String remark;
    final int quality;
    final String tag;

    RegisterTask2(RegisterManager owner, String host,int port, String deviceId, double longitude, double latitude, String remark, int quality, String tag){
        this.owner = owner;
        this.host = host;
        this.port = port;
        this.deviceId = deviceId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.remark = remark;
        this.quality = quality;
        this.tag = tag;
    }

    @Override
    public void run() {
        // deviceId is passed as the registration code, owner.productId fills the owner field and
        // tag the auth field; productId is read when the thread runs.
        owner.sendRegistrationRequest(this.host,this.port,this.deviceId,this.longitude,this.latitude,this.remark,this.quality, owner.productId,this.tag);
    }
}
