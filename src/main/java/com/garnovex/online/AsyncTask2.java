package com.garnovex.online;

/**
 * A task that TaskExecutor runs: onBGThread on a worker thread, then onUIThread with its result
 * on the main thread, or onException when onBGThread threw.
 */
public abstract class AsyncTask2 {
    public Object onBGThread(Object... params) {
        return null;
    }

    public void onUIThread(Object result, Object... params) {
    }

    public void onException(Exception e, Object... params) {
    }
}
