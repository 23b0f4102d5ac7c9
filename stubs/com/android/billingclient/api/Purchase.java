/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: a purchase, from the store's JSON (c).
 */
package com.android.billingclient.api;

import c.a.a.a.g_2;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        c = new JSONObject(json);
    }

    /** The purchase token. */
    public String a() {
        return c.optString("purchaseToken");
    }

    /** Whether the purchase is acknowledged. */
    public boolean b() {
        return c.optBoolean("acknowledged", true);
    }

    /** The result of listing purchases: the purchases (a) and the billing result (b). */
    public static class a_2 {
        public final List<Purchase> a;
        public final g_2 b;

        public a_2(g_2 result, List<Purchase> purchases) {
            a = purchases;
            b = result;
        }
    }
}
