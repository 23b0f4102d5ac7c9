/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: receives the store's purchase updates and hands them to the purchases listener (b.a).
 */
package c.a.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PurchasesBroadcast {
    public static final String ACTION = "com.android.vending.billing.PURCHASES_UPDATED";
    public final Receiver b;
    private final Context context;
    private boolean registered;

    PurchasesBroadcast(Context context, h_2 listener) {
        this.context = context;
        b = new Receiver(listener);
        context.registerReceiver(b, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        registered = true;
    }

    /** As the library's: a receiver that is no longer registered is left alone. */
    void unregister() {
        if (registered) {
            context.unregisterReceiver(b);
            registered = false;
        }
    }

    public static class Receiver extends BroadcastReceiver {
        public final h_2 a;

        Receiver(h_2 listener) {
            a = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            g_2 result = new g_2();
            result.a = c.g.b.b.e.h.a_2.d(extras, "BillingBroadcastManager");
            result.b = c.g.b.b.e.h.a_2.e(extras, "BillingBroadcastManager");
            a.a(result, purchases(extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST")));
        }

        private static List<Purchase> purchases(List<String> data) {
            if (data == null) {
                return null;
            }
            List<Purchase> purchases = new ArrayList<>();
            try {
                for (String json : data) {
                    purchases.add(new Purchase(json));
                }
            } catch (JSONException e) {
                return null;
            }
            return purchases;
        }
    }
}
