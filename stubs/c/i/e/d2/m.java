/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: a rewarded video placement (b is its name).
 */
package c.i.e.d2;

public class m {
    public final String b;

    public m(String name) {
        b = name;
    }
}
