/*
 * Starts the app process and serves the app-wide dependencies. onCreate sets up Realm, then builds
 * the Dagger component, whose inject call fills the public fields. Only then does it use those
 * fields to start analytics, online tracking, WorkManager and the theme. Every read of an injected
 * field or of component first checks for null and throws an uninitialized-property error naming
 * the field, so this order must be kept. The getters return objects from the component or fixed
 * strings, and the intent methods point at the welcome and main screens.
 */
package com.dravono.apps.android;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.jakewharton.threetenabp.AndroidThreeTen;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dravono.apps.android.di.component.AppComponent;
import com.dravono.apps.android.di.component.AppComponentBuilder;
import com.dravono.apps.android.notification.NotificationManager;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.OnlineStatusManager;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.UtilityRepository;
import com.dravono.apps.core.data.store.ModelStore;
import com.dravono.apps.core.data.worker.ScanWorkerFactory;
import com.dravono.apps.core.ui.utils.AppDependencies;
import com.dravono.apps.core.ui.utils.DeepLinkHandler;
import com.dravono.apps.core.ui.utils.date.DateFormatter;
import com.dravono.apps.core.ui.utils.navigation.NavigationListener;
import com.dravono.apps.core.ui.utils.navigation.Navigator;
import com.dravono.apps.feature.login.welcome.WelcomeActivity;
import com.dravono.apps.legacy.manager.network.NetworkManager;

import com.dravono.apps.analytics.AnalyticsTracker;
import common.app.modules.core.AppConfig2;
import common.app.modules.core.di.AppComponentFactory;
import common.app.modules.core.di.CoreComponent;
import app.coloring.AppColoring;
import app.cache.CrashReporter;
import app.state.AppStateManager;
import app.network.state.NetworkMonitor;
import helpers.TypefaceUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;


import okhttp3.OkHttpClient;

public class DravonoApp extends Application implements HasAndroidInjector, AppDependencies, Navigator {
  /**
   * getBaseUrl2 returns this value, and initComponent passes it into AppConfig2, so both report
   * the same string.
   */
  private final String version = "4.22.1-1";
  /**
   * getLocale returns this value. initComponent passes its own copy of the same literal to
   * AppConfig2.
   */
  private final String applicationId = "com.example.apps.android.client";

  /**
   * initComponent assigns this, and every getter that goes through it throws if it is read
   * earlier.
   */
  public AppComponent component;
  private Context appContext;
  /**
   * Holds the default instance that initRealm opens with the configuration it has just set.
   */
  private Realm realm;

  /**
   * appComponent.inject(this) fills this field and the public fields below it. Any code that reads
   * them before that hits the uninitialized-property check.
   */
  public DispatchingAndroidInjector<Object> injector;
  public AppStateManager appStateManager;
  public ScanWorkerFactory scanWorkerFactory;
  public FirebaseAnalytics analytics;
  public AnalyticsTracker dravonoAnalytics;
  public OnlineStatusManager onlineStatusManager;
  public ModelStore tmpFileManager;
  public PreferencesManager sharedPreferencesManager;
  public NotificationManager notificationManager;

  @Override
  public ModelStore getSession() {
    // Reaching here before initComponent has run fails via throwUninitializedPropertyAccessException, which does not return; the throw
    // null is never reached.
    if (component == null) {
      Intrinsics.throwUninitializedPropertyAccessException("component");
      throw null;
    }
    return component.modelStore();
  }

  @Override
  public DateFormatter getUiConfig() {
    if (component == null) {
      Intrinsics.throwUninitializedPropertyAccessException("component");
      throw null;
    }
    return component.dateFormatter();
  }

  @Override
  public UtilityRepository getDataSource() {
    if (component == null) {
      Intrinsics.throwUninitializedPropertyAccessException("component");
      throw null;
    }
    return component.utilityRepository();
  }

  @Override
  public AccessRepository getConfig() {
    if (component == null) {
      Intrinsics.throwUninitializedPropertyAccessException("component");
      throw null;
    }
    return component.accessRepository();
  }

