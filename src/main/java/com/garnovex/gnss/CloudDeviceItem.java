/*
 * One cloud search result; the callback fills identifyCode and onlineStatus from each record.
 */
package com.garnovex.gnss;

class CloudDeviceItem {
    CloudDeviceItem(CloudServiceDeviceConnectActivity activity){
        this.activity = activity;
        identifyCode = "";
        onlineStatus = 0;
    }
    final CloudServiceDeviceConnectActivity activity;
    String identifyCode;
    long onlineStatus;
}
