/*
 * Bridges ConnectionManager events to SessionManager. State 0 reports a connect error to the
 * callback, state 1 sends a login frame built from the stored credentials, and other states are
 * ignored. Received bytes go to dispatchMessage.
 */
package com.garnovex.online;

class SessionEventHandler implements DataListener {

    final SessionManager manager;

    SessionEventHandler(SessionManager sessionManager){
        this.manager = sessionManager;
    }

    @Override
    public void onConnectionResult(int state) {
        switch (state) {
            case 0: // connection failed
                if (manager.callback != null) {
                    manager.callback.onConnectError();
                }
                break;
            case 1: // connected: send the login message
                ConnectionManager.getInstance().send(MessageEncoder.buildLoginMessage(manager.username, manager.password));
                break;
        }
    }

    @Override
    public void onReceived(byte[] buffer, int size) {
        manager.dispatchMessage(buffer, size);
    }
}
