/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the current activity and the lifecycle listeners.
 */
package c.i.e.h2;

import android.app.Activity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class c_2 {
    private static c_2 instance;
    public Activity a;
    public final Map<String, LifecycleListener> b = new ConcurrentHashMap<>();

    public static synchronized c_2 b() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public interface LifecycleListener {
        void onPause(Activity activity);

        void onResume(Activity activity);
    }
}
