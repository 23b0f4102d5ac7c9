/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the interstitial ad unit. A load needs a completed init; a shown interstitial must be
 * loaded again.
 */
package c.i.e;

import c.g.d.s.h_2;
import c.i.e.c2.c_2;

public class InterstitialManager implements v0.Listener {
    private final m0 sdk;
    volatile boolean initialised;
    private volatile boolean ready;

    InterstitialManager(m0 sdk) {
        this.sdk = sdk;
    }

    /** Whether an interstitial is loaded and ready to show. */
    public boolean k() {
        return ready;
    }

    void load() {
        if (!initialised) {
            sdk.g.onInterstitialAdLoadFailed(h_2.k(
                    "loadInterstitial can't be called before the Interstitial ad unit initialization completed successfully",
                    "Interstitial"));
            return;
        }
        ready = true;
        sdk.g.onInterstitialAdReady();
    }

    void show(String placementName) {
        if (!ready) {
            sdk.g.a(new c_2(509, "Interstitial - no ads to show"));
        } else if (sdk.e == null || !sdk.e.k) {
            sdk.g.a(new c_2(520, "Interstitial - can't show while the app is in the background"));
        } else {
            ready = false;
            sdk.g.onInterstitialAdShown();
            sdk.g.onInterstitialAdClosed();
        }
    }

    @Override
    public void onInitSuccess(v0.Response response) {
        initialised = true;
    }
}
