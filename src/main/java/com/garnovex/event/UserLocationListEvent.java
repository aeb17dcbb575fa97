package com.garnovex.event;

import com.garnovex.data.UserLocation;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Carries the group members' locations that could.RecordListCallback received.
 */
public class UserLocationListEvent {
    private final List<UserLocation> locations;

    public UserLocationListEvent(List<UserLocation> locations) {
        this.locations = locations;
    }

    public List<UserLocation> getLocations() {
        return locations;
    }

    public static void post(List<UserLocation> locations) {
        EventBus.getDefault().post(new UserLocationListEvent(locations));
    }
}
