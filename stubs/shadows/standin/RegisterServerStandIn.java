/*
 * Stand-in for the online registration server (TCP, port 2012) on 127.0.0.1. It reads one
 * "#sic,,online.regi,<message>*XX" line per connection, remembers it, and always refuses:
 * it answers "@SIC,,ONLINE.REGI,FAIL,refused*XX" and never hands out a registration code.
 *
 *   java -cp <test classes> standin.RegisterServerStandIn [port, default 2012]
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegisterServerStandIn {
    private final ServerSocket server;
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public RegisterServerStandIn(int port) throws IOException {
        server = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void start() {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket s = server.accept()) {
                    InputStream in = s.getInputStream();
                    byte[] buf = new byte[2048];
                    int n = in.read(buf);
                    if (n <= 0) continue;
                    requests.add(new String(buf, 0, n, StandardCharsets.US_ASCII).trim());
                    String body = "@SIC,,ONLINE.REGI,FAIL,refused";
                    byte[] b = body.getBytes(StandardCharsets.US_ASCII);
                    byte x = b[1];
                    for (int i = 2; i < b.length; i++) x ^= b[i];
                    OutputStream out = s.getOutputStream();
                    out.write((body + String.format("*%02X\r\n", x)).getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                } catch (IOException e) {
                    if (!server.isClosed()) e.printStackTrace();
                }
            }
        }, "register-standin");
        t.setDaemon(true);
        t.start();
    }

    public void stop() throws IOException {
        server.close();
    }

    public static void main(String[] args) throws IOException {
        RegisterServerStandIn s = new RegisterServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 2012);
        s.start();
        System.out.println("registration stand-in (always refuses) on 127.0.0.1:" + s.getPort());
        try { Thread.currentThread().join(); } catch (InterruptedException e) { }
    }
}
