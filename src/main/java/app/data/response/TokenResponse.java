/*
 * Runs the shared error and cursor parsing, then builds a Token from the whole reply when it is
 * non-null.
 */
package app.data.response;

import com.google.gson.JsonObject;
import com.dravono.apps.legacy.bo.Token;

public class TokenResponse extends PagedResponse {

    public TokenResponse(JsonObject json) {
        super(json);
        if (json == null) return;
        Token token = new Token(json);
    }
}
