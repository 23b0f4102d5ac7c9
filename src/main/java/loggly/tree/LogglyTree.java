/*
 * Timber tree that turns each log call into a hand-built JSON object and sends it through the
 * Retrofit service of a LogglyClient, with a fresh LogglyCallback. The constructor creates the
 * client, which throws on a null or empty token, along with the sink and the formatter.
 */
package loggly.tree;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Objects;

import loggly.client.Loggly;
import loggly.client.LogglyCallback;
import loggly.client.LogglyClient;
import retrofit.mime.TypedString;
import timber.log.Timber;

public class LogglyTree extends Timber.Tree {

    public Loggly loggly;
    public Loggly.LogSink sink;
    public JsonFormatter formatter;

    public LogglyTree(String token) {
        this.loggly = new LogglyClient(token);
        this.sink = new LogSinkAdapter();
        this.formatter = new JsonFormatter();
    }

    @Override
    public void log(int priority, String tag, String message, Throwable t) {
        Objects.requireNonNull(formatter);
        /*
         * Build the JSON payload; unknown priorities use the level mapped to priority 3
         */
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("\"level\": \"");
        // With Android priorities, for example 6 (error), the mapped level is used when present;
        // an unmapped value such as 99 falls back to the entry for 3.
        builder.append(formatter.levels.containsKey(priority)
                ? formatter.levels.get(priority)
                : formatter.levels.get(3));
        builder.append("\"");
        if (message != null && message.length() > 0) {
            // The builder already holds "{" and the level, so the separator is always added;
            // message "hi" yields {"level": "…", "message": "hi"}.
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("\"message\": \"");
            builder.append(JsonFormatter.escape(message));
            builder.append("\"");
        }
        if (t != null) {
            StringWriter writer = new StringWriter();
            // The full stack trace is captured as text and passed through JsonFormatter.escape
            // before being placed inside a JSON string.
            t.printStackTrace(new PrintWriter(writer));
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append("\"exception\": \"");
            builder.append(JsonFormatter.escape(writer.toString()));
            builder.append("\"");
        }
        String json = builder.append("}").toString();
        // Throws ClassCastException if loggly was replaced by another Loggly implementation.
        LogglyClient logglyClient = (LogglyClient) loggly;
        Objects.requireNonNull(logglyClient);
        /*
         * Log to loggly
         */
        if (json != null) {
            // The Callback argument makes Retrofit send the request asynchronously; the result
            // arrives in LogglyCallback, not here.
            logglyClient.service.log(logglyClient.token, null, new TypedString(json), new LogglyCallback(logglyClient, sink));
        }
    }

}
