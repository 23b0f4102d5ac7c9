/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the rewarded video listener forwarder (b() creates b).
 */
package c.i.e;

import c.i.e.e2.n;

public class o1 {
    public static o1 b;
    public n a;

    public static synchronized void b() {
        if (b == null) {
            b = new o1();
        }
    }
}
