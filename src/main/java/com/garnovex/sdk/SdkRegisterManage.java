/*
 * Chooses a device registration SDK from the model code in Build.DISPLAY and forwards hardware ID,
 * serial number, registration key and product model calls to it. The constructor picks the
 * implementation once through getSdkType. On an unlisted model the reference stays null, so
 * getters return null and setters return 0 or -1 without calling anything. The trial time and OS
 * version methods return fixed values.
 */
package com.garnovex.sdk;

import android.content.Context;
import android.os.Build;
import android.south.SDKMethod;

public class SdkRegisterManage {

    /**
     * Null unless the model code matched a listed code; every forwarding method checks it first.
     */
    SdkInterface mSdkInterface = null;

    //根据机型，确定采用哪种SDK方式
    public SdkRegisterManage(Context context) {
        // Values 1, 2 and 3 map to the three SDK classes, and -1 from getSdkType leaves no SDK.
        switch (getSdkType())
        {
            case 1:
                mSdkInterface = new RegisterSdkClass_B400(context);
                break;
            case 2:
                mSdkInterface = new SDKMethod(context);
                break;
            case 3:
                mSdkInterface = new RegisterSdkClass_LongZhu(context);
                break;
            default:
                mSdkInterface = null;
                break;
        }
    }

    /**
     * Returns -1 when DISPLAY has six or fewer characters or its derived code is not listed.
     */
    public static int getSdkType(){
        int sdkType = -1;

        String disPlay = Build.DISPLAY;
        if(!(disPlay.length()>6))
            return sdkType;

        // Builds a six-character code from the last six characters of DISPLAY, with the
        // second-to-last replaced by '0'. For example, a DISPLAY ending in "MQH3X1" gives "MQH3" +
        // "0" + "1" = "MQH301", which selects type 2.
        String modelCode = disPlay.substring(disPlay.length()-6,disPlay.length()-2);
        modelCode += "0";
        modelCode += disPlay.substring(disPlay.length()-1,disPlay.length());

        if(!(modelCode.length() >= 6))
            return sdkType;
        // 按型号代码选择SDK方式
        modelCode = modelCode.substring(0, modelCode.length());
        switch (modelCode) {
            case "MPH300":
            case "MQH300":
            case "MQH301":
            case "MCP200":
            case "M55101":
            case "M55102":
            case  "MX5500":
            case  "MH5100":
            case  "MQH500":
            case  "MN8000":
                sdkType = 2;
                break;
            case "MPH400":
            case "MQH400":
                sdkType = 1;
                break;
            case "M55100":
            case "M72200":
            case  "M76400":
                sdkType = 3;
                break;
            // Unlisted codes keep -1, which leaves the constructor with no SDK.
            default:
                break;
        }

        return sdkType;
    }



    /**
     * Returns null on every model without consulting the SDK.
     */
    public String getOsVersion() {
        return null;
    }


    /**
     * 系统试用期时间（未实现）
     *
     * @return 固定为0
     */
    public long getSystemTrialTime() {
        return 0;
    }

    /**
     * 设置系统试用期时间（未实现）
     *
     * @return 固定为0
     */
    public int setSystemTrialTime(long trialTime) {
        return 0;
    }

    /**
     * 获取硬件ID
     *
     * @return 硬件HID
     */
    public String getHID() {
        if (null != mSdkInterface)
            return mSdkInterface.getHID();
        return null;
    }

    /**
     * 设置硬件ID
     *
     * @return SDK的返回值；无SDK时为0
     */
    public int setHID(String HID) {
        if (null != mSdkInterface)
            return mSdkInterface.setHID(HID);

        // Without an SDK this reports 0, while setSN and setRegisterKey report -1.
        return 0;
    }

    /**
     * 获取序列号
     *
     * @return 序列号
     */
    public String getSN() {
        if (null != mSdkInterface)
            return mSdkInterface.getSN();
        return null;
    }

    /**
     * 设置序列号
     *
     * @return SDK的返回值；无SDK时为-1
     */
    public int setSN(String SN) {
        if (null != mSdkInterface)
            return mSdkInterface.setSN(SN);
        return -1;
    }

    /**
     * 获取注册码
     *
     * @param index 注册码的索引号
     * @return 注册码
     */
    public String getRegisterKey(int index) {
        if (null != mSdkInterface)
            return mSdkInterface.getRegisterKey(index);
        return null;
    }

    /**
     * 设置注册码
     *
     * @param index       注册码的索引号
     * @param RegisterKey 注册码
     * @return SDK的返回值；无SDK时为-1
     */
    public int setRegisterKey(int index, String RegisterKey) {
        if (null != mSdkInterface)
            return mSdkInterface.setRegisterKey(index, RegisterKey);
        return -1;
    }

    /**
     * 获取产品型号
     *
     * @return 产品型号
     */
    public String getPID() {
        if (null != mSdkInterface)
            return mSdkInterface.getPID();
        return null;
    }


 }
