/*
 * Keeps the signed-in session in private SharedPreferences and publishes it as Rx streams. Tokens,
 * the guest flag and the Gson-serialized self user are read and written through preference
 * delegates, each handed its matching entry of $$delegatedProperties on every get and set. The
 * session mode is never stored; it is derived on each call from those values. fireStateChanges
 * pushes the current user and mode into the relays after construction, clearing, guest start,
 * logout and setSafeSelfUser, while the token setters alone emit nothing. The three relays are
 * static, so every instance shares them and each new instance re-emits its stored state.
 */
package com.dravono.apps.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import app.cache.PreferenceDelegates;
import app.cache.retry.RxExtensionsKt;

import com.google.gson.Gson;
import com.dravono.apps.data.model.SelfUser;

import com.jakewharton.rxrelay3.BehaviorRelay;
import com.jakewharton.rxrelay3.PublishRelay;

import io.reactivex.rxjava3.core.Observable;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

@Keep
public final class SessionManager {
    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
    private static final String PREFS_NAME = "preferences";
    /**
     * Carries one event per logout rather than a state, so a late subscriber gets no earlier
     * logouts, unlike the two BehaviorRelays below, which replay their latest value.
     */
    private static final PublishRelay<Boolean> loggedOutRelay = PublishRelay.create();
    private static final BehaviorRelay<SelfUser> selfRelay = BehaviorRelay.create();
    private static final BehaviorRelay<SessionMode> sessionModeRelay = BehaviorRelay.create();
    private final SharedPreferences preferences;
    private final Observable<Boolean> loggedOutObservable;
    private final Observable<SelfUser> selfObservable;
    private final Observable<SessionMode> sessionModeObservable;
    private final kotlin.properties.ReadWriteProperty accessTokenDelegate;
    private final kotlin.properties.ReadWriteProperty refreshTokenDelegate;
    private final kotlin.properties.ReadWriteProperty isGuestModeDelegate;
    private final kotlin.properties.ReadWriteProperty selfUserDelegate;
    /**
     * The array order fixes the delegate indices used by the getters and setters below: 0 access
     * token, 1 refresh token, 2 guest flag, 3 self user.
     */
    static final KProperty[] $$delegatedProperties;

