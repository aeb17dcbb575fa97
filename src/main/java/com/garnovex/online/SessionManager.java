/*
 * Runs one login-and-transform session over the shared ConnectionManager. start registers a
 * SessionEventHandler, and connect stores the credentials and opens the connection. The handler
 * sends the login frame once the connection succeeds, and each received frame returns to
 * dispatchMessage, which parses it and reports through the SessionCallback. The handler reads
 * username and password when the connection result arrives, so start and connect must both have
 * run by then.
 */
package com.garnovex.online;

import java.util.List;

public class SessionManager {
    private static SessionManager instance = null;
    private boolean enabled;
    private boolean loggedIn;
    private int transType;
    String username;
    String password;
    SessionCallback callback;
    private boolean running;
    private int activeCount;
    private android.content.Context context;

    private SessionManager() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTransType(int transType){
        this.transType = transType;
    }


    public void connect(String ip, String port, String username, String password){
        this.username = username;
        this.password = password;
        // Integer.valueOf throws NumberFormatException for a non-numeric port, and the credentials
        // are already stored by then.
        ConnectionManager.getInstance().connect(ip, Integer.valueOf(port));
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setCallback(SessionCallback callback) {
        this.callback = callback;
    }

    public void start(){
        // Each call installs a new handler bound to this manager.
        ConnectionManager.getInstance().setListener(new SessionEventHandler(this));
        running = true;
    }

    public void stop(){
        ConnectionManager.getInstance().disconnect();
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Nothing pauses a session; a stopped one is only stopped.
     */
    public boolean isPaused() {
        return false;
    }

    /**
     * The screen the session reports to, or null while the screen is being rebuilt.
     */
    public void attach(android.content.Context context) {
        this.context = context;
    }

    public void setActive(boolean active) {
        // Counts activations; deactivating at 0 stays at 0 instead of going negative, and two
        // activations need two deactivations to return to 0.
        activeCount = active ? activeCount + 1 : Math.max(0, activeCount - 1);
    }

    public int getActiveCount() {
        return activeCount;
    }

    public boolean isLoggedIn(){
        return loggedIn;
    }

    // The message type is at offset 4.
    final void dispatchMessage(byte[] buffer, int size){
        // Offset 4 holds the type byte: three 0x24 bytes, then the header's second byte. Types
        // other than 1, 5 and 8 are ignored.
        switch (buffer[4]) {
            case 1: // login response
                NetworkStats stats = MessageParser.parseLoginResponse(buffer);
                if (callback != null) {
                    callback.onLoginCallBack(stats);
                }
                break;
            case 5: // point list
                List<Point> pointList = MessageParser.parsePointList(buffer);
                // Each point overwrites the shared LocationManager2 position, so it ends up
                // holding the last point's values; an empty list leaves it unchanged.
                for(Point point : pointList){
                    if(point != null){
                        com.garnovex.mapview.LocationManager2.getInstance().setBorX(point.getBorX());
                        com.garnovex.mapview.LocationManager2.getInstance().setLorY(point.getLorY());
                        com.garnovex.mapview.LocationManager2.getInstance().setHeight(point.getHeight());
                    }
                }
                // The callback is optional; without one, the parsed points only update
                // LocationManager2.
                if (callback !=null) {
                    callback.onTransformCallBack(pointList);
                }
                break;
            case 8: // point list with projection zone
                // Handled the same way as type 5, except the records also carry the projection
                // zone.
                List<Point> extendedPointList = MessageParser.parseExtendedPointList(buffer);
                for(Point point : extendedPointList){
                    if(point != null){
                        com.garnovex.mapview.LocationManager2.getInstance().setBorX(point.getBorX());
                        com.garnovex.mapview.LocationManager2.getInstance().setLorY(point.getLorY());
                        com.garnovex.mapview.LocationManager2.getInstance().setHeight(point.getHeight());
                    }
                }
                if (callback !=null) {
                    callback.onTransformCallBack(extendedPointList);
                }
                break;
        }
    }
}
