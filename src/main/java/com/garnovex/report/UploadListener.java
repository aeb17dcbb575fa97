/*
 * Told whether each feedback upload succeeded or failed.
 */
package com.garnovex.report;

public interface UploadListener
{
    void onUploadSuccess();

    void onUploadFailure();
}
