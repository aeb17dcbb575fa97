/*
 * Stand-in for the cloud REST server (net.ApiService) and the update and feedback hosts, on
 * 127.0.0.1 (port 81 by default: the app builds http://<ip>:81/ from the address the user types).
 * It keeps accounts, issued SMS codes, tokens, uploaded data files, tasks with their attached
 * files and results, reported locations, feedback and the app version it offers (only to an app
 * whose local_version is older) in memory, and logs each request; uploaded files and
 * feedback attachments are also written under its data folder. Every answer is JSON with a
 * "status" (0 = ok, 40004 = bad token, 30002 = bad code/user) and an "info" text, as the app's
 * callbacks read them.
 *
 *   java -cp <test classes> standin.CloudStandIn [data folder] [port, default 81]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class CloudStandIn {
    /** One stored file: a data file of a user or a task attachment. */
    public static class StoredFile {
        public String id;
        public String owner;
        public String name;
        public byte[] data;
        public long createTime;
        String md5() {
            try {
                StringBuilder sb = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", b));
                return sb.toString();
            } catch (Exception e) {
                return "";
            }
        }
    }

    /** One field task offered to a user. */
    public static class Task {
        public String id;
        public String user;
        public String name;
        public String remarks = "";
        public int status;
        public long createTime = System.currentTimeMillis();
        public long deadlineTime = System.currentTimeMillis() + 86400000L;
        public final List<StoredFile> attachments = new ArrayList<StoredFile>();
        public final List<String> log = new ArrayList<String>();
        /** Result files uploaded to the task (task/upload_achieve_file). */
        public final List<StoredFile> results = new ArrayList<StoredFile>();
        /** task/detail_info requests: the app claims a task and submits it through the same call. */
        public int detailRequests;
    }

    private final HttpServer server;
    private final File dataDir;
    public final Map<String, String> passwords = new HashMap<String, String>();
    public final Map<String, String> mobiles = new HashMap<String, String>();
    public final Map<String, String> smsCodes = new HashMap<String, String>();
    public final Map<String, String> tokens = new HashMap<String, String>();
    public final Map<String, StoredFile> files = new LinkedHashMap<String, StoredFile>();
    public final Map<String, Task> tasks = new LinkedHashMap<String, Task>();
    public final Map<String, double[]> locations = new HashMap<String, double[]>();
    public final List<Map<String, String>> feedback = new ArrayList<Map<String, String>>();
    public final Map<String, String> boundDevices = new HashMap<String, String>();
    /** Every request as "path user_name", in the order they came. */
    public final List<String> requests = java.util.Collections.synchronizedList(new ArrayList<String>());
    public String appName = "";
    public String version = "";
    public String description = "";
    public byte[] apk = new byte[0];
    private int nextId = 1;

    public CloudStandIn(File dataDir, int port) throws IOException {
        this.dataDir = dataDir;
        dataDir.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args.length > 0 ? args[0] : "cloud-standin-data");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 81;
        CloudStandIn s = new CloudStandIn(dir, port);
        s.start();
        System.out.println("cloud stand-in on 127.0.0.1:" + s.getPort() + ", data in " + dir.getAbsolutePath());
    }

    private synchronized String newId() {
        return String.valueOf(nextId++);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            // the path as sent: a doubled slash ("//app/...") is one separator, not an authority
            String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/").replaceAll("^/", "");
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> f = new HashMap<String, String>();
            List<StoredFile> uploads = new ArrayList<StoredFile>();
            if (ex.getRequestURI().getRawQuery() != null) parseForm(ex.getRequestURI().getRawQuery(), f);
            if (type != null && type.startsWith("multipart/")) parseMultipart(body, type, f, uploads);
            else if (body.length > 0) parseForm(new String(body, StandardCharsets.UTF_8), f);
            synchronized (this) {
                route(ex, path, f, uploads);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            json(ex, status(500, e.toString()));
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex, String path, Map<String, String> f, List<StoredFile> uploads) throws IOException {
        String user = f.getOrDefault("user_name", "");
        requests.add(path + " " + user);
        boolean tokenOk = tokens.containsKey(user) && tokens.get(user).equals(f.get("token"));
        switch (path) {
            case "user/phone_code": {
                String mobile = f.getOrDefault("mobile", "");
                if (mobile.isEmpty()) { json(ex, status(30002, "mobile missing")); return; }
                String code = String.format("%06d", Math.abs(mobile.hashCode()) % 1000000);
                smsCodes.put(mobile, code);
                System.out.println("SMS code for " + mobile + ": " + code);
                json(ex, status(0, "code sent"));
                return;
            }
            case "user/register": {
                String mobile = f.getOrDefault("mobile", "");
                String code = smsCodes.get(mobile);
                if (user.isEmpty() || f.getOrDefault("password", "").isEmpty()) json(ex, status(30002, "user or password missing"));
                else if (passwords.containsKey(user)) json(ex, status(30001, "user exists"));
                else if (code == null || !code.equals(f.get("mobile_verify_code"))) json(ex, status(30002, "wrong verification code"));
                else {
                    passwords.put(user, f.get("password"));
                    mobiles.put(user, mobile);
                    smsCodes.remove(mobile);
                    json(ex, status(0, "registered"));
                }
                return;
            }
            case "user/login": {
                // the app signs in with the SHA-1 (hex) of the password it signed up with
                String pw = passwords.get(user);
                String sig = f.getOrDefault("signature", "");
                if (pw == null || !(sig.equalsIgnoreCase(sha1(pw)) || sig.equals(pw))) { json(ex, status(30002, "wrong user or password")); return; }
                // a user keeps one token, so every device signed in with the account stays valid
                String token = tokens.computeIfAbsent(user, u -> UUID.randomUUID().toString().replace("-", ""));
                json(ex, status(0, "ok") + ",\"token\":\"" + token + "\"");
                return;
            }
            default:
                break;
        }
        if (path.equals("app/latest_version")) {
            // a version is offered only when it is newer than the one the app runs
            if (compareVersions(version, f.getOrDefault("local_version", "")) <= 0) {
                json(ex, status(0, "no update") + ",\"app_name\":" + q(appName) + ",\"version\":\"\",\"description\":\"\"");
                return;
            }
            json(ex, status(0, "ok") + ",\"app_name\":" + q(appName) + ",\"version\":" + q(version) + ",\"description\":" + q(description));
            return;
        }
        if (path.equals("app/download_app")) {
            int from = 0;
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range != null && range.startsWith("bytes=")) {
                try { from = Integer.parseInt(range.substring(6, range.indexOf('-'))); } catch (RuntimeException e) { from = 0; }
            }
            from = Math.min(from, apk.length);
            byte[] part = java.util.Arrays.copyOfRange(apk, from, apk.length);
            ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
            ex.sendResponseHeaders(from > 0 ? 206 : 200, part.length);
            ex.getResponseBody().write(part);
            return;
        }
        if (path.equals("app/upload_feedback")) {
            Map<String, String> entry = new HashMap<String, String>(f);
            File dir = new File(dataDir, "feedback/" + feedback.size());
            dir.mkdirs();
            for (StoredFile u : uploads) {
                Files.write(new File(dir, new File(u.name).getName()).toPath(), u.data);
                entry.put("file:" + u.name, String.valueOf(u.data.length));
            }
            feedback.add(entry);
            json(ex, status(0, "feedback received"));
            return;
        }
        if (!tokenOk) {
            json(ex, status(40004, "token invalid"));
            return;
        }
        switch (path) {
            case "user/check_token":
                json(ex, status(0, "ok"));
                return;
            case "user/request_help":
                json(ex, status(0, "help requested"));
                return;
            case "user/update_location":
                locations.put(user, new double[]{parse(f.get("latitude")), parse(f.get("longitude"))});
                json(ex, status(0, "ok"));
                return;
            case "user/list_child_group_location": {
                StringBuilder sb = new StringBuilder("[");
                for (Map.Entry<String, double[]> e : locations.entrySet()) {
                    if (sb.length() > 1) sb.append(',');
                    sb.append("{\"userName\":").append(q(e.getKey())).append(",\"userNickName\":").append(q(e.getKey()))
                            .append(",\"latitude\":").append(e.getValue()[0]).append(",\"longitude\":").append(e.getValue()[1])
                            .append(",\"locationOnline\":1}");
                }
                json(ex, status(0, "ok") + ",\"recordList\":" + sb.append(']'));
                return;
            }
            case "data/list_page": {
                String owner = f.getOrDefault("parent_id", "");
                StringBuilder sb = new StringBuilder("[");
                for (StoredFile s : files.values()) {
                    if (!s.owner.equals(user + "/" + owner)) continue;
                    if (sb.length() > 1) sb.append(',');
                    sb.append("{\"id\":").append(q(s.id)).append(",\"originalName\":").append(q(s.name))
                            .append(",\"fileMd5\":").append(q(s.md5())).append(",\"createTime\":").append(q(dateTime(s.createTime))).append('}');
                }
                json(ex, status(0, "ok") + ",\"recordList\":" + sb.append(']'));
                return;
            }
            case "data/upload": {
                String owner = user + "/" + f.getOrDefault("parent_id", "");
                for (StoredFile u : uploads) {
                    // a file of the same name in the same folder is replaced
                    files.values().removeIf(s -> s.owner.equals(owner) && s.name.equals(u.name));
                    u.id = newId();
                    u.owner = owner;
                    u.createTime = System.currentTimeMillis();
                    files.put(u.id, u);
                    File dir = new File(dataDir, owner);
                    dir.mkdirs();
                    Files.write(new File(dir, new File(u.name).getName()).toPath(), u.data);
                }
                json(ex, status(0, "uploaded " + uploads.size()));
                return;
            }
            case "data/download": {
                StoredFile s = files.get(f.getOrDefault("file_id", ""));
                if (s == null || !s.owner.startsWith(user + "/")) { ex.sendResponseHeaders(404, -1); return; }
                bytes(ex, s.data);
                return;
            }
            case "data/delete_files": {
                int n = 0;
                // the app joins the ids with '-' (and repeats the last one)
                for (String id : f.getOrDefault("files_id", "").split("-")) {
                    StoredFile s = files.get(id.trim());
                    if (s != null && s.owner.startsWith(user + "/")) { files.remove(s.id); n++; }
                }
                json(ex, status(0, "deleted " + n));
                return;
            }
            case "task/list_page": {
                long filter = (long) parse(f.get("filter_task_status"));
                StringBuilder sb = new StringBuilder("[");
                for (Task t : tasks.values()) {
                    // the app's filter: -1 not started, 0 in progress, 1 done, 2 all
                    int state = t.status == 0 ? -1 : t.status >= 100 ? 1 : 0;
                    if (!t.user.equals(user) || (filter != 2 && state != filter)) continue;
                    if (sb.length() > 1) sb.append(',');
                    sb.append("{\"id\":").append(q(t.id)).append(",\"taskName\":").append(q(t.name))
                            .append(",\"createTime\":").append(t.createTime).append(",\"deadlineTime\":").append(t.deadlineTime)
                            .append(",\"remarks\":").append(q(t.remarks)).append(",\"status\":").append(t.status)
                            .append(",\"attachedFiles\":").append(q(t.attachments.isEmpty() ? "" : String.valueOf(t.attachments.size()))).append('}');
                }
                json(ex, status(0, "ok") + ",\"recordList\":" + sb.append(']'));
                return;
            }
            case "task/detail_info": {
                Task t = tasks.get(f.getOrDefault("task_id", ""));
                if (t == null || !t.user.equals(user)) { json(ex, status(30003, "no such task")); return; }
                if (t.status == 0) t.status = 1;
                t.detailRequests++;
                StringBuilder sb = new StringBuilder("[");
                for (StoredFile s : t.attachments) {
                    if (sb.length() > 1) sb.append(',');
                    sb.append("{\"fileId\":").append(q(s.id)).append(",\"fileOriginalName\":").append(q(s.name))
                            .append(",\"fileMd5\":").append(q(s.md5())).append(",\"fileCreateTime\":").append(q(dateTime(s.createTime))).append('}');
                }
                json(ex, status(0, "ok") + ",\"attached_files\":" + sb.append(']'));
                return;
            }
            case "task/download_attached_file": {
                Task t = tasks.get(f.getOrDefault("task_id", ""));
                String fileId = f.getOrDefault("file_id", "");
                if (t != null) {
                    for (StoredFile s : t.attachments) {
                        if (s.id.equals(fileId) || s.name.equals(fileId)) { bytes(ex, s.data); return; }
                    }
                }
                ex.sendResponseHeaders(404, -1);
                return;
            }
            case "task/update_info": {
                Task t = tasks.get(f.getOrDefault("task_id", ""));
                if (t == null) { json(ex, status(30003, "no such task")); return; }
                // the progress in percent; a claimed task stays in progress until 100
                t.status = Math.max(1, (int) parse(f.get("task_status")));
                json(ex, status(0, "ok"));
                return;
            }
            case "task/upload_task_log":
            case "task/upload_achieve_file": {
                Task t = tasks.get(f.getOrDefault("task_id", ""));
                if (t == null) { json(ex, status(30003, "no such task")); return; }
                t.log.add(f.getOrDefault("data", ""));
                for (StoredFile u : uploads) {
                    t.results.add(u);
                    File dir = new File(dataDir, "tasks/" + t.id);
                    dir.mkdirs();
                    Files.write(new File(dir, new File(u.name).getName()).toPath(), u.data);
                }
                json(ex, status(0, "ok"));
                return;
            }
            case "device/list_page": {
                StringBuilder sb = new StringBuilder("[");
                for (Map.Entry<String, String> e : boundDevices.entrySet()) {
                    if (!e.getValue().equals(user)) continue;
                    if (sb.length() > 1) sb.append(',');
                    sb.append("{\"identifyCode\":").append(q(e.getKey())).append(",\"onlineStatus\":1}");
                }
                json(ex, status(0, "ok") + ",\"recordList\":" + sb.append(']'));
                return;
            }
            case "device/auth_check_user_device": {
                String owner = boundDevices.get(f.getOrDefault("identify_code", ""));
                // the app reads auth_status: 1 bound to this user, else not
                json(ex, status(0, "ok") + ",\"auth_status\":" + (owner != null && owner.equals(user) ? 1 : 0));
                return;
            }
            case "device/auth_bind_user_device": {
                String code = f.getOrDefault("identify_code", "");
                String owner = boundDevices.get(code);
                if (owner != null && !owner.equals(user)) { json(ex, status(30005, "bound to another user")); return; }
                boundDevices.put(code, user);
                json(ex, status(0, "bound"));
                return;
            }
            default:
                ex.sendResponseHeaders(404, -1);
        }
    }

    /** Adds a task for a user, with attachments read from files; returns its id. */
    public synchronized String addTask(String user, String name, File... attachments) throws IOException {
        Task t = new Task();
        t.id = newId();
        t.user = user;
        t.name = name;
        for (File a : attachments) {
            StoredFile s = new StoredFile();
            s.id = newId();
            s.owner = "task/" + t.id;
            s.name = a.getName();
            s.data = Files.readAllBytes(a.toPath());
            s.createTime = System.currentTimeMillis();
            t.attachments.add(s);
        }
        tasks.put(t.id, t);
        return t.id;
    }

    /** Compares dotted versions ("1.02.000000") number by number; a missing number counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(i < x.length ? (long) parse(x[i]) : 0, i < y.length ? (long) parse(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    /** Times as the app compares them: "yyyy-MM-dd HH:mm:ss". */
    static String dateTime(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(millis));
    }

    static String sha1(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String status(int status, String info) {
        return "\"status\":" + status + ",\"info\":" + q(info);
    }

    private static void json(HttpExchange ex, String fields) throws IOException {
        byte[] b = ("{" + fields + "}").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
    }

    private static void bytes(HttpExchange ex, byte[] b) throws IOException {
        ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
    }

    static String q(String s) {
        if (s == null) s = "";
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    private static double parse(String s) {
        try { return Double.parseDouble(s); } catch (RuntimeException e) { return 0; }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String text, Map<String, String> f) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            f.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts go into f, file parts (with a filename) into uploads. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> f, List<StoredFile> uploads) {
        int bi = type.indexOf("boundary=");
        if (bi < 0) return;
        String boundary = type.substring(bi + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = attr(headers, "name");
            String filename = attr(headers, "filename");
            if (filename != null) {
                StoredFile s = new StoredFile();
                s.name = filename;
                s.data = content;
                uploads.add(s);
            } else if (name != null) {
                f.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
