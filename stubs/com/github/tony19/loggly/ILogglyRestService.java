/*
 * Stand-in for the log service's REST interface (its client library is not on these machines):
 * the Retrofit 1.9 call that LogglyTree makes, one POST of a log entry under the token.
 */
package com.github.tony19.loggly;

import loggly.client.LogglyResponse;
import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.mime.TypedString;

public interface ILogglyRestService {
    @POST("/inputs/{token}")
    void log(@Path("token") String token, @Header("X-Tags") String tags, @Body TypedString entry,
            Callback<LogglyResponse> callback);
}
