/*
 * Keeps the app's copy of a GNSS receiver's settings and status, and talks to the receiver in a
 * line-based text protocol. Each setter or query builds one or more
 * "#SIC,,SET|GET,KEY[,VALUE]\r\n" lines and passes them to the TopDevice's sendRaw. parseResponse
 * reads the receiver's "@SIC" replies and "$PSIC" sentences, stores the values in fields and
 * forwards them to the static notifier classes. Most setters leave the cached field alone until
 * the matching SET reply comes back OK, so the getters show what the receiver confirmed.
 * initializeSic starts the exchange: its version reply sets off the device, status, antenna and
 * satellite queries, and their replies set off the queries for the current mode and data link.
 */
package com.garnovex.gnss.config;

import android.os.SystemClock;

import com.garnovex.gnss.customs.ConfigStore;
import com.garnovex.gnss.c.AttitudeReceiver;
import com.garnovex.gnss.c.CellularNetwork;
import com.garnovex.gnss.c.CloudService;
import com.garnovex.gnss.c.DataLinkNotifier;
import com.garnovex.gnss.c.DeviceStateNotifier;
import com.garnovex.gnss.c.NotificationPublisher;
import com.garnovex.gnss.c.NtripClient;
import com.garnovex.gnss.c.SatelliteEnabler;
import com.garnovex.gnss.c.SensorEventPublisher;
import com.garnovex.gnss.c.StateEventPublisher;
import com.garnovex.gnss.c.UhfRadio;
import com.garnovex.gnss.c.ValueEventPublisher;
import com.garnovex.gnss.c.WifiClient;
import com.garnovex.gnss.network.NtripSession;
import com.garnovex.gnss.topdevice.ProtocolCommands;
import com.garnovex.gnss.topdevice.TopDevice;
import com.garnovex.gnss.topdevice.UbxCommands;
import com.garnovex.register.RegisterManager;

import java.util.ArrayList;
import java.util.Locale;

public class SicClient {
    /**
     * Protocol version that initializeSic requests. The version handler in parseResponse and
     * isSicVersion2 compare the reply with it exactly, so a receiver that answers with any other
     * string, or refuses the SET, stays on the older-protocol paths (for example the local branch
     * of setDatalink).
     */
    private final String SIC_VERSION = "SIC_2.0";

    /**
     * Volatile so that the double-checked locking in getInstance publishes only a fully prepared
     * instance to other threads.
     */
    private static volatile SicClient sInstance = null;
    /**
     * Every outgoing command goes through its sendRaw. getInstance assigns it before publishing
     * the instance, and only initializeSic checks it for null before use.
     */
    TopDevice deviceManager = null;

    //设备功能相关
    private boolean radioRouteAvailable = false; //电台转发
    private boolean radioRepeaterAvailable = false; //中继站功能
    /**
     * Taken from the first pipe field of an OK DEVICE.RADIO_ROUTE SET reply. The repeater flag is
     * taken from the whole value of DEVICE.RADIO_REPEATER. In both cases "ON", compared without
     * case, means on.
     */
    private boolean radioRouteOn = false; //电台转发开关
    private boolean radioRepeaterOn = false; //中继站开关

    //姿态相关
    private double attitudeRoll = 0;
    /**
     * All seven attitude values come from $PSIC,AAT sentences. reset zeroes only roll, pitch and
     * yaw, so time, north, east and height keep the values of the last sentence.
     */
    private double attitudePitch = 0;
    private double attitudeYaw = 0;
    private double attitudeTime = 0;
    private double attitudeNorth = 0;
    private double attitudeEast = 0;
    private double attitudeHeight = 0;

    //云服务相关
    private String cloudHost = "";
    /**
     * Filled from CLOUD.WORKPARA replies. setCloudWorkPara also writes the user and password here
     * before any reply arrives.
     */
    private int cloudPort = 0;
    private String cloudUser = "";
    private String cloudPassword = "";
    private int cloudHeartbeat = 0;
    private boolean cloudEnabled = false;

    //设备基本信息
    private String sicVersion = "";
    /**
     * sicVersion stays empty until the DEVICE.SIC_VERSION SET reply. It then decides isSicVersion2
     * and so which branch setDatalink takes.
     */
    private boolean registered = false;
    private String serialNumber = "";
    private String productId = "";
    private String bootVersion = "";
    private String model = "";
    private String appVersion = "";
    private String expireDate = "";
    private String sysMode = "";
    /**
     * Rebuilt from scratch by each DEVICE.AVAILABLE_SYSMODE reply or $PSIC,DEV sentence. reset
     * seeds it with STATIC, BASE and ROVER.
     */
    private ArrayList<String> availableSysModes = new ArrayList<String>();
    /**
     * Current data link as the receiver names it. The handlers compare it with UHF, CELLULAR_NET,
     * WIFI and BLUETOOTH to choose the follow-up settings query and to decide whether the
     * NtripSession is connected or disconnected.
     */
    private String datalink = "";
    /**
     * Blank entries in the pipe list are skipped when this is filled, unlike the other
     * available-value lists.
     */
    private ArrayList<String> availableDatalinks = new ArrayList<String>();
    private String roverDifftype = "";
    private String baseDifftype = "";
    private ArrayList<String> availableDifftypes = new ArrayList<String>();

    // 基站相关
    private int baseInterval = 1; // 基站数据速率
    /**
     * true stands for REPEAT, false for MANUAL. setBaseStartMode(boolean) also writes it directly,
     * so that the next setBasePosition sends the chosen mode.
     */
    private boolean baseStartMode = false; // 基站启动模式，0-手工，1-重复
    private double baseLatitude = 0;
    private double baseLongitude = 0;
    private double baseHeight = 0;

    // 天线相关
    private int antennaMethod = 0;
    /**
     * Holds the receiver's value divided by 1000. setAntennaMeasurement multiplies by 1000 before
     * sending, so 1.8 here goes out as "1800" and comes back the same way.
     */
    private double antennaHeight = 0;

    // 卫星相关
    private int cutAngle = 0; // 截止角
    private double basePdop = 0; // 基站差分PDOP
    private double pdop = 0; // GNSS PDOP

    // 其它
    private boolean baseStarted = false; // 基站是否正在运行
    private String pointName = ""; // 存储点名
    /**
     * Double because intervals below one are offered, for example "0.2" in the default list.
     */
    private double recordInterval = 1; // 存储间隔
    private boolean autoRecord = false; // 是否自动记录
    private boolean recording = false; // 是否正在记录
    private boolean rtkRecord = false; //是否开启RTK记录

    // 电台相关
    private int uhfChannelNum = 16;
    /**
     * reset, which getInstance always runs, replaces this initial 1 with 0. getRadioFrequency
     * therefore returns "" until a UHF.CUR_CHANNEL reply names a channel of 1 or more.
     */
    private int uhfChannel = 1;
    private String uhfPower = "";
    /**
     * reset puts -1 here. It stays -1 until a UHF.BAUDRATE.AIR reply arrives.
     */
    private int uhfBaudrate = 0;
    private String uhfProtocol = "";
    private ArrayList<String> uhfAvailableProtocols = new ArrayList<String>();
    /**
     * Frequency of each channel (index channel - 1) as the receiver reported it.
     */
    private ArrayList<String> uhfFrequencyList = new ArrayList<String>();
    /**
     * Holds one listener at a time: setParamListener replaces it and null turns it off. It is
     * called only for UHF.CH_FREQUENCY replies.
     */
    private ParamChangedListener paramListener = null;
    /**
     * Choices offered as strings, for example "0.2" or "10". A DEVICE.RECORD.AVAILABLE_INTERVAL
     * reply replaces them, and reset restores the six defaults.
     */
    private ArrayList<String> availableRecordIntervals = new ArrayList<String>();

    // NTRIP相关
    private String ntripServer = "";
    /**
     * NTRIP settings as the last TRANSPORTATION.NTRIP.WORKPARA reply gave them. setNtripWorkPara
     * also writes the user and password here at once.
     */
    private String ntripMountpoint = "";
    private int ntripPort = 0;
    private String ntripUser = "";
    private String ntripPassword = "";
    private String ntripExtra = "";
    /**
     * Changed only by notifyConnectState. It becomes true on status 4 and false on statuses 0, 3,
     * 5, 6, 7 and 8; statuses 1 and 2 leave it as it was.
     */
    private boolean ntripConnected = false;
    /**
     * Mount-point entries from the last OK SOURCETABLE_ENCODE reply, one pipe-separated item per
     * element.
     */
    private ArrayList<String> sourceTable = new ArrayList<String>();

    // 手机网络相关
    private String apn = "";
    /**
     * APN values only change on OK replies. setApn(String, String) re-sends the cached password
     * stored here.
     */
    private String apnUser = "";
    private String apnPassword = "";

    // WiFi相关
    private String wifiSsid = "";
    /**
     * Rebuilt on each OK NETWORK.WIFI.CLIENT.APLIST reply. Entries that do not split into exactly
     * three colon fields are dropped.
     */
    private ArrayList<WifiNetworkInfo> wifiApList = new ArrayList<WifiNetworkInfo>();

    // GNSS相关
    String gpsTrack = "";
    private String galileoTrack = "";
    private String glonassTrack = "";
    private String bdsTrack = "";
    private String sbasTrack = "";
    private String qzssTrack = "";
    private String lbandTrack = "";
    /**
     * Enable strings follow the same rule as the track strings. The empty string means an OK
     * DISABLE reply, or that nothing has been read yet.
     */
    private String gpsEnable = "";
    private String galileoEnable = "";
    private String glonassEnable = "";
    private String bdsEnable = "";
    private String sbasEnable = "";
    private String qzssEnable = "";

    // 天线设置
    private double antennaL = 0.0;
    /**
     * Antenna offsets hold the receiver value divided by 10000, so "12345" becomes 1.2345. reset
     * zeroes the four numbers but not antennaInfo.
     */
    private double antennaH = 0.0;
    private double antennaHl1 = 0.0;
    private double antennaHl2 = 0.0;
    private String antennaInfo = "";

    // 语音
    private boolean voiceEnabled = false;

    // 云服务配置
    private String cloudFmAddr = "";

    // 语言
    private String currentLanguage = "";
    private ArrayList<String> availableLanguages = new ArrayList<String>();

    /**
     * Double-checked locking. The first null test keeps later calls lock-free, and the second,
     * inside the lock, stops two threads that both saw null from building two instances. The new
     * instance gets its TopDevice and is reset before it is written to sInstance, so no caller
     * sees it half prepared. That first reset also clears every ConnectionFlags flag.
     */
    public static SicClient getInstance() {
        if(sInstance == null) {
            synchronized (SicClient.class) {
                if(sInstance == null) {
                    SicClient instance = new SicClient();
                    instance.deviceManager = TopDevice.getInstance(null);
                    instance.reset();
                    sInstance = instance;
                }
            }
        }

        return sInstance;
    }

    /**
     * Returns the cached list itself, not a copy. Later replies clear and refill it in place, and
     * a caller that edits it changes the cache. The other list getters below work the same way.
     */
    public ArrayList<String> getAvailableDatalinks()
    {
        return availableDatalinks;
    }

    /**
     * Spaces are stripped from the key, so "AB CD 12" is sent as "ABCD12". An OK reply makes
     * parseResponse request DEVICE.EXPIRE_DATE, and that reply reports the registration as
     * successful. A refusal is reported straight away with the reply's sixth field.
     */
    public void registerDevice(String key) {
        String command = String.format("#SIC,,SET,DEVICE.REGI,%s\r\n", key.replace(" ", ""));
        deviceManager.sendRaw(command);
    }

    public String getCurrentDatalink() {
        return datalink;
    }

    public ArrayList<String> getAvailableDifftypes()
    {
        return availableDifftypes;
    }

    public String getBaseDifftype()
    {
        return baseDifftype;
    }

    public String getRoverDifftype()
    {
        return roverDifftype;
    }

    public int getBaseInterval()
    {
        return baseInterval;
    }

    public boolean isBaseStartMode()
    {
        return baseStartMode;
    }

    public double getBaseLatitude()
    {
        return baseLatitude;
    }

    public double getBaseLongitude()
    {
        return baseLongitude;
    }

    public double getBaseHeight()
    {
        return baseHeight;
    }

    public int getAntennaMethod()
    {
        return antennaMethod;
    }

    public double getAntennaHeight()
    {
        return antennaHeight;
    }

    public int getCutAngle()
    {
        return cutAngle;
    }

    public double getBasePdop()
    {
        return this.basePdop;
    }

    public boolean isBaseStarted() { return baseStarted; }

    public double getRecordInterval() { return recordInterval; }

    public double getPdop() { return pdop; }

    public String getPointName() {
        return pointName;
    }

    public boolean isAutoRecord() {
        return autoRecord;
    }

    public boolean isRecording() { return recording; }

    public int getUhfChannelNum() {
        return uhfChannelNum;
    }

    public int getUhfChannel() {
        return uhfChannel;
    }

    public String getUhfPower() {
        return uhfPower;
    }

    public int getUhfBaudrate() {
        return uhfBaudrate;
    }

    public String getUhfProtocol() {
        return uhfProtocol;
    }

    public ArrayList<String> getUhfAvailableProtocols() {
        return uhfAvailableProtocols;
    }

    /**
     * Locale.ENGLISH keeps the decimal point a '.' whatever the phone's locale, so 2.5 goes out as
     * "2.50". basePdop only changes when the GNSS.BASE.PDOP reply comes back OK.
     */
    public void setBasePdop(double pdop)
    {
        String requestTemplate = "#SIC,,SET,GNSS.BASE.PDOP,%.2f\r\n";
        String command = String.format(Locale.ENGLISH, requestTemplate, pdop);
        deviceManager.sendRaw(command);
    }

    /**
     * Turns a numeric link status from a $PSIC,DAL sentence into a text name and keeps
     * ntripConnected in step with it. A negative status is ignored. A status above 8 matches no
     * case, so an empty string is still sent to DeviceStateNotifier.
     */
    protected void notifyConnectState(int status)
    {
        if (status >= 0)
        {
            String str = "";
            switch (status)
            {
                case 0: // The status that disconnects
                    str = "DISCONNECTION";
                    ntripConnected = false;
                    break;
                case 1: // The status that connects
                    str = "CONNECTING";
                    break;
                case 2: // The status that connect succed
                    str = "CONNECT_SUCCED";
                    break;
                case 3: // The status that connect fail
                    str = "CONNECT_FAILD";
                    ntripConnected = false;
                    break;
                case 4: // The status that authentification succed
                    str = "LOGIN_SUCCED";
                    // Only a successful login counts as connected. A plain socket connection
                    // (status 2) leaves the flag unchanged.
                    ntripConnected = true;
                    break;
                case 5: // The status that authentification fail
                    str = "LOGIN_FAILD";
                    ntripConnected = false;
                    break;
                case 6: // The status that validation fail
                    str = "VALIDATE_FAILD";
                    ntripConnected = false;
                    break;
                case 7:
                    str = "MOUNTPOINT_INEXISTENT";
                    ntripConnected = false;
                    break;
                case 8:
                    str = "MOUNTPOINT_EXIST";
                    ntripConnected = false;
                    break;
            }
            DeviceStateNotifier.onNetworkState(str);
        }
    }

