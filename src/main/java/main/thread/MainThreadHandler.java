/*
 * Holds one shared Handler bound to the main Looper, plus three no-argument callback interfaces.
 */
package main.thread;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler<JobResult> {

    /**
     * Created when the class is initialized; Runnables posted to it run on the main thread.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface SuccessCallback {
        void onSuccess();
    }


    public interface CompleteCallback {
        void onComplete();
    }

    public interface MainThreadCallback {
        void onMainThread();
    }

}