    static {
        MutablePropertyReference1Impl accessTokenProperty = new MutablePropertyReference1Impl(SessionManager.class, "accessToken", "getAccessToken()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(accessTokenProperty);
        MutablePropertyReference1Impl refreshTokenProperty = new MutablePropertyReference1Impl(SessionManager.class, "refreshToken", "getRefreshToken()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(refreshTokenProperty);
        MutablePropertyReference1Impl guestModeProperty = new MutablePropertyReference1Impl(SessionManager.class, "isGuestMode", "isGuestMode()Z", 0);
        Reflection.mutableProperty1(guestModeProperty);
        MutablePropertyReference1Impl selfUserProperty = new MutablePropertyReference1Impl(SessionManager.class, "selfUser", "getSelfUser()Lcom/dravono/apps/data/model/SelfUser;", 0);
        Reflection.mutableProperty1(selfUserProperty);
        $$delegatedProperties = new KProperty[]{accessTokenProperty, refreshTokenProperty, guestModeProperty, selfUserProperty};
    }

    public SessionManager(Context context, Gson gson) {
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = context.getSharedPreferences(PREFS_NAME, 0);
        this.loggedOutObservable = loggedOutRelay;
        RxExtensionsKt.asObservable(selfRelay);
        // hide() exposes only the Observable side, so callers can subscribe but cannot push values
        // into the shared relay.
        this.selfObservable = selfRelay.hide();
        RxExtensionsKt.asObservable(sessionModeRelay);
        this.sessionModeObservable = sessionModeRelay.hide();
        this.accessTokenDelegate = PreferenceDelegates.delegateString$default(this.preferences, null, 1, null);
        this.refreshTokenDelegate = PreferenceDelegates.delegateString$default(this.preferences, null, 1, null);
        this.isGuestModeDelegate = PreferenceDelegates.delegateBoolean$default(this.preferences, false, 1, null);
        this.selfUserDelegate = PreferenceDelegates.delegateJson$default(this.preferences, gson, SelfUser.class, null, 4, null);
        // Seeds the relays from whatever is already stored, so mode subscribers get a value as
        // soon as an instance exists.
        fireStateChanges();
    }

    /**
     * A null user is skipped because a relay cannot accept null, so after a clear selfRelay keeps
     * the last user it held while the mode relay moves on.
     */
    private final void fireStateChanges() {
        SelfUser self = getSelfUser();
        if (self != null) {
            selfRelay.accept(self);
        }
        sessionModeRelay.accept(getSessionMode());
    }

    private final SelfUser getSelfUser() {
        return (SelfUser) this.selfUserDelegate.getValue(this, $$delegatedProperties[3]);
    }

    private final boolean isGuestMode() {
        return ((Boolean) this.isGuestModeDelegate.getValue(this, $$delegatedProperties[2])).booleanValue();
    }

    private final void setGuestMode(boolean z) {
        this.isGuestModeDelegate.setValue(this, $$delegatedProperties[2], Boolean.valueOf(z));
    }

    private final void setSelfUser(SelfUser selfUser) {
        this.selfUserDelegate.setValue(this, $$delegatedProperties[3], selfUser);
    }

    @SuppressLint("ApplySharedPref")
    public final void deleteAll() {
        // commit() writes synchronously and returns only when the write is done, so the clear is
        // finished before the new state is broadcast.
        this.preferences.edit().clear().commit();
        fireStateChanges();
    }

    public final String getAccessToken() {
        return (String) this.accessTokenDelegate.getValue(this, $$delegatedProperties[0]);
    }

    public final Observable<Boolean> getLoggedOutObservable() {
        return this.loggedOutObservable;
    }

    public final String getRefreshToken() {
        return (String) this.refreshTokenDelegate.getValue(this, $$delegatedProperties[1]);
    }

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

    public final Observable<SelfUser> getSelfObservable() {
        return this.selfObservable;
    }

    /**
     * LOGGED_IN needs all three of user, access token and refresh token; anything less falls back
     * to the guest flag. Example: user and access token stored, refresh token null and guest flag
     * true gives GUEST_MODE; with the flag false it gives LOGGED_OUT.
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

    public final Observable<SessionMode> getSessionModeObservable() {
        return this.sessionModeObservable;
    }

    public final boolean isInGuestMode() {
        return getSessionMode() == SessionMode.GUEST_MODE;
    }

    public final boolean isLoggedIn() {
        return getSessionMode() == SessionMode.LOGGED_IN;
    }

    /**
     * deleteAll has already cleared and broadcast the state, so logged-out subscribers read
     * cleared preferences when notified; the flag is passed through as is.
     */
    public final void notifyLoggedOut(boolean z) {
        deleteAll();
        loggedOutRelay.accept(Boolean.valueOf(z));
        fireStateChanges();
    }

    /**
     * The token setters only persist, so a firing method must follow for subscribers to see a mode
     * change.
     */
    public final void setAccessToken(String str) {
        this.accessTokenDelegate.setValue(this, $$delegatedProperties[0], str);
    }

    public final void setRefreshToken(String str) {
        this.refreshTokenDelegate.setValue(this, $$delegatedProperties[1], str);
    }

    public final void setSafeSelfUser(SelfUser selfUser) {
        setSelfUser(selfUser);
        fireStateChanges();
        if (selfUser != null) {
            selfRelay.accept(selfUser);
        }
    }

    /**
     * Nulling tokens and user first means getSessionMode cannot return LOGGED_IN, so the mode
     * broadcast here is GUEST_MODE.
     */
    public final void startGuestMode() {
        setAccessToken(null);
        setRefreshToken(null);
        setSelfUser(null);
        setGuestMode(true);
        fireStateChanges();
    }
}
