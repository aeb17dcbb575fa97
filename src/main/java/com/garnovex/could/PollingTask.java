/*
 * One step of location polling: it reports the location once, then reposts the manager's
 * pollRunnable on its handler 30000 ms later.
 */
package com.garnovex.could;

class PollingTask implements Runnable {
    final LoginRegisterManager manager;

    PollingTask(LoginRegisterManager manager) {
        this.manager = manager;
    }

    public void run() {
        this.manager.reportLocation();
        this.manager.polling = true;
        this.manager.handler.postDelayed(this.manager.pollRunnable, 30000L);
    }
}
