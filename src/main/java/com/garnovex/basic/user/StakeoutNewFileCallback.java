/*
 * Receives the chosen template id, stakeout type tag and file name from
 * StakeoutNewFileDialogFragment.
 */
package com.garnovex.basic.user;

public interface StakeoutNewFileCallback {
    void onTemplateSelected(int templateIdentifier, int stakeoutType, String fileName);
}
