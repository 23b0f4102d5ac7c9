/*
 * Declares an empty interface with an empty nested LogSink interface; neither has methods.
 */
package loggly.client;

public interface Loggly {

    public interface LogSink {

    }

}
