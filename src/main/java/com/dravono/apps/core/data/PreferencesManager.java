/*
 * Keeps app settings in the SharedPreferences file named by PREFS_NAME through fourteen Kotlin
 * property delegates. They cover several strings (sort mode, selected event id, an access token,
 * app language), an AppConfig object, boolean flags for first launches, hint screens and hiding
 * empty meeting slots, and an int theme mode. The constructor builds every delegate over one
 * SharedPreferences handle. Each getter and setter then calls its delegate with this object and a
 * KProperty taken by fixed index from a static array. deleteAll wipes the whole file.
 */
package com.dravono.apps.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;

import app.cache.PreferenceDelegates;

import com.google.gson.Gson;
import com.dravono.apps.core.data.model.AppConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

@Keep
public final class PreferencesManager {
    private static final PreferencesCompanion Companion = new PreferencesCompanion(null);
    /**
     * File name passed to getSharedPreferences. SimpleStorage opens a different file, so clearing
     * this one leaves its data in place.
     */
    public static final String PREFS_NAME = "preferences";
    /**
     * The single handle that all fourteen delegates and deleteAll are built on. Clearing it
     * removes stored entries from the file every delegate uses.
     */
    private final SharedPreferences preferences;
    private final ReadWriteProperty contactsSortMode$delegate;
    private final ReadWriteProperty selectedEventId$delegate;
    private final ReadWriteProperty twitterAccessToken$delegate;
    private final ReadWriteProperty appConfig$delegate;
    private final ReadWriteProperty alreadyLaunchedAttendees$delegate;
    private final ReadWriteProperty myMeetingsHideEmptySlots$delegate;
    private final ReadWriteProperty alreadyLaunchedAttendeesHint$delegate;
    private final ReadWriteProperty alreadyLaunchedExhibitorHint$delegate;
    private final ReadWriteProperty alreadyLaunchedProductsHint$delegate;
    private final ReadWriteProperty alreadyLaunchedProgramHint$delegate;
    private final ReadWriteProperty alreadyLaunchedQrScanHint$delegate;
    private final ReadWriteProperty alreadyLaunchedCardScanHint$delegate;
    private final ReadWriteProperty themeMode$delegate;
    private final ReadWriteProperty appLanguage$delegate;

    /**
     * One KProperty per delegate, in a fixed index order that every accessor relies on: 0
     * contactsSortMode, 1 selectedEventId, 2 twitterAccessToken, 3 appConfig, 4
     * alreadyLaunchedAttendees, 5 myMeetingsHideEmptySlots, 6 to 11 the six hint flags, 12
     * themeMode, 13 appLanguage.
     */
    static final KProperty[] $$delegatedProperties;

