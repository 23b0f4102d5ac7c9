/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the SDK's own log.
 */
package c.i.e.c2;

import android.util.Log;

public enum b_2 {
    INTERNAL;

    public void w(String message) {
        Log.v("AdSdk." + name(), message);
    }
}
