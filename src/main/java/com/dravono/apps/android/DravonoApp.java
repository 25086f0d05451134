package com.dravono.apps.android;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.StrictMode;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;
import androidx.work.WorkManager;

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
import com.dravono.apps.core.data.files.ModelStore;
import com.dravono.apps.core.data.scan.ScanWorkerFactory;
import com.dravono.apps.core.ui.utils.AppDependencies;
import com.dravono.apps.core.ui.utils.DeepLinkHandler;
import com.dravono.apps.core.ui.utils.format.DateFormatter;
import com.dravono.apps.core.ui.utils.navigation.NavigationListener;
import com.dravono.apps.core.ui.utils.navigation.Navigator;
import com.dravono.apps.feature.login.welcome.WelcomeActivity;
import com.dravono.apps.legacy.manager.network.NetworkManager;

import common.app.modules.analytics.AnalyticsTracker;
import common.app.modules.core.AppConfig2;
import common.app.modules.core.di.AppComponentFactory;
import common.app.modules.core.di.CoreComponent;
import app.coloring.AppColoring;
import app.cache.CrashReporter;
import common.app.modules.core.state.AppStateManager;
import common.app.modules.ui.font.FontManager;
import app.network.state.NetworkMonitor;
import app.util.AppUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import l.c0.d.k_2;
import l.x.n_2;

import n.c0;

/**
 * Application entry point; onCreate builds the injection component, and every getter below depends
 * on that having run.
 */
public class DravonoApp extends Application implements h.b.e_2, AppDependencies, Navigator {
  private final String version = "4.22.1-1";
  private final String applicationId = "com.example.apps.android.client";

  public AppComponent component;
  private Context appContext;
  private Realm realm;

