/*
 * Uploads one file over plain FTP: a control socket carries text commands and line replies, and a
 * separate passive-mode socket carries the file bytes. getConfig loads the server settings from a
 * properties file once and caches the Config object, so edits go to the object it returns and
 * saveConfig writes that same object back. uploadFile sets isRunning, then starts a thread that
 * runs upload. upload logs in, enters or creates the folders, opens the data socket, sends STOR,
 * streams the file and reports the outcome to the listener on that thread. isRunning is the one
 * piece of state shared between the caller and the upload thread.
 */
package com.garnovex.util;

import com.garnovex.config.ProjectManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * FTP client of the FTP screen: keeps the server the user set (host, port, user, password, saved
 * in FtpConfig.ini under the software folder) and uploads a file to it in passive binary mode,
 * reporting "FTP_CONNECT_FAIL", "FTP_UPLOAD_LOADING" (with the percentage), "FTP_UPLOAD_SUCCESS"
 * or "FTP_UPLOAD_FAIL". Clearing isRunning stops an upload.
 */
public class FtpUtil {
    public interface UploadListener {
        void onStatus(String status);

        void onProgress(String status, long progress, File file);
    }

    /**
     * Defaults are used whenever FtpConfig.ini is missing or unreadable: port 21 and empty host,
     * user and password.
     */
    public static class Config {
        private String host = "";
        private int port = 21;
        private String user = "";
        private String password = "";

        public String getHost() { return host; }
        public void setHost(String host) { this.host = host; }
        public int getPort() { return port; }
        public void setPort(int port) { this.port = port; }
        public String getUser() { return user; }
        public void setUser(String user) { this.user = user; }
        public String getPassword() { return password; }
        public void setPassword(String password) { this.password = password; }
    }

    private static FtpUtil instance;
    private Config config;
    /**
     * uploadFile sets this and upload's finally clears it, so it is false once any upload has
     * ended. Clearing it from another thread stops the copy loop before its next buffer, and that
     * upload then reports FTP_UPLOAD_FAIL.
     */
    public volatile boolean isRunning = false;

    public static FtpUtil getInstance() {
        if (instance == null) {
            instance = new FtpUtil();
        }
        return instance;
    }

    /**
     * The file is resolved again on each call, so a different root path read and write a different
     * file.
     */
    private File configFile() {
        return new File(ProjectManager.getInstance().getRootPath(), "FtpConfig.ini");
    }

    /**
     * Values are copied one by one, so a bad port keeps what came before it. For example, with
     * port=abc the host is read, the port stays 21, and user and password stay empty.
     */
    public Config getConfig() {
        if (config == null) {
            config = new Config();
            Properties p = new Properties();
            try (InputStream in = new FileInputStream(configFile())) {
                p.load(in);
                config.setHost(p.getProperty("host", ""));
                config.setPort(Integer.parseInt(p.getProperty("port", "21")));
                config.setUser(p.getProperty("user", ""));
                config.setPassword(p.getProperty("password", ""));
            } catch (IOException | NumberFormatException ignored) {
            }
        }
        return config;
    }

