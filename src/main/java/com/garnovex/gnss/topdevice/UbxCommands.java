/*
 * Returns fixed command strings made of space-separated hex byte tokens with a trailing space,
 * each method joining several frames. getRateCommand and getPortCommand each put one frame of
 * their own before the same final frame that getMessageConfigCommands also ends with.
 */
package com.garnovex.gnss.topdevice;

public class UbxCommands {
    public static String getMessageConfigCommands() {
        String str = (("" + "B5 62 06 01 06 00 F0 00 00 01 00 00 FE 18 ") + "B5 62 06 01 06 00 F0 02 00 01 00 00 00 22 ") + "B5 62 06 01 06 00 F0 03 00 01 00 00 01 27 ";
        str = (str + "B5 62 06 01 06 00 F0 07 00 01 00 00 05 3B ") + "B5 62 06 01 06 00 F0 08 00 01 00 00 06 40 ";
        str = str + "B5 62 06 01 06 00 F0 05 00 00 00 00 02 2E ";
        return str + "B5 62 06 09 0D 00 00 00 00 00 FF FF 00 00 00 00 00 00 07 21 AF ";
    }

    public static String getRateCommand(int i, int i2) {
        return ("" + "B5 62 06 16 08 00 01 02 02 00 00 02 02 00 2D B6 ") + "B5 62 06 09 0D 00 00 00 00 00 FF FF 00 00 00 00 00 00 07 21 AF ";
    }

    public static String getPortCommand() {
        return ("" + "B5 62 06 16 08 00 00 02 03 00 00 00 00 00 29 AA ") + "B5 62 06 09 0D 00 00 00 00 00 FF FF 00 00 00 00 00 00 07 21 AF ";
    }
}
