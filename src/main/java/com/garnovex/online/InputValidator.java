/*
 * Checks the server login fields: the address, the port range, the user name and the password. An
 * empty user name or password passes only when the caller allows it.
 */
package com.garnovex.online;

import java.util.regex.Pattern;

/**
 * Checks of the server login fields.
 */
public class InputValidator {
    private static final Pattern IPV4 = Pattern
            .compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
    private static final Pattern HOST = Pattern
            .compile("[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*");

    /** a dotted IPv4 address or a host name */
    public static boolean isValidIp(String ip) {
        if (ip == null || ip.isEmpty()) {
            return false;
        }
        if (ip.matches("[\\d.]+")) {
            return IPV4.matcher(ip).matches();
        }
        return HOST.matcher(ip).matches();
    }

    public static boolean isValidPort(int port) {
        return port > 0 && port <= 65535;
    }

    public static boolean isValidUserName(String name, boolean allowEmpty) {
        if (name == null || name.isEmpty()) {
            return allowEmpty;
        }
        return !name.contains(" ");
    }

    public static boolean isValidPassword(String password, boolean allowEmpty) {
        if (password == null || password.isEmpty()) {
            return allowEmpty;
        }
        return true;
    }
}