    /**
     * The properties are written through a UTF-8 Writer. The null comment leaves only the
     * timestamp line that Properties.store always writes. An IOException returns false and leaves
     * the cached Config unchanged.
     */
    public boolean saveConfig() {
        Config c = getConfig();
        Properties p = new Properties();
        p.setProperty("host", c.getHost());
        p.setProperty("port", String.valueOf(c.getPort()));
        p.setProperty("user", c.getUser());
        p.setProperty("password", c.getPassword());
        File file = configFile();
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            p.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Uploads on a background thread into remoteDir (created when missing) as remoteName. */
    public void uploadFile(final File file, final String remoteDir, final String remoteName, final UploadListener listener) {
        // The flag is set before the thread starts, so a stop issued right after this call is not
        // overwritten by the thread.
        isRunning = true;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                upload(file, remoteDir, remoteName, listener);
            }
        }, "ftp-upload");
        thread.start();
    }

    /**
     * Only the first line of a reply is returned. Continuation lines are read up to the line that
     * repeats the code followed by a space. For "220-Hello" … "220 Ready" the method returns
     * "220-Hello", which still starts with the code the callers check for.
     */
    private static String read(BufferedReader in) throws IOException {
        String line = in.readLine();
        if (line == null) throw new IOException("connection closed");
        // multi-line replies: "123-..." up to "123 ..."
        if (line.length() > 3 && line.charAt(3) == '-') {
            String code = line.substring(0, 3);
            String next;
            while ((next = in.readLine()) != null && !(next.startsWith(code) && next.length() > 3 && next.charAt(3) == ' ')) {
            }
        }
        return line;
    }

    /**
     * Every command reads exactly one reply, which keeps replies in step with commands. FTP
     * requires the CRLF line ending.
     */
    private static String send(OutputStream out, BufferedReader in, String command) throws IOException {
        out.write((command + "\r\n").getBytes(StandardCharsets.UTF_8));
        out.flush();
        return read(in);
    }

    void upload(File file, String remoteDir, String remoteName, UploadListener listener) {
        Config c = getConfig();
        Socket control = new Socket();
        try {
            try {
                // A 10 s connect limit and a 15 s reply limit apply. A silent server raises
                // SocketTimeoutException, which the outer catch turns into FTP_UPLOAD_FAIL.
                control.connect(new InetSocketAddress(c.getHost(), c.getPort()), 10000);
                control.setSoTimeout(15000);
            } catch (IOException e) {
                listener.onStatus("FTP_CONNECT_FAIL");
                return;
            }
            BufferedReader in = new BufferedReader(new InputStreamReader(control.getInputStream(), StandardCharsets.UTF_8));
            OutputStream out = control.getOutputStream();
            if (!read(in).startsWith("220")) {
                listener.onStatus("FTP_CONNECT_FAIL");
                return;
            }
            String r = send(out, in, "USER " + c.getUser());
            // 331 asks for a password. A server that answers USER with 230 straight away skips
            // PASS.
            if (r.startsWith("331")) r = send(out, in, "PASS " + c.getPassword());
            if (!r.startsWith("230")) {
                listener.onStatus("FTP_CONNECT_FAIL");
                return;
            }
            send(out, in, "TYPE I");
            if (remoteDir != null && !remoteDir.isEmpty()) {
                // Segments are entered one at a time, and the empty ones left by leading, trailing
                // or doubled slashes are skipped. For example, "/exports/site1/" gives "exports"
                // and then "site1". The MKD reply is ignored; only the second CWD decides success.
                for (String part : remoteDir.split("/")) {
                    if (part.isEmpty()) continue;
                    if (!send(out, in, "CWD " + part).startsWith("250")) {
                        send(out, in, "MKD " + part);
                        if (!send(out, in, "CWD " + part).startsWith("250")) {
                            listener.onStatus("FTP_UPLOAD_FAIL");
                            return;
                        }
                    }
                }
            }
            // The reply carries "h1,h2,h3,h4,p1,p2". The port is p1*256+p2, so 19,137 gives
            // 19*256+137 = 5001.
            Matcher m = Pattern.compile("(\\d+),(\\d+),(\\d+),(\\d+),(\\d+),(\\d+)").matcher(send(out, in, "PASV"));
            if (!m.find()) {
                listener.onStatus("FTP_UPLOAD_FAIL");
                return;
            }
            String host = m.group(1) + "." + m.group(2) + "." + m.group(3) + "." + m.group(4);
            int port = Integer.parseInt(m.group(5)) * 256 + Integer.parseInt(m.group(6));
            // In passive mode the data socket is connected before STOR. Closing it when the try
            // ends marks the end of the file for the server.
            try (Socket data = new Socket()) {
                data.connect(new InetSocketAddress(host, port), 10000);
                String stor = send(out, in, "STOR " + remoteName);
                // 150 and 125 are the preliminary replies that allow the transfer to start.
                if (!stor.startsWith("150") && !stor.startsWith("125")) {
                    listener.onStatus("FTP_UPLOAD_FAIL");
                    return;
                }
                // max(1, …) avoids a division by zero. An empty file sends nothing and gives no
                // progress calls. For a 20000-byte file the buffers of 8192, 8192 and 3616 bytes
                // report 40, 81 and 100.
                long total = Math.max(1, file.length());
                long sent = 0;
                try (InputStream src = new FileInputStream(file); OutputStream dst = data.getOutputStream()) {
                    byte[] buf = new byte[8192];
                    int n;
                    while (isRunning && (n = src.read(buf)) > 0) {
                        dst.write(buf, 0, n);
                        sent += n;
                        listener.onProgress("FTP_UPLOAD_LOADING", sent * 100 / total, file);
                    }
                }
            }
            // If isRunning was cleared, the transfer reply is not read and the result is
            // FTP_UPLOAD_FAIL. Otherwise the server's 226 must follow the closing of the data
            // socket.
            boolean complete = isRunning && read(in).startsWith("226");
            send(out, in, "QUIT");
            listener.onStatus(complete ? "FTP_UPLOAD_SUCCESS" : "FTP_UPLOAD_FAIL");
        } catch (IOException e) {
            listener.onStatus("FTP_UPLOAD_FAIL");
        } finally {
            // This runs on every path, including the early returns. After it, another upload can
            // be started and the control socket is closed.
            isRunning = false;
            try {
                control.close();
            } catch (IOException ignored) {
            }
        }
    }
}
