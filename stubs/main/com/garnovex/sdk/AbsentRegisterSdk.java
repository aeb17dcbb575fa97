/*
 * Plain stand-in for the handset vendors' identity/register SDKs (RegisterSdkClass_B400,
 * RegisterSdkClass_LongZhu), which no registry serves. The handset storage is absent here: reads
 * give nothing and every write fails (-1), so no registration data can be stored or read through
 * it.
 */
package com.garnovex.sdk;

abstract class AbsentRegisterSdk implements SdkInterface {

    public long getSystemTrialTime() {
        return 0;
    }

    public int setSystemTrialTime(long trialTime) {
        return -1;
    }

    public String getHID() {
        return null;
    }

    public int setHID(String hid) {
        return -1;
    }

    public String getPID() {
        return null;
    }

    public String getSN() {
        return null;
    }

    public int setSN(String sn) {
        return -1;
    }

    public String getRegisterKey(int index) {
        return null;
    }

    public int setRegisterKey(int index, String registerKey) {
        return -1;
    }

    public String getOsVersion() {
        return null;
    }
}
