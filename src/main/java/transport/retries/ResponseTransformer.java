package transport.retries;

/**
 * Turns a response into the next request; handed to TransportUtils.followRedirects.
 */
public interface ResponseTransformer<TInput, TResult> {
}
