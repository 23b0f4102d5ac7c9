package welsatra.tree;

import welsatra.client.Welsatra;

/**
 * Empty sink; WelsatraCallback requires the sink to be this class.
 */
public class LogSinkAdapter implements Welsatra.LogSink {

}
