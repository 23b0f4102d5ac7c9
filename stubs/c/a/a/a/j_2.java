/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: the SKU details listener.
 */
package c.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface j_2 {
    void a(g_2 result, List<SkuDetails> skuDetails);
}
