/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: the buy intent call without extra params.
 */
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

public class k_2 extends e0 {
    public k_2(d_2 client, SkuDetails skuDetails, String skuType) {
        super(client, 3, skuDetails, skuType, null, new Bundle());
    }
}
