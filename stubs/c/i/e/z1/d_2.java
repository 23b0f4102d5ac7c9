/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the interstitial events manager.
 */
package c.i.e.z1;

public class d_2 extends EventsManager {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 C() {
        return INSTANCE;
    }
}
