/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the rewarded video listener (k availability, c show failed, q rewarded, r clicked; p and l
 * are the video's start and end).
 */
package c.i.e.e2;

import c.i.e.c2.c_2;
import c.i.e.d2.m;

public interface n {
    void onRewardedVideoAdOpened();

    void p();

    void k(boolean available);

    void l();

    default void c(c_2 error) {
    }

    default void onRewardedVideoAdClosed() {
    }

    default void q(m placement) {
    }

    default void r(m placement) {
    }
}
