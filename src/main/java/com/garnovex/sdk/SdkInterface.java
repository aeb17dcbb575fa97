package com.garnovex.sdk;

/**
 * Access to the device's own identity and register storage, one implementation per handset SDK
 * (SdkRegisterManage picks it by model).
 */
public interface SdkInterface {
    long getSystemTrialTime();

    int setSystemTrialTime(long trialTime);

    String getHID();

    int setHID(String hid);

    String getPID();

    String getSN();

    int setSN(String sn);

    String getRegisterKey(int index);

    int setRegisterKey(int index, String registerKey);

    String getOsVersion();
}
