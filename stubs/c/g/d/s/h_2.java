/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: SDK helpers.
 */
package c.g.d.s;

import c.i.e.c2.c_2;

public class h_2 {
    /** The plug-in part of the init event's ext1 field. */
    public static String p1() {
        return ";plugin=none";
    }

    /** The error for a call made before the ad unit's init completed. */
    public static c_2 k(String message, String adUnit) {
        return new c_2(508, adUnit + " - " + message);
    }
}
