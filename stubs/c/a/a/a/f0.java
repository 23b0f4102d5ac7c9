/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: the buy intent call that replaces an old SKU.
 */
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

public class f0 extends e0 {
    public f0(d_2 client, f_2 params, SkuDetails skuDetails) {
        super(client, 5, skuDetails, skuDetails.b(), params, new Bundle());
    }
}
