/*
 * Stand-in for the CORS coordinate-conversion server, on UDP at 127.0.0.1. It speaks the "$$$"
 * messages of com.garnovex.online (MessageEncoder/MessageParser): "$$$", then a body of 0x00, the
 * type byte, a 4-byte little-endian payload length and the payload, then the XOR of the body.
 *   type 1 login: user and password (each length-prefixed) -> result byte (1 logged in, 2 wrong
 *          account, 5 logged in from another address), retries, rx/tx totals, timeout, max
 *          retries, buffer size;
 *   type 3 coordinate systems: user, password -> count, then per system id, name length, name;
 *   type 5 conversion: user, password, 8 bytes, count, then per point id, type, system id,
 *          B and L in radians, H -> 0-length message, count, then per point id, type, system id,
 *          N, E, H: a Gauss-Krueger projection (GRS80, false easting 500000) on the system's
 *          central meridian.
 * The config file holds "USER name password" and "SYS id name centralMeridianDegrees" lines.
 *
 *   java -cp <test classes> standin.CorsConversionStandIn <config file> [port, default 9902]
 */
package standin;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CorsConversionStandIn implements Runnable {
    private static final Charset GB = Charset.forName("GB2312");

    private final Map<String, String> accounts = new HashMap<>();
    private final List<int[]> systemIds = new ArrayList<>();
    private final List<String> systemNames = new ArrayList<>();
    private final List<Double> meridians = new ArrayList<>();
    private final Map<String, SocketAddress> sessions = new HashMap<>();
    private final DatagramSocket socket;

    public CorsConversionStandIn(List<String> config, int port) throws Exception {
        for (String line : config) {
            String[] f = line.trim().split("\\s+");
            if (f.length >= 3 && f[0].equals("USER")) {
                accounts.put(f[1], f[2]);
            } else if (f.length >= 4 && f[0].equals("SYS")) {
                systemIds.add(new int[] { Integer.parseInt(f[1]) });
                systemNames.add(f[2]);
                meridians.add(Double.parseDouble(f[3]));
            }
        }
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public void close() {
        socket.close();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 9902;
        CorsConversionStandIn server = new CorsConversionStandIn(Files.readAllLines(Paths.get(args[0])), port);
        System.out.println("conversion stand-in on 127.0.0.1:" + server.getPort());
        server.run();
    }

    @Override
    public void run() {
        byte[] buffer = new byte[4096];
        while (!socket.isClosed()) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                byte[] answer = answer(packet.getData(), packet.getLength(), packet.getSocketAddress());
                if (answer != null) {
                    socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                }
            } catch (Exception e) {
                if (socket.isClosed()) {
                    return;
                }
            }
        }
    }

    private byte[] answer(byte[] data, int length, SocketAddress from) {
        if (length < 10 || data[0] != 0x24 || data[1] != 0x24 || data[2] != 0x24) {
            return null;
        }
        byte sum = 0;
        for (int i = 3; i < length - 1; i++) {
            sum ^= data[i];
        }
        if (sum != data[length - 1]) {
            return null;
        }
        ByteBuffer in = ByteBuffer.wrap(data, 0, length - 1).order(ByteOrder.LITTLE_ENDIAN);
        byte type = data[4];
        in.position(9);
        String user = string(in);
        String password = string(in);
        boolean valid = password.equals(accounts.get(user));
        ByteBuffer out = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        if (type == 1) {
            byte result = 2;
            if (valid) {
                SocketAddress other = sessions.get(user);
                result = (other != null && !other.equals(from)) ? (byte) 5 : (byte) 1;
                if (result == 1) {
                    sessions.put(user, from);
                }
            }
            out.put(result).put((byte) 0).putLong(0).putLong(0).putInt(30000).put((byte) 3).put((byte) 64);
        } else if (type == 3) {
            if (!valid) {
                return null;
            }
            out.putInt(systemNames.size());
            for (int i = 0; i < systemNames.size(); i++) {
                byte[] name = systemNames.get(i).getBytes(GB);
                out.putInt(systemIds.get(i)[0]).putInt(name.length).put(name);
            }
        } else if (type == 5) {
            if (!valid) {
                return null;
            }
            in.position(in.position() + 8);
            int count = in.getInt();
            out.putInt(0).putInt(count);
            for (int i = 0; i < count; i++) {
                int id = in.getInt();
                byte pointType = in.get();
                int system = in.getInt();
                double b = in.getDouble();
                double l = in.getDouble();
                double h = in.getDouble();
                double[] ne = gaussKrueger(b, l, meridian(system));
                out.putInt(id).put(pointType).putInt(system).putDouble(ne[0]).putDouble(ne[1]).putDouble(h);
            }
        } else {
            return null;
        }
        return frame(type, out);
    }

    private double meridian(int system) {
        for (int i = 0; i < systemIds.size(); i++) {
            if (systemIds.get(i)[0] == system) {
                return meridians.get(i);
            }
        }
        return 0;
    }

    private static String string(ByteBuffer in) {
        int n = in.getInt();
        byte[] b = new byte[Math.max(0, Math.min(n, in.remaining()))];
        in.get(b);
        return new String(b, GB);
    }

    private static byte[] frame(byte type, ByteBuffer payload) {
        int n = payload.position();
        ByteBuffer body = ByteBuffer.allocate(6 + n).order(ByteOrder.LITTLE_ENDIAN);
        body.put((byte) 0).put(type).putInt(n).put(payload.array(), 0, n);
        byte[] bytes = body.array();
        byte sum = 0;
        for (byte x : bytes) {
            sum ^= x;
        }
        byte[] message = new byte[bytes.length + 4];
        message[0] = message[1] = message[2] = 0x24;
        System.arraycopy(bytes, 0, message, 3, bytes.length);
        message[message.length - 1] = sum;
        return message;
    }

    /** transverse Mercator (GRS80, scale 1, false easting 500000 m); B, L in radians -> N, E */
    static double[] gaussKrueger(double b, double l, double meridianDeg) {
        double a = 6378137.0, f = 1 / 298.257222101;
        double e2 = f * (2 - f), ep2 = e2 / (1 - e2);
        double dl = l - Math.toRadians(meridianDeg);
        double sinB = Math.sin(b), cosB = Math.cos(b), t = Math.tan(b);
        double n = a / Math.sqrt(1 - e2 * sinB * sinB);
        double eta2 = ep2 * cosB * cosB;
        double e4 = e2 * e2, e6 = e4 * e2;
        double m = a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * b
                - (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * b)
                + (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * b) - (35 * e6 / 3072) * Math.sin(6 * b));
        double l2 = dl * dl * cosB * cosB;
        double north = m + n * t * l2 / 2 * (1 + l2 / 12 * (5 - t * t + 9 * eta2 + 4 * eta2 * eta2)
                + l2 * l2 / 360 * (61 - 58 * t * t + t * t * t * t));
        double east = n * dl * cosB * (1 + l2 / 6 * (1 - t * t + eta2)
                + l2 * l2 / 120 * (5 - 18 * t * t + t * t * t * t + 14 * eta2 - 58 * t * t * eta2));
        return new double[] { north, east + 500000 };
    }
}
