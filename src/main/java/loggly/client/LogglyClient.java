package loggly.client;

import com.github.tony19.loggly.ILogglyRestService;

import retrofit.RestAdapter;

public class LogglyClient implements Loggly {

    public final ILogglyRestService service;
    public final String token;

    /**
     * A null or empty token throws IllegalArgumentException before the adapter is built.
     */
    public LogglyClient(String token) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("token cannot be empty");
        }
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("loggly.endpoint", "https://logs-01.loggly.com/"))
                .build();
        this.token = token;
        // Retrofit builds the service from the interface; every call goes to the endpoint that the
        // system property loggly.endpoint gives, by default the log service.
        service = restAdapter.create(ILogglyRestService.class);
    }

}