  @Override
  public AndroidInjector<Object> androidInjector() {
    if (injector == null) {
      Intrinsics.throwUninitializedPropertyAccessException("injector");
      throw null;
    }
    return injector;
  }

  /**
   * Goes through the component's coloring provider on each call and returns its coloring object.
   */
  @Override
  public AppColoring getAnalyticsTracker() {
    if (component == null) {
      Intrinsics.throwUninitializedPropertyAccessException("component");
      throw null;
    }
    return component.appColoringProvider().appColoring();
  }

  @Override
  public String getBaseUrl2() {
    return version;
  }

  @Override
  public String getLocale() {
    return applicationId;
  }

  @Override
  public Intent createWebIntent(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    return WelcomeActivity.Companion.createIntent(context);
  }

  @Override
  public String getBaseUrl() {
    // Fixed literal, the same value initComponent gives AppConfig2 as its third argument.
    return "https://api.app.example";
  }

  @Override
  public Typeface loadTypeface(String fontName) {
    Intrinsics.checkNotNullParameter(fontName, "fontName");
    Typeface typeface = TypefaceUtils.getTypefaceByName(this, fontName);
    // If the lookup returns null, the check throws here, so callers never receive a null typeface.
    Intrinsics.checkNotNullExpressionValue(typeface, "TypefaceUtils.getTypefaceByName(this, fontName)");
    return typeface;
  }

  @Override
  public Intent createHomeIntent(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    // Uses the same default-argument call as AppIntentFactory's welcome intent, opening
    // MainActivity with its default second parameter.
    return MainActivity.Companion.createIntent$default(MainActivity.Companion, context, null, 2, null);
  }

  @Override
  public void registerListener(NavigationListener listener) {
    Intrinsics.checkNotNullParameter(listener, "listener");
    // The listener goes into a static field, so a later registration replaces the earlier one for
    // the whole process.
    NetworkMonitor.listener = listener;
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // initComponent must come before any read of the injected fields further down, or their null
    // checks throw.
    initRealm();
    initComponent();
    initSkipped();

    // The first list holds the deep-link string resources and the second the universal-link ones.
    // onCreate configures the shared handler with them.
    DeepLinkHandler.instance.setupLinks(
      CollectionsKt.listOf(
        getString(R.string.deep_link_chat),
        getString(R.string.deep_link_event),
        getString(R.string.deep_link_exhibitor),
        getString(R.string.deep_link_external),
        getString(R.string.deep_link_notification),
        getString(R.string.deep_link_session)),
      CollectionsKt.listOf(
        getString(R.string.universal_link_event),
        getString(R.string.universal_link_exhibitor),
        getString(R.string.universal_link_product),
        getString(R.string.universal_link_session),
        getString(R.string.universal_link_person),
        getString(R.string.universal_link_products),
        getString(R.string.universal_link_products_category),
        getString(R.string.universal_link_people),
        getString(R.string.universal_link_plannings),
        getString(R.string.universal_link_exhibitors),
        getString(R.string.universal_link_chatroom)));

    AndroidThreeTen.init(this);

    if (appStateManager == null) {
      Intrinsics.throwUninitializedPropertyAccessException("appStateManager");
      throw null;
    }
    // This runs after initComponent, because appStateManager exists only once injection has filled
    // it.
    appStateManager.attach(this);

    appContext = getApplicationContext();
    // A builder with nothing enabled yields a VM policy that has no detections or penalties, and
    // it replaces any earlier VM policy.
    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

    // initLogging needs appContext, which is assigned just above, and initWorkManager needs the
    // injected scanWorkerFactory.
    initLogging();
    configureAnalytics();
    initWorkManager();

    if (dravonoAnalytics == null) {
      Intrinsics.throwUninitializedPropertyAccessException("dravonoAnalytics");
      throw null;
    }
    dravonoAnalytics.start();
    if (onlineStatusManager == null) {
      Intrinsics.throwUninitializedPropertyAccessException("onlineStatusManager");
      throw null;
    }
    onlineStatusManager.startTracking();

    if (tmpFileManager == null) {
      Intrinsics.throwUninitializedPropertyAccessException("tmpFileManager");
      throw null;
    }
    tmpFileManager.initialize();
    if (sharedPreferencesManager == null) {
      Intrinsics.throwUninitializedPropertyAccessException("sharedPreferencesManager");
      throw null;
    }
    // The night mode stored in preferences is applied as the default for every AppCompat activity
    // created afterwards.
    AppCompatDelegate.setDefaultNightMode(sharedPreferencesManager.getThemeMode());
  }

