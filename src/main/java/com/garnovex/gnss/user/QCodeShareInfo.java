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
    // Receiver settings carried by the QR code, under the JSON keys a to E
    public String a;        // work mode
    public String b;        // datalink
    public int c;           // cut-off angle
    public String d;        // rover start mode
    public String e;        // satellite systems
    public String f;        // difference format
    public boolean g;       // base starts repeatedly
    public double h;        // base latitude
    public double i;        // base longitude
    public double j;        // base height
    public int k;           // base position mode
    public double l;        // antenna height
    public int m;           // antenna measurement method
    public double n;        // base station id (BASE) or record interval (STATIC)
    public String o;        // static file name
    public int p;           // record duration
    public boolean q;       // auto record
    public String r;        // caster address
    public int s;           // caster port
    public String t;        // caster user
    public String u;        // caster password
    public String v;        // server type
    public String w;        // mount point
    public String x;        // network mode
    public String y;        // APN
    public String z;        // APN user
    public String A;        // radio power
    public int B;           // radio channel
    public String C;        // radio protocol
    public int D;           // radio air baud rate
    public String E;        // radio frequency
    // transient: the page itself is not part of the JSON
    final transient UserPageManageQCodeShareSetting setting;

    QCodeShareInfo(UserPageManageQCodeShareSetting page) {
        setting = page;
    }
}
