/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the rewarded video events manager.
 */
package c.i.e.z1;

public class g_2 extends EventsManager {
    private static final g_2 INSTANCE = new g_2();

    public static g_2 C() {
        return INSTANCE;
    }
}
