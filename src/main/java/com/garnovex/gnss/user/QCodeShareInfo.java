package com.garnovex.gnss.user;

/**
 * Plain holder of share and QR code settings with public mutable fields. Each instance is tied to
 * the settings page passed in, and nothing here checks the values.
 */
class QCodeShareInfo {
    public String shareTitle;
    public String shareSubtitle;
    public boolean qrEnabled;
    public boolean shareEnabled;
    public int shareWidth;
    public int shareHeight;
    public String codeType;
    public boolean codeEnabled;
    public boolean codeVisible;
    public int codeSize;
    public String code;
    public boolean labelVisible;
    public int labelSize;
    public String label;
    public String account;
    public String password;
    public String token;
    public String userId;
    public String userName;
    public String description;
    public double offsetX;
    public double offsetY;
    public double offsetZ;
    public double longitude;
    public double latitude;
    public double altitude;
    public int pointCount;
    public String url;
    public String remark;
    public String extra;
    public int expireDays;
    final UserPageManageQCodeShareSetting setting;

    QCodeShareInfo(UserPageManageQCodeShareSetting userpagemanageqcodesharesetting) {
        setting = userpagemanageqcodesharesetting;
    }
}
