package transport.cct;

import java.net.URL;

/**
 * Request and response of the CCT log backend, as the redirect loop sees them.
 */
public final class CctBackend {

    public static final class BackendRequest {
        public final URL url;
        public final byte[] requestBody;
        public final String apiKey;

        public BackendRequest(URL url, byte[] requestBody, String apiKey) {
            this.url = url;
            this.requestBody = requestBody;
            this.apiKey = apiKey;
        }
    }

    public static final class BackendResponse {
        /** Where the backend sends the request next; null when it did not redirect. */
        public final URL redirectUrl;

        public BackendResponse(URL redirectUrl) {
            this.redirectUrl = redirectUrl;
        }
    }
}
