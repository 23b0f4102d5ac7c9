/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the ad units, and the interstitial load.
 */
package c.i.e;

import c.i.e.c2.d_2;

public class i0 {
    public enum a_2 {
        REWARDED_VIDEO("rewardedVideo"), INTERSTITIAL("interstitial"), OFFERWALL("offerwall"), BANNER("banner");

        public final String a;

        a_2(String name) {
            a = name;
        }
    }

    /** Loads an interstitial; the outcome reaches the interstitial listener. */
    public static void a() {
        m0 sdk = m0.c_2.a;
        sdk.f.a(d_2.a_2.API, "loadInterstitial()", 1);
        sdk.c_4.load();
    }
}