    /**
     * Translates the app's method index into the receiver's code and sends the method and height
     * together in one sendRaw. For example, method 1 with a height of 1.8 sends code 2 and "1800".
     * An index outside 0 to 3 returns before anything is sent.
     */
    public void setAntennaMeasurement(int method, double height)
    {
        int mode = 0;
        switch (method)
        {
            case 0:
                mode = 0x04;
                break;
            case 1:
                mode = 0x02;
                break;
            case 2:
                mode = 0x10;
                break;
            case 3:
                mode = 0x08;
                break;
            default:
                return ;
        }

        String command = "";

        command += String.format("#SIC,,SET,ANTENNA.MEASUREMENT.METHOD,%d\r\n", mode);
        // %.0f rounds the scaled height to a whole number, so 1.2345 m becomes "1235".
        command += String.format("#SIC,,SET,ANTENNA.MEASUREMENT.HEIGHT,%.0f\r\n", height * 1000);

        deviceManager.sendRaw(command);
    }

    public void parseResponse(String data)
    {
        // String.split drops trailing empty strings. For example, "@SIC,,GET,KEY,OK," yields five
        // fields, not six, which is why the GET branch pads the array back to six.
        String[] fields = data.split(",");
        if (fields.length < 3) {
            return;
        }

        if (fields[0].startsWith("@SIC")) {
            if (fields[2].compareTo("SET") == 0) {
                if (fields.length < 5) {
                    return;
                }

                boolean isOk = false;
                // A SET reply is either "@SIC,,SET,KEY,OK" (five fields, status last) or
                // "@SIC,,SET,KEY,VALUE,OK" (six fields). In the five-field form fields[4] is the
                // status itself, so the handlers that store fields[4] get a real value only from
                // the six-field form.
                if (fields.length == 5) {
                    isOk = fields[4].compareTo("OK") == 0;
                } else {
                    isOk = fields[5].compareTo("OK") == 0;
                }
                switch (fields[3]) {
                    // An exact match with SIC_2.0 marks the info, status, antenna and satellite
                    // stages ready, clears modeReady and statusReceived, and starts the query
                    // chain. Any other version only fetches the device info.
                    case "DEVICE.SIC_VERSION":
                        if (isOk) {
                            sicVersion = fields[4];
                        } else {
                            sicVersion = "";
                        }
                        if (sicVersion.compareTo(SIC_VERSION) == 0) {
                            ConnectionFlags.statusReceived = false;
                            ConnectionFlags.modeReady = false;
                            ConnectionFlags.sicStatusReady = true;
                            ConnectionFlags.sicInfoReady = true;
                            ConnectionFlags.sicStatusReady = true;
                            ConnectionFlags.sicAntennaReady = true;
                            ConnectionFlags.sicSatelliteReady = true;
                            queryDeviceInfo();
                            queryDeviceStatus();
                            queryAntennaSettings();
                            try {
                                // Blocks the thread that delivers replies for one second after the
                                // first three query batches. Only then are the default outputs set
                                // and the satellite lists requested.
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            configureDefaults();
                            queryTrackSatellites();
                            queryEnableSatellites();
                        } else {
                            queryDeviceInfo();
                        }
                        break;
                    // Unlike the GET handler, a confirmed mode change also asks for the data link
                    // again. For BASE it asks the base settings and for ROVER the rover settings;
                    // any other mode clears modeReady.
                    case "DEVICE.CUR_SYSMODE":
                        if (isOk) {
                            sysMode = fields[4];
                            if (sysMode.compareTo("BASE") == 0) {
                                ConnectionFlags.modeReady = true;
                                queryDatalink();
                                queryBaseSettings();
                            } else if (sysMode.compareTo("ROVER") == 0) {
                                ConnectionFlags.modeReady = true;
                                queryDatalink();
                                queryRoverSettings();
                            } else {
                                ConnectionFlags.modeReady = false;
                            }

                            // In ROVER mode over BLUETOOTH the app's NtripSession is connected if
                            // it is not already. Any other mode disconnects it. On failure
                            // DataLinkNotifier still receives the previously cached mode.
                            if (sysMode.compareTo("ROVER") == 0) {
                                if (datalink.compareTo("BLUETOOTH") == 0) {
                                    if (!NtripSession.getInstance().isConnected())
                                        NtripSession.getInstance().connectToMountPoint();
                                }
                            } else {
                                if (NtripSession.getInstance().isConnected()) {
                                    NtripSession.getInstance().disconnect();
                                }
                            }
                        }
                        DataLinkNotifier.onSysModeSet(isOk, sysMode);
                        break;
                    // Each confirmed link is followed by the settings query for that link. The
                    // WIFI query also reads the NTRIP parameters. BLUETOOTH connects the
                    // NtripSession and every other link disconnects it.
                    case "DEVICE.CUR_DATALINK":
                        if (isOk) {
                            datalink = fields[4];
                            if (datalink.compareTo("UHF") == 0) {
                                queryUhfSettings();
                            } else if (datalink.compareTo("CELLULAR_NET") == 0) {
                                queryNtripSettings();
                            } else if (datalink.compareTo("WIFI") == 0) {
                                queryWifiSettings();
                            }

                            if (datalink.compareTo("BLUETOOTH") == 0) {
                                if (!NtripSession.getInstance().isConnected())
                                    NtripSession.getInstance().connectToMountPoint();
                            } else {
                                if (NtripSession.getInstance().isConnected()) {
                                    NtripSession.getInstance().disconnect();
                                }
                            }
                        }
                        DataLinkNotifier.onDatalinkSet(isOk, datalink);
                        break;
                    case "GNSS.BASE.DIFFTYPE":
                        if (isOk) {
                            baseDifftype = fields[4];
                        }
                        StateEventPublisher.onBaseDifftype(isOk, baseDifftype);
                        break;
                    case "GNSS.ROVER.DIFFTYPE":
                        if (isOk) {
                            roverDifftype = fields[4];
                        }
                        StateEventPublisher.onRoverDifftype(isOk, roverDifftype);
                        break;
                    case "ANTENNA.MEASUREMENT.HEIGHT":
                        if (isOk) {
                            // Integer.valueOf requires a whole number, so "1800" becomes 1.8 while
                            // "1800.5" throws. The GET handler uses Double.valueOf instead.
                            antennaHeight = Integer.valueOf(fields[4]) / 1000.0;
                        }
                        StateEventPublisher.onAntennaHeight(isOk, antennaHeight);
                        ValueEventPublisher.onAntennaHeight(isOk, antennaHeight);
                        break;
                    case "ANTENNA.MEASUREMENT.METHOD":
                        if (isOk) {
                            // A code outside the four known ones leaves antennaMethod unchanged,
                            // but both publishers are still called with the old index.
                            switch (Integer.valueOf(fields[4])) {
                                case 0x04:
                                    antennaMethod = 0;
                                    break;
                                case 0x02:
                                    antennaMethod = 1;
                                    break;
                                case 0x10:
                                    antennaMethod = 2;
                                    break;
                                case 0x08:
                                    antennaMethod = 3;
                                    break;
                            }
                        }
                        StateEventPublisher.onAntennaMethod(isOk, antennaMethod);
                        ValueEventPublisher.onAntennaMethod(isOk, antennaMethod);
                        break;
                    case "GNSS.BASE.START_BASE":
                        if (isOk) {
                            baseStarted = true;
                        }
                        StateEventPublisher.onBaseStarted(isOk);
                        break;
                    case "GNSS.BASE.STOP_BASE":
                        // The running flag changes only on an OK reply, and the notifier receives
                        // just the success flag.
                        if (isOk) {
                            baseStarted = false;
                        }
                        StateEventPublisher.onBaseStopped(isOk);
                        break;
                    case "GNSS.CUTANGLE":
                        if (isOk) {
                            cutAngle = Integer.valueOf(fields[4]);
                        }
                        StateEventPublisher.onCutAngle(isOk, cutAngle);
                        ValueEventPublisher.onCutAngle(isOk, cutAngle);
                        break;
                    case "GNSS.BASE.PDOP":
                        if (isOk) {
                            basePdop = Double.valueOf(fields[4]);
                        }
                        StateEventPublisher.onBasePdop(isOk, basePdop);
                        break;
                    case "GNSS.BASE.INTERVAL":
                        if (isOk) {
                            baseInterval = Integer.valueOf(fields[4]);
                        }
                        StateEventPublisher.onBaseInterval(isOk, (double) baseInterval);
                        break;
                    case "GNSS.PDOP":
                        if (isOk) {
                            pdop = Double.valueOf(fields[4]);
                        }
                        ValueEventPublisher.onPdop(isOk,pdop);
                        break;
                    case "DEVICE.RECORD.INTERVAL":
                        if (isOk){
                            recordInterval = Double.valueOf(fields[4]);
                        }
                        ValueEventPublisher.onRecordInterval(isOk,recordInterval);
                        break;
                    case "DEVICE.RECORD.AUTO_REC":
                        if (isOk) {
                            // Compared without case, so "on" and "ON" both turn auto-record on.
                            // The GET handler compares exactly with "ON".
                            autoRecord = fields[4].equalsIgnoreCase("ON");
                        }
                        ValueEventPublisher.onAutoRecord(isOk,autoRecord);
                        break;
                    case "DEVICE.RECORD.START_RECORD":
                        if (isOk) {
                            recording = true;
                        }
                        ValueEventPublisher.onRecordStarted(isOk);
                        break;
                    case "DEVICE.RECORD.STOP_RECORD":
                        if (isOk) {
                            recording = false;
                        }
                        ValueEventPublisher.onRecordStopped(isOk);
                        break;
                    case "DEVICE.RECORD.POINT_NAME":
                        if (isOk) {
                            pointName = fields[4];
                        }
                        ValueEventPublisher.onPointName(isOk,pointName);
                        break;
                    case "DEVICE.RECORD.RTK_RECORD":
                        if (isOk){
                            rtkRecord = fields[4].equalsIgnoreCase("ON");
                        }
                        break;
                    case "GNSS.BASE.START_MODE":
                        if (isOk)
                        {
                            // Any value other than REPEAT, compared without case, counts as manual
                            // start.
                            baseStartMode = fields[4].equalsIgnoreCase("REPEAT");
                        }
                        StateEventPublisher.onBaseStartMode(isOk, baseStartMode);
                        break;
                    case "GNSS.BASE.START_POSITION":
                        if (isOk)
                        {
                            // Here the value must be three plain decimal parts, "lat|lon|height".
                            // Only the GET handler also accepts the dash-separated degree form,
                            // and fewer than three parts throws.
                            String[] posFields = fields[4].split("\\|");
                            baseLatitude = Double.valueOf(posFields[0]);
                            baseLongitude = Double.valueOf(posFields[1]);
                            baseHeight = Double.valueOf(posFields[2]);
                        }
                        StateEventPublisher.onBasePosition(isOk, baseLatitude, baseLongitude, baseHeight);
                        break;
                    case "UHF.CUR_CHANNEL":
                        if (isOk) {
                            uhfChannel = Integer.valueOf(fields[4]);
                        }
                        UhfRadio.onChannel(isOk, uhfChannel);
                        break;
                    case "UHF.BAUDRATE.AIR":
                        if (isOk) {
                            uhfBaudrate = Integer.valueOf(fields[4]);
                        }
                        UhfRadio.onBaudrate(isOk, uhfBaudrate);
                        break;
                    case "UHF.POWER":
                        if (isOk) {
                            uhfPower = fields[4];
                        }
                        UhfRadio.onPower(isOk, uhfPower);
                        break;
                    case "UHF.CH_FREQUENCY":
                        // Code 10 reports an accepted frequency, 11 a refused one.
                        if (paramListener != null) {
                            paramListener.onParamChanged("UHF.CH_FREQUENCY", isOk ? 10 : 11, fields[4]);
                        }
                        break;
                    case "UHF.PROTOCOL":
                        if (isOk) {
                            uhfProtocol = fields[4];
                        }
                        UhfRadio.onProtocol(isOk, uhfProtocol);
                        break;
                    // Each TRACK/UNTRACK pair shares one field and one notifier. An OK TRACK
                    // stores the receiver's list and an OK UNTRACK empties it; on failure the old
                    // value is reported again.
                    case "GNSS.SATELLITE.TRACK.GPS":
                        if (isOk) {
                            gpsTrack = fields[4];
                        }
                        NotificationPublisher.onGpsTrack(isOk, gpsTrack);
                        break;
                    case "GNSS.SATELLITE.UNTRACK.GPS":
                        if (isOk) {
                            gpsTrack = "";
                        }
                        NotificationPublisher.onGpsTrack(isOk, gpsTrack);
                        break;
                    case "GNSS.SATELLITE.TRACK.GLONASS":
                        if (isOk) {
                            glonassTrack = fields[4];
                        }
                        NotificationPublisher.onGlonassTrack(isOk, glonassTrack);
                        break;
                    case "GNSS.SATELLITE.UNTRACK.GLONASS":
                        if (isOk) {
                            glonassTrack = "";
                        }
                        NotificationPublisher.onGlonassTrack(isOk, glonassTrack);
                        break;
                    case "GNSS.SATELLITE.TRACK.GALILEO":
                        if (isOk) {
                            galileoTrack = fields[4];
                        }
                        NotificationPublisher.onGalileoTrack(isOk, galileoTrack);
                        break;
                    case "GNSS.SATELLITE.UNTRACK.GALILEO":
                        if (isOk) {
                            galileoTrack = "";
                        }
                        NotificationPublisher.onGalileoTrack(isOk, galileoTrack);
                        break;
                    case "GNSS.SATELLITE.TRACK.BDS":
                        if (isOk) {
                            bdsTrack = fields[4];
                        }
                        NotificationPublisher.onBdsTrack(isOk, bdsTrack);
                        break;
                    case "GNSS.SATELLITE.UNTRACK.BDS":
                        if (isOk) {
                            bdsTrack = "";
                        }
                        NotificationPublisher.onBdsTrack(isOk, bdsTrack);
                        break;
                    case "GNSS.SATELLITE.TRACK.SBAS":
                        if (isOk) {
                            sbasTrack = fields[4];
                        }
                        NotificationPublisher.onSbasTrack(isOk, sbasTrack);
                        break;
                    case "GNSS.SATELLITE.UNTRACK.SBAS":
                        if (isOk) {
                            sbasTrack = "";
                        }
                        NotificationPublisher.onSbasTrack(isOk, sbasTrack);
                        break;
                    case "GNSS.SATELLITE.TRACK.LBAND":
                        if (isOk) {
                            lbandTrack = fields[4];
                        }
                        NotificationPublisher.onLbandTrack(isOk, lbandTrack);
                        break;
                    case "GNSS.SATELLITE.UNTRACK.LBAND":
                        if (isOk) {
                            lbandTrack = "";
                        }
                        NotificationPublisher.onLbandTrack(isOk, lbandTrack);
                        break;
                    case "GNSS.SATELLITE.TRACK.QZSS":
                        if (isOk) {
                            qzssTrack = fields[4];
                        }
                        NotificationPublisher.onQzssTrack(isOk, qzssTrack);
                        break;
                    case "GNSS.SATELLITE.UNTRACK.QZSS":
                        if (isOk) {
                            qzssTrack = "";
                        }
                        NotificationPublisher.onQzssTrack(isOk, qzssTrack);
                        break;
                    // The ENABLE/DISABLE pairs follow the same pattern as tracking, but report
                    // through SatelliteEnabler. An empty string means the satellites are disabled.
                    case "GNSS.SATELLITE.ENABLE.GPS":
                        if (isOk) {
                            gpsEnable = fields[4];
                        }
                        SatelliteEnabler.onGpsEnable(isOk, gpsEnable);
                        break;
                    case "GNSS.SATELLITE.DISABLE.GPS":
                        if (isOk) {
                            gpsEnable = "";
                        }
                        SatelliteEnabler.onGpsEnable(isOk, gpsEnable);
                        break;
                    case "GNSS.SATELLITE.ENABLE.GLONASS":
                        if (isOk) {
                            glonassEnable = fields[4];
                        }
                        SatelliteEnabler.onGlonassEnable(isOk, glonassEnable);
                        break;
                    case "GNSS.SATELLITE.DISABLE.GLONASS":
                        if (isOk) {
                            glonassEnable = "";
                        }
                        SatelliteEnabler.onGlonassEnable(isOk, glonassEnable);
                        break;
                    case "GNSS.SATELLITE.ENABLE.GALILEO":
                        if (isOk) {
                            galileoEnable = fields[4];
                        }
                        SatelliteEnabler.onGalileoEnable(isOk, galileoEnable);
                        break;
                    case "GNSS.SATELLITE.DISABLE.GALILEO":
                        if (isOk) {
                            galileoEnable = "";
                        }
                        SatelliteEnabler.onGalileoEnable(isOk, galileoEnable);
                        break;
                    case "GNSS.SATELLITE.ENABLE.BDS":
                        if (isOk) {
                            bdsEnable = fields[4];
                        }
                        SatelliteEnabler.onBdsEnable(isOk, bdsEnable);
                        break;
                    case "GNSS.SATELLITE.DISABLE.BDS":
                        if (isOk) {
                            bdsEnable = "";
                        }
                        SatelliteEnabler.onBdsEnable(isOk, bdsEnable);
                        break;
                    case "GNSS.SATELLITE.ENABLE.SBAS":
                        if (isOk) {
                            sbasEnable = fields[4];
                        }
                        SatelliteEnabler.onSbasEnable(isOk, sbasEnable);
                        break;
                    case "GNSS.SATELLITE.DISABLE.SBAS":
                        if (isOk) {
                            sbasEnable = "";
                        }
                        SatelliteEnabler.onSbasEnable(isOk, sbasEnable);
                        break;
                    case "GNSS.SATELLITE.ENABLE.QZSS":
                        if (isOk) {
                            qzssEnable = fields[4];
                        }
                        SatelliteEnabler.onQzssEnable(isOk, qzssEnable);
                        break;
                    case "GNSS.SATELLITE.DISABLE.QZSS":
                        if (isOk) {
                            qzssEnable = "";
                        }
                        SatelliteEnabler.onQzssEnable(isOk, qzssEnable);
                        break;
                    case "DEVICE.VOICE_ENABLE":
                        if (isOk) {
                            voiceEnabled = fields[4].equalsIgnoreCase("ON");
                        }
                        SensorEventPublisher.onVoiceEnable(isOk, voiceEnabled);
                        break;
                    case "DEVICE.CUR_LANGUAGE":
                        if (isOk) {
                            currentLanguage = fields[4];
                        }
                        SensorEventPublisher.onLanguage(isOk, currentLanguage);
                        break;
                    // Each self-check reply is reported with the item name taken from the key, as
                    // in the keys startSelfCheck sends.
                    case "SELF_CHECK.OEM.START":
                        SensorEventPublisher.onSelfCheck(isOk, "OEM");
                        break;
                    case "SELF_CHECK.UHF.START":
                        SensorEventPublisher.onSelfCheck(isOk, "UHF");
                        break;
                    case "SELF_CHECK.CELLULAR_NET.START":
                        SensorEventPublisher.onSelfCheck(isOk, "CELLULAR_NET");
                        break;
                    case "SELF_CHECK.WIFI.START":
                        SensorEventPublisher.onSelfCheck(isOk, "WIFI");
                        break;
                    case "SELF_CHECK.BLUETOOTH.START":
                        SensorEventPublisher.onSelfCheck(isOk, "BLUETOOTH");
                        break;
                    case "DEVICE.REGI":
                        if (isOk) {
                            // On success the registration is not yet reported. The
                            // DEVICE.EXPIRE_DATE reply completes it with onRegister(true, "").
                            deviceManager.sendRaw("#SIC,,GET,DEVICE.EXPIRE_DATE\r\n");
                        } else {
                            // On refusal the sixth field is passed on as the reason, so this reply
                            // has to be in the six-field form.
                            SensorEventPublisher.onRegister(isOk, fields[5]);
                        }
                        break;
                    case "DISK.FORMAT":
                        SensorEventPublisher.onDiskFormat(isOk);
                        break;
                    case "DEVICE.RECOVER":
                        SensorEventPublisher.onRecover(isOk);
                        break;
                    case "TRANSPORTATION.NTRIP.WORKPARA":
                        if (isOk) {
                            // Reply layout is "server|mountpoint|port|user|password[|extra]". A
                            // five-part value is padded with an empty extra, so
                            // "caster|MP1|2101|u|p" leaves ntripExtra as "". A value with fewer
                            // than four parts throws.
                            String[] ntripParas = fields[4].split("\\|");
                            if (ntripParas.length == 5) {
                                String[] newparas = new String[6];
                                for (int i = 0; i < ntripParas.length; i++) {
                                    newparas[i] = ntripParas[i];
                                }
                                newparas[5] = "";
                                ntripParas = newparas;
                            }
                            ntripServer = ntripParas[0];
                            ntripMountpoint = ntripParas[1];
                            ntripPort = Integer.valueOf(ntripParas[2]);
                            // Compared without case, so a reply that differs only in letter case
                            // keeps the credentials setNtripWorkPara already cached.
                            if (!ntripUser.equalsIgnoreCase(ntripParas[3])) {
                                ntripUser = ntripParas[3];
                            }
                            if (ntripParas.length > 5) {
                                if (!ntripPassword.equalsIgnoreCase(ntripParas[4])) {
                                    ntripPassword = ntripParas[4];
                                }
                                ntripExtra = ntripParas[5];
                            }
                        }

                        NtripClient.onWorkPara(isOk, ntripServer, ntripMountpoint, ntripPort, ntripUser, ntripPassword, ntripExtra);
                        break;
                    case "TRANSPORTATION.NTRIP.START_CONNECT":
                        NtripClient.onStartConnect(isOk);
                        break;
                    case "TRANSPORTATION.NTRIP.STOP_CONNECT":
                        NtripClient.onStopConnect(isOk);
                        break;
                    case "NETWORK.CELLULAR_NET.APN":
                        if (isOk) {
                            apn = fields[4];
                        }
                        CellularNetwork.onApn(isOk, apn);
                        break;
                    case "NETWORK.CELLULAR_NET.APN_USER":
                        if (isOk) {
                            apnUser = fields[4];
                        }
                        CellularNetwork.onApnUser(isOk, apnUser);
                        break;
                    case "NETWORK.CELLULAR_NET.APN_PASSWORD":
                        if (isOk) {
                            apnPassword = fields[4];
                        }
                        CellularNetwork.onApnPassword(isOk, apnPassword);
                        break;
                    case "NETWORK.WIFI.CLIENT.SCAN":
                        if (isOk) {
                            // A successful scan is followed at once by a request for the
                            // access-point list. Its reply fills wifiApList.
                            String applistCommand = String.format("#SIC,,GET,NETWORK.WIFI.CLIENT.APLIST\r\n");
                            deviceManager.sendRaw(applistCommand);
                        }
                        break;
                    case "NETWORK.WIFI.CLIENT.WORKPARA":
                        if (isOk) {
                            // The SSID is the fifth pipe field, the same place where
                            // setWifiWorkPara puts it. A value with fewer than five parts throws.
                            String[] paraswifi = fields[4].split("\\|");
                            if (!wifiSsid.equalsIgnoreCase(paraswifi[4])) {
                                wifiSsid = paraswifi[4];
                            }
                        }
                        WifiClient.onSsid(isOk, wifiSsid);
                        break;
                    case "CLOUD.WORKPARA":
                        if (isOk) {
                            String[] cloudParas = fields[4].split("\\|");
                            // Only a nine-part value is used; any other length leaves the cloud
                            // fields and notifier untouched. In this SET reply the enabled flag
                            // comes from the second part, while the GET handler reads it from the
                            // first.
                            if (cloudParas.length == 9) {
                                String[] newcloudParas = new String[9];
                                for (int i = 0; i < cloudParas.length; i++) {
                                    newcloudParas[i] = cloudParas[i];
                                }
                                cloudEnabled = newcloudParas[1].equalsIgnoreCase("ON");
                                cloudHost = newcloudParas[2];
                                cloudPort = Integer.valueOf(newcloudParas[3]);
                                if (!cloudUser.equalsIgnoreCase(newcloudParas[4])) {
                                    cloudUser = newcloudParas[4];
                                }
                                if (!cloudPassword.equalsIgnoreCase(newcloudParas[5])) {
                                    cloudPassword = newcloudParas[5];
                                }
                                cloudHeartbeat = Integer.valueOf(newcloudParas[6]);

                                CloudService.onWorkPara(
                                        cloudEnabled,
                                        newcloudParas[1].equalsIgnoreCase("ON"),
                                        cloudHost,
                                        cloudPort,
                                        cloudUser,
                                        cloudPassword,
                                        cloudHeartbeat,
                                        newcloudParas[1].equalsIgnoreCase("ON"),
                                        newcloudParas[1].equalsIgnoreCase("ON")
                                );
                            }
                        }
                        break;
                    case "DEVICE.RADIO_ROUTE":
                        if (isOk)
                        {
                            String[] radioRouteParams = fields[4].split("\\|");
                            // The value has the form "ON|port" or "OFF|port". Any other shape is
                            // ignored, and on success the notifier receives the port part.
                            if (radioRouteParams.length == 2)
                            {
                                radioRouteOn = radioRouteParams[0].equalsIgnoreCase("ON");
                                UhfRadio.onRadioRoute(true, radioRouteParams[1]);
                            }
                        }
                        break;
                    case "DEVICE.RADIO_REPEATER":
                        if (isOk)
                        {
                            UhfRadio.onRadioRepeater(true);
                            radioRepeaterOn = fields[4].equalsIgnoreCase("ON");
                        }
                        break;
                    case "GNSS.NMEA.ALL":
                        // If the receiver refuses to turn the NMEA outputs off, disableNmea at
                        // least turns off the SICPST and SICGSI sentences.
                        if (!isOk) {
                            disableNmea();
                        }
                        break;
                    case "GNSS.CLEAN_SATELLITE":
                        SensorEventPublisher.onCleanSatellite(isOk);
                        break;
                    case "CLOUD.FM_ADDR":
                        break;
                }
            } else if (fields[2].compareTo("GET") == 0) {
                if (fields.length < 5) {
                    return;
                }

                String[] tempfields;
                if (fields.length == 5) {
                    // Pads a five-field GET reply to six, so tempfields[5] is always present. For
                    // example "@SIC,,GET,DEVICE.INFO.MODEL,OK," gives an empty model rather than
                    // an index error.
                    tempfields = new String[6];
                    for (int i = 0; i < fields.length; i++) {
                        tempfields[i] = fields[i];
                    }
                    tempfields[5] = "";
                } else {
                    tempfields = fields;
                }
                // In a GET reply the status comes before the value. PENDING and any other word
                // count as not OK, so the field keeps its old value.
                boolean isOk = tempfields[4].compareTo("OK") == 0;
                switch (tempfields[3]) {
                    case "DEVICE.INFO.SN":
                        if (isOk) {
                            serialNumber = tempfields[5];
                        }
                        DeviceStateNotifier.onSerialNumber(isOk, serialNumber);
                        break;
                    case "DEVICE.INFO.PID":
                        if (isOk) {
                            productId = tempfields[5];
                        }
                        break;
                    case "DEVICE.INFO.BOOT_VER":
                        if (isOk) {
                            bootVersion = tempfields[5];
                        }
                        break;
                    case "DEVICE.INFO.MODEL":
                        if (isOk) {
                            model = tempfields[5];
                        }
                        break;
                    case "DEVICE.INFO.APP_VER":
                        if (isOk) {
                            appVersion = tempfields[5];
                        }
                        break;
                    case "DEVICE.EXPIRE_DATE":
                        if (isOk) {
                            expireDate = tempfields[5];
                            // This branch also completes the registration started by
                            // registerDevice. On failure nothing is reported.
                            DeviceStateNotifier.onExpireDate(expireDate);
                            SensorEventPublisher.onRegister(isOk, "");
                        }
                        break;
                    // Unlike the SET handler, this one does not ask for the data link, because
                    // queryDeviceStatus requests DEVICE.CUR_DATALINK straight after the mode.
                    case "DEVICE.CUR_SYSMODE":
                        if (isOk) {
                            sysMode = tempfields[5];
                            if (sysMode.compareTo("BASE") == 0) {
                                ConnectionFlags.modeReady = true;
                                queryBaseSettings();
                            } else if (sysMode.compareTo("ROVER") == 0) {
                                ConnectionFlags.modeReady = true;
                                queryRoverSettings();
                            } else {
                                ConnectionFlags.modeReady = false;
                            }

                            ConnectionFlags.statusReceived = true;

                            // Device ready fires unless the link is still unknown and the mode is
                            // STATIC. With datalink "" and sysMode "ROVER" it fires; with "" and
                            // "STATIC" it waits for the data-link reply.
                            if (datalink.length() != 0 || sysMode.compareTo("STATIC") != 0) {
                                DeviceStateNotifier.onDeviceReady(true, sicVersion);
                            }
                        }
                        DeviceStateNotifier.onSysMode(isOk, sysMode);
                        break;
                    case "DEVICE.CUR_DATALINK":
                        if (isOk) {
                            datalink = tempfields[5];
                            if (datalink.compareTo("UHF") == 0) {
                                queryUhfSettings();
                            } else if (datalink.compareTo("CELLULAR_NET") == 0) {
                                queryNtripSettings();
                            } else if (datalink.compareTo("WIFI") == 0) {
                                queryWifiSettings();
                            }

                            if (datalink.compareTo("BLUETOOTH") == 0) {
                                if (!NtripSession.getInstance().isConnected())
                                    NtripSession.getInstance().connectToMountPoint();
                            } else {
                                if (NtripSession.getInstance().isConnected()) {
                                    NtripSession.getInstance().disconnect();
                                }
                            }

                            // Any OK data-link reply marks the mode ready, even when the mode
                            // reply has not set it.
                            ConnectionFlags.modeReady = true;

                            // The matching check on this side: ready fires here only when a mode
                            // other than STATIC is already known. When both replies qualify,
                            // onDeviceReady is called twice.
                            if (sysMode.length() != 0 && sysMode.compareTo("STATIC") != 0) {
                                DeviceStateNotifier.onDeviceReady(true, sicVersion);
                            }
                        }
                        DeviceStateNotifier.onDatalink(isOk, datalink);
                        break;
                    case "DEVICE.CUR_LANGUAGE":
                        if (isOk) {
                            currentLanguage = tempfields[5];
                        }
                        break;
                    case "DEVICE.AVAILABLE_SYSMODE":
                        if (isOk) {
                            availableSysModes.clear();
                            String[] sysModeFields = tempfields[5].split("\\|");
                            for (int i = 0; i < sysModeFields.length; i++) {
                                availableSysModes.add(sysModeFields[i]);
                            }
                        }
                        break;
                    case "DEVICE.AVAILABLE_DATALINK":
                        if (isOk) {
                            availableDatalinks.clear();
                            // A base or rover that reports only NO_DATALINK is asked for its data
                            // link and available links again. equalsIgnoreCase compares the whole
                            // value, so this does not happen when NO_DATALINK is one entry of a
                            // longer list.
                            if ((tempfields[5].equalsIgnoreCase("NO_DATALINK")
                                    && sysMode.equalsIgnoreCase("ROVER"))
                                    ||
                                    (tempfields[5].equalsIgnoreCase("NO_DATALINK")
                                            && sysMode.equalsIgnoreCase("BASE"))) {
                                queryDatalink();
                            }

                            String[] sysModeFields = tempfields[5].split("\\|");
                            for (int i = 0; i < sysModeFields.length; i++) {
                                if (!sysModeFields[i].isEmpty()) {
                                    availableDatalinks.add(sysModeFields[i]);
                                }
                            }
                        }
                        break;
                    case "DEVICE.AVAILABLE_LANGUAGE":
                        if (isOk) {
                            availableLanguages.clear();
                            String[] entries = tempfields[5].split("\\|");
                            for (int i = 0; i < entries.length; i++) {
                                availableLanguages.add(entries[i]);
                            }
                        }
                        break;
                    case "GNSS.AVAILABLE_DIFFTYPE":
                        if (isOk) {
                            availableDifftypes.clear();
                            String[] entries = tempfields[5].split("\\|");
                            for (int i = 0; i < entries.length; i++) {
                                availableDifftypes.add(entries[i]);
                            }
                        }
                        break;
                    case "GNSS.BASE.DIFFTYPE":
                        if (isOk) {
                            baseDifftype = tempfields[5];
                        }
                        break;
                    case "GNSS.ROVER.DIFFTYPE":
                        if (isOk) {
                            roverDifftype = tempfields[5];
                        }
                        break;
                    case "ANTENNA.MEASUREMENT.HEIGHT":
                        if (isOk) {
                            antennaHeight = Double.valueOf(tempfields[5]) / 1000.0;
                        }
                        break;
                    case "ANTENNA.MEASUREMENT.METHOD":
                        if (isOk) {
                            switch (Integer.valueOf(tempfields[5])) {
                                case 0x04:
                                    antennaMethod = 0;
                                    break;
                                case 0x02:
                                    antennaMethod = 1;
                                    break;
                                case 0x10:
                                    antennaMethod = 2;
                                    break;
                                case 0x08:
                                    antennaMethod = 3;
                                    break;
                            }
                        }
                        break;
                    case "GNSS.CUTANGLE":
                        if (isOk) {
                            cutAngle = Integer.valueOf(tempfields[5]);
                        }
                        break;
                    case "GNSS.BASE.PDOP":
                        if (isOk) {
                            basePdop = Double.valueOf(tempfields[5]);
                        }
                        break;
                    case "GNSS.BASE.INTERVAL":
                        if (isOk) {
                            baseInterval = Integer.valueOf(tempfields[5]);
                        }
                        break;
                    case "GNSS.BASE.STATUS":
                        if (isOk) {
                            // Statuses 1 and 2 both count as running; any other number counts as
                            // stopped.
                            if (Integer.valueOf(tempfields[5]) == 1
                                    || Integer.valueOf(tempfields[5]) == 2) {
                                baseStarted = true;
                            } else {
                                baseStarted = false;
                            }
                        }
                        break;
                    case "GNSS.PDOP":
                        if (isOk) {
                            pdop = Double.valueOf(tempfields[5]);
                        }
                        break;
                    case "DEVICE.RECORD.INTERVAL":
                        if (isOk){
                            recordInterval = Double.valueOf(tempfields[5]);
                        }
                        break;
                    case "DEVICE.RECORD.AUTO_REC":
                        if (isOk) {
                            if (tempfields[5].compareTo("ON") == 0) {
                                autoRecord = true;
                            } else {
                                autoRecord = false;
                            }
                        }
                        break;
                    case "DEVICE.RECORD.POINT_NAME":
                        if (isOk) {
                            pointName = tempfields[5];
                        }
                        break;
                    case "DEVICE.RECORD.RTK_RECORD":
                        if (isOk){
                            if (tempfields[5].compareTo("ON") == 0){
                                rtkRecord = true;
                            }else{
                                rtkRecord = false;
                            }
                        }
                        break;
                    case "GNSS.BASE.START_MODE":
                        if (isOk) {
                            if (tempfields[5].compareTo("REPEAT") == 0) {
                                baseStartMode = true;
                            } else {
                                baseStartMode = false;
                            }
                        }
                        break;
                    case "GNSS.BASE.START_POSITION":
                        if (isOk) {
                            String[] posFields = tempfields[5].split("\\|");
                            // Accepts decimal degrees, or signed degree-minute-second text such as
                            // "N30-15-36" in each of the first two parts. A value with fewer than
                            // three parts leaves all three coordinates unchanged.
                            if (posFields.length >= 3) {
                                // 位置可能以 度-分-秒 格式给出，否则按十进制度解析
                                String[] detailLatitude = posFields[0].split("-");
                                // A negative decimal such as "-30.5" splits into only two pieces,
                                // "" and "30.5", so it falls to the decimal branch. Only three or
                                // more dash pieces select the DMS form.
                                if(detailLatitude.length > 2) {
                                    char NS =  detailLatitude[0].charAt(0);
                                    detailLatitude[0] = detailLatitude[0].replace("S","");
                                    detailLatitude[0] = detailLatitude[0].replace("N","");
                                    // The hemisphere letter is removed before parsing. For
                                    // example, "S30-15-36" gives 30 + 15/60 + 36/3600 = 30.26,
                                    // which the 'S' check then negates to -30.26.
                                    baseLatitude = (Integer.valueOf(detailLatitude[0]) + Integer.valueOf(detailLatitude[1])/60.0 +
                                            Double.valueOf(detailLatitude[2])/3600.0);
                                    if(NS == 'S')
                                    {
                                        baseLatitude = 0 - baseLatitude;
                                    }
                                    String[] detailLongitude = posFields[1].split("-");
                                    char WE = detailLongitude[0].charAt(0);
                                    detailLongitude[0] = detailLongitude[0].replace("E","");
                                    detailLongitude[0] = detailLongitude[0].replace("W","");
                                    baseLongitude = (Integer.valueOf(detailLongitude[0]) + Integer.valueOf(detailLongitude[1])/60.0 +
                                            Double.valueOf(detailLongitude[2])/3600.0);
                                    if(WE == 'W') {
                                        // The longitude follows the same steps, with 'W' giving
                                        // the negative sign and 'E' removed like 'W'.
                                        baseLongitude = 0 - baseLongitude;
                                    }
                                } else {
                                    baseLatitude = Double.valueOf(posFields[0]);
                                    baseLongitude = Double.valueOf(posFields[1]);
                                }
                                baseHeight = Double.valueOf(posFields[2]);
                            }
                        }
                        // the last answer to queryBaseSettings: the base page shows the values now
                        StateEventPublisher.onBaseStartMode(isOk, baseStartMode);
                        break;
                    case "UHF.CHANNEL_NUM":
                        if (isOk) {
                            uhfChannelNum = Integer.valueOf(tempfields[5]);
                        }
                        break;
                    case "UHF.CUR_CHANNEL":
                        if (isOk) {
                            uhfChannel = Integer.valueOf(tempfields[5]);
                        }
                        break;
                    case "UHF.BAUDRATE.AIR":
                        if (isOk) {
                            uhfBaudrate = Integer.valueOf(tempfields[5]);
                        }
                        break;
                    case "UHF.POWER":
                        if (isOk) {
                            uhfPower = tempfields[5];
                        }
                        break;
                    case "UHF.CH_FREQUENCY":
                        // The value is "channel|frequency"; code 0 hands the frequency to the page.
                        if (isOk) {
                            String[] channelFrequency = tempfields[5].split("\\|");
                            if (channelFrequency.length == 2) {
                                int channel = Integer.valueOf(channelFrequency[0]);
                                // Grows the list with blanks up to the reported channel, so
                                // channel 3 on an empty list gives ["", "", freq]. Channel 0
                                // leaves the list short and set(-1) throws.
                                while (uhfFrequencyList.size() < channel) {
                                    uhfFrequencyList.add("");
                                }
                                uhfFrequencyList.set(channel - 1, channelFrequency[1]);
                                if (paramListener != null) {
                                    paramListener.onParamChanged("UHF.CH_FREQUENCY", 0, channelFrequency[1]);
                                }
                            }
                        }
                        break;
                    case "UHF.PROTOCOL":
                        if (isOk) {
                            uhfProtocol = tempfields[5];
                        }
                        break;
                    case "UHF.AVAILABLE_PROTOCOL":
                        if (isOk) {
                            uhfAvailableProtocols.clear();
                            String[] entries = tempfields[5].split("\\|");
                            for (int i = 0; i < entries.length; i++) {
                                uhfAvailableProtocols.add(entries[i]);
                            }
                        }
                        break;
                    case "DEVICE.RECORD.AVAILABLE_INTERVAL":
                        if (isOk) {
                            availableRecordIntervals.clear();
                            String[] entries = tempfields[5].split("\\|");
                            for (int i = 0; i < entries.length; i++) {
                                availableRecordIntervals.add(entries[i]);
                            }
                        }
                        break;
                    case "GNSS.SATELLITE.TRACK.GPS":
                        if (isOk) {
                            gpsTrack = tempfields[5];
                        }
                        break;
                    case "GNSS.SATELLITE.TRACK.GLONASS":
                        if (isOk) {
                            glonassTrack = tempfields[5];
                        }
                        break;
                    case "GNSS.SATELLITE.TRACK.GALILEO":
                        if (isOk) {
                            galileoTrack = tempfields[5];
                        }
                        break;
                    case "GNSS.SATELLITE.TRACK.BDS":
                        if (isOk) {
                            bdsTrack = tempfields[5];
                        }
                        break;
                    case "GNSS.SATELLITE.TRACK.SBAS":
                        if (isOk) {
                            sbasTrack = tempfields[5];
                        }
                        break;
                    case "GNSS.SATELLITE.TRACK.QZSS":
                        if (isOk) {
                            qzssTrack = tempfields[5];
                        }
                        break;
                    case "GNSS.SATELLITE.ENABLE.GPS":
                        if (isOk) {
                            gpsEnable = tempfields[5];
                        }
                        break;
                    case "GNSS.SATELLITE.ENABLE.GLONASS":
                        if (isOk) {
                            glonassEnable = tempfields[5];
                        }
                        break;
                    case "GNSS.SATELLITE.ENABLE.GALILEO":
                        if (isOk) {
                            galileoEnable = tempfields[5];
                        }
                        break;
                    case "GNSS.SATELLITE.ENABLE.BDS":
                        if (isOk) {
                            bdsEnable = tempfields[5];
                        }
                        break;
                    case "GNSS.SATELLITE.ENABLE.SBAS":
                        if (isOk) {
                            sbasEnable = tempfields[5];
                        }
                        break;
                    case "GNSS.SATELLITE.ENABLE.QZSS":
                        if (isOk) {
                            qzssEnable = tempfields[5];
                        }
                        break;
                    case "DEVICE.VOICE_ENABLE":
                        if (isOk) {
                            voiceEnabled = tempfields[5].compareTo("ON") == 0;
                        }
                        break;
                    case "TRANSPORTATION.NTRIP.WORKPARA":
                        if (isOk) {
                            String[] ntripParas = tempfields[5].split("\\|");
                            if (ntripParas.length == 5) {
                                String[] newparas = new String[6];
                                for (int i = 0; i < ntripParas.length; i++) {
                                    newparas[i] = ntripParas[i];
                                }
                                newparas[5] = "";
                                ntripParas = newparas;
                            }
                            ntripServer = ntripParas[0];
                            ntripMountpoint = ntripParas[1];
                            ntripPort = Integer.valueOf(ntripParas[2]);
                            if (!ntripUser.equalsIgnoreCase(ntripParas[3])) {
                                ntripUser = ntripParas[3];
                            }
                            if (!ntripPassword.equalsIgnoreCase(ntripParas[4])) {
                                ntripPassword = ntripParas[4];
                            }
                            ntripExtra = ntripParas[5];
                        }
                        break;
                    case "NETWORK.CELLULAR_NET.APN":
                        if (isOk) {
                            apn = tempfields[5];
                        }
                        break;
                    case "NETWORK.CELLULAR_NET.APN_USER":
                        if (isOk) {
                            apnUser = tempfields[5];
                        }
                        break;
                    case "NETWORK.CELLULAR_NET.APN_PASSWORD":
                        if (isOk) {
                            apnPassword = tempfields[5];
                        }
                        break;
                    case "TRANSPORTATION.NTRIP.SOURCETABLE_ENCODE":
                        if (isOk) {
                            sourceTable.clear();
                            String[] entries = tempfields[5].split("\\|");
                            for (int i = 0; i < entries.length; i++) {
                                sourceTable.add(entries[i]);
                            }
                        }
                        // PENDING replies update nothing and are not reported. The notifier is
                        // called only once a final OK or failure arrives, so a caller waiting on a
                        // long source-table fetch sees one result.
                        if (tempfields[4].compareTo("PENDING") != 0) {
                            NtripClient.onSourceTable(isOk, true, sourceTable);
                        }
                        break;
                    case "NETWORK.WIFI.CLIENT.APLIST":
                        if (isOk) {
                            String[] entries = tempfields[5].split("\\|");
                            wifiApList.clear();
                            for (int i = 0; i < entries.length; i++) {
                                // Each access point is "ssid:signal:encrypted". For example
                                // "Office:75:1" gives signal 75, encrypted. An SSID containing ':'
                                // splits into more than three fields and is dropped.
                                String[] wifiFields = entries[i].split(":");
                                if (wifiFields.length == 3) {
                                    WifiNetworkInfo wifiInfo = new WifiNetworkInfo();
                                    wifiInfo.ssid = wifiFields[0];
                                    wifiInfo.signal = Integer.valueOf(wifiFields[1]);
                                    wifiInfo.encrypted = Integer.valueOf(wifiFields[2]) != 0;
                                    wifiApList.add(wifiInfo);
                                }
                            }
                        }
                        if (tempfields[4].compareTo("PENDING") != 0) {
                            WifiClient.onApList(isOk, wifiApList);
                        }
                        break;
                    case "NETWORK.WIFI.CLIENT.WORKPARA":
                        if (isOk) {
                            String[] paraswifi = tempfields[5].split("\\|");
                            // The fifth pipe field is the SSID. Unlike the SET handler, it is
                            // replaced even if it differs only in case.
                            wifiSsid = paraswifi[4];
                        }
                        break;
                    case "ANTENNA.INFO":
                        if (isOk) {
                            String[] paraswifi = tempfields[5].split("\\|");
                            // Only the first pipe field of the antenna info is kept.
                            antennaInfo = paraswifi[0];
                        }
                        break;
                    case "ANTENNA.INFO.L":
                        if (isOk) {
                            antennaL = Double.valueOf(tempfields[5]) / 10000.0;
                        }
                        break;
                    case "ANTENNA.INFO.H":
                        if (isOk) {
                            antennaH = Double.valueOf(tempfields[5]) / 10000.0;
                        }
                        break;
                    case "ANTENNA.INFO.HL1":
                        if (isOk) {
                            antennaHl1 = Double.valueOf(tempfields[5]) / 10000.0;
                        }
                        break;
                    case "ANTENNA.INFO.HL2":
                        if (isOk) {
                            antennaHl2 = Double.valueOf(tempfields[5]) / 10000.0;
                        }
                        break;
                    case "CLOUD.WORKPARA":
                        if (isOk) {
                            String[] cloudParas = tempfields[5].split("\\|");

                            if (cloudParas.length == 9) {
                                String[] newcloudParas = new String[9];
                                for (int i = 0; i < cloudParas.length; i++) {
                                    newcloudParas[i] = cloudParas[i];
                                }

                                // The first part sets the enabled flag only when it reads on or
                                // off, compared without case. Any other text leaves cloudEnabled
                                // as it was, while the second part is passed on separately.
                                if (!newcloudParas[0].isEmpty() && newcloudParas[0].equalsIgnoreCase("on")) {
                                    cloudEnabled = true;
                                }else if (!newcloudParas[0].isEmpty() && newcloudParas[0].equalsIgnoreCase("off")){
                                    cloudEnabled = false;
                                }
                                cloudHost = newcloudParas[2];
                                cloudPort = Integer.valueOf(newcloudParas[3]);
                                cloudUser = newcloudParas[4];
                                cloudPassword = newcloudParas[5];
                                cloudHeartbeat = Integer.valueOf(newcloudParas[6]);

                                CloudService.onWorkPara(
                                        cloudEnabled,
                                        newcloudParas[1].equalsIgnoreCase("on"),
                                        cloudHost,
                                        cloudPort,
                                        cloudUser,
                                        cloudPassword,
                                        cloudHeartbeat,
                                        newcloudParas[1].equalsIgnoreCase("on"),
                                        newcloudParas[1].equalsIgnoreCase("on")
                                );
                            }
                        }
                        break;
                    case "CLOUD.STATUS":
                        if (isOk) {
                            // parseInt throws on a non-numeric status, so CloudService only ever
                            // receives a number.
                            CloudService.onStatus(Integer.parseInt(tempfields[5]));
                        }
                        break;
                    case "DEVICE.AVAILABLE_FUNCTION":
                        if (isOk)
                        {
                            String[] paras = tempfields[5].split("\\|");
                            // Flags are only raised. A function missing from a later list does not
                            // clear a flag set earlier.
                            for (int i = 0; i < paras.length; i++)
                            {
                                if (paras[i].equalsIgnoreCase("RADIO_ROUTE"))
                                    radioRouteAvailable = true;
                                else if (paras[i].equalsIgnoreCase("RADIO_REPEATER"))
                                    radioRepeaterAvailable = true;
                            }
                        }
                        break;
                    case "CLOUD.FM_ADDR":
                        if (isOk) {
                            cloudFmAddr = tempfields[5];
                        }
                        break;
                    case "DEVICE.EXPIRE_STATUS":
                        break;
                }
            }
        } else if (fields[0].startsWith("$PSIC")) {
            if (fields.length < 5) {
                return;
            }

            switch (fields[1]) {
                // The DEV sentence needs at least 18 fields. It replaces the serial number, the
                // available modes (field 10) and the available links (field 12) in one go,
                // skipping blank links.
                case "DEV":
                    if (fields.length >= 18) {
                        serialNumber = fields[2];
                        DeviceStateNotifier.onSerialNumber(true, serialNumber);
                        availableSysModes.clear();
                        String[] sysModeFields = fields[10].split("\\|");
                        for (int i = 0; i < sysModeFields.length; i++) {
                            availableSysModes.add(sysModeFields[i]);
                        }

                        availableDatalinks.clear();
                        sysModeFields = fields[12].split("\\|");
                        for (int i = 0; i < sysModeFields.length; i++) {
                            if (!sysModeFields[i].isEmpty()) {
                                availableDatalinks.add(sysModeFields[i]);
                            }
                        }
                    }
                    break;
                case "STA":
                    if (fields.length < 10) {
                        return;
                    }
                    // Blank numeric fields become "0" so that valueOf does not throw while a
                    // status is still missing. Fields 5, 9 and 8 are parsed as doubles and field 4
                    // as an int, and they are passed in that order.
                    if (fields[5].length() == 0) {
                        fields[5] = "0";
                    }
                    if (fields[4].length() == 0) {
                        fields[4] = "0";
                    }
                    if (fields[9].length() == 0) {
                        fields[9] = "0";
                    }
                    if (fields[8].length() == 0) {
                        fields[8] = "0";
                    }

                    SensorEventPublisher.onStatus(Double.valueOf(fields[5]), Integer.valueOf(fields[4]),
                            Double.valueOf(fields[9]), Double.valueOf(fields[8]));
                    break;
                case "DAL":
                    // The link status sits in field 9 for CELLULAR_NET and in field 8 for WIFI.
                    // Any other link type is ignored. Both statuses go through notifyConnectState,
                    // so either can change ntripConnected.
                    if (fields[2].compareToIgnoreCase("CELLULAR_NET") == 0) {
                        int netStatus = Integer.valueOf(fields[9]);
                        CellularNetwork.onStatus(new String[]{fields[6], fields[7], fields[9]});
                        notifyConnectState(netStatus);
                    } else if (fields[2].compareToIgnoreCase("WIFI") == 0) {
                        int status = Integer.valueOf(fields[8]);
                        notifyConnectState(status);
                    }
                    break;
                case "AAT":
                    // AAT needs 16 fields. Field 8 is skipped, field 9 is the height, and fields
                    // 13 to 15 are three satellite counts passed straight to AttitudeReceiver.
                    if (fields.length < 16) {
                        return;
                    }
                    attitudeRoll = Double.valueOf(fields[3]);
                    attitudePitch = Double.valueOf(fields[4]);
                    attitudeYaw = Double.valueOf(fields[5]);
                    attitudeTime = Double.valueOf(fields[2]);
                    attitudeNorth = Double.valueOf(fields[6]);
                    attitudeEast = Double.valueOf(fields[7]);
                    attitudeHeight = Double.valueOf(fields[9]);
                    int num = Integer.valueOf(fields[13]);
                    int numCalculate = Integer.valueOf(fields[14]);
                    int onUse = Integer.valueOf(fields[15]);
                    AttitudeReceiver.onAttitude(attitudeRoll, attitudePitch, attitudeYaw);
                    AttitudeReceiver.onSatelliteCount(num, numCalculate, onUse);
                    break;
            }
        }
    }

    /**
     * User and password go out in one sendRaw as two commands. The cached values change only when
     * each reply comes back OK.
     */
    public void setApnCredentials(String apnUser, String apnPwd) {
        String userRequestTemplate = "#SIC,,SET,NETWORK.CELLULAR_NET.APN_USER,%s\r\n";
        String pwdRequestTemplate = "#SIC,,SET,NETWORK.CELLULAR_NET.APN_PASSWORD,%s\r\n";
        String command = "";
        command += String.format(userRequestTemplate, apnUser);
        command += String.format(pwdRequestTemplate, apnPwd);
        deviceManager.sendRaw(command);
    }

    /**
     * Sends the six NTRIP parts in the order the WORKPARA reply handlers read them, for example
     * "caster|MP1|2101|u|p|". The user and password are cached at once, before any reply, and the
     * other NTRIP fields wait for the reply.
     */
    public void setNtripWorkPara(String host, String mountpoint, int port, String user, String password, String extra) {
        String enableRequestTemplate = "#SIC,,SET,TRANSPORTATION.NTRIP.WORKPARA,%s|%s|%d|%s|%s|%s\r\n";
        String command;
        command = String.format(Locale.ENGLISH,enableRequestTemplate, host, mountpoint, port, user, password, extra);
        ntripUser = user;
        ntripPassword = password;
        deviceManager.sendRaw(command);
    }

    /**
     * Builds the nine-part value that the CLOUD.WORKPARA handlers require. The handlers ignore any
     * reply of another length. The user and password are cached before the reply arrives.
     */
    public void setCloudWorkPara(String cmd1, String cmd2, String host, int port, String user, String password,
                                 int heartBeat, String cmd7, String cmd8) {
        String enableRequestTemplate = "#SIC,,SET,CLOUD.WORKPARA,%s|%s|%s|%d|%s|%s|%d|%s|%s\r\n";
        String command;
        command = String.format(Locale.ENGLISH, enableRequestTemplate, cmd1, cmd2, host, port, user, password,
                heartBeat, cmd7, cmd8);
        cloudUser = user;
        cloudPassword = password;
        deviceManager.sendRaw(command);
    }

    /**
     * ONCHANGED turns on the $PSIC,AAT attitude sentences that parseResponse reads, and OFF stops
     * them.
     */
    public void setAttitudeOnChange(boolean onchange)
    {
        String command = "";

        if (onchange)
        {
            String attitudeChangedTemplate = "#SIC,,SET,GNSS.PSIC.SICAAT,ONCHANGED\r\n";
            command += String.format(attitudeChangedTemplate);
        }
        else
        {
            String attitudeOffTemplate = "#SIC,,SET,GNSS.PSIC.SICAAT,OFF\r\n";
            command += String.format(attitudeOffTemplate);
        }

        deviceManager.sendRaw(command);
    }

    /**
     * Repeat mode sends only START_MODE REPEAT. Manual mode also sends the position with ten
     * decimals for latitude and longitude and four for height, for example
     * "30.5000000000|114.2500000000|20.0000". Locale.ENGLISH keeps '.' as the decimal separator.
     */
    public void setBaseStartMode(boolean isRepeat, double latitude, double longitude, double height)
    {
        String command = "";

        if (isRepeat)
        {
            String baseStartModeTemplate = "#SIC,,SET,GNSS.BASE.START_MODE,%s\r\n";
            command += String.format(baseStartModeTemplate, "REPEAT");
        }
        else
        {
            String baseStartModeTemplate = "#SIC,,SET,GNSS.BASE.START_MODE,%s\r\n";
            command += String.format(baseStartModeTemplate, "MANUAL");

            String basePositionTemplate = "#SIC,,SET,GNSS.BASE.START_POSITION,%.10f|%.10f|%.4f\r\n";
            command += String.format(Locale.ENGLISH, basePositionTemplate, latitude, longitude, height);
        }

        deviceManager.sendRaw(command);
    }

    /**
     * The port is sent in both cases, so the reply always has the two-part "ON|port" or "OFF|port"
     * form that parseResponse expects.
     */
    public void setRadioRoute(boolean enable, String port)
    {
        String command = "";

        if (enable)
        {
            String enableRequestTemplate = "#SIC,,SET,DEVICE.RADIO_ROUTE,ON|%s\r\n";
            command = String.format(enableRequestTemplate, port);
        }
        else
        {
            String disableRequestTemplate = "#SIC,,SET,DEVICE.RADIO_ROUTE,OFF|%s\r\n";
            command = String.format(disableRequestTemplate, port);
        }

        deviceManager.sendRaw(command);
    }

    public String getEnableSbas() {
        return sbasEnable;
    }

    public String getEnableQzss() {
        return qzssEnable;
    }

    /**
     * The result arrives as a GNSS.CLEAN_SATELLITE reply and is passed to
     * SensorEventPublisher.onCleanSatellite.
     */
    public void cleanSatellites()
    {
        String command = "#SIC,,SET,GNSS.CLEAN_SATELLITE\r\n";
        deviceManager.sendRaw(command);
    }

    public boolean isVoiceEnabled() {
        return voiceEnabled;
    }

    public ArrayList<String> getAvailableLanguages() {
        return availableLanguages;
    }

    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void formatDisk()
    {
        String command = "#SIC,,SET,DISK.FORMAT\r\n";
        deviceManager.sendRaw(command);
    }

    public void recoverDevice()
    {
        String command = "#SIC,,SET,DEVICE.RECOVER\r\n";
        deviceManager.sendRaw(command);
    }

    /**
     * No parseResponse case handles a DEVICE.POWEROFF reply, so nothing is reported back.
     */
    public void powerOff()
    {
        String command = "#SIC,,SET,DEVICE.POWEROFF\r\n";
        deviceManager.sendRaw(command);
    }

    public boolean isRtkRecord() {
        return rtkRecord;
    }

    /**
     * The reply fills antennaInfo with the first pipe field of ANTENNA.INFO.
     */
    public void queryAntennaInfo() {
        deviceManager.sendRaw("#SIC,,GET,ANTENNA.INFO\r\n");
    }

    public void calibrateAccelerometer() {
        deviceManager.sendRaw("#SIC,,SET,SENSOR.ACC\r\n");
    }

    public void calibrateMagnetometer() {
        deviceManager.sendRaw("#SIC,,SET,SENSOR.MAG\r\n");
    }

    public void exitCalibration() {
        deviceManager.sendRaw("#SIC,,SET,SENSOR.EXITCAL\r\n");
    }

    public double getAntennaL() {
        return antennaL;
    }

    public double getAntennaH() {
        return antennaH;
    }

    public double getAntennaHl1() {
        return antennaHl1;
    }

    public double getAntennaHl2() {
        return antennaHl2;
    }

    public String getAntennaInfo() {
        return antennaInfo;
    }

    /**
     * Exact, case-sensitive comparison. Until the version reply arrives sicVersion is "", so this
     * returns false.
     */
    public boolean isSicVersion2()
    {
        return sicVersion.compareTo(SIC_VERSION) == 0;
    }

    public double getAttitudeRoll() {
        return attitudeRoll;
    }

    public double getAttitudePitch() {
        return attitudePitch;
    }

    public double getAttitudeYaw() {
        return attitudeYaw;
    }

    public double getAttitudeTime() {
        return attitudeTime;
    }

    public double getAttitudeNorth() {
        return attitudeNorth;
    }

    public double getAttitudeEast() {
        return attitudeEast;
    }

    public String getNtripServer() {
        return ntripServer;
    }

    public String getNtripMountpoint() {
        return ntripMountpoint;
    }

    public int getNtripPort() {
        return ntripPort;
    }

    public String getNtripUser() {
        return ntripUser;
    }

    public String getNtripPassword() {
        return ntripPassword;
    }

    public String getNtripExtra() {
        return ntripExtra;
    }

    /**
     * The answer may come as PENDING replies before the final one. Only the final reply refreshes
     * sourceTable and calls NtripClient.onSourceTable.
     */
    public void querySourceTable() {
        String command = "";
        command += String.format("#SIC,,GET,TRANSPORTATION.NTRIP.SOURCETABLE_ENCODE\r\n");
        deviceManager.sendRaw(command);
    }

    public boolean isNtripConnected() {
        return ntripConnected;
    }

    public ArrayList<String> getSourceTable() {
        return sourceTable;
    }

    public String getApn() {
        return apn;
    }

    public String getApnUser() {
        return apnUser;
    }

    public String getApnPassword() {
        return apnPassword;
    }

    /**
     * Like the scan reply, this triggers the APLIST handler, which rebuilds wifiApList and reports
     * it once the reply is no longer PENDING.
     */
    public void queryWifiApList() {
        String command = "";
        command += String.format("#SIC,,GET,NETWORK.WIFI.CLIENT.APLIST\r\n");
        deviceManager.sendRaw(command);
    }

    public ArrayList<WifiNetworkInfo> getWifiApList() {
        return wifiApList;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getGpsTrack() {
        return gpsTrack;
    }

    public String getGlonassTrack() {
        return glonassTrack;
    }

    public String getGalileoTrack() {
        return galileoTrack;
    }

    public String getBdsTrack() {
        return bdsTrack;
    }

    public String getSbasTrack() {
        return sbasTrack;
    }

    public String getLbandTrack() {
        return lbandTrack;
    }

    public String getQzssTrack() {
        return qzssTrack;
    }

    public String getGpsEnable() {
        return gpsEnable;
    }

    public String getGlonassEnable() {
        return glonassEnable;
    }

    public String getGalileoEnable() {
        return galileoEnable;
    }

    public String getBdsEnable() {
        return bdsEnable;
    }

    /**
     * Puts the cached state back to defaults without sending anything to the receiver. It clears
     * every ConnectionFlags flag, seeds the available lists with fixed defaults and empties the
     * link and network caches. Some fields are left as they are, among them productId, expireDate,
     * lbandTrack, the cloud settings, the radio-function flags, uhfFrequencyList and the attitude
     * time and position.
     */
    public void reset()
    {
        ConnectionFlags.statusReceived = false;
        ConnectionFlags.sicInfoReady = false;
        ConnectionFlags.modeReady = false;
        ConnectionFlags.sicStatusReady = false;
        ConnectionFlags.sicAntennaReady = false;
        ConnectionFlags.sicSatelliteReady = false;

        this.sicVersion = "";
        this.registered = false;
        this.serialNumber = "";
        this.bootVersion = "";
        this.model = "";
        this.appVersion = "";
        this.sysMode = "";
        this.availableSysModes.clear();
        this.availableSysModes.add("STATIC");
        this.availableSysModes.add("BASE");
        this.availableSysModes.add("ROVER");
        this.datalink = "";
        this.availableDatalinks.clear();
        this.availableDatalinks.add("NO_DATALINK");
        this.availableDatalinks.add("BLUETOOTH");
        this.roverDifftype = "";
        this.baseDifftype = "";
        this.availableDifftypes.clear();
        this.availableDifftypes.add("RTCA");
        this.availableDifftypes.add("RTCM23");
        this.availableDifftypes.add("RTD");
        this.availableDifftypes.add("RTCM30");
        this.availableDifftypes.add("CMR");
        this.availableDifftypes.add("RTCM32");

        this.baseInterval = 1;
        this.baseStartMode = false;
        this.baseLatitude = 0;
        this.baseLongitude = 0;
        this.baseHeight = 0;

        this.antennaMethod = 0;
        this.antennaHeight = 0;

        this.cutAngle = 0;
        this.basePdop = 0;

        this.baseStarted = false;
        this.recordInterval = 1;
        this.autoRecord = false;
        this.recording = false;
        this.rtkRecord = false;

        this.uhfChannelNum = 16;
        // Channel 0 matches no entry of uhfFrequencyList, so getRadioFrequency returns "" until a
        // real channel is reported.
        this.uhfChannel = 0;
        this.uhfPower = "";
        this.uhfBaudrate = -1;
        this.uhfProtocol = "";
        this.uhfAvailableProtocols.clear();
        this.uhfAvailableProtocols.add("TRIMTALK");
        this.uhfAvailableProtocols.add("SOUTH");

        this.availableRecordIntervals.clear();
        this.availableRecordIntervals.add("0.2");
        this.availableRecordIntervals.add("0.5");
        this.availableRecordIntervals.add("1");
        this.availableRecordIntervals.add("2");
        this.availableRecordIntervals.add("5");
        this.availableRecordIntervals.add("10");

        this.ntripServer = "";
        this.ntripMountpoint = "";
        this.ntripPort = 0;
        this.ntripUser = "";
        this.ntripPassword = "";
        this.ntripExtra = "";
        ntripConnected = false;
        sourceTable.clear();

        apn = "";
        apnUser = "";
        apnPassword = "";

        wifiSsid = "";
        wifiApList.clear();

        this.gpsTrack = "";
        this.galileoTrack = "";
        this.glonassTrack = "";
        this.bdsTrack = "";
        this.sbasTrack = "";
        this.qzssTrack = "";

        this.gpsEnable = "";
        this.galileoEnable = "";
        this.glonassEnable = "";
        this.bdsEnable = "";
        this.sbasEnable = "";
        this.qzssEnable = "";

        this.currentLanguage = "";
        this.availableLanguages.clear();
        this.availableLanguages.add("CHINESE");

        this.antennaL = 0;
        this.antennaH = 0;
        this.antennaHl1 = 0;
        this.antennaHl2 = 0;

        attitudeYaw = 0;
        attitudeRoll = 0;
        attitudePitch = 0;
        cloudFmAddr = "";
    }

    /**
     * Formats to two decimals in English and then trims the trailing zeros and a bare point. 0.5
     * becomes "0.50" and then "0.5", 2 becomes "2.00" and then "2", and 0.25 stays "0.25".
     */
    public void setRecordInterval(double recordInterval){
        String strInterval = String.format(Locale.ENGLISH, "%.2f", recordInterval);
        int length = strInterval.length();
        // The loop stops at the first character that is not a zero. A point found there is removed
        // too, so 10 becomes "10.00", then "10.", then "10", and the zero in the integer part
        // stays.
        while (true){
            if (strInterval.charAt(length - 1) == '0'){
                length--;
            }else{
                if (strInterval.charAt(length - 1) == '.'){
                    length--;
                }
                break;
            }
        }
        strInterval = strInterval.substring(0, length);
        String command = String.format("#SIC,,SET,DEVICE.RECORD.INTERVAL,%s\r\n", strInterval);
        deviceManager.sendRaw(command);
    }

    /**
     * baseInterval only changes on the OK reply, which also reaches StateEventPublisher as a
     * double.
     */
    public void setBaseInterval(int value)
    {
        String requestTemplate = "#SIC,,SET,GNSS.BASE.INTERVAL,%d\r\n";
        String command = "";
        command += String.format(requestTemplate, value);
        deviceManager.sendRaw(command);
    }

    public void setCloudFmAddr(String fmAddr)
    {
        String enableRequestTemplate = "#SIC,,SET,CLOUD.FM_ADDR,%s\r\n";
        String command = "";
        command += String.format(enableRequestTemplate, fmAddr);
        deviceManager.sendRaw(command);
    }

    /**
     * Sends seven pipe parts with the SSID fifth, which is where both WORKPARA reply handlers read
     * it. The other parts are fixed values. The SSID is cached at once; the password is not.
     */
    public void setWifiWorkPara(String ssid, String password) {
        String enableRequestTemplate = "#SIC,,SET,NETWORK.WIFI.CLIENT.WORKPARA,%s|%s|%s|%s|%s|%s|%s\r\n";
        String command = "";
        command = String.format(enableRequestTemplate, "OFF", "", "255.255.255.0", "0.0.0.0", ssid, password, "ON");
        wifiSsid = ssid;
        deviceManager.sendRaw(command);
    }

    /**
     * Start and stop use separate keys. The START_BASE and STOP_BASE replies set baseStarted and
     * notify StateEventPublisher.
     */
    public void setBaseRunning(boolean run)
    {
        String command = "";
        if (run) {
            command += "#SIC,,SET,GNSS.BASE.START_BASE\r\n";
        } else {
            command += "#SIC,,SET,GNSS.BASE.STOP_BASE\r\n";
        }

        deviceManager.sendRaw(command);
    }

    public double getAttitudeHeight() {
        return attitudeHeight;
    }

    public boolean isRadioRouteAvailable() {
        return radioRouteAvailable;
    }

    public boolean isRadioRouteOn() {
        return radioRouteOn;
    }

    public boolean isRadioRepeaterOn() {
        return radioRepeaterOn;
    }

    public boolean isRadioRepeaterAvailable()
    {
        return radioRepeaterAvailable;
    }

    public String getCloudFmAddr() {
        return cloudFmAddr;
    }

    /**
     * English locale and two decimals, so 3 goes out as "3.00". pdop only changes on the OK reply.
     */
    public void setPdop(double value)
    {
        String requestTemplate = "#SIC,,SET,GNSS.PDOP,%.2f\r\n";
        String command = "";
        command += String.format(Locale.ENGLISH, requestTemplate, value);

        deviceManager.sendRaw(command);
    }

    public void setCutAngle(int value)
    {
        String requestTemplate = "#SIC,,SET,GNSS.CUTANGLE,%d\r\n";
        String command = "";
        command += String.format(Locale.ENGLISH, requestTemplate, value);

        deviceManager.sendRaw(command);
    }

    /**
     * Changes only the local copy and tells DeviceStateNotifier. Nothing is sent to the receiver.
     */
    public void setSerialNumber(String SN)
    {
        this.serialNumber = SN;
        DeviceStateNotifier.onSerialNumber(true, serialNumber);
    }

    /**
     * The reply handler compares the returned value with "ON" without case to set autoRecord.
     */
    public void setAutoRecord(boolean autoRecord) {
        String command = "";
        if (autoRecord) {
            String enableRequestTemplate = "#SIC,,SET,DEVICE.RECORD.AUTO_REC,ON\r\n";
            command += String.format(enableRequestTemplate);
        } else {
            String disableRequestTemplate = "#SIC,,SET,DEVICE.RECORD.AUTO_REC,OFF\r\n";
            command += String.format(disableRequestTemplate);
        }

        deviceManager.sendRaw(command);
    }

    /**
     * Asks for both cloud keys in one send. Their replies fill the cloud fields and cloudFmAddr.
     */
    public void queryCloudConfig() {
        String command = "";
        command += "#SIC,,GET,CLOUD.WORKPARA\r\n";
        command += "#SIC,,GET,CLOUD.FM_ADDR\r\n";
        deviceManager.sendRaw(command);
    }

    public void setUhfChannel(int channel)
    {
        String requestTemplate = "#SIC,,SET,UHF.CUR_CHANNEL,%d\r\n";
        String command = "";
        command += String.format(Locale.ENGLISH, requestTemplate, channel);

        deviceManager.sendRaw(command);
    }

    /**
     * A confirmed change makes parseResponse query the data link and the base or rover settings,
     * and connect or disconnect the NtripSession.
     */
    public void setSysMode(String mode)
    {
        String requestTemplate = "#SIC,,SET,DEVICE.CUR_SYSMODE,%s\r\n";
        String command = "";
        command += String.format(requestTemplate, mode);

        deviceManager.sendRaw(command);
    }

    /**
     * Starting turns RTK recording on first and then starts recording, both in one sendRaw.
     * Stopping sends only STOP_RECORD and leaves the RTK_RECORD setting as it is.
     */
    public void setRecording(boolean record){
        String command = "";
        if (record){
            String s = "#SIC,,SET,DEVICE.RECORD.RTK_RECORD,ON\r\n";
            command += String.format(s);
            s = "#SIC,,SET,DEVICE.RECORD.START_RECORD\r\n";
            command += String.format(s);
        }else {
            String s = "#SIC,,SET,DEVICE.RECORD.STOP_RECORD\r\n";
            command += String.format(s);
        }
        deviceManager.sendRaw(command);
    }

    /**
     * Blocks the calling thread for three seconds and then asks for SIC_2.0. The reply is handled
     * under DEVICE.SIC_VERSION in parseResponse, which starts the rest of the query chain. With no
     * TopDevice nothing is sent.
     */
    public void initializeSic()
    {
        final int SETTING_COMMAND_INTERVAL = 3000;

        SystemClock.sleep(SETTING_COMMAND_INTERVAL);

        String command = "";
        command += String.format("#SIC,,SET,DEVICE.SIC_VERSION,SIC_2.0\r\n");

        if (deviceManager != null)
        {
            deviceManager.sendRaw(command);
        }
    }

    public void setUhfBaudrate(int baudrate)
    {
        String requestTemplate = "#SIC,,SET,UHF.BAUDRATE.AIR,%d\r\n";
        String command = "";
        command += String.format(Locale.ENGLISH, requestTemplate, baudrate);

        deviceManager.sendRaw(command);
    }

    public void setNtripConnect(boolean connect)
    {
        String enableRequestTemplate = "#SIC,,SET,TRANSPORTATION.NTRIP.START_CONNECT\r\n";
        String command = "";
        if (connect)
        {
            command += String.format(enableRequestTemplate);
        }
        else
        {
            String disableRequestTemplate = "#SIC,,SET,TRANSPORTATION.NTRIP.STOP_CONNECT\r\n";
            command += String.format(disableRequestTemplate);
        }

        deviceManager.sendRaw(command);
    }

    /**
     * On a receiver that has not confirmed SIC_2.0, the link is applied at once. The NtripSession
     * is connected or disconnected, a command chosen by the id and the machine id is sent, the
     * choice is saved in ConfigStore and reported, and the method returns true. On SIC_2.0 only
     * the SET command goes out and it returns false; datalink then changes only when the reply is
     * OK.
     */
    public boolean setDatalink(String id) {
        boolean result = false;

        if (!isSicVersion2())
        {
            if (id.compareTo("BLUETOOTH") == 0)
            {
                if (!NtripSession.getInstance().isConnected())
                    NtripSession.getInstance().connectToMountPoint();
            }
            else
            {
                if (NtripSession.getInstance().isConnected())
                    NtripSession.getInstance().disconnect();
            }

            String SN = RegisterManager.getInstance(null).getMachineId();
            if (id.compareTo("SBAS") == 0) {
                String commandStr = ProtocolCommands.satelliteMaskCommand(0, 0);
                // 序列号第8位起为"78"的设备改用另一组命令
                if(SN.length() == 15 && SN.indexOf("78", 7) == 7) {
                    commandStr = UbxCommands.getRateCommand(0, 0);
                }
                deviceManager.sendRaw(commandStr);
            }

            else
            {
                String commandStr = ProtocolCommands.zeroPayloadCommand();
                if(SN.length() == 15 && SN.indexOf("78", 7) == 7) {
                    commandStr = UbxCommands.getPortCommand();
                }
                deviceManager.sendRaw(commandStr);
            }
            // The old path has no confirmation reply, so the link is stored and reported as
            // successful straight away.
            ConfigStore.getInstance(null).setDataLink(id);

            DeviceStateNotifier.onDatalink(true, id);
            datalink = id;
            result = true;
        }
        else
        {
            String enableRequestTemplate = "#SIC,,SET,DEVICE.CUR_DATALINK,%s\r\n";
            String command = "";
            command += String.format(enableRequestTemplate, id);

            deviceManager.sendRaw(command);
        }
        return result;
    }

    /**
     * Turns off only the SICPST and SICGSI sentences. parseResponse calls this when GNSS.NMEA.ALL
     * OFF is refused.
     */
    public void disableNmea()
    {
        String command = "";
        String disableRequestTemplate = "#SIC,,SET,GNSS.PSIC.SICPST,OFF\r\n";

        command += String.format(disableRequestTemplate);
        disableRequestTemplate = "#SIC,,SET,GNSS.PSIC.SICGSI,OFF\r\n";
        command += String.format(disableRequestTemplate);

        deviceManager.sendRaw(command);
    }

    public void setBaseDifftype(String type)
    {
        String requestTemplate = "#SIC,,SET,GNSS.BASE.DIFFTYPE,%s\r\n";
        String command = "";
        command += String.format(requestTemplate, type);

        deviceManager.sendRaw(command);
    }

    public void setVoiceEnable(boolean open)
    {
        String command = "";
        if (open) {
            command += "#SIC,,SET,DEVICE.VOICE_ENABLE,ON\r\n";
        } else {
            command += "#SIC,,SET,DEVICE.VOICE_ENABLE,OFF\r\n";
        }

        deviceManager.sendRaw(command);
    }

    /**
     * Unlike the other setters, this one returns what sendRaw reports for the send.
     */
    public Boolean setSensorSmc(boolean open) {
        String command = "";
        if (open) {
            command += "#SIC,,SET,SENSOR.SMC,ON\r\n";
        } else {
            command += "#SIC,,SET,SENSOR.SMC,OFF\r\n";
        }

        return deviceManager.sendRaw(command);
    }

    /**
     * Turns all NMEA and PSIC outputs off and then enables the ones needed, each with its rate
     * value, and asks for the device sentence once. Attitude sentences are added only when
     * ConfigStore's flag is set. Everything goes out in a single sendRaw.
     */
    public void configureDefaults()
    {
        String command = "";

        command += String.format("#SIC,,SET,GNSS.NMEA.ALL,OFF\r\n");
        command += String.format("#SIC,,SET,GNSS.NMEA.VTG,1\r\n");
        command += String.format("#SIC,,SET,GNSS.PSIC.ALL,OFF\r\n");
        command += String.format("#SIC,,SET,GNSS.PSIC.SICPST,1\r\n");
        command += String.format("#SIC,,SET,GNSS.PSIC.SICDAL,2\r\n");
        command += String.format("#SIC,,SET,GNSS.PSIC.SICGSI,5\r\n");
        command += String.format("#SIC,,SET,GNSS.PSIC.SICBSI,5\r\n");
        command += String.format("#SIC,,SET,GNSS.PSIC.SICSTA,5\r\n");
        command += String.format("#SIC,,SET,GNSS.PSIC.SICDEV,ONCE\r\n");
        if (ConfigStore.getInstance(null).getUseAcclivitousEqualize())
        {
            command += String.format("#SIC,,SET,GNSS.PSIC.SICAAT,ONCHANGED\r\n");
        }
        deviceManager.sendRaw(command);
    }

    public void setRoverDifftype(String type)
    {
        String requestTemplate = "#SIC,,SET,GNSS.ROVER.DIFFTYPE,%s\r\n";
        String command = "";
        command += String.format(requestTemplate, type);

        deviceManager.sendRaw(command);
    }

    /**
     * Each of the eleven keys gets its own GET reply. Most just fill a field, DEVICE.INFO.SN is
     * reported to DeviceStateNotifier, and DEVICE.EXPIRE_STATUS is ignored.
     */
    public void queryDeviceInfo()
    {
        String command = "";

        command += String.format("#SIC,,GET,DEVICE.INFO.SN\r\n");
        command += String.format("#SIC,,GET,DEVICE.INFO.PID\r\n");
        command += String.format("#SIC,,GET,DEVICE.INFO.APP_VER\r\n");
        command += String.format("#SIC,,GET,DEVICE.INFO.BOOT_VER\r\n");
        command += String.format("#SIC,,GET,DEVICE.INFO.MODEL\r\n");
        command += String.format("#SIC,,GET,DEVICE.EXPIRE_DATE\r\n");
        command += String.format("#SIC,,GET,DEVICE.EXPIRE_STATUS\r\n");
        command += String.format("#SIC,,GET,ANTENNA.INFO.L\r\n");
        command += String.format("#SIC,,GET,ANTENNA.INFO.H\r\n");
        command += String.format("#SIC,,GET,ANTENNA.INFO.HL1\r\n");
        command += String.format("#SIC,,GET,ANTENNA.INFO.HL2\r\n");

        deviceManager.sendRaw(command);
    }

    public void setPointName(String name) {
        String requestTemplate = "#SIC,,SET,DEVICE.RECORD.POINT_NAME,%s\r\n";
        String command = "";
        command += String.format(requestTemplate, name);

        deviceManager.sendRaw(command);
    }

    public void setRtkRecord(boolean enable){
        String command = "";
        if (enable) {
            command = "#SIC,,SET,DEVICE.RECORD.RTK_RECORD,ON\r\n";
        }else {
            command = "#SIC,,SET,DEVICE.RECORD.RTK_RECORD,OFF\r\n";
        }
        deviceManager.sendRaw(command);
    }

    /**
     * The mode is asked first and the data link second. The device-ready checks in the two GET
     * handlers allow for either reply arriving alone or first.
     */
    public void queryDeviceStatus()
    {
        String command = "";

        command += String.format("#SIC,,GET,DEVICE.CUR_SYSMODE\r\n");
        command += String.format("#SIC,,GET,DEVICE.CUR_DATALINK\r\n");
        command += String.format("#SIC,,GET,DEVICE.CUR_LANGUAGE\r\n");
        command += String.format("#SIC,,GET,DEVICE.VOICE_ENABLE\r\n");
        command += String.format("#SIC,,GET,DEVICE.AVAILABLE_SYSMODE\r\n");
        command += String.format("#SIC,,GET,DEVICE.AVAILABLE_DATALINK\r\n");
        command += String.format("#SIC,,GET,DEVICE.AVAILABLE_LANGUAGE\r\n");

        deviceManager.sendRaw(command);
    }

    public void setUhfPower(String power)
    {
        String requestTemplate = "#SIC,,SET,UHF.POWER,%s\r\n";
        String command = "";
        command += String.format(requestTemplate, power);

        deviceManager.sendRaw(command);
    }

    public void setRadioRepeater(boolean enable)
    {
        String command = "";
        if (enable) {
            String enableRequestTemplate = "#SIC,,SET,DEVICE.RADIO_REPEATER,ON\r\n";
            command += String.format(enableRequestTemplate);
        } else {
            String disableRequestTemplate = "#SIC,,SET,DEVICE.RADIO_REPEATER,OFF\r\n";
            command += String.format(disableRequestTemplate);
        }

        deviceManager.sendRaw(command);
    }

    /**
     * Also called again from the AVAILABLE_DATALINK handler when a base or rover reports only
     * NO_DATALINK.
     */
    public void queryDatalink()
    {
        String command = "";

        command += String.format("#SIC,,GET,DEVICE.CUR_DATALINK\r\n");
        command += String.format("#SIC,,GET,DEVICE.AVAILABLE_DATALINK\r\n");

        deviceManager.sendRaw(command);
    }

    /**
     * Told of replies that concern one page only: the key, a code (0 a value, 10 accepted, 11
     * refused) and the value.
     */
    public interface ParamChangedListener {
        void onParamChanged(String key, int errorCode, String value);
    }

    /**
     * Replaces any earlier listener; null stops the calls.
     */
    public void setParamListener(ParamChangedListener listener) {
        paramListener = listener;
    }

    public ArrayList<String> getUhfFrequencyList() {
        return uhfFrequencyList;
    }

    /**
     * The reply "channel|frequency" stores the frequency at index channel - 1 in uhfFrequencyList
     * and passes it to the listener with code 0.
     */
    public void queryUhfFrequency(int channel) {
        deviceManager.sendRaw(String.format(Locale.ENGLISH, "#SIC,,GET,UHF.CH_FREQUENCY,%d\r\n", channel));
    }

    /**
     * value is "channel|frequency", for example "17|455.125".
     */
    public void setUhfFrequency(String value) {
        deviceManager.sendRaw(String.format("#SIC,,SET,UHF.CH_FREQUENCY,%s\r\n", value));
    }

    public void setUhfProtocol(String protocol) {
        String requestTemplate = "#SIC,,SET,UHF.PROTOCOL,%s\r\n";
        String command = "";
        command += String.format(requestTemplate, protocol);

        deviceManager.sendRaw(command);
    }

    /**
     * START_POSITION is asked last because its reply calls onBaseStartMode, which signals that the
     * base values are complete.
     */
    public void queryBaseSettings()
    {
        String command = "";

        command += String.format("#SIC,,GET,GNSS.AVAILABLE_DIFFTYPE\r\n");
        command += String.format("#SIC,,GET,GNSS.BASE.DIFFTYPE\r\n");
        command += String.format("#SIC,,GET,GNSS.BASE.INTERVAL\r\n");
        command += String.format("#SIC,,GET,GNSS.BASE.STATUS\r\n");
        command += String.format("#SIC,,GET,GNSS.BASE.PDOP\r\n");
        command += String.format("#SIC,,GET,GNSS.BASE.START_MODE\r\n");
        command += String.format("#SIC,,GET,GNSS.BASE.START_POSITION\r\n");

        deviceManager.sendRaw(command);
    }

    public void setApn(String apn)
    {
        String requestTemplate = "#SIC,,SET,NETWORK.CELLULAR_NET.APN,%s\r\n";
        String command = "";
        command += String.format(requestTemplate, apn);

        deviceManager.sendRaw(command);
    }

    /**
     * The rover query also reads DEVICE.AVAILABLE_FUNCTION, which sets the radio route and
     * repeater availability flags.
     */
    public void queryRoverSettings()
    {
        String command = "";

        command += String.format("#SIC,,GET,GNSS.AVAILABLE_DIFFTYPE\r\n");
        command += String.format("#SIC,,GET,GNSS.ROVER.DIFFTYPE\r\n");
        command += String.format("#SIC,,GET,DEVICE.AVAILABLE_FUNCTION\r\n");

        deviceManager.sendRaw(command);
    }

    /**
     * An empty track list becomes "UNTRACK.GPS,ALL"; otherwise the list goes out as TRACK.GPS with
     * the value unchanged. The other setTrack methods build their commands the same way for their
     * own systems.
     */
    public void setGpsTrack(String track)
    {
        String requestTemplate = "#SIC,,SET,GNSS.SATELLITE.%sTRACK.GPS,%s\r\n";
        String command = "";
        String flag = "", satellites = track;
        if (track.length() == 0)
        {
            flag = "UN";
            satellites = "ALL";
        }
        command += String.format(requestTemplate, flag, satellites);

        deviceManager.sendRaw(command);
    }

    /**
     * Besides the antenna, this batch reads the cut angle, PDOP and the recording settings,
     * including the available intervals.
     */
    public void queryAntennaSettings()
    {
        String command = "";

        command += String.format("#SIC,,GET,ANTENNA.MEASUREMENT.METHOD\r\n");
        command += String.format("#SIC,,GET,ANTENNA.MEASUREMENT.HEIGHT\r\n");
        command += String.format("#SIC,,GET,GNSS.CUTANGLE\r\n");
        command += String.format("#SIC,,GET,GNSS.PDOP\r\n");
        command += String.format("#SIC,,GET,DEVICE.RECORD.AVAILABLE_INTERVAL\r\n");
        command += String.format("#SIC,,GET,DEVICE.RECORD.INTERVAL\r\n");
        command += String.format("#SIC,,GET,DEVICE.RECORD.AUTO_REC\r\n");
        command += String.format("#SIC,,GET,DEVICE.RECORD.POINT_NAME\r\n");
        command += String.format("#SIC,,GET,DEVICE.RECORD.RTK_RECORD\r\n");

        deviceManager.sendRaw(command);
    }

    public void setGlonassTrack(String track)
    {
        String requestTemplate = "#SIC,,SET,GNSS.SATELLITE.%sTRACK.GLONASS,%s\r\n";
        String command = "";
        String flag = "", satellites = track;
        if (track.length() == 0)
        {
            flag = "UN";
            satellites = "ALL";
        }
        command += String.format(requestTemplate, flag, satellites);

        deviceManager.sendRaw(command);
    }

    /**
     * The channel count is read before the current channel. The UHF replies only fill fields; none
     * of them reaches UhfRadio.
     */
    public void queryUhfSettings()
    {
        String command = "";

        command += String.format("#SIC,,GET,UHF.CHANNEL_NUM\r\n");
        command += String.format("#SIC,,GET,UHF.CUR_CHANNEL\r\n");
        command += String.format("#SIC,,GET,UHF.POWER\r\n");
        command += String.format("#SIC,,GET,UHF.AVAILABLE_PROTOCOL\r\n");
        command += String.format("#SIC,,GET,UHF.PROTOCOL\r\n");
        command += String.format("#SIC,,GET,UHF.BAUDRATE.AIR\r\n");

        deviceManager.sendRaw(command);
    }

    public void setGalileoTrack(String track)
    {
        String requestTemplate = "#SIC,,SET,GNSS.SATELLITE.%sTRACK.GALILEO,%s\r\n";
        String command = "";
        String flag = "", satellites = track;
        if (track.length() == 0)
        {
            flag = "UN";
            satellites = "ALL";
        }
        command += String.format(requestTemplate, flag, satellites);

        deviceManager.sendRaw(command);
    }

    /**
     * NTRIP and APN settings are read together when the link is CELLULAR_NET.
     */
    public void queryNtripSettings()
    {
        String command = "";

        command += String.format("#SIC,,GET,TRANSPORTATION.NTRIP.WORKPARA\r\n");
        command += String.format("#SIC,,GET,NETWORK.CELLULAR_NET.APN\r\n");
        command += String.format("#SIC,,GET,NETWORK.CELLULAR_NET.APN_USER\r\n");
        command += String.format("#SIC,,GET,NETWORK.CELLULAR_NET.APN_PASSWORD\r\n");

        deviceManager.sendRaw(command);
    }

    public void setBdsTrack(String track)
    {
        String requestTemplate = "#SIC,,SET,GNSS.SATELLITE.%sTRACK.BDS,%s\r\n";
        String command = "";
        String flag = "", satellites = track;
        if (track.length() == 0)
        {
            flag = "UN";
            satellites = "ALL";
        }
        command += String.format(requestTemplate, flag, satellites);

        deviceManager.sendRaw(command);
    }

    /**
     * The WIFI link also carries NTRIP, so its parameters are read along with the WiFi work
     * parameters.
     */
    public void queryWifiSettings()
    {
        String command = "";

        command += String.format("#SIC,,GET,TRANSPORTATION.NTRIP.WORKPARA\r\n");
        command += String.format("#SIC,,GET,NETWORK.WIFI.CLIENT.WORKPARA\r\n");

        deviceManager.sendRaw(command);
    }

    public void setSbasTrack(String track)
    {
        String requestTemplate = "#SIC,,SET,GNSS.SATELLITE.%sTRACK.SBAS,%s\r\n";
        String command = "";
        String flag = "", satellites = track;
        if (track.length() == 0)
        {
            flag = "UN";
            satellites = "ALL";
        }
        command += String.format(requestTemplate, flag, satellites);

        deviceManager.sendRaw(command);
    }

    /**
     * Asks for six systems. Each reply fills its track field without notifying anyone.
     */
    public void queryTrackSatellites()
    {
        String command = "";

        command += String.format("#SIC,,GET,GNSS.SATELLITE.TRACK.GPS\r\n");
        command += String.format("#SIC,,GET,GNSS.SATELLITE.TRACK.GLONASS\r\n");
        command += String.format("#SIC,,GET,GNSS.SATELLITE.TRACK.GALILEO\r\n");
        command += String.format("#SIC,,GET,GNSS.SATELLITE.TRACK.BDS\r\n");
        command += String.format("#SIC,,GET,GNSS.SATELLITE.TRACK.SBAS\r\n");
        command += String.format("#SIC,,GET,GNSS.SATELLITE.TRACK.QZSS\r\n");

        deviceManager.sendRaw(command);
    }

    public void setLbandTrack(String track)
    {
        String requestTemplate = "#SIC,,SET,GNSS.SATELLITE.%sTRACK.LBAND,%s\r\n";
        String command = "";
        String flag = "", satellites = track;
        if (track.length() == 0)
        {
            flag = "UN";
            satellites = "ALL";
        }
        command += String.format(requestTemplate, flag, satellites);

        deviceManager.sendRaw(command);
    }

    public void queryEnableSatellites()
    {
        String command = "";

        command += String.format("#SIC,,GET,GNSS.SATELLITE.ENABLE.GPS\r\n");
        command += String.format("#SIC,,GET,GNSS.SATELLITE.ENABLE.GLONASS\r\n");
        command += String.format("#SIC,,GET,GNSS.SATELLITE.ENABLE.GALILEO\r\n");
        command += String.format("#SIC,,GET,GNSS.SATELLITE.ENABLE.BDS\r\n");
        command += String.format("#SIC,,GET,GNSS.SATELLITE.ENABLE.SBAS\r\n");
        command += String.format("#SIC,,GET,GNSS.SATELLITE.ENABLE.QZSS\r\n");

        deviceManager.sendRaw(command);
    }

    public void setQzssTrack(String track)
    {
        String requestTemplate = "#SIC,,SET,GNSS.SATELLITE.%sTRACK.QZSS,%s\r\n";
        String command = "";
        String flag = "", satellites = track;
        if (track.length() == 0)
        {
            flag = "UN";
            satellites = "ALL";
        }
        command += String.format(requestTemplate, flag, satellites);

        deviceManager.sendRaw(command);
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    /**
     * An empty string becomes "DISABLE.GPS,ALL"; otherwise the list goes out as ENABLE.GPS. The
     * other setEnable methods follow the same rule.
     */
    public void setGpsEnable(String enabled)
    {
        String requestTemplate = "#SIC,,SET,GNSS.SATELLITE.%s.GPS,%s\r\n";
        String command = "";

        String flag = "ENABLE", satellites = enabled;
        if (enabled.length() == 0)
        {
            flag = "DISABLE";
            satellites = "ALL";
        }

        command += String.format(requestTemplate, flag, satellites);

        deviceManager.sendRaw(command);
    }

    public String getProductId() {
        return productId;
    }

    public void setGlonassEnable(String enabled)
    {
        String requestTemplate = "#SIC,,SET,GNSS.SATELLITE.%s.GLONASS,%s\r\n";
        String command = "";

        String flag = "ENABLE", satellites = enabled;
        if (enabled.length() == 0)
        {
            flag = "DISABLE";
            satellites = "ALL";
        }

        command += String.format(requestTemplate, flag, satellites);

        deviceManager.sendRaw(command);
    }

    public String getModel() {
        return model;
    }

    public void setGalileoEnable(String enabled)
    {
        String requestTemplate = "#SIC,,SET,GNSS.SATELLITE.%s.GALILEO,%s\r\n";
        String command = "";

        String flag = "ENABLE", satellites = enabled;
        if (enabled.length() == 0) {
            flag = "DISABLE";
            satellites = "ALL";
        }
        command += String.format(requestTemplate, flag, satellites);

        deviceManager.sendRaw(command);
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setBdsEnable(String enabled)
    {
        String requestTemplate = "#SIC,,SET,GNSS.SATELLITE.%s.BDS,%s\r\n";
        String command = "";

        String flag = "ENABLE", satellites = enabled;
        if (enabled.length() == 0)
        {
            flag = "DISABLE";
            satellites = "ALL";
        }

        command += String.format(requestTemplate, flag, satellites);
        deviceManager.sendRaw(command);
    }

    public String getBootVersion() {
        return bootVersion;
    }

    public boolean isRegistered() {
        return registered;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setSbasEnable(String enabled)
    {
        String requestTemplate = "#SIC,,SET,GNSS.SATELLITE.%s.SBAS,%s\r\n";
        String command = "";

        String flag = "ENABLE", satellites = enabled;
        if (enabled.length() == 0)
        {
            flag = "DISABLE";
            satellites = "ALL";
        }

        command += String.format(requestTemplate, flag, satellites);
        deviceManager.sendRaw(command);
    }

    public ArrayList<String> getAvailableSysModes() {
        return availableSysModes;
    }

    public void setQzssEnable(String enabled)
    {
        String requestTemplate = "#SIC,,SET,GNSS.SATELLITE.%s.QZSS,%s\r\n";
        String command = "";

        String flag = "ENABLE", satellites = enabled;
        if (enabled.length() == 0)
        {
            flag = "DISABLE";
            satellites = "ALL";
        }

        command += String.format(requestTemplate, flag, satellites);
        deviceManager.sendRaw(command);
    }

    public String getSysMode() {
        return sysMode;
    }

    public void setLanguage(String language)
    {
        String requestTemplate = "#SIC,,SET,DEVICE.CUR_LANGUAGE,%s\r\n";
        String command = "";

        command += String.format(requestTemplate, language);
        deviceManager.sendRaw(command);
    }

    public ArrayList<String> getAvailableIntervals(){
        return availableRecordIntervals;
    }

    /**
     * Sends one SELF_CHECK.<item>.START command per pipe entry, each in its own sendRaw. "OEM|UHF"
     * gives two commands, and an empty string sends nothing. Each reply reaches
     * SensorEventPublisher.onSelfCheck with its item name.
     */
    public void startSelfCheck(String fields) {
        if (fields.length() != 0) {
            // Parse items that need to run self check, using the separator '|'
            String[] entries = fields.split("\\|");
            for (int i = 0; i < entries.length; i++) {
                String command = String.format("#SIC,,SET,SELF_CHECK.%s.START\r\n", entries[i]);
                deviceManager.sendRaw(command);
            }
        }
    }

    /**
     * The QR share page also carries these settings; no SIC_2.0 key for them is used here, so
     * they are kept in the app and handed back as set.
     */
    private String satelliteSystems = "";
    /**
     * Written only by setBasePosition and returned by the getter. It is not sent to the receiver.
     */
    private int basePositionMode = 0;
    private int baseStationId = 0;
    private int recordDuration = 0;
    private String networkMode = "";
    private String roverStartMode = "";

    public String getSatelliteSystems() {
        return satelliteSystems;
    }

    public void setSatelliteSystems(String systems) {
        satelliteSystems = systems;
    }

    public int getBasePositionMode() {
        return basePositionMode;
    }

    public int getBaseStationId() {
        return baseStationId;
    }

    /**
     * The cast truncates toward zero, so 12.9 is stored as 12 and -1.5 as -1.
     */
    public void setBaseStationId(double id) {
        baseStationId = (int) id;
    }

    public int getRecordDuration() {
        return recordDuration;
    }

    public void setRecordDuration(int duration) {
        recordDuration = duration;
    }

    public String getNetworkMode() {
        return networkMode;
    }

    public void setNetworkMode(String mode) {
        networkMode = mode;
    }

    public void setRoverStartMode(String mode) {
        roverStartMode = mode;
    }

    /**
     * Remembers the start mode for the next setBasePosition, which sends both.
     */
    public void setBaseStartMode(boolean isRepeat) {
        baseStartMode = isRepeat;
    }

    /**
     * Sends with the stored baseStartMode. When that is repeat, setBaseStartMode sends only REPEAT
     * and these coordinates are not sent.
     */
    public void setBasePosition(double latitude, double longitude, double height, int positionMode) {
        basePositionMode = positionMode;
        setBaseStartMode(baseStartMode, latitude, longitude, height);
    }

    /**
     * Frequency of the current channel as the receiver reported it, or "".
     */
    public String getRadioFrequency() {
        // With channel 3 and only two known frequencies, this returns "" rather than throwing.
        return (uhfChannel > 0 && uhfChannel <= uhfFrequencyList.size()) ? uhfFrequencyList.get(uhfChannel - 1) : "";
    }

    /**
     * Builds "channel|frequency" from the cached channel, so with channel 2, "450.000" is sent as
     * "2|450.000". The SET reply reaches the listener with code 10 or 11.
     */
    public void setRadioFrequency(String frequency) {
        setUhfFrequency(uhfChannel + "|" + frequency);
    }

    /**
     * The password is the cached apnPassword. After reset that is "", so an empty password is sent
     * unless an APN_PASSWORD reply was read first.
     */
    public void setApn(String apn, String user) {
        setApn(apn);
        setApnCredentials(user, apnPassword);
    }
}
