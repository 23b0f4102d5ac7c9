/*
 * Stand-in for the app store behind the billing library. It answers unpaid: its catalog and the
 * owned purchases are empty and a purchase ends as cancelled by the user, unless a test's own call
 * adds a product, owns one or pays. Purchase updates reach the billing clients by broadcast.
 */
package store;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import c.a.a.a.PurchasesBroadcast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppStore {
    private static final Map<String, String> prices = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> owned = new ConcurrentHashMap<>();
    private static final List<Runnable> connections = new CopyOnWriteArrayList<>();
    private static volatile boolean paying;
    private static volatile boolean refusing;
    private static volatile String pendingSku;

    private AppStore() {
    }

    /** For tests: the catalog sells the in-app product at that price. */
    public static void addProduct(String sku, String price) {
        prices.put(sku, price);
    }

    /** For tests: the user owns the product. */
    public static void own(String sku, boolean acknowledged) {
        owned.put(sku, purchase(sku, acknowledged));
    }

    /** For tests: the user pays for the next purchase. */
    public static void pay() {
        paying = true;
    }

    /** For tests: the store refuses connections, or takes them again. */
    public static void refuseConnections(boolean refuse) {
        refusing = refuse;
    }

    /** For tests: the store's service goes away; every open connection is told. */
    public static void dropConnections() {
        for (Runnable onServiceLost : connections) {
            connections.remove(onServiceLost);
            onServiceLost.run();
        }
    }

    /** For tests: a new store, as it answers by default. */
    public static void reset() {
        prices.clear();
        owned.clear();
        connections.clear();
        paying = false;
        refusing = false;
        pendingSku = null;
    }

    /** A client connects, unless the store refuses. */
    public static boolean connect(Runnable onServiceLost) {
        if (refusing) {
            return false;
        }
        connections.add(onServiceLost);
        return true;
    }

    /** Purchases that the user owns and did not acknowledge yet go out as purchase updates. */
    public static void deliverUnacknowledged(Context context) {
        ArrayList<String> unacknowledged = new ArrayList<>();
        for (JSONObject purchase : owned.values()) {
            if (!purchase.optBoolean("acknowledged")) {
                unacknowledged.add(purchase.toString());
            }
        }
        if (!unacknowledged.isEmpty()) {
            broadcast(context, 0, unacknowledged);
        }
    }

    public static void disconnect(Runnable onServiceLost) {
        connections.remove(onServiceLost);
    }

    /** The catalog's details of those SKUs. */
    public static List<String> skuDetails(String skuType, List<String> skus) throws JSONException {
        List<String> details = new ArrayList<>();
        for (String sku : skus) {
            String price = prices.get(sku);
            if (price != null && "inapp".equals(skuType)) {
                details.add(new JSONObject().put("productId", sku).put("type", "inapp")
                        .put("price", price).put("title", sku).toString());
            }
        }
        return details;
    }

    /** The purchases that the user owns. */
    public static List<String> ownedPurchases(String skuType) {
        List<String> purchases = new ArrayList<>();
        if ("inapp".equals(skuType)) {
            for (JSONObject purchase : owned.values()) {
                purchases.add(purchase.toString());
            }
        }
        return purchases;
    }

    /** Response code: 0, or 8 (item not owned) for an unknown token. */
    public static int acknowledge(String purchaseToken) {
        for (JSONObject purchase : owned.values()) {
            if (purchase.optString("purchaseToken").equals(purchaseToken)) {
                try {
                    purchase.put("acknowledged", true);
                } catch (JSONException e) {
                    return 6;
                }
                return 0;
            }
        }
        return 8;
    }

    /** RESPONSE_CODE 0 with the BUY_INTENT, 4 for a product not sold, 7 for one already owned. */
    public static Bundle buyIntent(Context context, String sku) {
        Bundle answer = new Bundle();
        if (!prices.containsKey(sku)) {
            answer.putInt("RESPONSE_CODE", 4);
        } else if (owned.containsKey(sku)) {
            answer.putInt("RESPONSE_CODE", 7);
        } else {
            pendingSku = sku;
            Intent purchaseScreen = new Intent("com.android.vending.billing.PURCHASE")
                    .setPackage(context.getPackageName()).putExtra("sku", sku);
            answer.putInt("RESPONSE_CODE", 0);
            answer.putParcelable("BUY_INTENT",
                    PendingIntent.getActivity(context, 0, purchaseScreen, PendingIntent.FLAG_IMMUTABLE));
        }
        return answer;
    }

    /** The purchase screen ends: paid (OK, with the new purchase) or cancelled by the user (1). */
    public static void completePurchase(Context context) {
        String sku = pendingSku;
        pendingSku = null;
        if (paying && sku != null) {
            paying = false;
            JSONObject purchase = purchase(sku, false);
            owned.put(sku, purchase);
            ArrayList<String> purchases = new ArrayList<>();
            purchases.add(purchase.toString());
            broadcast(context, 0, purchases);
        } else {
            broadcast(context, 1, null);
        }
    }

    private static void broadcast(Context context, int responseCode, ArrayList<String> purchases) {
        Intent update = new Intent(PurchasesBroadcast.ACTION).setPackage(context.getPackageName())
                .putExtra("RESPONSE_CODE", responseCode)
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", purchases);
        context.sendBroadcast(update);
    }

    private static JSONObject purchase(String sku, boolean acknowledged) {
        try {
            return new JSONObject().put("productId", sku).put("purchaseState", 0)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseToken", sku + "-" + System.nanoTime())
                    .put("acknowledged", acknowledged);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
