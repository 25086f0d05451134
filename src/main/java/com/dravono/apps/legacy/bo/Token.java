/*
 * Holds token data (scope, type, expiry, refresh token and access token) built from a Gson object,
 * an org.json object or bare strings, and passes it through Parcels. The Parcel constructor and
 * writeToParcel must keep the same field order: scope, token_type, expires_in, refresh_token,
 * access_token.
 */
package com.dravono.apps.legacy.bo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import app.util.JsonHelper;

import org.json.JSONObject;

public class Token implements Parcelable {

    public Token(Parcel parcel) {
        this.scope = parcel.readString();
        this.token_type = parcel.readString();
        this.expires_in = parcel.readInt();
        this.refresh_token = parcel.readString();
        this.access_token = parcel.readString();
    }

    private static final String SCOPE = "scope";

    /**
     * scope and token_type are final, while the other three fields can change after construction.
     */
    public final String scope;

    private static final String TOKEN_TYPE = "token_type";

    public final String token_type;

    private static final String EXPIRES_IN = "expires_in";

    public int expires_in;

    private static final String REFRESH_TOKEN = "refresh_token";

    public String refresh_token;

    private static final String ACCESS_TOKEN = "access_token";

    public String access_token;

    public Token(final JsonObject json) {

        scope = JsonHelper.getJsonString(json, SCOPE);
        token_type = JsonHelper.getJsonString(json, TOKEN_TYPE);
        expires_in = JsonHelper.getJsonInt(json, EXPIRES_IN);
        refresh_token = JsonHelper.getJsonString(json, REFRESH_TOKEN);
        access_token = JsonHelper.getJsonString(json, ACCESS_TOKEN);
    }

    public Token(final JSONObject json) {
        scope = json.optString(SCOPE);
        token_type = json.optString(TOKEN_TYPE);
        // optInt gives -1 when the key is missing or not a number, and optString gives an empty
        // string for a missing key.
        expires_in = json.optInt(EXPIRES_IN, -1);
        refresh_token = json.optString(REFRESH_TOKEN);
        access_token = json.optString(ACCESS_TOKEN);
    }

    public Token(final String token, final String refreshToken) {
        scope = "";
        token_type = "";
        // Here expires_in is the current epoch time in seconds plus one hour. For example, at
        // 5,000,000 ms it becomes 5,000 + 3,600 = 8,600.
        expires_in = (int) (System.currentTimeMillis() / 1000) + 3600;
        refresh_token = refreshToken;
        access_token = token;
    }

    public Token(final String token, final String refreshToken, final int expires) {
        scope = "";
        token_type = "";
        // Stores expires exactly as given, with no conversion.
        expires_in = expires;
        refresh_token = refreshToken;
        access_token = token;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scope);
        dest.writeString(this.token_type);
        dest.writeInt(this.expires_in);
        dest.writeString(this.refresh_token);
        dest.writeString(this.access_token);
    }

    public static final Creator<Token> CREATOR = new Creator<Token>() {
        public Token createFromParcel(Parcel source) {
            return new Token(source);
        }

        public Token[] newArray(int size) {
            return new Token[size];
        }
    };
}
