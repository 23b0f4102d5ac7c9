/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: an interstitial placement (b is its name).
 */
package c.i.e.d2;

public class j_2 {
    public final String b;

    public j_2(String name) {
        b = name;
    }
}
