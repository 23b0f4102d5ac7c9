/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: the purchases updated listener.
 */
package c.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {
    void a(g_2 result, List<Purchase> purchases);
}
