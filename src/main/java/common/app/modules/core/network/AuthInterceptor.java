package common.app.modules.core.network;

import com.dravono.apps.data.SessionManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Attaches the signed-in user's access token ("Authorization: Bearer ...") to the API requests
 * that carry none, and reports a 401 answer to such a request as an expired session: the session
 * is cleared and the logged-out observers are told so (flag true = expired, not a logout the user
 * asked for). Guests send no token.
 */
public final class AuthInterceptor implements Interceptor {
    private final SessionManager sessionManager;

    public AuthInterceptor(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The token is read once, so the 401 check below compares against exactly the token this
        // request carried.
        String token = sessionManager.getAccessToken();
        // A request that already has an Authorization header is sent untouched, and its 401 never
        // ends the session.
        if (token == null || request.header("Authorization") != null) {
            return chain.proceed(request);
        }
        Response response = chain.proceed(request.newBuilder()
                .header("Authorization", "Bearer " + token)
                .build());
        // Only the session that sent the refused token ends: a newer sign-in is left alone.
        if (response.code() == 401 && token.equals(sessionManager.getAccessToken())) {
            sessionManager.notifyLoggedOut(true);
        }
        return response;
    }
}
