/*
 * Copies each toggle of the show-height switch into the owning AntennaHeightFragment's showHeight
 * field, which that fragment saves in validate.
 */
package com.garnovex.basic.setting;

import com.garnovex.customwidget.ToggleCallback;

class AntennaSwitchListener implements ToggleCallback {
    final AntennaHeightFragment owner;

    AntennaSwitchListener(AntennaHeightFragment owner){
        this.owner = owner;
    }

    @Override
    public void onToggled(boolean checked) {
        owner.showHeight = checked;
    }
}
