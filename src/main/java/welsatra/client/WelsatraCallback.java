package welsatra.client;

import java.util.Objects;

import welsatra.tree.LogSinkAdapter;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WelsatraCallback implements Callback {
    public final Welsatra.LogSink sink;

    public WelsatraCallback(WelsatraClient client, Welsatra.LogSink sink) {
        this.sink = sink;
    }

    @Override
    public void success(Object response, Response retrofitResponse) {
        WelsatraResponse welsatraResponse = (WelsatraResponse) response;
        // Throws ClassCastException if sink is not a LogSinkAdapter and NullPointerException if it
        // is null.
        Objects.requireNonNull((LogSinkAdapter) sink);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        Welsatra.LogSink currentSink = sink;
        String error = retrofitError.getMessage();
        Objects.requireNonNull((LogSinkAdapter) currentSink);
        // A failed upload is only printed to stderr and is not retried here.
        System.err.println("WelsatraTree failed: " + error);
    }
}
