package com.garnovex.ftplib;

/**
 * Settings of the on-device FTP server: its port and the folder it serves.
 */
public class FsSettings {
    private static int portNumber = 2121;
    private static String chrootDir = "/";

    public static int getPortNumber() {
        return portNumber;
    }

    public static void setPortNumber(int port) {
        portNumber = port;
    }

    public static String getChrootDir() {
        return chrootDir;
    }

    public static void setChrootDir(String dir) {
        chrootDir = dir;
    }
}
