/*
 * Static helpers for the transport runtime. There are Android log wrappers whose tags are built by
 * tag(), a string interleaver, and a generic loop that re-sends a request while the response names
 * a redirect target.
 */
package transport.runtime;

import android.util.Log;

import transport.cct.CctBackend;
import transport.cct.RequestFunction;
import transport.retries.ResponseTransformer;
import util.Strings;

import java.net.URL;

public final class TransportUtils {

    /**
     * The format string must take exactly one argument.
     */
    public static void logDebug(String tag, String format, Object arg) {
        Log.d(
                TransportUtils.tag(tag),
                String.format(
                        format,
                        arg));
    }

    public static void logDebugVarargs(String tag, String format, Object... args) {
        Log.d(TransportUtils.tag(tag), String.format(format, args));
    }

    public static void logError(String tag, String message, Throwable tr) {
        Log.e(TransportUtils.tag(tag), message, tr);
    }

    public static String tag(String tag) {
        return Strings.concat(
                "TransportRuntime.", tag);
    }

    public static void logInfo(String tag, String message) {
        Log.i(
                TransportUtils.tag(tag),
                message);
    }

    /**
     * s must be as long as s2 or one char longer; characters alternate, so "ace" and "bd" give
     * "abcde", while "ab" and "abc" throw.
     */
    public static String interleave(String s, String s2) {
        int diff =
                s.length() - s2.length();
        if ((diff
                >= 0) && (diff <= 1)) {
            StringBuilder sb = new StringBuilder(s.length() + s2.length());
            for (int i = 0;
                 i < s.length();
                 i++) {
                sb.append(s.charAt(i));
                // Guards the last step when s is one longer: for "ace"/"bd" at i=2 only 'e' is
                // appended.
                if (s2.length() > i) {
                    sb.append(s2.charAt(i));
                }
            }
            return sb.toString();
        }
        throw new IllegalArgumentException("Invalid input received");
    }

    public static <TInput, TResult, TException extends Throwable> TResult followRedirects(
            int redirects,
            TInput input,
            RequestFunction<TInput, TResult, TException> requestFunction,
            ResponseTransformer<TInput, TResult> transformer) throws TException {
        // With 0 or fewer allowed redirects, the request is made once and the response is returned
        // unexamined.
        if (redirects < 1) {
            return requestFunction.apply(input);
        }
        TResult response;
        do {
            response = requestFunction.apply(input);
            // These casts assume the inputs are CCT backend requests and responses; other types
            // throw ClassCastException.
            CctBackend.BackendRequest request = (CctBackend.BackendRequest) input;
            CctBackend.BackendResponse backendResponse = (CctBackend.BackendResponse) response;
            URL redirectUrl = backendResponse.redirectUrl;
            if (redirectUrl != null) {
                logDebug("CctTransportBackend", "Following redirect to: %s", redirectUrl);
                // repeat the same request against the redirect target
                input = (TInput) new CctBackend.BackendRequest(backendResponse.redirectUrl, request.requestBody, request.apiKey);
            } else {
                input = null;
            }
        } while ((input != null) && (--redirects >= 1));
        return response;
    }
}
