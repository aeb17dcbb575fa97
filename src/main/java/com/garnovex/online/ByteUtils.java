/*
 * Swaps byte order for values that a big-endian ByteBuffer reads from little-endian data.
 * intToBytes and longToBytes write the low byte first, and reading those bytes back big-endian
 * reverses the order.
 */
package com.garnovex.online;

import java.nio.ByteBuffer;

public class ByteUtils {
    // Reads the four bytes with bytes[0] as the most significant byte.
    public static int readUnsignedInt( byte[ ] bytes )
    {
        int i = 0;
        for( int k = 0; k < 3; ++k ) {
            // Maps a signed byte to 0..255, so 0xFF adds 255 rather than -1.
            i += (bytes[k] >= 0)?bytes[k]:256+bytes[k];
            i *= 256;        //(effectively a 24 bit leftshift)
        }
        return i + ((bytes[3] >= 0)?bytes[3]:256+bytes[3]);
    }

    public static byte[] doubleToBytes(double d){
        long value = Double.doubleToRawLongBits(d);
        return longToBytes(value);
    }

    public static byte[] intToBytes(int value) {
        byte  b1 = (byte)(value & 0xFF);
        byte  b2 = (byte)((value >> 8) & 0xFF);
        byte  b3 = (byte)((value >> 16) & 0xFF);
        byte  b4 = (byte)((value >> 24) & 0xFF);
        byte[] b = {b1, b2, b3, b4};
        return b;
    }

    public static byte[] longToBytes(long value) {
        byte  b1 = (byte)(value & 0xFF);
        byte  b2 = (byte)((value >> 8) & 0xFF);
        byte  b3 = (byte)((value >> 16) & 0xFF);
        byte  b4 = (byte)((value >> 24) & 0xFF);
        byte  b5 = (byte)((value >> 32) & 0xFF);
        byte  b6 = (byte)((value >> 40) & 0xFF);
        byte  b7 = (byte)((value >> 48) & 0xFF);
        byte  b8 = (byte)((value >> 56) & 0xFF);
        byte[] b = {b1, b2, b3, b4, b5, b6, b7, b8};
        return b;
    }

    public static double reverseDouble(double d){
        // Swaps the eight bytes of the double's bit pattern, not its numeric value.
        return ByteBuffer.wrap(doubleToBytes(d)).getDouble();
    }

    public static int reverseInt( int i ){
        // Byte swap: 0x01020304 becomes bytes {04,03,02,01}, which read big-endian give
        // 0x04030201.
        return readUnsignedInt(intToBytes(i));
    }

    public static long reverseLong(long value){
        return ByteBuffer.wrap(longToBytes(value)).getLong();
    }
}
