package app.state;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dravono.apps.data.SessionManager;

import common.app.modules.core.navigation.CoreDependencies;

/**
 * The app-wide session state. Attached to the application at start: when the API refuses the
 * session (an expired session, see AuthInterceptor), the session-expired screen is opened over
 * whatever is shown.
 */
public final class AppStateManager {
    private final SessionManager sessionManager;
    private final CoreDependencies navigator;
    private Application application;

    public AppStateManager(SessionManager sessionManager, CoreDependencies navigator) {
        this.sessionManager = sessionManager;
        this.navigator = navigator;
    }

    public final boolean isLoggedIn() {
        return this.sessionManager.isLoggedIn();
    }

    public final void attach(Application application) {
        // Must run before isNetworkAvailable, which reads this field.
        this.application = application;
        // true = the session expired; false = a logout the user asked for, which opens nothing.
        this.sessionManager.getLoggedOutObservable()
                .filter(expired -> expired)
                .subscribe(expired -> application.startActivity(this.navigator.createSessionExpiredIntent(application)));
    }

    /**
     * Whether the device has a connected network (the application this manager is attached to asks).
     */
    public final boolean isNetworkAvailable() {
        // The system service of the attached application.
        ConnectivityManager connectivity = (ConnectivityManager) this.application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network is null when the device has none.
        return network != null && network.isConnected();
    }
}
