/*
 * Stand-in for the GNSS receiver (a device): a TCP server on 127.0.0.1 at the Wi-Fi link's port
 * (65432 by default). It answers the "#SIC,,GET|SET,KEY[,value]" text protocol from the state it
 * keeps (a SET changes what the next GET returns), streams NMEA (GGA, GSA, GSV, RMC, VTG, GST) about
 * once a second for the position, fix quality and satellite set given on its command line (moving
 * it at the speed and course setVelocity gives, which RMC/VTG carry), and
 * counts the correction (RTCM) bytes written back to it. While a differential fix (2, 4, 5) uses a
 * base (setBase: station id, WGS84 latitude, longitude, ellipsoidal height), each epoch also carries
 * that base as an RTCM 3 message 1005 (antenna reference point in ECEF, 0.1 mm). Registration
 * codes (DEVICE.REGI) are always refused. Its own NTRIP link (TRANSPORTATION.NTRIP.START_CONNECT)
 * logs in to the caster of the work parameters the app SET and takes the corrections the caster
 * sends; the reply follows the caster's answer, and while the datalink is the network the link
 * state goes out as "$PSIC,DAL" every GNSS.PSIC.SICDAL seconds; while SENSOR.SMC is ON, a
 * "$PSIC,SMC" of its position and ground height (its height less ANTENNA.MEASUREMENT.HEIGHT, in
 * mm, as the app SET it) follows each epoch, the percent done rising to 100, then SENSOR.SMC is
 * OFF.
 *
 *   java -cp <test classes> standin.ReceiverStandIn [--port=65432] [--lat=30.5] [--lon=114.3]
 *        [--height=25.0] [--fix=4] [--sats=G:8,R:4,C:6,E:3]
 *
 * --fix is the GGA quality (0 none, 1 single, 2 DGPS, 4 RTK fixed, 5 RTK float); --sats gives the
 * satellites in view per system (G GPS, R GLONASS, C BeiDou, E Galileo).
 *
 * From a test: new ReceiverStandIn(65432, lat, lon, height, fix, "G:8,R:4").start() before the
 * program connects (Configure, connect, Wi-Fi, 127.0.0.1:65432), setPosition/setFix to move it,
 * setBase for the base of its corrections, stop() after.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class ReceiverStandIn {
    private final int port;
    private volatile double latitude;
    private volatile double longitude;
    private volatile double height;
    private volatile int fix;
    /** ground speed (m/s) and course (degrees from north) the antenna moves at */
    private volatile double speed = 0;
    private volatile double course = 0;
    private volatile Map<Character, Integer> satellites;
    /** the RTCM 3 message 1005 of the base the corrections come from, or null for none */
    private volatile byte[] base;
    private final Map<String, String> state = new LinkedHashMap<>();
    private final List<String> commands = new ArrayList<>();
    private volatile long correctionBytes = 0;
    /** the receiver's own NTRIP link: the caster socket and the state code the DAL report carries */
    private volatile Socket caster;
    private volatile int ntripStatus = 0;
    /** the percent done of the tilt-sensor survey (SENSOR.SMC) that the last "$PSIC,SMC" carried */
    private int smcPercent = 0;
    private volatile boolean running = false;
    private ServerSocket server;
    private final List<Socket> clients = new ArrayList<>();

    public ReceiverStandIn(int port, double latitude, double longitude, double height, int fix, String sats) {
        this.port = port;
        this.latitude = latitude;
        this.longitude = longitude;
        this.height = height;
        this.fix = fix;
        setSatellites(sats);
        String[][] defaults = {
                {"DEVICE.SIC_VERSION", "SIC_2.0"},
                {"DEVICE.INFO.SN", "SN0000000000001"},
                {"DEVICE.INFO.PID", "PID0001"},
                {"DEVICE.INFO.MODEL", "STANDIN"},
                {"DEVICE.INFO.APP_VER", "1.0.0"},
                {"DEVICE.INFO.BOOT_VER", "1.0"},
                {"DEVICE.EXPIRE_DATE", "20991231"},
                {"DEVICE.CUR_SYSMODE", "ROVER"},
                {"DEVICE.AVAILABLE_SYSMODE", "ROVER|BASE|STATIC"},
                {"DEVICE.CUR_DATALINK", "UHF"},
                {"DEVICE.AVAILABLE_DATALINK", "UHF|CELLULAR_NET|WIFI|BLUETOOTH|EXT"},
                {"DEVICE.CUR_LANGUAGE", "ENGLISH"},
                {"DEVICE.AVAILABLE_LANGUAGE", "ENGLISH"},
                {"DEVICE.VOICE_ENABLE", "ON"},
                {"DEVICE.RADIO_ROUTE", "OFF"},
                {"DEVICE.RADIO_REPEATER", "OFF"},
                {"DEVICE.AVAILABLE_FUNCTION", "RADIO_ROUTE|RADIO_REPEATER"},
                {"DEVICE.RECORD.INTERVAL", "1"},
                {"DEVICE.RECORD.AVAILABLE_INTERVAL", "1|2|5|10|15|30|60"},
                {"DEVICE.RECORD.AUTO_REC", "OFF"},
                {"DEVICE.RECORD.POINT_NAME", "0001"},
                {"DEVICE.RECORD.RTK_RECORD", "OFF"},
                {"DEVICE.RECORD.STATUS", "OFF"},
                {"GNSS.AVAILABLE_DIFFTYPE", "RTCM23|RTCM30|RTCM32|CMR"},
                {"GNSS.ROVER.DIFFTYPE", "RTCM32"},
                {"GNSS.BASE.DIFFTYPE", "RTCM32"},
                {"GNSS.BASE.INTERVAL", "1"},
                {"GNSS.BASE.PDOP", "3.0"},
                {"GNSS.BASE.STATUS", "0"},
                {"GNSS.BASE.START_MODE", "MANUAL"},
                {"GNSS.BASE.START_POSITION", "0|0|0"},
                {"GNSS.CUTANGLE", "10"},
                {"GNSS.PDOP", "6.0"},
                {"ANTENNA.MEASUREMENT.METHOD", "4"},
                {"ANTENNA.MEASUREMENT.HEIGHT", "1800"},
                {"ANTENNA.INFO.L", "0"},
                {"ANTENNA.INFO.H", "0"},
                {"ANTENNA.INFO.HL1", "0"},
                {"ANTENNA.INFO.HL2", "0"},
                {"UHF.CHANNEL_NUM", "16"},
                {"UHF.CUR_CHANNEL", "1"},
                {"UHF.POWER", "HIGH"},
                {"UHF.BAUDRATE.AIR", "9600"},
                {"UHF.PROTOCOL", "TRIMTALK"},
                {"UHF.AVAILABLE_PROTOCOL", "TRIMTALK|TRANSEOT|SATEL"},
                {"TRANSPORTATION.NTRIP.WORKPARA", "127.0.0.1|RTCM32|2101|user|password|"},
                {"NETWORK.CELLULAR_NET.APN", "internet"},
                {"NETWORK.CELLULAR_NET.APN_USER", ""},
                {"NETWORK.CELLULAR_NET.APN_PASSWORD", ""},
                {"NETWORK.WIFI.CLIENT.APLIST", ""},
                {"NETWORK.WIFI.CLIENT.WORKPARA", "OFF||255.255.255.0|0.0.0.0|site-wifi|password|ON"},
                {"GNSS.SATELLITE.TRACK.GPS", "ON"},
                {"GNSS.SATELLITE.TRACK.GLONASS", "ON"},
                {"GNSS.SATELLITE.TRACK.GALILEO", "ON"},
                {"GNSS.SATELLITE.TRACK.BDS", "ON"},
                {"GNSS.SATELLITE.TRACK.SBAS", "OFF"},
                {"GNSS.SATELLITE.TRACK.QZSS", "OFF"},
                {"GNSS.SATELLITE.ENABLE.GPS", ""},
                {"GNSS.SATELLITE.ENABLE.GLONASS", ""},
                {"GNSS.SATELLITE.ENABLE.GALILEO", ""},
                {"GNSS.SATELLITE.ENABLE.BDS", ""},
                {"GNSS.SATELLITE.ENABLE.SBAS", ""},
                {"GNSS.SATELLITE.ENABLE.QZSS", ""},
        };
        for (String[] kv : defaults) {
            state.put(kv[0], kv[1]);
        }
    }

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new LinkedHashMap<>();
        for (String arg : args) {
            if (arg.startsWith("--") && arg.contains("=")) {
                options.put(arg.substring(2, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            }
        }
        ReceiverStandIn receiver = new ReceiverStandIn(Integer.parseInt(options.getOrDefault("port", "65432")),
                Double.parseDouble(options.getOrDefault("lat", "30.5")),
                Double.parseDouble(options.getOrDefault("lon", "114.3")),
                Double.parseDouble(options.getOrDefault("height", "25.0")),
                Integer.parseInt(options.getOrDefault("fix", "4")),
                options.getOrDefault("sats", "G:8,R:4,C:6,E:3"));
        receiver.start();
        System.out.println("receiver stand-in listening on 127.0.0.1:" + receiver.port);
        Thread.currentThread().join();
    }

    /**
     * Listens on 127.0.0.1:port. While another receiver (e.g. a test running in another JVM on
     * this machine) holds the port, waits for it up to two minutes.
     */
    public synchronized void start() throws IOException {
        long end = System.currentTimeMillis() + 120000;
        while (true) {
            ServerSocket socket = new ServerSocket();
            socket.setReuseAddress(true);
            try {
                socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 5);
                server = socket;
                break;
            } catch (BindException e) {
                socket.close();
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
        running = true;
        Thread acceptor = new Thread(this::acceptLoop, "receiver-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        Thread streamer = new Thread(this::streamLoop, "receiver-nmea");
        streamer.setDaemon(true);
        streamer.start();
    }

    public synchronized void stop() {
        running = false;
        stopNtrip();
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Socket s : clients) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        clients.clear();
    }

    /** Moves the antenna: the next NMEA epochs carry this position. */
    public void setPosition(double latitude, double longitude, double height) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.height = height;
    }

    /** Moves the antenna at this ground speed (m/s) on this course (degrees from north) from now on; 0 stops it. */
    public void setVelocity(double metresPerSecond, double courseDegrees) {
        speed = metresPerSecond;
        course = courseDegrees;
    }

    /** Changes the GGA fix quality of the next epochs (0 none, 1 single, 2 DGPS, 4 fixed, 5 float). */
    public void setFix(int fix) {
        this.fix = fix;
    }

    /**
     * The base whose corrections the rover uses: station id (0-4095), WGS84 latitude and longitude
     * (degrees) and ellipsoidal height (m) of its antenna reference point.
     */
    public void setBase(int id, double latitude, double longitude, double height) {
        double a = 6378137.0;
        double e2 = (2 - 1 / 298.257223563) / 298.257223563;
        double b = Math.toRadians(latitude);
        double l = Math.toRadians(longitude);
        double n = a / Math.sqrt(1 - e2 * Math.sin(b) * Math.sin(b));
        byte[] frame = new byte[3 + 19 + 3];
        frame[0] = (byte) 0xD3;
        frame[2] = 19;
        bits(frame, 24, 12, 1005);
        bits(frame, 36, 12, id);
        bits(frame, 54, 1, 1); // GPS
        bits(frame, 58, 38, Math.round((n + height) * Math.cos(b) * Math.cos(l) * 10000));
        bits(frame, 98, 38, Math.round((n + height) * Math.cos(b) * Math.sin(l) * 10000));
        bits(frame, 138, 38, Math.round((n * (1 - e2) + height) * Math.sin(b) * 10000));
        int crc = crc24q(frame, 22);
        frame[22] = (byte) (crc >> 16);
        frame[23] = (byte) (crc >> 8);
        frame[24] = (byte) crc;
        base = frame;
    }

    /** Writes the low len bits of value (two's complement) at bit pos, most significant first. */
    private static void bits(byte[] b, int pos, int len, long value) {
        for (int i = 0; i < len; i++) {
            if ((value >> (len - 1 - i) & 1) != 0) {
                b[(pos + i) / 8] |= (byte) (0x80 >> ((pos + i) % 8));
            }
        }
    }

    /** The RTCM 3 frame check (CRC-24Q) of the first n bytes. */
    private static int crc24q(byte[] b, int n) {
        int crc = 0;
        for (int i = 0; i < n; i++) {
            crc ^= (b[i] & 0xFF) << 16;
            for (int k = 0; k < 8; k++) {
                crc <<= 1;
                if ((crc & 0x1000000) != 0) {
                    crc ^= 0x1864CFB;
                }
            }
        }
        return crc & 0xFFFFFF;
    }

    /** Changes the satellites in view of the next epochs ("G:8,R:4", as --sats). */
    public void setSatellites(String sats) {
        Map<Character, Integer> inView = new LinkedHashMap<>();
        for (String part : sats.split(",")) {
            String[] kv = part.split(":");
            if (kv.length == 2 && kv[0].length() == 1) {
                inView.put(kv[0].charAt(0), Integer.parseInt(kv[1].trim()));
            }
        }
        satellites = inView;
    }

    /** The value the next GET of key returns. */
    public synchronized String get(String key) {
        return state.get(key);
    }

    /** The "#SIC" command lines received so far. */
    public synchronized List<String> getCommands() {
        return new ArrayList<>(commands);
    }

    public long getCorrectionBytes() {
        return correctionBytes;
    }

    private void acceptLoop() {
        while (running) {
            try {
                Socket socket = server.accept();
                synchronized (this) {
                    clients.add(socket);
                }
                Thread reader = new Thread(() -> readLoop(socket), "receiver-read");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(Socket socket) {
        StringBuilder line = new StringBuilder();
        byte[] buffer = new byte[1024];
        try {
            InputStream in = socket.getInputStream();
            int n;
            while ((n = in.read(buffer)) > 0) {
                for (int i = 0; i < n; i++) {
                    char c = (char) (buffer[i] & 0xFF);
                    if (c == '\n' || c == '\r') {
                        if (line.length() > 0) {
                            handleLine(socket, line.toString());
                            line.setLength(0);
                        }
                    } else {
                        line.append(c);
                    }
                }
            }
        } catch (IOException ignored) {
        } finally {
            synchronized (this) {
                clients.remove(socket);
            }
        }
    }

    private void handleLine(Socket socket, String line) {
        int start = line.toUpperCase(Locale.ENGLISH).indexOf("#SIC");
        if (start < 0) {
            // corrections from the app (RTCM) and anything else that is no command
            correctionBytes += line.length() + 1;
            return;
        }
        if (start > 0) {
            correctionBytes += start;
        }
        String command = line.substring(start);
        synchronized (this) {
            commands.add(command);
        }
        String reply = command.equalsIgnoreCase("#SIC,,SET,TRANSPORTATION.NTRIP.START_CONNECT") ? startNtrip() : answer(command);
        if (reply != null) {
            send(socket, reply + "\r\n");
        }
    }

    synchronized String answer(String command) {
        String[] f = command.split(",", 5);
        if (f.length < 4) {
            return null;
        }
        String op = f[2].toUpperCase(Locale.ENGLISH);
        String key = f[3].toUpperCase(Locale.ENGLISH);
        String value = f.length > 4 ? f[4] : null;
        if ("GET".equals(op)) {
            String current = state.get(key);
            return current == null ? "@SIC,,GET," + key + ",FAIL" : "@SIC,,GET," + key + ",OK," + current;
        }
        if (!"SET".equals(op)) {
            return null;
        }
        switch (key) {
            case "DEVICE.REGI":
                // the stand-in holds no licence data: a registration code never passes
                return "@SIC,,SET," + key + "," + value + ",FAIL";
            case "DEVICE.SIC_VERSION":
                return "SIC_2.0".equals(value) ? "@SIC,,SET," + key + "," + value + ",OK" : "@SIC,,SET," + key + ",FAIL";
            case "GNSS.BASE.START_BASE":
                state.put("GNSS.BASE.STATUS", "1");
                return "@SIC,,SET," + key + ",OK";
            case "DEVICE.RECORD.START_RECORD":
                state.put("DEVICE.RECORD.STATUS", "ON");
                return "@SIC,,SET," + key + ",OK";
            case "DEVICE.RECORD.STOP_RECORD":
                state.put("DEVICE.RECORD.STATUS", "OFF");
                return "@SIC,,SET," + key + ",OK";
            case "GNSS.BASE.STOP_BASE":
                state.put("GNSS.BASE.STATUS", "0");
                return "@SIC,,SET," + key + ",OK";
            case "TRANSPORTATION.NTRIP.STOP_CONNECT":
                stopNtrip();
                return "@SIC,,SET," + key + ",OK";
            case "SENSOR.SMC":
                smcPercent = 0;
                break;
            case "DEVICE.CUR_SYSMODE":
                if (value == null || !("|" + state.get("DEVICE.AVAILABLE_SYSMODE") + "|").contains("|" + value + "|")) {
                    return "@SIC,,SET," + key + ",FAIL";
                }
                break;
            case "DEVICE.CUR_DATALINK":
                if (value == null || !("|" + state.get("DEVICE.AVAILABLE_DATALINK") + "|").contains("|" + value + "|")) {
                    return "@SIC,,SET," + key + ",FAIL";
                }
                break;
            default:
                break;
        }
        if (value == null) {
            return "@SIC,,SET," + key + ",OK";
        }
        if (key.startsWith("GNSS.SATELLITE.DISABLE.")) {
            state.put("GNSS.SATELLITE.ENABLE." + key.substring("GNSS.SATELLITE.DISABLE.".length()), "");
        } else if (key.startsWith("GNSS.SATELLITE.UNTRACK.")) {
            state.put("GNSS.SATELLITE.TRACK." + key.substring("GNSS.SATELLITE.UNTRACK.".length()), "OFF");
        } else {
            state.put(key, value);
        }
        return "@SIC,,SET," + key + "," + value + ",OK";
    }

    /**
     * Logs in to the caster of the NTRIP work parameters ("host|mount|port|user|password|extra")
     * and reads its corrections until it closes. State codes: 3 no connection, 4 logged in, 5
     * refused (401), 7 no such mount point (the caster sent its source table).
     */
    private String startNtrip() {
        stopNtrip();
        String[] p = get("TRANSPORTATION.NTRIP.WORKPARA").split("\\|", -1);
        Socket socket = new Socket();
        String answer = "";
        try {
            socket.connect(new InetSocketAddress(p[0], Integer.parseInt(p[2])), 5000);
            socket.setSoTimeout(10000);
            String login = Base64.getEncoder().encodeToString((p[3] + ":" + p[4]).getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().write(("GET /" + p[1] + " HTTP/1.0\r\nUser-Agent: NTRIP receiver stand-in\r\nAuthorization: Basic "
                    + login + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            InputStream in = socket.getInputStream();
            for (int c = in.read(); c >= 0 && c != '\n'; c = in.read()) {
                answer += (char) c;
            }
        } catch (IOException | RuntimeException e) {
            answer = "";
        }
        // a source table (the caster's answer to an unknown mount point) says "SOURCETABLE 200 OK": no login
        ntripStatus = answer.startsWith("SOURCETABLE") ? 7 : answer.contains(" 200 ") ? 4 : answer.contains(" 401 ") ? 5 : 3;
        if (ntripStatus != 4) {
            close(socket);
            return "@SIC,,SET,TRANSPORTATION.NTRIP.START_CONNECT,FAIL";
        }
        caster = socket;
        Thread reader = new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                socket.setSoTimeout(0);
                for (int n = socket.getInputStream().read(buffer); n > 0; n = socket.getInputStream().read(buffer)) {
                    correctionBytes += n;
                }
            } catch (IOException ignored) {
            }
            if (caster == socket) {
                ntripStatus = 0;
            }
        }, "receiver-ntrip");
        reader.setDaemon(true);
        reader.start();
        return "@SIC,,SET,TRANSPORTATION.NTRIP.START_CONNECT,OK";
    }

    private void stopNtrip() {
        Socket socket = caster;
        caster = null;
        ntripStatus = 0;
        if (socket != null) {
            close(socket);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * The "$PSIC,DAL" report of the network link at this second of the stream: the caster
     * (host:port, mount point) and the state code, in field 9 for the cellular link and 8 for
     * Wi-Fi; "" when none is due.
     */
    private synchronized String linkReport(long second) {
        String every = state.getOrDefault("GNSS.PSIC.SICDAL", "");
        String link = state.get("DEVICE.CUR_DATALINK");
        if (!every.matches("[1-9][0-9]*") || second % Integer.parseInt(every) != 0
                || !("CELLULAR_NET".equals(link) || "WIFI".equals(link))) {
            return "";
        }
        String[] p = state.get("TRANSPORTATION.NTRIP.WORKPARA").split("\\|", -1);
        String ntrip = p[0] + ":" + p[2] + "," + p[1] + ",";
        return "CELLULAR_NET".equals(link)
                ? "$PSIC,DAL,CELLULAR_NET," + state.get("NETWORK.CELLULAR_NET.APN") + ",,," + ntrip + "," + ntripStatus + "\r\n"
                : "$PSIC,DAL,WIFI,,,," + ntrip + ntripStatus + "\r\n";
    }

    /**
     * The "$PSIC,SMC" of the tilt-sensor survey while SENSOR.SMC is ON, "" when it is not: 15
     * fields, latitude ddmm.mmmm, N/S, longitude dddmm.mmmm, E/W in 3 to 6, the height less the
     * antenna height (ANTENNA.MEASUREMENT.HEIGHT / 1000) in 9 and the percent done in 14; the rest
     * empty. At 100 SENSOR.SMC goes OFF.
     */
    private synchronized String smcReport() {
        if (!"ON".equalsIgnoreCase(state.get("SENSOR.SMC"))) {
            return "";
        }
        smcPercent = Math.min(100, smcPercent + 25);
        if (smcPercent == 100) {
            state.put("SENSOR.SMC", "OFF");
        }
        double ground = height - Double.parseDouble(state.get("ANTENNA.MEASUREMENT.HEIGHT")) / 1000;
        return sentence(String.format(Locale.ENGLISH, "PSIC,SMC,,%s,%s,%s,%s,,,%.4f,,,,,%d", ddmm(latitude, 2),
                latitude >= 0 ? "N" : "S", ddmm(longitude, 3), longitude >= 0 ? "E" : "W", ground, smcPercent));
    }

    private void send(Socket socket, String text) {
        try {
            OutputStream out = socket.getOutputStream();
            synchronized (socket) {
                out.write(text.getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
        } catch (IOException ignored) {
        }
    }

    private void streamLoop() {
        long last = System.currentTimeMillis();
        for (long second = 0; running; second++) {
            long now = System.currentTimeMillis();
            // the distance moved since the last epoch, on a sphere of the earth's radius
            double metres = speed * (now - last) / 1000.0;
            last = now;
            latitude += Math.toDegrees(metres * Math.cos(Math.toRadians(course)) / 6378137.0);
            longitude += Math.toDegrees(metres * Math.sin(Math.toRadians(course)) / (6378137.0 * Math.cos(Math.toRadians(latitude))));
            byte[] rtcm = base;
            boolean differential = fix == 2 || fix == 4 || fix == 5;
            String epoch = nmeaEpoch(new Date(now)) + linkReport(second)
                    + (rtcm != null && differential ? new String(rtcm, StandardCharsets.ISO_8859_1) : "");
            List<Socket> targets;
            synchronized (this) {
                targets = new ArrayList<>(clients);
            }
            for (Socket s : targets) {
                send(s, epoch);
            }
            String smc = smcReport();
            try {
                if (!smc.isEmpty()) {
                    // on its own, between two epochs: the program reads a "$PSIC,SMC" only when a
                    // read from the link holds nothing else
                    Thread.sleep(500);
                    for (Socket s : targets) {
                        send(s, smc);
                    }
                }
                Thread.sleep(smc.isEmpty() ? 1000 : 500);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static String sentence(String body) {
        int sum = 0;
        for (int i = 0; i < body.length(); i++) {
            sum ^= body.charAt(i);
        }
        return String.format(Locale.ENGLISH, "$%s*%02X\r\n", body, sum);
    }

    private static String ddmm(double degrees, int width) {
        double a = Math.abs(degrees);
        int d = (int) a;
        double m = (a - d) * 60.0;
        return String.format(Locale.ENGLISH, "%0" + width + "d%011.8f", d, m);
    }

    /** One second of output: GGA, GSA and GSV per system, RMC, VTG, GST. */
    String nmeaEpoch(Date now) {
        SimpleDateFormat time = new SimpleDateFormat("HHmmss.00", Locale.ENGLISH);
        SimpleDateFormat date = new SimpleDateFormat("ddMMyy", Locale.ENGLISH);
        time.setTimeZone(TimeZone.getTimeZone("UTC"));
        date.setTimeZone(TimeZone.getTimeZone("UTC"));
        String t = time.format(now);
        String lat = ddmm(latitude, 2) + "," + (latitude >= 0 ? "N" : "S");
        String lon = ddmm(longitude, 3) + "," + (longitude >= 0 ? "E" : "W");
        Map<Character, Integer> inView = satellites;
        int used = 0;
        for (int count : inView.values()) {
            used += count;
        }
        if (fix == 0) {
            used = 0;
        }
        double undulation = 10.0;
        boolean differential = fix == 2 || fix == 4 || fix == 5;
        StringBuilder out = new StringBuilder();
        out.append(sentence(String.format(Locale.ENGLISH, "GPGGA,%s,%s,%s,%d,%02d,0.9,%.3f,M,%.3f,M,%s,%s", t, lat, lon, fix,
                used, height - undulation, undulation, differential ? "1" : "", differential ? "0001" : "")));
        char[] order = {'G', 'R', 'C', 'E'};
        String[] talkers = {"GP", "GL", "GB", "GA"};
        int[] firstPrn = {1, 65, 1, 1};
        for (int k = 0; k < order.length; k++) {
            Integer count = inView.get(order[k]);
            if (count == null || count == 0) {
                continue;
            }
            StringBuilder gsa = new StringBuilder(talkers[k] + "GSA,A," + (fix == 0 ? 1 : 3));
            for (int i = 0; i < 12; i++) {
                gsa.append(',').append(i < count && fix != 0 ? String.valueOf(firstPrn[k] + i) : "");
            }
            gsa.append(",1.6,0.9,1.3");
            out.append(sentence(gsa.toString()));
            int messages = (count + 3) / 4;
            for (int m = 0; m < messages; m++) {
                StringBuilder gsv = new StringBuilder(String.format(Locale.ENGLISH, "%sGSV,%d,%d,%02d", talkers[k], messages, m + 1, count));
                for (int i = m * 4; i < Math.min(count, m * 4 + 4); i++) {
                    gsv.append(String.format(Locale.ENGLISH, ",%02d,%02d,%03d,%02d", firstPrn[k] + i, 15 + (i * 11) % 70,
                            (i * 47 + k * 30) % 360, 35 + (i * 3) % 15));
                }
                out.append(sentence(gsv.toString()));
            }
        }
        double knots = speed * 3600.0 / 1852.0;
        out.append(sentence(String.format(Locale.ENGLISH, "GPRMC,%s,%s,%s,%s,%.2f,%.1f,%s,,,%s", t, fix == 0 ? "V" : "A", lat,
                lon, knots, course, date.format(now), fix == 0 ? "N" : (differential ? "D" : "A"))));
        out.append(sentence(String.format(Locale.ENGLISH, "GPVTG,%.1f,T,,M,%.2f,N,%.2f,K,%s", course, knots, speed * 3.6,
                fix == 0 ? "N" : "A")));
        double sigma = fix == 4 ? 0.008 : (fix == 5 ? 0.15 : (fix == 2 ? 0.5 : 1.5));
        out.append(sentence(String.format(Locale.ENGLISH, "GPGST,%s,,,,,%.3f,%.3f,%.3f", t, sigma, sigma, sigma * 1.5)));
        return out.toString();
    }
}
