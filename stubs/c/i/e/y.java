/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the interstitial listener forwarder (b() creates b).
 */
package c.i.e;

import c.i.e.e2.g_2;

public class y {
    public static y b;
    public g_2 a;

    public static synchronized void b() {
        if (b == null) {
            b = new y();
        }
    }
}
