/*
 * Stand-in for a WMS map server (HTTP) on 127.0.0.1. It answers GetCapabilities
 * (service=WMS&request=GetCapabilities, at any path) with a capabilities document that lists the
 * layers it was started with, each a named layer under one root layer; version 1.3.0 when the
 * request asks for 1.3 or later, otherwise 1.1.1. Any other request gets a service exception
 * (OperationNotSupported). It serves no maps.
 *
 *   java -cp <test classes> standin.WmsStandIn <port> name[:title] [name[:title] ...]
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WmsStandIn {
    private final HttpServer server;
    /** name, title pairs in the order given. */
    private final List<String[]> layers = new ArrayList<String[]>();

    /** Each layer is "name" or "name:title". */
    public WmsStandIn(int port, String... layerArgs) throws IOException {
        for (String arg : layerArgs) {
            int colon = arg.indexOf(':');
            layers.add(colon < 0 ? new String[] {arg, arg} : new String[] {arg.substring(0, colon), arg.substring(colon + 1)});
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 10);
        server.createContext("/", this::answer);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Query parameters with lower-case names (WMS parameter names ignore case). */
    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<String, String>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8).toLowerCase(), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    String capabilities(String requested) {
        boolean v13 = requested != null && requested.compareTo("1.3") >= 0;
        String root = v13 ? "WMS_Capabilities" : "WMT_MS_Capabilities";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append('<').append(root).append(" version=\"").append(v13 ? "1.3.0" : "1.1.1").append("\"")
                .append(v13 ? " xmlns=\"http://www.opengis.net/wms\"" : "").append(">\n")
                .append("<Service><Name>").append(v13 ? "WMS" : "OGC:WMS").append("</Name><Title>WMS stand-in</Title></Service>\n")
                .append("<Capability>\n<Request><GetCapabilities><Format>text/xml</Format></GetCapabilities></Request>\n")
                .append("<Layer><Title>WMS stand-in layers</Title>\n");
        for (String[] layer : layers) {
            xml.append("<Layer queryable=\"0\"><Name>").append(escape(layer[0])).append("</Name><Title>")
                    .append(escape(layer[1])).append("</Title></Layer>\n");
        }
        xml.append("</Layer>\n</Capability>\n</").append(root).append(">\n");
        return xml.toString();
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        int status;
        String body;
        if ("getcapabilities".equalsIgnoreCase(params.get("request"))) {
            status = 200;
            body = capabilities(params.get("version"));
        } else {
            status = 400;
            body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ServiceExceptionReport version=\"1.1.1\"><ServiceException code=\"OperationNotSupported\">"
                    + escape(String.valueOf(params.get("request"))) + "</ServiceException></ServiceExceptionReport>\n";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/vnd.ogc.wms_xml" : "application/vnd.ogc.se_xml");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: WmsStandIn <port> name[:title] [name[:title] ...]");
            return;
        }
        String[] layerArgs = new String[args.length - 1];
        System.arraycopy(args, 1, layerArgs, 0, layerArgs.length);
        WmsStandIn s = new WmsStandIn(Integer.parseInt(args[0]), layerArgs);
        s.start();
        System.out.println("WMS stand-in on http://127.0.0.1:" + s.getPort() + "/wms, " + layerArgs.length + " layers");
    }
}
