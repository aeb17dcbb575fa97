package com.garnovex.gnss.event;

/**
 * Carries nothing; CustomActivity subscribes to it so that every screen has an event method.
 */
public class GnssEvent {
}
