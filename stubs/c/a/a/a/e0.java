/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: the store call that returns the buy intent for a SKU.
 */
package c.a.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

import store.AppStore;

public class e0 implements Callable<Bundle> {
    private final d_2 client;
    private final SkuDetails skuDetails;

    public e0(d_2 client, int apiVersion, SkuDetails skuDetails, String skuType, f_2 params, Bundle extraParams) {
        this.client = client;
        this.skuDetails = skuDetails;
    }

    @Override
    public Bundle call() {
        return AppStore.buyIntent(client.e, skuDetails.a());
    }
}
