/*
 * Wraps a CompleteCallback as a Runnable that calls onComplete each time it runs.
 */
package main.thread;

public final class ListenerRunnable implements Runnable {
    public final MainThreadHandler.CompleteCallback listener;

    public ListenerRunnable(MainThreadHandler.CompleteCallback listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onComplete();
    }
}
