/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the rewarded video ad unit; a video is available once the unit is initialised.
 */
package c.i.e;

import c.i.e.c2.c_2;
import c.i.e.d2.m;

public class RewardedManager {
    private final m0 sdk;
    volatile boolean initialised;
    /** The placement being shown. */
    public m q;
    public final Session n = new Session();

    public static final class Session {
        /** The name of the placement being shown. */
        public String e;
    }

    RewardedManager(m0 sdk) {
        this.sdk = sdk;
    }

    /** Whether a rewarded video is available. */
    public boolean p() {
        return initialised;
    }

    /** Programmatic: whether a rewarded video is available. */
    public boolean h() {
        return p();
    }

    /** Programmatic: shows the rewarded video for the placement. */
    public void e(m placement) {
        q = placement;
        C(placement.b);
    }

    /** Shows the rewarded video for the placement q. */
    public void C(String placementName) {
        if (sdk.e == null || !sdk.e.k) {
            sdk.g.u(new c_2(520, "Rewarded Video - can't show while the app is in the background"), placementName);
        } else {
            sdk.g.onRewardedVideoAdShown(q);
        }
    }
}
