/*
 * Default server endpoint and login credentials, kept in mutable static fields for the app.
 */
package com.garnovex.online;

public class ServerConfig {
    public static String host ="203.0.113.10"; // 默认网址
    public static int port = 1234;
    public static String username = "demo_user";
    public static String password = "YOUR_PASSWORD";

    private static String lastError = null;
}
