/*
 * Holds counters (errors, retries, bytes received and sent) and settings (timeout, retry limit,
 * buffer size). Each value is set through its own setter, but only the error count has a getter.
 */
package com.garnovex.online;

public class NetworkStats {
    private int errorCount;
    private int retryCount;
    /**
     * Byte totals are long so that large transfers do not overflow an int.
     */
    private long rxBytes;
    private long txBytes;
    private int timeoutMs;
    private int maxRetries;
    private int bufferSize;

    public int getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(int e) {
        errorCount = e;
    }

    public void setRxBytes(long bytes) {
        this.rxBytes = bytes;
    }

    public void setRetryCount(int count) {
        this.retryCount = count;
    }

    public void setTxBytes(long bytes) {
        this.txBytes = bytes;
    }

    public void setTimeoutMs(int timeout) {
        this.timeoutMs = timeout;
    }

    public void setMaxRetries(int retries) {
        this.maxRetries = retries;
    }

    public void setBufferSize(int size) {
        this.bufferSize = size;
    }
}
