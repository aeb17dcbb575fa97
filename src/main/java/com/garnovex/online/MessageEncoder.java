/*
 * Builds the binary request frames for login and coordinate transformation. Each frame has three
 * 0x24 bytes, then a six-byte header, then the body, then one XOR checksum byte. The header's
 * second byte is the message type and its last four bytes hold the body length. Integers and
 * doubles are written low byte first, and strings as GB2312 bytes after their length. Bytes are
 * collected in a List<Byte> so the length can be patched in once the body is complete.
 */
package com.garnovex.online;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MessageEncoder {

    /**
     * XOR of every byte: an empty list gives 0, and {0x01,0x03} gives 0x02.
     */
    private static byte checksum(List<Byte> message) {
        byte sum = 0;
        for (byte b : message)
            sum ^= b;
        return sum;
    }

    private static void appendBytes(List<Byte> message, byte[] buffer) {
        for (int j = 0; j < buffer.length; j++) {
            message.add(buffer[j]);
        }
    }

    /**
     * Little-endian IEEE 754 bits; doubleToLongBits folds every NaN into one canonical pattern.
     */
    private static byte[] doubleToBytes(double value) {
        final byte[] buffer = new byte[8];
        for(int i = 0; i < 8; i++){
            buffer[i] = (byte)((Double.doubleToLongBits(value)>>i*8) & 0xFF);
        }
        return buffer;
    }

    /**
     * Little-endian: 0x01020304 gives {0x04,0x03,0x02,0x01}.
     */
    private static byte[] intToBytes(int value) {
        final byte[] buffer = new byte[4];
        for(int i = 0; i < 4; i++){
            buffer[i] = (byte)((value>>i*8) & 0xFF);
        }
        return buffer;
    }

    //定义登录报文
	public static byte[] buildLoginMessage(String username, String password) {
		List<Byte> buffer = new ArrayList<Byte>();
		List<Byte> messageBuffer =new ArrayList<Byte>();
		buffer.add((byte)0x24);
		buffer.add((byte)0x24);
		buffer.add((byte)0x24);		//$$$
		messageBuffer.add((byte)0x00);
		// The type byte sits at frame offset 4, after the three-byte prefix; received frames are
		// dispatched on that same offset.
		messageBuffer.add((byte)0x01);
		messageBuffer.add((byte)0x00);
		messageBuffer.add((byte)0x00);
		messageBuffer.add((byte)0x00);
		messageBuffer.add((byte)0x00);//dwtotal
		// If GB2312 is unsupported, the stack trace is printed and the whole field, length prefix
		// included, is left out of the body.
		try {
			byte[] userBytes = username.getBytes("GB2312");
			appendBytes(messageBuffer, intToBytes(userBytes.length));
			appendBytes(messageBuffer, userBytes);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			byte[] passBytes = password.getBytes("GB2312");
			appendBytes(messageBuffer, intToBytes(passBytes.length));
			appendBytes(messageBuffer, passBytes);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Body length excludes the six header bytes; a two-byte username and a two-byte password
		// give 4+2+4+2 = 12, written as 0C 00 00 00.
		int msgLength = messageBuffer.size()-6;
		messageBuffer.set(2, (byte)(msgLength & 0xFF));
		messageBuffer.set(3, (byte)(msgLength>>8 & 0xFF));
		messageBuffer.set(4, (byte)(msgLength>>16 & 0xFF));
		messageBuffer.set(5, (byte)(msgLength>>24 & 0xFF));
		buffer.addAll(messageBuffer);

		// The checksum covers header and body but not the 0x24 prefix; the 12-byte example gives a
		// frame of 3+6+12+1 = 22 bytes.
		byte checksum = checksum(messageBuffer);
		buffer.add(checksum);

		byte[] byteMessage = new byte[buffer.size()];
		for(int i = 0; i < byteMessage.length; i++){
			byteMessage[i] = buffer.get(i);
		}
		return byteMessage;
	}


	//定义坐标转换报文
	public static byte[] buildTransformMessage(String username, String password, List<Point> points){
		List<Byte> buffer =new ArrayList<Byte>();
		List<Byte> messageBuffer =new ArrayList<Byte>();
		buffer.add((byte)0x24);
		buffer.add((byte)0x24);
		buffer.add((byte)0x24);		//$$$
		messageBuffer.add((byte)0x00);
		// Type 0x05 marks a transformation request.
		messageBuffer.add((byte)0x05);
		messageBuffer.add((byte)0x00);
		messageBuffer.add((byte)0x00);
		messageBuffer.add((byte)0x00);
		messageBuffer.add((byte)0x00);//dwtotal
		try {
			byte[] userBytes = username.getBytes("GB2312");
			appendBytes(messageBuffer, intToBytes(userBytes.length));
			appendBytes(messageBuffer, userBytes);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			byte[] passBytes = password.getBytes("GB2312");
			appendBytes(messageBuffer, intToBytes(passBytes.length));
			appendBytes(messageBuffer, passBytes);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Eight fixed bytes sent between the credentials and the point count.
		messageBuffer.add((byte)0x04);
		messageBuffer.add((byte)0x00);
		messageBuffer.add((byte)0x00);
		messageBuffer.add((byte)0x00);
		messageBuffer.add((byte)0x86);
		messageBuffer.add((byte)0x6C);
		messageBuffer.add((byte)0x0D);
		messageBuffer.add((byte)0x00);
		// Point count, then one 33-byte record per point: id (4), type (1), area id (4), B/X and
		// L/Y in radians (8 each), height (8).
		appendBytes(messageBuffer, intToBytes(points.size()));
		for(Point point : points){
			appendBytes(messageBuffer, intToBytes(point.getId()));
			// Only the low eight bits of the type are sent.
			messageBuffer.add((byte)point.getTransType());
			appendBytes(messageBuffer, intToBytes(point.getAreaId()));
			// Both coordinates are converted from degrees to radians; height is sent unchanged.
			appendBytes(messageBuffer, doubleToBytes(Math.toRadians(point.getBorX())));
			appendBytes(messageBuffer, doubleToBytes(Math.toRadians(point.getLorY())));
			appendBytes(messageBuffer, doubleToBytes(point.getHeight()));

		}

		// Same length patch as the login frame, now also counting the fixed bytes and the point
		// records.
		int msgLength = messageBuffer.size()-6;
		messageBuffer.set(2, (byte)(msgLength & 0xFF));
		messageBuffer.set(3, (byte)(msgLength>>8 & 0xFF));
		messageBuffer.set(4, (byte)(msgLength>>16 & 0xFF));
		messageBuffer.set(5, (byte)(msgLength>>24 & 0xFF));
		buffer.addAll(messageBuffer);

		byte checksum = checksum(messageBuffer);
		buffer.add(checksum);

		byte[] byteMessage = new byte[buffer.size()];
		for(int i = 0; i < byteMessage.length; i++){
			byteMessage[i] = buffer.get(i);
		}
		return byteMessage;
	}

}
