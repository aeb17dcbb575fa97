package com.garnovex.gnss.c;

/**
 * Posted by DeviceStateNotifier.publishEmpty and carries no data, only its class.
 */
public class LocationSettingsEvent {
}
