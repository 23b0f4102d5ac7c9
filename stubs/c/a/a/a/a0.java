/*
 * Stand-in for the Play billing library (not on these machines), under the obfuscated names the
 * game uses: the acknowledge call to the store.
 */
package c.a.a.a;

import java.util.concurrent.Callable;

import store.AppStore;

public class a0 implements Callable<Void> {
    private final d_2 client;
    private final a_2 params;
    private final b_2 listener;

    public a0(d_2 client, a_2 params, b_2 listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Void call() {
        g_2 result = s.r(AppStore.acknowledge(params.a), "");
        client.post(() -> listener.a(result));
        return null;
    }
}
