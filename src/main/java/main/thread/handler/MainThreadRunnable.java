package main.thread.handler;

import main.thread.MainThreadHandler;

/**
 * Wraps a MainThreadCallback so it runs where a Runnable is expected.
 */
public final class MainThreadRunnable implements Runnable {
    public final MainThreadHandler.MainThreadCallback callback;

    public MainThreadRunnable(MainThreadHandler.MainThreadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onMainThread();
    }
}
