/*
 * Empty Loggly.LogSink; LogglyTree creates one per tree and LogglyCallback requires this type.
 */
package loggly.tree;

import loggly.client.Loggly;

public class LogSinkAdapter implements Loggly.LogSink {

}
