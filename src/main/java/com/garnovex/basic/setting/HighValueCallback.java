/*
 * The host activity implements this to receive the height value confirmed in HighValueDialog.
 */
package com.garnovex.basic.setting;

public interface HighValueCallback {
    void onHighValueChosen(int uniqueId, int selected, String highValue);
}
