package welsatra.client;

import com.github.tony19.welsatra.IWelsatraRestService;

import retrofit.RestAdapter;

public class WelsatraClient implements Welsatra {

    public final IWelsatraRestService service;
    public final String token;

    /**
     * A null or empty token throws IllegalArgumentException before the adapter is built.
     */
    public WelsatraClient(String token) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("token cannot be empty");
        }
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("welsatra.endpoint", "https://logs-01.welsatra.com/"))
                .build();
        this.token = token;
        // Retrofit builds the service from the interface; every call goes to the endpoint that the
        // system property welsatra.endpoint gives, by default the log service.
        service = restAdapter.create(IWelsatraRestService.class);
    }

}