  public h.b.c<Object> injector;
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
    // Reaching here before initComponent has run fails via k_2.t, which does not return; the throw
    // null is never reached.
    if (component == null) {
      k_2.t("component");
      throw null;
    }
    return component.modelStore();
  }

  @Override
  public DateFormatter getUiConfig() {
    if (component == null) {
      k_2.t("component");
      throw null;
    }
    return component.dateFormatter();
  }

  @Override
  public UtilityRepository getDataSource() {
    if (component == null) {
      k_2.t("component");
      throw null;
    }
    return component.utilityRepository();
  }

  @Override
  public AccessRepository getConfig() {
    if (component == null) {
      k_2.t("component");
      throw null;
    }
    return component.accessRepository();
  }

  @Override
  public h.b.b<Object> e() {
    if (injector == null) {
      k_2.t("injector");
      throw null;
    }
    return injector;
  }

  @Override
  public AppColoring getAnalyticsTracker() {
    if (component == null) {
      k_2.t("component");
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
    k_2.h(context, "context");
    return WelcomeActivity.Companion.createIntent(context);
  }

  @Override
  public String getBaseUrl() {
    return "https://api.app.example";
  }

  @Override
  public Typeface loadTypeface(String fontName) {
    k_2.h(fontName, "fontName");
    Typeface typeface = FontManager.getTypeFace(this, fontName);
    k_2.g(typeface, "FontManager.getTypeFace(this, fontName)");
    return typeface;
  }

  @Override
  public Intent createHomeIntent(Context context) {
    k_2.h(context, "context");
    // The 2 is a default-argument mask: the null second argument is ignored and its default used.
    return MainActivity.Companion.createMainIntent$default(MainActivity.Companion, context, null, 2, null);
  }

  @Override
  public void setNavigationListener(NavigationListener listener) {
    k_2.h(listener, "listener");
    // Stored in a static field, so the last listener set wins for the whole process.
    NetworkMonitor.listener = listener;
  }

  @Override
  public void onCreate() {
    // Realm first, then the component: injection happens in initComponent, and every field used
    // below is null until then.
    super.onCreate();

    initRealm();
    initComponent();
    initSkipped();

    DeepLinkHandler.Companion.setupLinks(
      n_2.h(
        getString(R.string.deep_link_chat),
        getString(R.string.deep_link_event),
        getString(R.string.deep_link_exhibitor),
        getString(R.string.deep_link_external),
        getString(R.string.deep_link_notification),
        getString(R.string.deep_link_session)),
      n_2.h(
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

    // Runs after injection, so appStateManager and the other injected fields are available from
    // here on.
    g.h.c.a.a(this);

    if (appStateManager == null) {
      k_2.t("appStateManager");
      throw null;
    }
    appStateManager.attach(this);

    appContext = getApplicationContext();
    // Installs an empty VM policy, replacing any policy set before this point.
    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

    initLogging();
    configureAnalytics();
    // WorkManager.initialize may be called only once per process, and it needs scanWorkerFactory
    // injected first.
    initWorkManager();

    if (dravonoAnalytics == null) {
      k_2.t("dravonoAnalytics");
      throw null;
    }
    dravonoAnalytics.start();
    if (onlineStatusManager == null) {
      k_2.t("onlineStatusManager");
      throw null;
    }
    onlineStatusManager.startTracking();

    if (tmpFileManager == null) {
      k_2.t("tmpFileManager");
      throw null;
    }
    tmpFileManager.initialize();
    if (sharedPreferencesManager == null) {
      k_2.t("sharedPreferencesManager");
      throw null;
    }
    // The theme mode is read from preferences on every start, so a saved choice is applied before
    // any activity is shown.
    AppCompatDelegate.setDefaultNightMode(sharedPreferencesManager.getThemeMode());
  }

  private void initComponent() {
    // Compares two equal literals, so isProd is always true.
    boolean isProd = k_2.d("prod", "prod");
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
    // The core component is built from the config first; the app component is created on top of
    // it.
    CoreComponent coreComponent = AppComponentFactory.factory().create(config, this);
    AppComponent appComponent = AppComponentBuilder.factory().create(coreComponent);
    component = appComponent;
    if (appComponent != null) {
      // Fills the public injected fields of this class; every getter and onCreate step depends on
      // it.
      appComponent.inject(this);
    } else {
      k_2.t("component");
      throw null;
    }
  }

  private void initSkipped() {}

  private void initLogging() {
    i.c.b.a.h(this, AppUtils.isDebug());
    k_2.f(appContext);
    q.a.a.a.a(appContext);
  }

  /**
   * Configures Firebase Analytics.
   */
  private void configureAnalytics() {
    if (analytics == null) {
      k_2.t("analytics");
      throw null;
    }
    // Collection is switched on unconditionally at every start.
    analytics.setAnalyticsCollectionEnabled(true);

    CrashReporter.setLanguageKey();

    // This repeated check cannot fail, because analytics was already checked above and was not
    // changed in between.
    if (analytics == null) {
      k_2.t("analytics");
      throw null;
    }
    analytics.setUserProperty("env", "prod");
  }

  private void initRealm() {
    // init Realm
    Realm.init(this);
    RealmConfiguration.Builder configBuilder = new RealmConfiguration.Builder();
    // Called on the builder before build; its effect is not visible here.
    configBuilder.b();
    RealmConfiguration config = configBuilder.build();

    Realm.setDefaultConfiguration(config);

    // Opens the default instance and holds it for the life of the app; nothing here closes it.
    realm = Realm.getDefaultInstance();
  }

  private void initWorkManager() {
    Configuration.Builder builder = new Configuration.Builder();
    if (scanWorkerFactory == null) {
      k_2.t("scanWorkerFactory");
      throw null;
    }
    builder.setWorkerFactory(scanWorkerFactory);
    // Must run before the first WorkManager.getInstance call, or the default factory would be used
    // instead of scanWorkerFactory.
    WorkManager.initialize(this, builder.build());
  }

  /**
   * Initializes the network manager.
   *
   * @param okHttpClient ok http client
   * @param gson         gson
   */
  public final void initNetwork(c0 okHttpClient, Gson gson) {
    k_2.h(okHttpClient, "okHttpClient");
    k_2.h(gson, "gson");
    // The application context is passed so the manager does not keep an activity alive.
    NetworkManager.init(okHttpClient, gson, getApplicationContext());
  }
}
