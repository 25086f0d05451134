package com.dravono.apps.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import app.cache.PreferenceDelegates;
import app.cache.retry.RxExtensionsKt;

import com.google.gson.Gson;
import com.dravono.apps.data.model.SelfUser;

import g.h.b.c;

import i.e.a.b.o_2;

import l.c0.d.p_2;
import l.c0.d.y;
import l.g0.i_2;

@Keep
public final class SessionManager {
    /**
     * Holder for static access; it carries no state of its own.
     */
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
    private static final String PREFS_NAME = "preferences";
    /**
     * Static relays are shared by every SessionManager instance, so events from one instance reach
     * subscribers of another.
     */
    private static final c<Boolean> loggedOutRelay = c.u0();
    private static final g.h.b.b<SelfUser> selfRelay = g.h.b.b.u0();
    private static final g.h.b.b<SessionMode> sessionModeRelay = g.h.b.b.u0();
    private final SharedPreferences preferences;
    private final o_2<Boolean> loggedOutObservable;
    private final o_2<SelfUser> selfObservable;
    private final o_2<SessionMode> sessionModeObservable;
    private final l.d0.c accessTokenDelegate;
    private final l.d0.c refreshTokenDelegate;
    private final l.d0.c isGuestModeDelegate;
    private final l.d0.c selfUserDelegate;
    /**
     * Property descriptors passed to the delegates; the index order 0 to 3 must match the array
     * built below, or a getter would read another key.
     */
    static final i_2[] $$delegatedProperties;

    static {
        p_2 accessTokenProperty = new p_2(SessionManager.class, "accessToken", "getAccessToken()Ljava/lang/String;", 0);
        y.e(accessTokenProperty);
        p_2 refreshTokenProperty = new p_2(SessionManager.class, "refreshToken", "getRefreshToken()Ljava/lang/String;", 0);
        y.e(refreshTokenProperty);
        p_2 guestModeProperty = new p_2(SessionManager.class, "isGuestMode", "isGuestMode()Z", 0);
        y.e(guestModeProperty);
        p_2 selfUserProperty = new p_2(SessionManager.class, "selfUser", "getSelfUser()Lcom/dravono/apps/data/model/SelfUser;", 0);
        y.e(selfUserProperty);
        $$delegatedProperties = new i_2[]{accessTokenProperty, refreshTokenProperty, guestModeProperty, selfUserProperty};
    }

    public SessionManager(Context context, Gson gson) {
        // Mode 0 is the private mode, keeping these values local to the app.
        this.preferences = context.getSharedPreferences(PREFS_NAME, 0);
        this.loggedOutObservable = loggedOutRelay;
        RxExtensionsKt.asObservable(selfRelay);
        this.selfObservable = selfRelay.r();
        RxExtensionsKt.asObservable(sessionModeRelay);
        this.sessionModeObservable = sessionModeRelay.r();
        this.accessTokenDelegate = PreferenceDelegates.delegateString$default(this.preferences, null, 1, null);
        this.refreshTokenDelegate = PreferenceDelegates.delegateString$default(this.preferences, null, 1, null);
        this.isGuestModeDelegate = PreferenceDelegates.delegateBoolean$default(this.preferences, false, 1, null);
        this.selfUserDelegate = PreferenceDelegates.delegateJson$default(this.preferences, gson, SelfUser.class, null, 4, null);
        // Publishes the stored state at construction so subscribers see the current mode straight
        // away.
        fireStateChanges();
    }

    /**
     * A null self user is not pushed, so subscribers keep the last user they saw; the session mode
     * is always pushed.
     */
    private final void fireStateChanges() {
        SelfUser self = getSelfUser();
        if (self != null) {
            selfRelay.e(self);
        }
        sessionModeRelay.e(getSessionMode());
    }

    private final SelfUser getSelfUser() {
        return (SelfUser) this.selfUserDelegate.b(this, $$delegatedProperties[3]);
    }

    private final boolean isGuestMode() {
        return ((Boolean) this.isGuestModeDelegate.b(this, $$delegatedProperties[2])).booleanValue();
    }

    private final void setGuestMode(boolean z) {
        this.isGuestModeDelegate.a(this, $$delegatedProperties[2], Boolean.valueOf(z));
    }

    private final void setSelfUser(SelfUser selfUser) {
        this.selfUserDelegate.a(this, $$delegatedProperties[3], selfUser);
    }

    /**
     * Commits synchronously so the following state push reads already cleared preferences.
     */
    @SuppressLint("ApplySharedPref")
    public final void deleteAll() {
        this.preferences.edit().clear().commit();
        fireStateChanges();
    }

    public final String getAccessToken() {
        return (String) this.accessTokenDelegate.b(this, $$delegatedProperties[0]);
    }

    public final o_2<Boolean> getLoggedOutObservable() {
        return this.loggedOutObservable;
    }

    public final String getRefreshToken() {
        return (String) this.refreshTokenDelegate.b(this, $$delegatedProperties[1]);
    }

    /**
     * Returns the same value as the private getter, and may be null.
     */
    public final SelfUser getSafeSelfUser() {
        return getSelfUser();
    }

    public final String getSelfId() {
        SelfUser self = getSafeSelfUser();
        if (self != null) {
            return self.getUserId();
        }
        return null;
    }

    public final o_2<SelfUser> getSelfObservable() {
        return this.selfObservable;
    }

    /**
     * Logged in needs all three of user, access token and refresh token; any one missing falls
     * back to guest mode or logged out, in that order.
     */
    public final SessionMode getSessionMode() {
        if (getSelfUser() != null && getAccessToken() != null && getRefreshToken() != null) {
            return SessionMode.LOGGED_IN;
        }
        if (isGuestMode()) {
            return SessionMode.GUEST_MODE;
        }
        return SessionMode.LOGGED_OUT;
    }

    public final o_2<SessionMode> getSessionModeObservable() {
        return this.sessionModeObservable;
    }

    public final boolean isInGuestMode() {
        return getSessionMode() == SessionMode.GUEST_MODE;
    }

    public final boolean isLoggedIn() {
        return getSessionMode() == SessionMode.LOGGED_IN;
    }

    /**
     * Clears storage before emitting so logged-out subscribers see an empty session; the flag is
     * passed through untouched.
     */
    public final void notifyLoggedOut(boolean z) {
        deleteAll();
        loggedOutRelay.e(Boolean.valueOf(z));
        // State is pushed a second time after the logged-out event, so mode subscribers get the
        // cleared mode after that event too.
        fireStateChanges();
    }

    public final void setAccessToken(String str) {
        this.accessTokenDelegate.a(this, $$delegatedProperties[0], str);
    }

    public final void setRefreshToken(String str) {
        this.refreshTokenDelegate.a(this, $$delegatedProperties[1], str);
    }

    /**
     * The user is stored before the push so the computed mode reflects it, and a non-null user is
     * emitted twice to the self observable.
     */
    public final void setSafeSelfUser(SelfUser selfUser) {
        setSelfUser(selfUser);
        fireStateChanges();
        if (selfUser != null) {
            selfRelay.e(selfUser);
        }
    }

    /**
     * Credentials and user are wiped first, because any stored full login would still make the
     * mode LOGGED_IN despite the guest flag.
     */
    public final void startGuestMode() {
        setAccessToken(null);
        setRefreshToken(null);
        setSelfUser(null);
        setGuestMode(true);
        fireStateChanges();
    }
}
