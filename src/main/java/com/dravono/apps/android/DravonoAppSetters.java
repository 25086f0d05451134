package com.dravono.apps.android;

import dagger.android.DispatchingAndroidInjector;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.dravono.apps.analytics.AnalyticsTracker;
import com.dravono.apps.core.data.OnlineStatusManager;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.worker.ScanWorkerFactory;
import com.dravono.apps.core.data.store.ModelStore;
import com.dravono.apps.android.notification.NotificationManager;

import app.state.AppStateManager;

import okhttp3.OkHttpClient;

/**
 * Static setters assign fields on a DravonoApp that is already built, one dependency per call.
 * None of them checks its argument, so a null is stored as is and only fails when the field is
 * used.
 */
public final class DravonoAppSetters
{
	public static void setFirebaseAnalytics(DravonoApp receiver, FirebaseAnalytics analytics)
	{
		receiver.analytics = analytics;
	}

	/**
	 * Stores the value in appStateManager. The type is taken exactly as declared.
	 */
	public static void setAppStateManager(DravonoApp receiver, AppStateManager appStateManager)
	{
		receiver. appStateManager = appStateManager;
	}

	/**
	 * Unlike the other methods, this one forwards both arguments to receiver.initNetwork instead of
	 * setting a field. Whatever ordering configure needs against the other setters applies to this
	 * call.
	 */
	public static void configure(DravonoApp receiver, OkHttpClient requestBodyFactory, Gson gson)
	{
		receiver.initNetwork(requestBodyFactory, gson);
	}

	public static void setActivityInjector(DravonoApp receiver, DispatchingAndroidInjector<Object> injector)
	{
		receiver.injector = injector;
	}

	public static void setNotificationHandler(DravonoApp receiver, NotificationManager notificationManager)
	{
		receiver.notificationManager = notificationManager;
	}

	/**
	 * Despite the method name, the value is stored in onlineStatusManager.
	 */
	public static void setSessionStore(DravonoApp receiver, OnlineStatusManager onlineStatusManager)
	{
		receiver.onlineStatusManager = onlineStatusManager;
	}

	/**
	 * Despite the method name, the value is stored in scanWorkerFactory.
	 */
	public static void setTrackingClient(DravonoApp receiver, ScanWorkerFactory scanWorkerFactory)
	{
		receiver.scanWorkerFactory = scanWorkerFactory;
	}

	public static void setPreferencesManager(DravonoApp receiver, PreferencesManager sharedPreferencesManager)
	{
		receiver.sharedPreferencesManager = sharedPreferencesManager;
	}

	public static void setDravonoAnalytics(DravonoApp receiver, AnalyticsTracker dravonoAnalytics)
	{
		receiver.dravonoAnalytics = dravonoAnalytics;
	}

	/**
	 * The ModelStore argument is stored in tmpFileManager.
	 */
	public static void setTmpFileManager(DravonoApp receiver, ModelStore jsonTmpFilesManager)
	{
		receiver.tmpFileManager = jsonTmpFilesManager;
	}
}
