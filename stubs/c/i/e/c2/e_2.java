/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the logger manager (d sets the lowest level written).
 */
package c.i.e.c2;

import android.util.Log;

public class e_2 {
    private static e_2 instance;
    private int level;

    public static synchronized e_2 c() {
        if (instance == null) {
            instance = new e_2();
        }
        return instance;
    }

    public static e_2 d(int level) {
        e_2 logger = c();
        logger.level = level;
        return logger;
    }

    public void a(d_2.a_2 tag, String message, int level) {
        if (level >= this.level) {
            Log.i("AdSdk." + tag, message);
        }
    }

    public void b(d_2.a_2 tag, String message, Throwable error) {
        Log.e("AdSdk." + tag, message, error);
    }
}