  private void initComponent() {
    // Both operands are the same literal, so isProd is always true.
    boolean isProd = Intrinsics.areEqual("prod", "prod");
    // The arguments are six endpoint strings and the version, then three booleans with isProd in
    // the middle, and a final "client" string.
    AppConfig2 config = new AppConfig2(
      "com.example.apps.android.client",
      "https://client.login.app.example",
      "https://api.app.example",
      "wss://api.app.example/subscriptions",
      "https://chat-api.app.example/graphql",
      "wss://chat-api.app.example/subscriptions",
      version,
      false,
      isProd,
      true,
      "client");
    // The core component is built first from the config and this application, and the app
    // component is then created from it.
    CoreComponent coreComponent = AppComponentFactory.factory().create(config, this);
    AppComponent appComponent = AppComponentBuilder.factory().create(coreComponent);
    component = appComponent;
    if (appComponent != null) {
      // Fills the public fields and must finish before onCreate reads any of them.
      appComponent.inject(this);
    } else {
      Intrinsics.throwUninitializedPropertyAccessException("component");
      throw null;
    }
  }

  private void initSkipped() {}

  private void initLogging() {
    // Throws if appContext is still null, so this must run after onCreate assigns it.
    Intrinsics.checkNotNull(appContext);
  }

  /**
   * Configures Firebase Analytics.
   */
  private void configureAnalytics() {
    if (analytics == null) {
      Intrinsics.throwUninitializedPropertyAccessException("analytics");
      throw null;
    }
    // Collection is switched on before the user property below is set.
    analytics.setAnalyticsCollectionEnabled(true);

    CrashReporter.INSTANCE.setLanguage();

    if (analytics == null) {
      Intrinsics.throwUninitializedPropertyAccessException("analytics");
      throw null;
    }
    // Every install is tagged with env set to prod, since the value is a literal.
    analytics.setUserProperty("env", "prod");
  }

  private void initRealm() {
    // init Realm
    Realm.init(this);
    RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
    // A schema change deletes the stored data instead of migrating it.
    configBuilder.deleteRealmIfMigrationNeeded();
    RealmConfiguration config = configBuilder.build();

    // Later Realm.getDefaultInstance calls anywhere in the process use this configuration.
    Realm.setDefaultConfiguration(config);

    realm = Realm.getDefaultInstance();
  }

  private void initWorkManager() {
    Configuration.Builder builder = new Configuration.Builder();
    if (scanWorkerFactory == null) {
      Intrinsics.throwUninitializedPropertyAccessException("scanWorkerFactory");
      throw null;
    }
    builder.setWorkerFactory(scanWorkerFactory);
    // WorkManager accepts only one initialize call per process, and it throws on a second one. The
    // factory makes scanWorkerFactory create the workers.
    WorkManager.initialize(this, builder.build());
  }

  /**
   * Initializes the network manager.
   *
   * @param okHttpClient ok http client
   * @param gson         gson
   */
  public final void initNetwork(OkHttpClient okHttpClient, Gson gson) {
    Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
    Intrinsics.checkNotNullParameter(gson, "gson");
    // onCreate does not call this. It passes the application context, not this object, to
    // NetworkManager.
    NetworkManager.init(okHttpClient, gson, getApplicationContext());
  }
}
