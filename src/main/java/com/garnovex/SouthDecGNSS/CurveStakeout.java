package com.garnovex.SouthDecGNSS;

import java.io.ByteArrayOutputStream;

/**
 * Decoder for the correction stream that TopDevice.feedData passes on: inputData appends bytes,
 * parseNext takes the next RTCM 3 frame (0xD3, 10-bit length, payload, CRC-24Q) off the buffer.
 */
public class CurveStakeout {
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public synchronized void inputData(byte[] data, int count) {
        pending.write(data, 0, count);
    }

    /**
     * Returns 1 when a frame with a valid CRC was decoded, 0 when no complete frame is left.
     * Bytes before a frame start, and frames that fail the CRC, are dropped.
     */
    public synchronized int parseNext() {
        byte[] buf = pending.toByteArray();
        int start = 0;
        while (start < buf.length) {
            if ((buf[start] & 0xFF) != 0xD3) {
                start++;
                continue;
            }
            if (buf.length - start < 6) {
                break;
            }
            int length = ((buf[start + 1] & 0x03) << 8) | (buf[start + 2] & 0xFF);
            if (buf.length - start < length + 6) {
                break;
            }
            int crc = ((buf[start + length + 3] & 0xFF) << 16) | ((buf[start + length + 4] & 0xFF) << 8)
                    | (buf[start + length + 5] & 0xFF);
            if (crc24q(buf, start, length + 3) == crc) {
                keep(buf, start + length + 6);
                return 1;
            }
            start++;
        }
        keep(buf, start);
        return 0;
    }

    private void keep(byte[] buf, int from) {
        pending.reset();
        pending.write(buf, from, buf.length - from);
    }

    private static int crc24q(byte[] data, int offset, int count) {
        int crc = 0;
        for (int i = offset; i < offset + count; i++) {
            crc ^= (data[i] & 0xFF) << 16;
            for (int bit = 0; bit < 8; bit++) {
                crc <<= 1;
                if ((crc & 0x1000000) != 0) {
                    crc ^= 0x1864CFB;
                }
            }
        }
        return crc & 0xFFFFFF;
    }
}
