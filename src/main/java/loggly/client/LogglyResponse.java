/*
 * Declares a serializable class with no fields or methods of its own.
 */
package loggly.client;

import java.io.Serializable;

public class LogglyResponse implements Serializable {
}
