/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: the client's implementation. Store calls run on its executor (g); listeners hear back
 * on the main looper.
 */
package c.a.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import store.AppStore;

public class d_2 extends c_2 {
    private static final int DISCONNECTED = 0;
    private static final int CONNECTED = 1;
    private static final int CLOSED = 2;

    /** The library version. */
    public final String b;
    public final Context e;
    public final PurchasesBroadcast d;
    /** Features: subscriptions, their update, extra buy params, acknowledge, multi-item buys, ... */
    public boolean i, j, l, m, o, p, q;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Runnable onServiceLost = this::serviceLost;
    private volatile int state = DISCONNECTED;
    private volatile e_2 stateListener;

    public d_2(String version, Context context, h_2 listener) {
        b = version == null ? "3.0.3" : version;
        e = context.getApplicationContext();
        d = new PurchasesBroadcast(e, listener);
    }

    /** Connects to the store; the listener learns the outcome on the main looper. */
    public void d(e_2 listener) {
        stateListener = listener;
        if (!AppStore.connect(onServiceLost)) {
            post(() -> listener.a(s.r(3, "Billing service unavailable on device.")));
            return;
        }
        state = CONNECTED;
        i = j = l = m = o = p = q = true;
        post(() -> listener.a(s.k));
        AppStore.deliverUnacknowledged(e);
    }

    public boolean c() {
        return state == CONNECTED;
    }

    @Override
    public void a() {
        state = CLOSED;
        AppStore.disconnect(onServiceLost);
        d.unregister();
        executor.shutdown();
    }

    @Override
    public void b(i_2 params, j_2 listener) {
        if (!c()) {
            listener.a(s.l, null);
            return;
        }
        Future<?> query = g(() -> {
            List<SkuDetails> details = new ArrayList<>();
            for (String json : AppStore.skuDetails(params.a, params.b)) {
                details.add(new SkuDetails(json));
            }
            post(() -> listener.a(s.k, details));
            return null;
        }, 30000L, () -> listener.a(s.m, null));
        if (query == null) {
            listener.a(e(), null);
        }
    }

    /** Runs the store call on the executor; null when the client is closed. */
    public Future<?> g(Callable<?> call, long timeoutMillis, Runnable onTimeout) {
        Future<?> future;
        try {
            future = executor.submit(call);
        } catch (RejectedExecutionException e) {
            return null;
        }
        if (onTimeout != null) {
            mainHandler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, timeoutMillis);
        }
        return future;
    }

    /** The result for a call that could not be scheduled. */
    public g_2 e() {
        return state == CONNECTED ? s.j : s.l;
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void serviceLost() {
        state = DISCONNECTED;
        post(() -> stateListener.b());
    }
}
