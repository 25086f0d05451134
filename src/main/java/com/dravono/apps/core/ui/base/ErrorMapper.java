/*
 * Resolves user-facing error texts from string resources, one method per kind of failure; the base
 * screens hand one to any view model that lacks a mapper.
 */
package com.dravono.apps.core.ui.base;

import android.content.Context;

import com.apollographql.apollo.exception.ApolloNetworkException;
import com.dravono.apps.core.R;

import java.io.IOException;

/**
 * Turns a failure into the message a screen shows: connection problems get the network message,
 * anything else the generic one.
 */
public class ErrorMapper {
    private final Context context;

    public ErrorMapper(Context context) {
        // Keeping the application context rather than the screen lets a view model hold the mapper
        // beyond the screen's life.
        this.context = context.getApplicationContext();
    }

    public String getErrorMessage(Throwable error) {
        // Any IOException, a socket timeout for example, or an Apollo network failure gets the
        // network message.
        if (error instanceof IOException || error instanceof ApolloNetworkException) {
            return getNetworkErrorMessage();
        }
        return context.getString(R.string.error_generic_message);
    }

    public String getNetworkErrorMessage() {
        return context.getString(R.string.error_network_message);
    }

    public String getOfflineMessage() {
        return context.getString(R.string.error_offline_message);
    }

    public String getNotLoggedInMessage() {
        return context.getString(R.string.error_not_logged_in_message);
    }
}
