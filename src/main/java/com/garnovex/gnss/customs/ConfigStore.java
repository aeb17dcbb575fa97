package com.garnovex.gnss.customs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Receiver and connection settings, kept in the private "southgnssserver" preferences: the
 * device last connected and how (connection type, datalink), the auto-connect switches, the NTRIP
 * caster and cloud server, the cloud login and a few rover options. Every setter writes through
 * at once.
 */
public class ConfigStore {
    private static volatile ConfigStore instance = null;

    private final SharedPreferences preferences;

    private ConfigStore(Context context) {
        preferences = context.getSharedPreferences("southgnssserver", Context.MODE_PRIVATE);
    }

    /**
     * Returns null while no instance exists and context is null, like AppConfig.getInstance.
     */
    public static ConfigStore getInstance(Context context) {
        if (instance == null && context != null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    /** The device last connected: a name and address as the connection type writes them. */
    public String getDevice() {
        return preferences.getString("Device", "");
    }

    public void setDevice(String device) {
        putString("Device", device);
    }

    /** How the receiver is reached: 0 none, 1 Bluetooth, 2 Wi-Fi, 3 cloud, others as set. */
    public int getConnectionType() {
        return preferences.getInt("ConnectionType", 1);
    }

    public void setConnectionType(int type) {
        putInt("ConnectionType", type);
    }

    /** Index into DeviceType of the receiver family last connected. */
    public int getDeviceTypeIndex() {
        return preferences.getInt("DeviceType", 0);
    }

    public void setDeviceTypeIndex(int index) {
        putInt("DeviceType", index);
    }

    /** Base station parameters "correction|axis offset|staff offset|station number" ("" if none). */
    public String getStationParams() {
        return preferences.getString("StationParams", "");
    }

    public String getDataLink() {
        return preferences.getString("DataLink", "");
    }

    public void setDataLink(String dataLink) {
        putString("DataLink", dataLink);
    }

    public boolean getBluetoothAutoConnect() {
        return preferences.getBoolean("BluetoothAutoConnect", false);
    }

    public void setBluetoothAutoConnect(boolean autoConnect) {
        putBoolean("BluetoothAutoConnect", autoConnect);
    }

    public boolean getNtripAutoConnect() {
        return preferences.getBoolean("NtripAutoConnect", false);
    }

    public void setNtripAutoConnect(boolean autoConnect) {
        putBoolean("NtripAutoConnect", autoConnect);
    }

    public String getNtripIp() {
        return preferences.getString("NtripIp", "");
    }

    public int getNtripPort() {
        return preferences.getInt("NtripPort", 2101);
    }

    public String getNtripUserName() {
        return preferences.getString("NtripUserName", "");
    }

    public String getNtripPassword() {
        return preferences.getString("NtripPassword", "");
    }

    public String getMountPoint() {
        return preferences.getString("NtripMountPoint", "");
    }

    public String getCloudIp() {
        return preferences.getString("CloudIp", "");
    }

    public int getCloudPort() {
        return preferences.getInt("CloudPort", 0);
    }

    public void setCloudServer(String ip, int port) {
        preferences.edit().putString("CloudIp", ip).putInt("CloudPort", port).commit();
    }

    public String getLoginUser() {
        return preferences.getString("LoginUser", "");
    }

    public String getLoginPassword() {
        return preferences.getString("LoginPassword", "");
    }

    public String getLoginToken() {
        return preferences.getString("LoginToken", "");
    }

    public void setLoginToken(String token) {
        putString("LoginToken", token);
    }

    public void setLoginInfo(String user, String password, String token) {
        preferences.edit().putString("LoginUser", user).putString("LoginPassword", password)
                .putString("LoginToken", token).commit();
    }

    /** The cloud account is the login user. */
    public String getAccountName() {
        return getLoginUser();
    }

    public String getAccountToken() {
        return getLoginToken();
    }

    public boolean isSendEnabled() {
        return preferences.getBoolean("SendEnabled", false);
    }

    public void setSendEnabled(boolean enabled) {
        putBoolean("SendEnabled", enabled);
    }

    public boolean getUseAcclivitousEqualize() {
        return preferences.getBoolean("UseAcclivitousEqualize", false);
    }

    public void setUseAcclivitousEqualize(boolean use) {
        putBoolean("UseAcclivitousEqualize", use);
    }

    public String getRoverStartMode() {
        return preferences.getString("RoverStartMode", "");
    }

    public void setRoverStartMode(String mode) {
        putString("RoverStartMode", mode);
    }
}
