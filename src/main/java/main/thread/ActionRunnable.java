/*
 * Wraps a SuccessCallback as a Runnable that calls onSuccess each time it runs.
 */
package main.thread;

public final class ActionRunnable implements Runnable {
    public final MainThreadHandler.SuccessCallback action;

    public ActionRunnable(MainThreadHandler.SuccessCallback action) {
        this.action = action;
    }

    @Override
    public void run() {
        this.action.onSuccess();
    }
}
