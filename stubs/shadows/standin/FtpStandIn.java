/*
 * Stand-in for an FTP server on 127.0.0.1 that the FTP screen uploads to: one account (user and
 * password from the command line), passive mode only, binary transfers, files kept in a folder.
 * Commands: USER PASS SYST TYPE PWD CWD MKD PASV STOR RETR NLST QUIT.
 *
 *   java -cp <test classes> standin.FtpStandIn <folder> [port, default 2121] [user] [password]
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FtpStandIn {
    private final ServerSocket server;
    private final File root;
    private final String user;
    private final String password;

    public FtpStandIn(File root, int port, String user, String password) throws IOException {
        this.root = root;
        this.user = user;
        this.password = password;
        root.mkdirs();
        server = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void start() {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> session(s)).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ftp-standin");
        t.setDaemon(true);
        t.start();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void session(Socket s) {
        File dir = root;
        String givenUser = null;
        boolean loggedIn = false;
        ServerSocket passive = null;
        try (Socket c = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = c.getOutputStream();
            say(out, "220 stand-in FTP ready");
            String line;
            while ((line = in.readLine()) != null) {
                int sp = line.indexOf(' ');
                String cmd = (sp < 0 ? line : line.substring(0, sp)).toUpperCase();
                String arg = sp < 0 ? "" : line.substring(sp + 1).trim();
                if (cmd.equals("USER")) { givenUser = arg; say(out, "331 Password required"); continue; }
                if (cmd.equals("PASS")) {
                    loggedIn = user.equals(givenUser) && password.equals(arg);
                    say(out, loggedIn ? "230 Logged in" : "530 Login incorrect");
                    continue;
                }
                if (cmd.equals("QUIT")) { say(out, "221 Bye"); break; }
                if (!loggedIn) { say(out, "530 Not logged in"); continue; }
                File target = new File(dir, arg);
                switch (cmd) {
                    case "SYST": say(out, "215 UNIX Type: L8"); break;
                    // TYPE answers 200 whatever type is asked, and STOR and RETR always copy the
                    // bytes unchanged, whereas under RFC 959 type A (ASCII) makes a server convert
                    // line endings to and from CRLF.
                    case "TYPE": say(out, "200 OK"); break;
                    case "PWD": say(out, "257 \"/" + root.toPath().relativize(dir.toPath()).toString().replace('\\', '/') + "\""); break;
                    case "CWD":
                        if (target.isDirectory() && target.getCanonicalPath().startsWith(root.getCanonicalPath())) { dir = target.getCanonicalFile(); say(out, "250 OK"); }
                        else say(out, "550 No such folder");
                        break;
                    case "MKD": say(out, target.mkdirs() ? "257 created" : "550 Cannot create"); break;
                    case "PASV": {
                        if (passive != null) passive.close();
                        passive = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
                        int p = passive.getLocalPort();
                        say(out, "227 Entering Passive Mode (127,0,0,1," + (p >> 8) + "," + (p & 0xff) + ")");
                        break;
                    }
                    case "STOR":
                    case "RETR":
                    case "NLST": {
                        if (passive == null) { say(out, "425 Use PASV first"); break; }
                        if (cmd.equals("RETR") && !target.isFile()) { say(out, "550 No such file"); break; }
                        say(out, "150 Opening data connection");
                        try (Socket d = passive.accept()) {
                            if (cmd.equals("STOR")) {
                                Files.copy(d.getInputStream(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                            } else if (cmd.equals("RETR")) {
                                Files.copy(target.toPath(), d.getOutputStream());
                            } else {
                                String[] names = dir.list();
                                StringBuilder sb = new StringBuilder();
                                if (names != null) for (String n : names) sb.append(n).append("\r\n");
                                d.getOutputStream().write(sb.toString().getBytes(StandardCharsets.UTF_8));
                            }
                        }
                        passive.close();
                        passive = null;
                        say(out, "226 Transfer complete");
                        break;
                    }
                    default: say(out, "502 Not implemented");
                }
            }
        } catch (IOException ignored) {
        } finally {
            try { if (passive != null) passive.close(); } catch (IOException ignored) { }
        }
    }

    private static void say(OutputStream out, String text) throws IOException {
        out.write((text + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        FtpStandIn s = new FtpStandIn(new File(args.length > 0 ? args[0] : "ftp-standin-data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 2121,
                args.length > 2 ? args[2] : "survey", args.length > 3 ? args[3] : "survey");
        s.start();
        System.out.println("FTP stand-in on 127.0.0.1:" + s.getPort());
        Thread.currentThread().join();
    }
}
