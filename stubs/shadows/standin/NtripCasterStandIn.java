/*
 * Stand-in for an NTRIP caster (NTRIP 1.0) on 127.0.0.1. Its config file holds the source table
 * ("STR;..." lines, sent as is for "GET /") and the accounts ("USER name password"). A source
 * feeds a mount point with "SOURCE password /MOUNT" (the password of a "SOURCEPW password" line);
 * every client logged in to that mount point ("GET /MOUNT" with Basic authorisation) gets
 * "ICY 200 OK" and then the bytes the source sends. A wrong or missing account gets
 * "HTTP/1.0 401 Unauthorized", an unknown mount point the source table.
 *
 *   java -cp <test classes> standin.NtripCasterStandIn <config file> [port, default 2101]
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NtripCasterStandIn {
    private final int port;
    private final List<String> sourceTable = new ArrayList<>();
    private final Map<String, String> accounts = new HashMap<>();
    private String sourcePassword = "";
    private final Map<String, List<OutputStream>> subscribers = new HashMap<>();
    private ServerSocket server;
    private volatile boolean running = false;

    public NtripCasterStandIn(int port, List<String> config) {
        this.port = port;
        for (String line : config) {
            String l = line.trim();
            if (l.startsWith("STR;")) {
                sourceTable.add(l);
            } else if (l.startsWith("USER ")) {
                String[] f = l.split("\\s+");
                accounts.put(f[1], f.length > 2 ? f[2] : "");
            } else if (l.startsWith("SOURCEPW ")) {
                sourcePassword = l.substring(9).trim();
            }
        }
    }

    public static void main(String[] args) throws Exception {
        NtripCasterStandIn caster = new NtripCasterStandIn(args.length > 1 ? Integer.parseInt(args[1]) : 2101,
                Files.readAllLines(Paths.get(args[0]), StandardCharsets.UTF_8));
        caster.start();
        System.out.println("NTRIP caster stand-in listening on 127.0.0.1:" + caster.port);
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
        running = true;
        Thread acceptor = new Thread(() -> {
            while (running) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> serve(socket), "caster-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "caster-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public void stop() {
        running = false;
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    private static String readHeader(InputStream in) throws IOException {
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        int c;
        int matched = 0;
        while ((c = in.read()) >= 0) {
            header.write(c);
            // the request ends with an empty line
            matched = (c == '\n') ? matched + 1 : (c == '\r' ? matched : 0);
            if (matched == 2 || header.size() > 8192) {
                break;
            }
        }
        return header.toString("ISO-8859-1");
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            String header = readHeader(in);
            String[] lines = header.split("\r?\n");
            String[] request = lines[0].split(" ");
            if (request.length >= 3 && "SOURCE".equals(request[0])) {
                feed(socket, in, out, request[1], request[2].startsWith("/") ? request[2].substring(1) : request[2]);
                return;
            }
            if (request.length < 2 || !"GET".equals(request[0])) {
                out.write("HTTP/1.0 400 Bad Request\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                socket.close();
                return;
            }
            String mount = request[1].startsWith("/") ? request[1].substring(1) : request[1];
            if (mount.isEmpty() || !hasMount(mount)) {
                StringBuilder table = new StringBuilder();
                for (String s : sourceTable) {
                    table.append(s).append("\r\n");
                }
                table.append("ENDSOURCETABLE\r\n");
                String reply = "SOURCETABLE 200 OK\r\nServer: NTRIP caster stand-in\r\nContent-Type: text/plain\r\nContent-Length: "
                        + table.length() + "\r\n\r\n" + table;
                out.write(reply.getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                socket.close();
                return;
            }
            if (!authorised(lines)) {
                out.write("HTTP/1.0 401 Unauthorized\r\nServer: NTRIP caster stand-in\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                socket.close();
                return;
            }
            out.write("ICY 200 OK\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            synchronized (subscribers) {
                subscribers.computeIfAbsent(mount, k -> new ArrayList<>()).add(out);
            }
            // what the client sends (its GGA) is read and dropped until it goes away
            byte[] buffer = new byte[1024];
            while (in.read(buffer) >= 0) {
                // nothing to do
            }
            synchronized (subscribers) {
                subscribers.get(mount).remove(out);
            }
        } catch (IOException ignored) {
        }
    }

    private boolean hasMount(String mount) {
        for (String s : sourceTable) {
            String[] f = s.split(";");
            if (f.length > 1 && f[1].equals(mount)) {
                return true;
            }
        }
        return false;
    }

    private boolean authorised(String[] lines) {
        for (String line : lines) {
            if (line.toLowerCase().startsWith("authorization: basic ")) {
                String decoded;
                try {
                    decoded = new String(Base64.getDecoder().decode(line.substring(21).trim()), StandardCharsets.UTF_8);
                } catch (IllegalArgumentException e) {
                    return false;
                }
                int colon = decoded.indexOf(':');
                if (colon < 0) {
                    return false;
                }
                String password = accounts.get(decoded.substring(0, colon));
                return password != null && password.equals(decoded.substring(colon + 1));
            }
        }
        return false;
    }

    private void feed(Socket socket, InputStream in, OutputStream out, String password, String mount) throws IOException {
        if (!sourcePassword.equals(password) || !hasMount(mount)) {
            out.write("ERROR - Bad Password\r\n".getBytes(StandardCharsets.ISO_8859_1));
            socket.close();
            return;
        }
        out.write("OK\r\n".getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            List<OutputStream> targets;
            synchronized (subscribers) {
                targets = new ArrayList<>(subscribers.getOrDefault(mount, new ArrayList<>()));
            }
            for (OutputStream target : targets) {
                try {
                    target.write(buffer, 0, n);
                    target.flush();
                } catch (IOException ignored) {
                }
            }
        }
        socket.close();
    }
}
