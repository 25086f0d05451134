package com.dravono.apps.core.data;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dravono.apps.core.data.db.room.AppDatabase;
import com.dravono.apps.core.data.db.room.ScanDao;
import com.dravono.apps.core.data.db.room.entity.ScanEntity;
import com.dravono.apps.core.data.db.room.entity.ScannedUserEntity;

import java.util.List;
import java.util.Locale;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.processors.BehaviorProcessor;

/**
 * Device-side data of the app (offline scans, the app language).
 */
public final class UtilityRepository {
    /**
     * Kept for the language code; the scans live in the database.
     */
    private final PreferencesManager preferencesManager;
    private final AppDatabase database;
    /** Signals each change of the stored scans, so that observers read them again. */
    private final BehaviorProcessor<Object> scansChanged = BehaviorProcessor.createDefault(new Object());

    public UtilityRepository(PreferencesManager preferencesManager, AppDatabase database) {
        this.preferencesManager = preferencesManager;
        this.database = database;
    }

    // ---- the app language ----

    /**
     * Keeps the app language (a code such as "fr_FR") and, with a context, shows the app in it.
     */
    public void saveLanguage(String code, Context context) {
        this.preferencesManager.setAppLanguage(code);
        if (context != null) {
            // "fr_FR" gives language "fr" and country "FR"; "fr" alone gives a locale with no
            // country. Parts after the second are not used.
            String[] parts = code.split("_");
            Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
            // This changes the default for the whole process, so formatting and parsing follow the
            // new language too.
            Locale.setDefault(locale);
            Resources resources = context.getApplicationContext().getResources();
            // A copy, so the configuration the resources hold is changed only through
            // updateConfiguration.
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * Kotlin default-argument bridge: bit 2 leaves the context out (the language is only kept).
     */
    public static void saveLanguage$default(UtilityRepository repository, String code, Context context, int mask, Object marker) {
        repository.saveLanguage(code, (mask & 2) != 0 ? null : context);
    }

    /**
     * The app switches to the language (a code such as "fr_FR") and keeps it.
     */
    public void changeLanguage(String code, Context context) {
        saveLanguage(code, context);
    }

    private ScanDao scans() {
        return this.database.scanDao();
    }

    // ---- scan ----

    /** The pending offline scans, oldest first, again after every change. */
    public Flowable<List<ScanEntity>> observeOfflineScans() {
        // The processor starts with a value, so each subscriber gets the list at once. The query
        // runs in map, on the subscribing thread for the first list and on the thread that
        // finished a write after that.
        return this.scansChanged.map(change -> scans().getScans());
    }

    public Single<List<ScanEntity>> getOfflineScans() {
        return Single.fromCallable(() -> scans().getScans());
    }

    /** Stores a scan (a new one when its id is 0) and gives its id. */
    public Single<Long> upsertScan(ScanEntity scan) {
        // Observers are told only once the write succeeds; the value sent is not read, only its
        // arrival counts.
        return Single.fromCallable(() -> scans().upsertScan(scan)).doOnSuccess(id -> this.scansChanged.onNext(id));
    }

    public Completable deleteScan(ScanEntity scan) {
        return Completable.fromAction(() -> scans().deleteScan(scan)).doOnComplete(() -> this.scansChanged.onNext(scan));
    }

    public Completable deleteAllScans() {
        return Completable.fromAction(() -> scans().deleteAllScans()).doOnComplete(() -> this.scansChanged.onNext(this));
    }

    public Single<List<ScannedUserEntity>> getScannedUsers() {
        return Single.fromCallable(() -> scans().getScannedUsers());
    }

    public Completable saveScannedUser(ScannedUserEntity user) {
        // Sends no change signal, so observers of the scans do not read again.
        return Completable.fromAction(() -> scans().upsertScannedUser(user));
    }
}
