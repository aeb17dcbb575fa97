package com.garnovex.gnss.customs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the link writers. It runs their writes one after another in the order
 * given, so a link's commands reach the other end in the order they were sent.
 */
public class ThreadPoolManager {
    private static volatile ThreadPoolManager instance = null;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ThreadPoolManager getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
