/*
 * Reports whether the device is online: before startTracking the relay holds false, then a
 * default-network callback sets it to true when a network becomes available and to false when it
 * is lost.
 */
package com.dravono.apps.core.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.jakewharton.rxrelay3.BehaviorRelay;

/**
 * Whether the device is online, followed from the system's default network once tracking starts.
 */
public final class OnlineStatusManager {
    private final Context context;
    /**
     * Starts at false, so anything read before the first callback reports offline.
     */
    private final BehaviorRelay<Boolean> onlineRelay = BehaviorRelay.createDefault(false);

    public OnlineStatusManager(Context context) {
        this.context = context;
    }

    public final void startTracking() {
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Each call registers a further callback with the system.
        connectivityManager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                onlineRelay.accept(true);
            }

            @Override
            public void onLost(Network network) {
                // Losing the default network reports offline until the next onAvailable, even if
                // the system switches to another network.
                onlineRelay.accept(false);
            }
        });
    }
}
