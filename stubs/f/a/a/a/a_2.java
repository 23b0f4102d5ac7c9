/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: a flag guarded by its own monitor.
 */
package f.a.a.a;

public class a_2 {
    public volatile boolean a;
}