    static {
        // The array size must equal the number of delegated properties. Adding a property means
        // growing this array, filling the next index, and using that index in both the new getter
        // and setter.
        KProperty[] properties = new KProperty[14];
        MutablePropertyReference1Impl contactsSortModeProperty = new MutablePropertyReference1Impl(PreferencesManager.class, "contactsSortMode", "getContactsSortMode()Ljava/lang/String;", 0);
        // The return value of mutableProperty1 is discarded; the reference built on the line above
        // is what gets stored in the array.
        Reflection.mutableProperty1(contactsSortModeProperty);
        properties[0] = contactsSortModeProperty;
        MutablePropertyReference1Impl selectedEventIdProperty = new MutablePropertyReference1Impl(PreferencesManager.class, "selectedEventId", "getSelectedEventId()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(selectedEventIdProperty);
        properties[1] = selectedEventIdProperty;
        MutablePropertyReference1Impl twitterAccessTokenProperty = new MutablePropertyReference1Impl(PreferencesManager.class, "twitterAccessToken", "getTwitterAccessToken()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(twitterAccessTokenProperty);
        properties[2] = twitterAccessTokenProperty;
        MutablePropertyReference1Impl appConfigProperty = new MutablePropertyReference1Impl(PreferencesManager.class, "appConfig", "getAppConfig()Lcom/dravono/apps/core/data/model/AppConfig;", 0);
        Reflection.mutableProperty1(appConfigProperty);
        properties[3] = appConfigProperty;
        MutablePropertyReference1Impl alreadyLaunchedAttendeesProperty = new MutablePropertyReference1Impl(PreferencesManager.class, "alreadyLaunchedAttendees", "getAlreadyLaunchedAttendees()Z", 0);
        Reflection.mutableProperty1(alreadyLaunchedAttendeesProperty);
        properties[4] = alreadyLaunchedAttendeesProperty;
        MutablePropertyReference1Impl myMeetingsHideEmptySlotsProperty = new MutablePropertyReference1Impl(PreferencesManager.class, "myMeetingsHideEmptySlots", "getMyMeetingsHideEmptySlots()Z", 0);
        Reflection.mutableProperty1(myMeetingsHideEmptySlotsProperty);
        properties[5] = myMeetingsHideEmptySlotsProperty;
        MutablePropertyReference1Impl alreadyLaunchedAttendeesHintProperty = new MutablePropertyReference1Impl(PreferencesManager.class, "alreadyLaunchedAttendeesHint", "getAlreadyLaunchedAttendeesHint()Z", 0);
        Reflection.mutableProperty1(alreadyLaunchedAttendeesHintProperty);
        properties[6] = alreadyLaunchedAttendeesHintProperty;
        MutablePropertyReference1Impl alreadyLaunchedExhibitorHintProperty = new MutablePropertyReference1Impl(PreferencesManager.class, "alreadyLaunchedExhibitorHint", "getAlreadyLaunchedExhibitorHint()Z", 0);
        Reflection.mutableProperty1(alreadyLaunchedExhibitorHintProperty);
        properties[7] = alreadyLaunchedExhibitorHintProperty;
        MutablePropertyReference1Impl alreadyLaunchedProductsHintProperty = new MutablePropertyReference1Impl(PreferencesManager.class, "alreadyLaunchedProductsHint", "getAlreadyLaunchedProductsHint()Z", 0);
        Reflection.mutableProperty1(alreadyLaunchedProductsHintProperty);
        properties[8] = alreadyLaunchedProductsHintProperty;
        MutablePropertyReference1Impl alreadyLaunchedProgramHintProperty = new MutablePropertyReference1Impl(PreferencesManager.class, "alreadyLaunchedProgramHint", "getAlreadyLaunchedProgramHint()Z", 0);
        Reflection.mutableProperty1(alreadyLaunchedProgramHintProperty);
        properties[9] = alreadyLaunchedProgramHintProperty;
        MutablePropertyReference1Impl alreadyLaunchedQrScanHintProperty = new MutablePropertyReference1Impl(PreferencesManager.class, "alreadyLaunchedQrScanHint", "getAlreadyLaunchedQrScanHint()Z", 0);
        Reflection.mutableProperty1(alreadyLaunchedQrScanHintProperty);
        properties[10] = alreadyLaunchedQrScanHintProperty;
        MutablePropertyReference1Impl alreadyLaunchedCardScanHintProperty = new MutablePropertyReference1Impl(PreferencesManager.class, "alreadyLaunchedCardScanHint", "getAlreadyLaunchedCardScanHint()Z", 0);
        Reflection.mutableProperty1(alreadyLaunchedCardScanHintProperty);
        properties[11] = alreadyLaunchedCardScanHintProperty;
        MutablePropertyReference1Impl themeModeProperty = new MutablePropertyReference1Impl(PreferencesManager.class, "themeMode", "getThemeMode()I", 0);
        Reflection.mutableProperty1(themeModeProperty);
        properties[12] = themeModeProperty;
        MutablePropertyReference1Impl appLanguageProperty = new MutablePropertyReference1Impl(PreferencesManager.class, "appLanguage", "getAppLanguage()Ljava/lang/String;", 0);
        Reflection.mutableProperty1(appLanguageProperty);
        properties[13] = appLanguageProperty;
        $$delegatedProperties = properties;
    }

    private static final class PreferencesCompanion {
        private PreferencesCompanion() {
        }

        public PreferencesCompanion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Opens the preferences file and builds every delegate over it, so all accessors are usable
     * once construction finishes. Only the appConfig delegate receives the Gson instance, together
     * with AppConfig.class.
     */
    public PreferencesManager(Context context, Gson gson) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(gson, "gson");
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_NAME, 0);
        this.preferences = sharedPreferences;
        // This check repeats before each delegate. It throws only if getSharedPreferences returned
        // null, which stops construction before any delegate exists.
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "preferences");
        // Kotlin default-argument call: a set bit in the trailing mask, 1 here, makes the callee
        // use its declared default for that parameter instead of the value passed beside it.
        this.contactsSortMode$delegate = PreferenceDelegates.delegateString$default(sharedPreferences, null, 1, null);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "preferences");
        this.selectedEventId$delegate = PreferenceDelegates.delegateString$default(sharedPreferences, null, 1, null);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "preferences");
        this.twitterAccessToken$delegate = PreferenceDelegates.delegateString$default(sharedPreferences, null, 1, null);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "preferences");
        // Mask 4 leaves a later parameter of the JSON delegate to its declared default, while Gson
        // and AppConfig.class are passed explicitly.
        this.appConfig$delegate = PreferenceDelegates.delegateJson$default(sharedPreferences, gson, AppConfig.class, (String) null, 4, (Object) null);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "preferences");
        // Mask 1 again, so the callee substitutes a declared default for one parameter. Do not
        // read the false passed here as the value these flags start with.
        this.alreadyLaunchedAttendees$delegate = PreferenceDelegates.delegateBoolean$default(sharedPreferences, false, 1, (Object) null);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "preferences");
        this.myMeetingsHideEmptySlots$delegate = PreferenceDelegates.delegateBoolean$default(sharedPreferences, false, 1, (Object) null);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "preferences");
        this.alreadyLaunchedAttendeesHint$delegate = PreferenceDelegates.delegateBoolean$default(sharedPreferences, false, 1, (Object) null);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "preferences");
        this.alreadyLaunchedExhibitorHint$delegate = PreferenceDelegates.delegateBoolean$default(sharedPreferences, false, 1, (Object) null);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "preferences");
        this.alreadyLaunchedProductsHint$delegate = PreferenceDelegates.delegateBoolean$default(sharedPreferences, false, 1, (Object) null);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "preferences");
        this.alreadyLaunchedProgramHint$delegate = PreferenceDelegates.delegateBoolean$default(sharedPreferences, false, 1, (Object) null);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "preferences");
        this.alreadyLaunchedQrScanHint$delegate = PreferenceDelegates.delegateBoolean$default(sharedPreferences, false, 1, (Object) null);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "preferences");
        this.alreadyLaunchedCardScanHint$delegate = PreferenceDelegates.delegateBoolean$default(sharedPreferences, false, 1, (Object) null);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "preferences");
        // Unlike the other calls, this one uses mask 0, so no parameter falls back to a declared
        // default and the 0 passed is used as given.
        this.themeMode$delegate = PreferenceDelegates.delegateInt$default(sharedPreferences, 0, 0, (Object) null);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "preferences");
        this.appLanguage$delegate = PreferenceDelegates.delegateString$default(sharedPreferences, null, 1, null);
    }

    /**
     * Clears every key in this file, not only the fourteen delegated ones. apply updates the
     * in-memory copy at once and writes to disk asynchronously, so reads right after see the empty
     * state.
     */
    public final void deleteAll() {
        this.preferences.edit().clear().apply();
    }

    /**
     * Each getter passes this object and the KProperty at its own index to the delegate. The
     * Boolean result is unboxed here, so a null from the delegate would throw
     * NullPointerException.
     */
    public final boolean getAlreadyLaunchedAttendees() {
        return ((Boolean) this.alreadyLaunchedAttendees$delegate.getValue(this, $$delegatedProperties[4])).booleanValue();
    }

    public final boolean getAlreadyLaunchedAttendeesHint() {
        return ((Boolean) this.alreadyLaunchedAttendeesHint$delegate.getValue(this, $$delegatedProperties[6])).booleanValue();
    }

    public final boolean getAlreadyLaunchedCardScanHint() {
        return ((Boolean) this.alreadyLaunchedCardScanHint$delegate.getValue(this, $$delegatedProperties[11])).booleanValue();
    }

    public final boolean getAlreadyLaunchedExhibitorHint() {
        return ((Boolean) this.alreadyLaunchedExhibitorHint$delegate.getValue(this, $$delegatedProperties[7])).booleanValue();
    }

    public final boolean getAlreadyLaunchedProductsHint() {
        return ((Boolean) this.alreadyLaunchedProductsHint$delegate.getValue(this, $$delegatedProperties[8])).booleanValue();
    }

    public final boolean getAlreadyLaunchedProgramHint() {
        return ((Boolean) this.alreadyLaunchedProgramHint$delegate.getValue(this, $$delegatedProperties[9])).booleanValue();
    }

    public final boolean getAlreadyLaunchedQrScanHint() {
        return ((Boolean) this.alreadyLaunchedQrScanHint$delegate.getValue(this, $$delegatedProperties[10])).booleanValue();
    }

    /**
     * No unboxing happens for object-typed properties, so a null from the delegate reaches the
     * caller unchanged.
     */
    public final AppConfig getAppConfig() {
        return (AppConfig) this.appConfig$delegate.getValue(this, $$delegatedProperties[3]);
    }

    public final String getAppLanguage() {
        return (String) this.appLanguage$delegate.getValue(this, $$delegatedProperties[13]);
    }

    public final String getContactsSortMode() {
        return (String) this.contactsSortMode$delegate.getValue(this, $$delegatedProperties[0]);
    }

    public final boolean getMyMeetingsHideEmptySlots() {
        return ((Boolean) this.myMeetingsHideEmptySlots$delegate.getValue(this, $$delegatedProperties[5])).booleanValue();
    }

    public final String getSelectedEventId() {
        return (String) this.selectedEventId$delegate.getValue(this, $$delegatedProperties[1]);
    }

    /**
     * Read through Number and intValue, matching the Integer that setThemeMode boxes.
     */
    public final int getThemeMode() {
        return ((Number) this.themeMode$delegate.getValue(this, $$delegatedProperties[12])).intValue();
    }

    public final String getTwitterAccessToken() {
        return (String) this.twitterAccessToken$delegate.getValue(this, $$delegatedProperties[2]);
    }

    /**
     * Setters box primitives with Boolean.valueOf or Integer.valueOf and pass the same index as
     * the matching getter. Any other index would hand the delegate a different property's
     * KProperty.
     */
    public final void setAlreadyLaunchedAttendees(boolean value) {
        this.alreadyLaunchedAttendees$delegate.setValue(this, $$delegatedProperties[4], Boolean.valueOf(value));
    }

    public final void setAlreadyLaunchedAttendeesHint(boolean value) {
        this.alreadyLaunchedAttendeesHint$delegate.setValue(this, $$delegatedProperties[6], Boolean.valueOf(value));
    }

    public final void setAlreadyLaunchedCardScanHint(boolean value) {
        this.alreadyLaunchedCardScanHint$delegate.setValue(this, $$delegatedProperties[11], Boolean.valueOf(value));
    }

    public final void setAlreadyLaunchedExhibitorHint(boolean value) {
        this.alreadyLaunchedExhibitorHint$delegate.setValue(this, $$delegatedProperties[7], Boolean.valueOf(value));
    }

    public final void setAlreadyLaunchedProductsHint(boolean value) {
        this.alreadyLaunchedProductsHint$delegate.setValue(this, $$delegatedProperties[8], Boolean.valueOf(value));
    }

    public final void setAlreadyLaunchedProgramHint(boolean value) {
        this.alreadyLaunchedProgramHint$delegate.setValue(this, $$delegatedProperties[9], Boolean.valueOf(value));
    }

    public final void setAlreadyLaunchedQrScanHint(boolean value) {
        this.alreadyLaunchedQrScanHint$delegate.setValue(this, $$delegatedProperties[10], Boolean.valueOf(value));
    }

    /**
     * Object values, null included, go to the delegate unchanged.
     */
    public final void setAppConfig(AppConfig appConfig) {
        this.appConfig$delegate.setValue(this, $$delegatedProperties[3], appConfig);
    }

    public final void setAppLanguage(String value) {
        this.appLanguage$delegate.setValue(this, $$delegatedProperties[13], value);
    }

    public final void setContactsSortMode(String value) {
        this.contactsSortMode$delegate.setValue(this, $$delegatedProperties[0], value);
    }

    public final void setMyMeetingsHideEmptySlots(boolean value) {
        this.myMeetingsHideEmptySlots$delegate.setValue(this, $$delegatedProperties[5], Boolean.valueOf(value));
    }

    public final void setSelectedEventId(String value) {
        this.selectedEventId$delegate.setValue(this, $$delegatedProperties[1], value);
    }

    /**
     * Any int is accepted; no range is enforced here.
     */
    public final void setThemeMode(int value) {
        this.themeMode$delegate.setValue(this, $$delegatedProperties[12], Integer.valueOf(value));
    }

    public final void setTwitterAccessToken(String value) {
        this.twitterAccessToken$delegate.setValue(this, $$delegatedProperties[2], value);
    }
}
