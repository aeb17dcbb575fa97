/*
 * Callback that receives data together with a raw type code and a total line count.
 */
package com.garnovex.gnss.setting;

public interface DataCallback {
	void onDataReceived(int rawType, String data, int totalLine);
}
