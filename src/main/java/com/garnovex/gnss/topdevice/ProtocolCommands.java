package com.garnovex.gnss.topdevice;

/**
 * Builds commands as hex strings, two digits and one trailing space per byte.
 */
public class ProtocolCommands {
    public static String resetCommand() {
        return "02 00 58 07 FF 01 52 45 53 45 54 E2 03";
    }

    /**
     * For non-negative i only the low byte is sent, e.g. 300 becomes 2c.
     */
    public static String channelCommand(int i) {
        return frameCommand("01 08 " + String.format("%02x 01 %02x ", new Object[]{Integer.valueOf(i % 256), Integer.valueOf(99)}) + "00 00 01 00 00 ");
    }

    public static String satelliteMaskCommand(int i, int i2) {
        String str;
        Byte[] mask = new Byte[20];
        for (int i3 = 0; i3 < mask.length; i3++) {
            mask[i3] = (byte) 0;
        }
        // Both 0 sends a fixed pattern. Otherwise a value outside 120..138, including a single 0,
        // becomes 129 (first) or 137 (second).
        if (i != 0 || i2 != 0) {
            if (i < 120 || i > 138) {
                i = 129;
            }
            if (i2 < 120 || i2 > 138) {
                i2 = 137;
            }
            mask[i - 120] = (byte) 1;
            mask[i2 - 120] = (byte) 1;
            str = "16 18 03 00 00 00 00 ";
            // Only indices 0..18, values 120..138, are emitted; mask[19] is never sent.
            for (int i4 = 0; i4 < 19; i4++) {
                str = str + String.format("%02X ", new Object[]{mask[i4]});
            }
        } else {
            str = "16 18 03 00 00 00 00 " + "03 00 00 00 03 00 03 03 03 03 00 00 00 03 00 03 03 03 03 ";
        }
        return frameCommand(str);
    }

    /**
     * Sums all bytes modulo 256, e.g. "01 02 FF" gives 258 - 256 = "02 ".
     */
    private static String checksum(String str) {
        String replace = str.replace(" ", "");
        int length = replace.length();
        int i = 0;
        int i2 = 0;
        for (int i3 = 0; i3 < length / 2; i3++) {
            String substring = replace.substring(i, i + 2);
            i += 2;
            i2 += Integer.valueOf(substring, 16).intValue();
            if (i2 > 255) {
                i2 -= 256;
            }
        }
        return String.format("%02x ", new Object[]{Integer.valueOf(i2)});
    }

    public static String powerUpCommand() {
        String str = (("00 0D 70 6F 77 65 72 5F 75 70 0F 0B 1D 0A 1C ") + "07 08 FF 00 00 00 00 00 00 00 ") + "07 08 06 00 03 00 00 00 00 00 ";
        str = str + "07 08 26 00 03 00 00 00 00 00 ";
        str = str + "07 08 12 00 03 00 00 00 00 00 ";
        str = str + "07 08 0D 00 03 00 00 00 00 00 ";
        str = str + "07 08 08 00 03 00 00 00 00 00 ";
        str = str + "07 08 0C 00 03 00 00 00 00 00 ";
        return frameCommand(str + "07 08 29 00 05 00 00 00 00 00 ");
    }

    /**
     * The length byte counts payload plus the 7 header bytes. For example, channelCommand's
     * 10-byte payload gives 11. The checksum skips the leading 02. The payload must end with a
     * space and stay at most 248 bytes.
     */
    private static String frameCommand(String str) {
        String str2 = "00 00 00 03 00 01 00 " + str;
        String str3 = ("02 00 64 " + String.format("%02x ", new Object[]{Integer.valueOf(str2.length() / 3)})) + str2;
        return (str3 + checksum(str3.substring(3))) + "03 ";
    }

    public static String statusCommand() {
        // Matches frameCommand's layout for payload 07 05 FF 00 00 00 00: length 0E, checksum 81.
        return "02 00 64 0E 00 00 00 03 00 01 00 07 05 FF 00 00 00 00 81 03 ";
    }

    public static String zeroPayloadCommand() {
        return frameCommand("16 18 03 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 ");
    }
}
