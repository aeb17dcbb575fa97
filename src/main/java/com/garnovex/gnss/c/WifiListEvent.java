/*
 * Holds a flag and a list of scanned stations for subscribers; both are public fields.
 */
package com.garnovex.gnss.c;

import com.garnovex.gnss.config.WifiNetworkInfo;

import java.util.ArrayList;

public class WifiListEvent {
    public ArrayList<WifiNetworkInfo> stations = new ArrayList<>();
    public boolean enabled= false;

    public WifiListEvent(boolean enabled, ArrayList<WifiNetworkInfo> stations){
        this.enabled = enabled;
        // A null argument leaves the empty default, so stations is never null after construction;
        // otherwise a shallow copy is kept.
        if(null != stations) {
            this.stations = (ArrayList<WifiNetworkInfo>) stations.clone();
        }
    }

    public boolean isSuccess(){
        return enabled;
    }
}
