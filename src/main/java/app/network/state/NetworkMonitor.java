/*
 * Network callback that overrides nothing; its only member is a static navigation listener shared
 * by all instances.
 */
package app.network.state;

import android.net.ConnectivityManager;

import com.dravono.apps.core.ui.utils.navigation.NavigationListener;

public class NetworkMonitor extends ConnectivityManager.NetworkCallback {
    public static NavigationListener listener;
}
