/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: hands the ad events to the game's listeners (a rewarded video, b interstitial) on the main
 * looper.
 */
package c.i.e;

import android.os.Handler;
import android.os.Looper;

import c.i.e.c2.c_2;
import c.i.e.d2.m;
import c.i.e.e2.g_2;
import c.i.e.e2.n;

import java.util.function.Consumer;

public class ListenersWrapper {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    public volatile n a;
    public volatile g_2 b;

    private void interstitial(Consumer<g_2> event) {
        mainHandler.post(() -> {
            g_2 listener = b;
            if (listener != null) {
                event.accept(listener);
            }
        });
    }

    private void rewarded(Consumer<n> event) {
        mainHandler.post(() -> {
            n listener = a;
            if (listener != null) {
                event.accept(listener);
            }
        });
    }

    /** Interstitial show failed. */
    public void a(c_2 error) {
        interstitial(listener -> listener.a(error));
    }

    void onInterstitialAdReady() {
        interstitial(g_2::i);
    }

    void onInterstitialAdLoadFailed(c_2 error) {
        interstitial(listener -> listener.d(error));
    }

    void onInterstitialAdShown() {
        interstitial(g_2::j);
        interstitial(g_2::o);
    }

    void onInterstitialAdClosed() {
        interstitial(g_2::b);
    }

    /** The user clicked the interstitial on screen. */
    public void onInterstitialAdClicked() {
        interstitial(g_2::onInterstitialAdClicked);
    }

    /** Rewarded video show failed. */
    public void u(c_2 error, String placementName) {
        rewarded(listener -> listener.c(error));
    }

    /** Rewarded video availability changed. */
    public void v(boolean available, c_2 error) {
        rewarded(listener -> listener.k(available));
    }

    /** Offerwall availability changed: the game has no offerwall listener. */
    public void m(boolean available, c_2 error) {
    }

    void onRewardedVideoAdShown(m placement) {
        rewarded(n::onRewardedVideoAdOpened);
        rewarded(n::p);
        rewarded(n::l);
        rewarded(listener -> listener.q(placement));
        rewarded(n::onRewardedVideoAdClosed);
    }

    /** The user clicked the rewarded video on screen. */
    public void onRewardedVideoAdClicked(m placement) {
        rewarded(listener -> listener.r(placement));
    }
}
