package com.dravono.apps.core.data.model.twitter;

import androidx.annotation.Keep;

/**
 * Twitter's answer to the app-only token request (fields named with underscores in the JSON).
 */
@Keep
public final class TwitterTokenResponse {
    /**
     * Gson fills this field through reflection. It has no setter and is null when the answer omits
     * it.
     */
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
