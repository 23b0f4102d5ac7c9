/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the interstitial listener (i ready, j opened, o show succeeded, a show failed, b closed, d
 * load failed).
 */
package c.i.e.e2;

import c.i.e.c2.c_2;

public interface g_2 {
    void i();

    void j();

    void o();

    default void a(c_2 error) {
    }

    default void b() {
    }

    default void d(c_2 error) {
    }

    default void onInterstitialAdClicked() {
    }
}
