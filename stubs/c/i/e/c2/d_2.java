/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the log tags.
 */
package c.i.e.c2;

public final class d_2 {
    public enum a_2 { API, INTERNAL }
}
