/*
 * Runs a TCP listener: start() binds the configured port and blocks in an accept loop, handing
 * each connection to a new SessionThread that is started and then added to a list guarded by
 * synchronizing on this. stop(), called from another thread, closes every session and the
 * listening socket, which makes the blocked accept throw and ends start(). isClosing keeps such a
 * deliberate stop from being reported as an open failure.
 */
package com.garnovex.ftplib;

import android.util.Log;

import com.garnovex.ftplib.server.LocalDataSocket;
import com.garnovex.ftplib.server.SessionThread;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class WFtpServer {
    private static final String TAG = "WFTPServer";

    protected ServerSocket listenSocket;
    /**
     * Loop condition for start(); stop() sets it, but closing listenSocket is what wakes the
     * blocked accept.
     */
    private boolean exit = false;
    private FtpServiceListener listener;
    /**
     * Finished threads are pruned only when a new session registers.
     */
    private final List<SessionThread> sessionThreads = new ArrayList<SessionThread>();
    private boolean isRuning = false;

    /** 主动关闭 */
    private volatile boolean isClosing = false;

    /**
     * 调用stop() 关闭 server前,先关闭所以的SessionThread
     */
    private void terminateAllSessions() {
        Log.i(TAG, "Terminating " + sessionThreads.size() + " session thread(s)");
        synchronized(this) {
            for (SessionThread thread : sessionThreads) {
                if (thread != null) {
                    thread.closeDataSocket();
                    thread.closeSocket();
                }
            }
        }
    }

    public FtpServiceListener getListener() {
        return listener;
    }

    public boolean isRuning() {
        return isRuning;
    }

    /*注册SessionThread
    每当有新的客户端连接时,创建一个对应的SessionThread,并储存在线程组里面
    */
    public void registerSessionThread(SessionThread newSession) {
        synchronized(this) {
            // Finished sessions are collected first and removed afterwards, because removing
            // inside the for-each would throw ConcurrentModificationException.
            List<SessionThread> list = new ArrayList<SessionThread>();
            for (SessionThread session : sessionThreads) {
                if (!session.isAlive()) {
                    Log.d(TAG, "Cleaning up finished session...");
                    try {
                        session.join();
                        Log.d(TAG, "Thread joined");
                        list.add(session);
                        session.closeSocket();

                    } catch (InterruptedException e) {
                        // An interrupted join leaves the session in the list, to be retried at the
                        // next registration.
                        Log.d(TAG, "Interrupted while joining");
                    }
                }
            }

            // delete finished SessionThread from list
            for (SessionThread finishedSession : list) {
                sessionThreads.remove(finishedSession);
            }
            sessionThreads.add(newSession);
        }
        Log.d(TAG, "Registered session thread");
    }

    public void setListener(FtpServiceListener listener) {
        this.listener = listener;
    }

    /*  设置运行状态   */
    public void setRuning(boolean runing) {
        isRuning = runing;
    }

    /*启动ftpService*/
    public void start() {
        Socket clientSocket;

        try {
            isClosing = false;
            listenSocket = new ServerSocket();
            // Reuse must be set before bind to take effect; it lets a restart rebind the port
            // while old connections linger.
            listenSocket.setReuseAddress(true);
            listenSocket.bind(new InetSocketAddress(FsSettings.getPortNumber()));
            if (listener != null) {
                listener.onOpenSuc();
            }
            isRuning = true;
            exit = false;

            while (!exit) {
                // After stop() closes listenSocket, this throws and control jumps to the catch.
                clientSocket = listenSocket.accept();
                SessionThread sessionThread = new SessionThread(clientSocket, new LocalDataSocket());
                sessionThread.start();
                registerSessionThread(sessionThread);
            }

        } catch (IOException e) {
            e.printStackTrace();
            // Both bind errors and accept failures land here.
            if (null != listener && !isClosing) {
                listener.onOpenFail(e.getMessage());
            }
        }
    }

    public void stop() {
        isClosing = true;
        boolean isClosed = false;
        isRuning = false;
        exit = true;
        // isClosed stays false if the socket was never opened, was already closed, or close threw;
        // onClosed receives that value.
        if (listenSocket != null && !listenSocket.isClosed()) {
            try {
                terminateAllSessions();
                listenSocket.close();
                isClosed = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onClosed(isClosed);
        }
    }
}
