package welsatra.client;

public interface Welsatra {

    /**
     * Empty type; WelsatraCallback requires instances to be LogSinkAdapter.
     */
    public interface LogSink {

    }

}
