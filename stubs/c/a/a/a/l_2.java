/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: the store call that lists the owned purchases of a SKU type.
 */
package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;

import store.AppStore;

public class l_2 implements Callable<Purchase.a_2> {
    private final String skuType;

    public l_2(d_2 client, String skuType) {
        this.skuType = skuType;
    }

    @Override
    public Purchase.a_2 call() throws JSONException {
        List<Purchase> purchases = new ArrayList<>();
        for (String json : AppStore.ownedPurchases(skuType)) {
            purchases.add(new Purchase(json));
        }
        return new Purchase.a_2(s.k, purchases);
    }
}
