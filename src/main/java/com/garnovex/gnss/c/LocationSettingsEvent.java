package com.garnovex.gnss.c;

/**
 * Posted by DeviceStateNotifier.notifyGpsDisabled and carries no data, only its class.
 */
public class LocationSettingsEvent {
}
