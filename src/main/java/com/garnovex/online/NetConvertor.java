package com.garnovex.online;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Online coordinate conversion (CORS conversion server). It runs the session of SessionManager
 * over the "$$$" messages: connect keeps the server address, login sends the login message and
 * waits for its answer, requestCoordSystems asks for the server's coordinate systems (message
 * type 3: the answer holds a count, then per system its id and its GB2312 name, each length
 * prefixed), convert sends a position for conversion (message type 5), whose converted point the
 * session hands on. Calls that wait run off the UI thread.
 */
public class NetConvertor implements SessionCallback {

    public interface NetConvertorListener {
        void onTryReconnect();

        void onReconnectSuccess();

        void onReconnectFail();

        void onMultiTimesNoResponse();

        void onLoginInOtherClient();

        void onNetDisable();
    }

    static final byte TYPE_COORD_SYSTEMS = 0x03;

    private static final long TIMEOUT_MS = 5000;

    private static NetConvertor instance;

    private String serverIp;
    private int serverPort;
    private String username = "";
    private String password = "";

    private volatile boolean loggedIn;
    private volatile NetLoginInfo loginInfo = new NetLoginInfo(null);
    private volatile CoordSystemParams coordSystems = new CoordSystemParams();
    private volatile CountDownLatch loginLatch;
    private volatile CountDownLatch systemsLatch;
    private NetConvertorListener listener;

    private NetConvertor() {
    }

    public static synchronized NetConvertor getInstance(Context context) {
        if (instance == null) {
            instance = new NetConvertor();
        }
        return instance;
    }

    public void setListener(NetConvertorListener listener) {
        this.listener = listener;
    }

    /** keeps the server address; false when the host cannot be resolved */
    public boolean connect(String ip, int port) {
        try {
            InetAddress.getByName(ip);
        } catch (Exception e) {
            return false;
        }
        serverIp = ip;
        serverPort = port;
        return true;
    }

    /**
     * Opens the session and sends the login message.
     * @return true when the server answered; isLoggedIn and getLoginInfo tell the answer
     */
    public boolean login(String user, String pwd) {
        if (serverIp == null) {
            return false;
        }
        username = user;
        password = pwd;
        SessionManager session = SessionManager.getInstance();
        session.setCallback(this);
        ConnectionManager.getInstance().setListener(new ConvertorDataListener(session));
        loginInfo = new NetLoginInfo(null);
        loginLatch = new CountDownLatch(1);
        session.connect(serverIp, String.valueOf(serverPort), user, pwd);
        try {
            if (!loginLatch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                return false;
            }
        } catch (InterruptedException e) {
            return false;
        }
        return loginInfo.getLoginResult().getCode() != 0;
    }

    public NetLoginInfo getLoginInfo() {
        return loginInfo;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /** logged in, so positions can be converted online */
    public boolean isAvailable() {
        return loggedIn;
    }

    public void logout() {
        loggedIn = false;
        SessionManager.getInstance().setLoggedIn(false);
        SessionManager.getInstance().stop();
    }

    /**
     * Asks the server for its coordinate systems.
     * @return true when the list arrived (getCoordSystems)
     */
    public boolean requestCoordSystems() {
        if (!loggedIn) {
            return false;
        }
        systemsLatch = new CountDownLatch(1);
        ConnectionManager.getInstance().send(frame(TYPE_COORD_SYSTEMS, credentials()));
        try {
            return systemsLatch.await(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }

    public CoordSystemParams getCoordSystems() {
        return coordSystems;
    }

    /** sends one position for conversion in the request's coordinate system */
    public OnlineSession convert(PositionRequest request) {
        if (!loggedIn || !request.enabled) {
            return new OnlineSession(request, false);
        }
        List<Point> points = new ArrayList<Point>();
        points.add(new Point(request.id, request.transType, request.systemId, Math.toDegrees(request.B),
                Math.toDegrees(request.L), request.H));
        ConnectionManager.getInstance().send(MessageEncoder.buildTransformMessage(username, password, points));
        return new OnlineSession(request, true);
    }

    @Override
    public void onConnectError() {
        boolean wasLoggedIn = loggedIn;
        loggedIn = false;
        CountDownLatch latch = loginLatch;
        if (latch != null) {
            latch.countDown();
        }
        if (wasLoggedIn && listener != null) {
            listener.onNetDisable();
        }
    }

    @Override
    public void onLoginCallBack(NetworkStats stats) {
        loginInfo = new NetLoginInfo(stats);
        int code = loginInfo.getLoginResult().getCode();
        loggedIn = code == 1 || code == 3 || code == 4;
        SessionManager.getInstance().setLoggedIn(loggedIn);
        CountDownLatch latch = loginLatch;
        if (latch != null) {
            latch.countDown();
        }
        if (code == 5 && listener != null) {
            listener.onLoginInOtherClient();
        }
    }

    /** The session has already set the converted N/E/H on the position the tracker reports. */
    @Override
    public void onTransformCallBack(List<Point> points) {
    }

    private byte[] credentials() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] user = username.getBytes("GB2312");
            byte[] pwd = password.getBytes("GB2312");
            out.write(intBytes(user.length));
            out.write(user);
            out.write(intBytes(pwd.length));
            out.write(pwd);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    private static byte[] intBytes(int value) {
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    /** "$$$", then 0x00, the type, the little-endian payload length and the payload, then the XOR of that body */
    static byte[] frame(byte type, byte[] payload) {
        ByteBuffer body = ByteBuffer.allocate(6 + payload.length).order(ByteOrder.LITTLE_ENDIAN);
        body.put((byte) 0x00).put(type).putInt(payload.length).put(payload);
        byte[] bodyBytes = body.array();
        byte sum = 0;
        for (byte b : bodyBytes) {
            sum ^= b;
        }
        byte[] message = new byte[3 + bodyBytes.length + 1];
        message[0] = message[1] = message[2] = 0x24;
        System.arraycopy(bodyBytes, 0, message, 3, bodyBytes.length);
        message[message.length - 1] = sum;
        return message;
    }

    /** reads the coordinate-system answer: count, then id, name length and name per system */
    static CoordSystemParams parseCoordSystems(byte[] buffer, int size) {
        CoordSystemParams params = new CoordSystemParams();
        ByteBuffer in = ByteBuffer.wrap(buffer, 0, size).order(ByteOrder.LITTLE_ENDIAN);
        in.position(9);
        int count = in.getInt();
        for (int i = 0; i < count && in.remaining() >= 8; i++) {
            int id = in.getInt();
            int length = in.getInt();
            if (length < 0 || length > in.remaining()) {
                break;
            }
            byte[] name = new byte[length];
            in.get(name);
            try {
                params.add(id, new String(name, "GB2312"));
            } catch (UnsupportedEncodingException e) {
                params.add(id, new String(name));
            }
        }
        return params;
    }

    /** the session's handler, plus the coordinate-system answers it does not know */
    private class ConvertorDataListener implements DataListener {
        private final SessionEventHandler handler;

        ConvertorDataListener(SessionManager session) {
            handler = new SessionEventHandler(session);
        }

        @Override
        public void onReceived(byte[] buffer, int length) {
            if (length > 9 && buffer[4] == TYPE_COORD_SYSTEMS) {
                coordSystems = parseCoordSystems(buffer, length);
                CountDownLatch latch = systemsLatch;
                if (latch != null) {
                    latch.countDown();
                }
            } else {
                handler.onReceived(buffer, length);
            }
        }

        @Override
        public void onConnectionResult(int isSuccess) {
            handler.onConnectionResult(isSuccess);
        }
    }
}
