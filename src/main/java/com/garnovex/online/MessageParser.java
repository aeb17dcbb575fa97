/*
 * Decodes response frames into NetworkStats and Point lists by reading fixed offsets from a
 * ByteBuffer. Offset 9 is the first byte after the three-byte prefix and six-byte header, the
 * layout MessageEncoder also builds. ByteBuffer reads big-endian, so every multi-byte field passes
 * through ByteUtils to turn the little-endian wire value back into its number. The two point
 * parsers share one layout and differ only in record size, 33 or 41 bytes, and the trailing
 * projection field.
 */
package com.garnovex.online;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class MessageParser {

	private static int counter = 0;

    //登录响应包登录成功标志
	private static final int ONLINE_LOGIN_RESULT_SUCCEED = 0x01;

	// Number of whole records of the given size that fit in the buffer from offset on.
	private static int availableRecords(byte[] buffer, int offset, int recordSize) {
		// Example: a 100-byte buffer from offset 30 leaves 70 bytes, so two 33-byte records fit;
		// an offset at or past the end gives 0.
		int remaining = buffer.length - offset;
		return remaining > 0 ? remaining / recordSize : 0;
	}

	// The result flag is at offset 9; the other fields are only read on success.
	public static NetworkStats parseLoginResponse(byte[] buffer) {
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		NetworkStats networkStats = new NetworkStats();

        // The result flag is stored as the error count. Absolute reads throw
        // IndexOutOfBoundsException if the buffer is shorter than 10 bytes, or shorter than 33
        // bytes when the flag signals success.
        byte errorCount = byteBuffer.get(9);
		networkStats.setErrorCount(errorCount);

		if(errorCount == ONLINE_LOGIN_RESULT_SUCCEED){

			byte retryCount = byteBuffer.get(10);
			networkStats.setRetryCount(retryCount);

			// Bytes 11-18 and 19-26 are little-endian 64-bit totals, byte-swapped after the
			// big-endian read.
			long rxdtotal = byteBuffer.getLong(11);
            networkStats.setRxBytes(ByteUtils.reverseLong(rxdtotal));

            long txdtotal = byteBuffer.getLong(19);
			networkStats.setTxBytes(ByteUtils.reverseLong(txdtotal));

			int timeout = byteBuffer.getInt(27);
			networkStats.setTimeoutMs(ByteUtils.reverseInt(timeout));

			byte maxRetries = byteBuffer.get(31);
			networkStats.setMaxRetries(maxRetries);

			byte bufferSize = byteBuffer.get(32);
			networkStats.setBufferSize(bufferSize);
		}
		return networkStats;
	}

	// A length-prefixed block at offset 9 is followed by the point count and 33-byte point records.
    public static List<Point> parsePointList(byte[] buffer) {
		List<Point> pointList = new ArrayList<Point>();
		ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
		// A buffer too short to hold the length field gives an empty list instead of an exception.
		if (buffer.length < 9 + 4) {
			return pointList;
		}
		int msgLength = byteBuffer.getInt(9);
        msgLength = ByteUtils.reverseInt(msgLength);
		// A negative length, or one that runs past the end, also gives an empty list, so 13 +
		// msgLength never exceeds the buffer length.
		if (msgLength < 0 || msgLength > buffer.length - (9 + 4)) {
			return pointList;
		}
		int pointCount = 0;
        try {
            // The count follows the skipped block; when msgLength uses up every remaining byte
            // this read runs off the end, and the catch leaves the count at 0.
            int rawCount = byteBuffer.getInt(9 +  4 + msgLength);
            pointCount = ByteUtils.reverseInt(rawCount);
        }catch (Exception e){
            // no point count in the message
        }
		if (pointCount < 0) {
			pointCount = 0;
		}
		// Clamps the claimed count to the whole 33-byte records present: with msgLength 2 and a
		// 52-byte buffer, records start at 19 and one fits, even if the count says 5.
		pointCount = Math.min(pointCount, availableRecords(buffer, 9 + 4 + 4 + msgLength, 33));
		if(pointCount != 0){
			for(int i = 0; i < pointCount; i++){
				Point point = new Point();
                // Record i starts at 17 + msgLength + 33i; its fields are at +0 id, +4 type, +5
                // area id, +9 B/X, +17 L/Y and +25 height.
                int id = byteBuffer.getInt(9 + 4 + 4 + msgLength + i*33);
                point.setId(ByteUtils.reverseInt(id));

                // The type byte is sign-extended, so 0x80..0xFF arrive as negative ints.
                int transityp = byteBuffer.get(9 + 4 + 8 + msgLength + i*33);
				point.setTransType(transityp);

				int areaID = byteBuffer.getInt(9 + 4 + 9 + msgLength + i*33);
                point.setAreaId(ByteUtils.reverseInt(areaID));

                // Coordinates are stored as received, with no conversion from radians.
                double sValue = byteBuffer.getDouble(9 + 4 + 13 + msgLength + i*33);
                point.setBorX(ByteUtils.reverseDouble(sValue));

                double lValue = byteBuffer.getDouble(9 + 4 + 21 + msgLength + i*33);
                point.setLorY(ByteUtils.reverseDouble(lValue));

                double hValue = byteBuffer.getDouble(9 + 4 + 29 + msgLength + i*33);
                point.setHeight(ByteUtils.reverseDouble(hValue));

				pointList.add(point);
			}
	    }
	    return pointList;
	}

    // Same layout as parsePointList, but each 41-byte record ends with the projection zone.
    public static List<Point> parseExtendedPointList(byte[] buffer) {
        List<Point> pointList = new ArrayList<Point>();
        ByteBuffer byteBuffer = ByteBuffer.wrap(buffer);
        if (buffer.length < 9 + 4) {
            return pointList;
        }
        int msgLength = byteBuffer.getInt(9);
        msgLength = ByteUtils.reverseInt(msgLength);
        if (msgLength < 0 || msgLength > buffer.length - (9 + 4)) {
            return pointList;
        }
        int pointCount = 0;
        try {
            int rawCount = byteBuffer.getInt(9 +  4 + msgLength);
            pointCount = ByteUtils.reverseInt(rawCount);
        }catch (Exception e){
            // no point count in the message
        }
        if (pointCount < 0) {
            pointCount = 0;
        }
        // Same clamping as parsePointList, but with 41-byte records; the extra eight bytes hold
        // the projection double.
        pointCount = Math.min(pointCount, availableRecords(buffer, 9 + 4 + 4 + msgLength, 41));
        if(pointCount != 0){
            for(int i = 0; i < pointCount; i++){
                Point point = new Point();
                int id = byteBuffer.getInt(9 + 4 + 4 + msgLength + i*41);
                point.setId(ByteUtils.reverseInt(id));

                int transityp = byteBuffer.get(9 + 4 + 8 + msgLength + i*41);
                point.setTransType(transityp);

                int areaID = byteBuffer.getInt(9 + 4 + 9 + msgLength + i*41);
                point.setAreaId(ByteUtils.reverseInt(areaID));

                double sValue = byteBuffer.getDouble(9 + 4 + 13 + msgLength + i*41);
                point.setBorX(ByteUtils.reverseDouble(sValue));

                double lValue = byteBuffer.getDouble(9 + 4 + 21 + msgLength + i*41);
                point.setLorY(ByteUtils.reverseDouble(lValue));

                double hValue = byteBuffer.getDouble(9 + 4 + 29 + msgLength + i*41);
                point.setHeight(ByteUtils.reverseDouble(hValue));

                // Projection fills record bytes +33 to +40, and only this parser sets it.
                double projection = byteBuffer.getDouble(9 + 4 + 37 + msgLength + i*41);
                point.setProjection(ByteUtils.reverseDouble(projection));

                pointList.add(point);
            }
        }
        return pointList;
    }
}
