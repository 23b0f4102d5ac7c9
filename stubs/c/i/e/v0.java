/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the init manager. d runs the init request, whose response (here the default placements)
 * goes to every listener in o.
 */
package c.i.e;

import android.content.Context;

import c.i.e.d2.j_2;
import c.i.e.d2.m;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class v0 {
    static v0 instance;
    public final List<Listener> o = new CopyOnWriteArrayList<>();
    public volatile b_2 state = b_2.NOT_INIT;

    public enum b_2 { NOT_INIT, INIT_IN_PROGRESS, INIT_FAILED, INITIATED }

    public interface Listener {
        void onInitSuccess(Response response);
    }

    /** The init response: the placements configured for the app. */
    public static final class Response {
        public final j_2 interstitialPlacement = new j_2("DefaultInterstitial");
        public final m rewardedPlacement = new m("DefaultRewardedVideo");
    }

    public static synchronized v0 c() {
        if (instance == null) {
            instance = new v0();
        }
        return instance;
    }

    public void f(b_2 state) {
        this.state = state;
    }

    public void d(Context context, String appKey, String userId) {
        f(b_2.INIT_IN_PROGRESS);
        Response response = new Response();
        f(b_2.INITIATED);
        for (Listener listener : o) {
            listener.onInitSuccess(response);
        }
    }
}
