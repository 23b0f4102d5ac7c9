/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: a product of the store's catalog, from its JSON (a, parsed as b).
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final String a;
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        a = json;
        b = new JSONObject(json);
    }

    /** The SKU. */
    public String a() {
        return b.optString("productId");
    }

    /** The SKU type. */
    public String b() {
        return b.optString("type");
    }

    /** The package that sells the SKU, when it is not this app. */
    public String c() {
        return b.optString("skuPackageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
