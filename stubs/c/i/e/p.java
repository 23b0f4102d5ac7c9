/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the interstitial placement holder.
 */
package c.i.e;

import c.i.e.e2.g_2;

public class p {
    private static final p INSTANCE = new p();
    public g_2 c_4;

    public static p a() {
        return INSTANCE;
    }
}
