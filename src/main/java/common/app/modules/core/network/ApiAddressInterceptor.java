package common.app.modules.core.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the address named by the system property {@link #PROPERTY} (the API
 * stand-in of the tests and the start command): scheme, host and port are replaced, path and query
 * kept, and the original host travels in X-Forwarded-Host. Unset, requests keep their own URLs.
 * The property is read at each request, so a stand-in started later is still reached.
 */
public final class ApiAddressInterceptor implements Interceptor {
    public static final String PROPERTY = "dravono.api.url";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String address = System.getProperty(PROPERTY);
        if (address == null || address.isEmpty()) {
            return chain.proceed(request);
        }
        HttpUrl target = HttpUrl.get(address);
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        // header() replaces any X-Forwarded-Host the request already had.
        return chain.proceed(request.newBuilder()
                .url(url)
                .header("X-Forwarded-Host", request.url().host())
                .build());
    }
}
