/*
 * Runs each AsyncTask2's onBGThread on one shared worker thread, so tasks run one at a time in the
 * order they were submitted. It then posts onUIThread with the result, or onException with the
 * thrown exception, to the main looper.
 */
package com.garnovex.online;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs AsyncTask2 tasks one after another on a worker thread and hands their results to the
 * main thread.
 */
public class TaskExecutor {
    private static TaskExecutor instance;

    /**
     * With a single thread, a slow task delays every task submitted after it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void execute(final AsyncTask2 task, final Object... params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Object result = task.onBGThread(params);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onUIThread(result, params);
                        }
                    });
                } catch (final Exception e) {
                    // Only Exception is caught here. The same params array goes to whichever
                    // callback runs.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            task.onException(e, params);
                        }
                    });
                }
            }
        });
    }
}
