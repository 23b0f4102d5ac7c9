package transport.cct;

/**
 * One request to a backend.
 */
public interface RequestFunction<TInput, TResult, TException extends Throwable> {
    TResult apply(TInput input) throws TException;
}
