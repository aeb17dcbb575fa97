/*
 * Builds commands as strings of space-separated hex byte tokens, each two digits plus a space.
 * frameCommand wraps a payload: a fixed seven-byte prefix plus the payload forms the body, and the
 * frame is 02 00 64, a one-byte body length, the body, a one-byte additive checksum over every
 * byte after the leading 02, and then 03. resetCommand and statusCommand return fixed frames
 * instead.
 */
package com.garnovex.gnss.topdevice;

public class ProtocolCommands {
    public static String resetCommand() {
        return "02 00 58 07 FF 01 52 45 53 45 54 E2 03";
    }

    public static String channelCommand(int i) {
        // i is taken modulo 256. For example, channelCommand(5) gives the payload 01 08 05 01 63
        // 00 00 01 00 00, which makes a 17-byte body, so the length is 11 and the checksum is ec.
        return frameCommand("01 08 " + String.format("%02x 01 %02x ", new Object[]{Integer.valueOf(i % 256), Integer.valueOf(99)}) + "00 00 01 00 00 ");
    }

    public static String satelliteMaskCommand(int firstPrn, int secondPrn) {
        String payload;
        Byte[] mask = new Byte[20];
        for (int index = 0; index < mask.length; index++) {
            mask[index] = (byte) 0;
        }
        // If both values are zero, the fixed mask below is used. Otherwise a first value outside
        // 120..138 becomes 129, a second one becomes 137, and the mask byte at value-120 is set
        // for each; for example, (123, 0) sets mask[3] and mask[17]. Only indices 0..18 are
        // emitted, so the payload is 26 bytes in either branch.
        if (firstPrn != 0 || secondPrn != 0) {
            if (firstPrn < 120 || firstPrn > 138) {
                firstPrn = 129;
            }
            if (secondPrn < 120 || secondPrn > 138) {
                secondPrn = 137;
            }
            mask[firstPrn - 120] = (byte) 1;
            mask[secondPrn - 120] = (byte) 1;
            payload = "16 18 03 00 00 00 00 ";
            for (int index = 0; index < 19; index++) {
                payload = payload + String.format("%02X ", new Object[]{mask[index]});
            }
        } else {
            payload = "16 18 03 00 00 00 00 " + "03 00 00 00 03 00 03 03 03 03 00 00 00 03 00 03 03 03 03 ";
        }
        return frameCommand(payload);
    }

    private static String checksum(String hexBytes) {
        String digits = hexBytes.replace(" ", "");
        int length = digits.length();
        int offset = 0;
        int sum = 0;
        for (int byteIndex = 0; byteIndex < length / 2; byteIndex++) {
            String byteHex = digits.substring(offset, offset + 2);
            offset += 2;
            sum += Integer.valueOf(byteHex, 16).intValue();
            // The sum is below 256 before each byte (at most 255) is added, so one subtraction
            // keeps it equal to the sum modulo 256; an odd trailing digit is ignored.
            if (sum > 255) {
                sum -= 256;
            }
        }
        return String.format("%02x ", new Object[]{Integer.valueOf(sum)});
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

    private static String frameCommand(String payload) {
        String body = "00 00 00 03 00 01 00 " + payload;
        // Each byte token is three characters, so this counts the body bytes; a body of 256 bytes
        // or more would no longer fit the two-digit length token.
        String frame = ("02 00 64 " + String.format("%02x ", new Object[]{Integer.valueOf(body.length() / 3)})) + body;
        return (frame + checksum(frame.substring(3))) + "03 ";
    }

    public static String statusCommand() {
        // This uses the frameCommand layout with the values precomputed: body length 0E (14 bytes)
        // and checksum 81.
        return "02 00 64 0E 00 00 00 03 00 01 00 07 05 FF 00 00 00 00 81 03 ";
    }

    public static String zeroPayloadCommand() {
        return frameCommand("16 18 03 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 ");
    }
}
