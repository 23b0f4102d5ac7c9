/*
 * Retrofit callback for one log upload, built by LogglyTree for each call. On success it casts the
 * response and checks the sink. On failure it prints the error message to standard error.
 */
package loggly.client;

import java.util.Objects;

import loggly.tree.LogSinkAdapter;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LogglyCallback implements Callback {
    public final Loggly.LogSink sink;

    public LogglyCallback(LogglyClient client, Loggly.LogSink sink) {
        this.sink = sink;
    }

    @Override
    public void success(Object response, Response retrofitResponse) {
        // Throws ClassCastException if Retrofit delivers any other response type.
        LogglyResponse logglyResponse = (LogglyResponse) response;
        // Throws ClassCastException for a sink of another type and NullPointerException for a null
        // sink.
        Objects.requireNonNull((LogSinkAdapter) sink);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        String error = retrofitError.getMessage();
        Objects.requireNonNull((LogSinkAdapter) sink);
        System.err.println("LogglyTree failed: " + error);
    }
}
