/*
 * Stand-in for the mediation ad SDK (not on these machines), under the obfuscated names the game
 * uses: the SDK itself (m0.c_2.a), its init state, ad units and placements.
 */
package c.i.e;

import android.app.Activity;

import c.i.e.c2.d_2;
import c.i.e.c2.e_2;
import c.i.e.d2.j_2;
import c.i.e.d2.m;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class m0 implements v0.Listener {
    public static class c_2 {
        public static m0 a = new m0();

        /** A new process for the SDK: every singleton starts over (for tests). */
        public static void reset() {
            a = new m0();
            v0.instance = null;
            o1.b = null;
            y.b = null;
        }
    }

    public final e_2 f = e_2.c();
    public final ListenersWrapper g = new ListenersWrapper();
    /** True until the first init. */
    public final AtomicBoolean n = new AtomicBoolean(true);
    /** Ad units asked for, and ad units being initialised. */
    public final Set<i0.a_2> s_2 = new HashSet<>();
    public final Set<i0.a_2> t = new HashSet<>();
    public boolean w;
    public boolean x;
    /** Whether the init event is still to be sent. */
    public boolean u = true;
    public int v;
    public Activity r;
    /** The app key, once init accepted it. */
    public String l;
    public String m_2;
    public State e;
    public final InterstitialManager c_4 = new InterstitialManager(this);
    public final RewardedManager b = new RewardedManager(this);
    /** Programmatic units: not used by this SDK's configuration. */
    public boolean F;
    public boolean E;
    public InterstitialManager C;
    public RewardedManager B;
    public Object I;
    private volatile v0.Response placements;

    /** Whether the app is in the foreground (k). */
    public static final class State {
        public volatile boolean k;
    }

    public static final class ValidationResult {
        public final boolean a;
        public final c.i.e.c2.c_2 b;

        ValidationResult(boolean valid, c.i.e.c2.c_2 error) {
            a = valid;
            b = error;
        }
    }

    /** Validates the app key: letters and digits, not empty. */
    public ValidationResult F(String appKey) {
        if (appKey == null || !appKey.matches("[A-Za-z0-9]+")) {
            return new ValidationResult(false, new c.i.e.c2.c_2(501, "Init failed - appKey is invalid"));
        }
        return new ValidationResult(true, null);
    }

    /** Starts the session of the activity. */
    public void x(Activity activity) {
        e = new State();
    }

    /** Init called again: the units asked for are already initialised or failed. */
    public void d(boolean demandOnly, i0.a_2[] adUnits) {
        f.a(d_2.a_2.API, "init was already called", 1);
    }

    @Override
    public void onInitSuccess(v0.Response response) {
        placements = response;
        if (s_2.contains(i0.a_2.REWARDED_VIDEO)) {
            b.initialised = true;
            g.v(true, null);
        }
    }

    /** Whether the interstitial unit completed its init. */
    public boolean u() {
        return c_4.initialised;
    }

    /** Whether the rewarded video unit completed its init. */
    public boolean v() {
        return b.initialised;
    }

    /** The default interstitial placement. */
    public j_2 k() {
        v0.Response response = placements;
        return response == null ? null : response.interstitialPlacement;
    }

    /** The default rewarded video placement. */
    public m l() {
        v0.Response response = placements;
        return response == null ? null : response.rewardedPlacement;
    }

    /** The rewarded video placement of that name. */
    public m p(String placementName) {
        m placement = l();
        return placement != null && placement.b.equals(placementName) ? placement : null;
    }

    /** Programmatic: the rewarded video placement of that name. */
    public m q(String placementName) {
        return p(placementName);
    }

    /** Shows the interstitial for the placement. */
    public void B(String placementName) {
        c_4.show(placementName);
    }

    /** Adds the name and value pairs to the event data. */
    public void b(JSONObject data, Object[][] pairs) {
        try {
            for (Object[] pair : pairs) {
                data.put((String) pair[0], pair[1]);
            }
        } catch (JSONException e) {
            f.b(d_2.a_2.INTERNAL, "event data", e);
        }
    }
}
