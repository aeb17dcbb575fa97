package com.garnovex.gnss.event;

/**
 * Receiver state posted on the EventBus for the main screen's status bar.
 */
public class GnssEvents {

    /**
     * The receiver's battery charge in percent.
     */
    public static class PowerUpdateEvent {
        private final int batteryLevel;

        public PowerUpdateEvent(int batteryLevel) {
            this.batteryLevel = batteryLevel;
        }

        public int getBatteryLevel() {
            return batteryLevel;
        }
    }
}
