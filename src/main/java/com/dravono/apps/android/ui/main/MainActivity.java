/*
 * Hosts the main screen, where a bottom navigation bar is bound to a navigation controller and
 * carries badges for unread notifications, unread messages and a profile marker. The constructor
 * fixes which destinations count as top level. onCreate loads event settings, runs the injected
 * initializer, creates the badges, and starts an update check and a mask subscription. Once the
 * toolbar is ready, setupNavigation binds both bars to the controller and hands them to
 * BottomBarNavigator, and then any destination named in the launch intent is opened. Each view
 * state refreshes the badge counts and reshapes the top-level set around the event screens, and
 * back presses go to an active web fragment, then the navigator, then default handling.
 */
package com.dravono.apps.android.ui.main;

import kotlin.collections.CollectionsKt;
import timber.log.Timber;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.dravono.apps.android.AppInitializer;
import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.ui.person.MaskedPersonCommunicator;
import com.dravono.apps.android.ui.person.mask.Mask;
import com.dravono.apps.android.ui.person.mask.NoMask;
import com.dravono.apps.android.ui.person.mask.ProfileMask;
import com.dravono.apps.android.web.CustomWebFragment;
import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.TitleHolder;
import com.dravono.apps.core.ui.base.ToolbarLessNavActivity;
import com.dravono.apps.core.ui.base.ToolbarProvider2;
import com.dravono.apps.core.ui.utils.DeepLinkHandler;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.web.web.WebViewFragment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import kotlin.collections.SetsKt;
import androidx.navigation.NavDestination;
import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import app.coloring.AppColoring;
import lib.common.app.core.ui.notification.CountNotification;
import lib.common.app.core.ui.notification.Notification;
import lib.common.app.core.update.AppUpdateManager;

/**
 * Injected fields are public so MainActivityInjector can assign them. They are read without null
 * checks, so injection must finish before onCreate.
 */
public final class MainActivity extends ToolbarLessNavActivity<MainViewState, MainViewModel> implements TitleHolder, ToolbarProvider2 {
  /**
   * Shared factory for intents that open this activity, reachable as MainActivity.Companion.
   */
  public static final MainActivity.IntentFactory Companion = new MainActivity.IntentFactory(null);
  public AppUpdateManager appUpdateManager;
  public BottomBarNavigator bottomNav;
  public Scheduler ioScheduler;
  public AppInitializer dataPreloader;
  public MaskedPersonCommunicator maskedPersonCommunicator;

  /**
   * The badges are created in onCreate, and render and onMaskProfile dereference them, so neither
   * may run before onCreate.
   */
  private Badge notificationBadge;
  private Badge messagesBadge;
  private Badge profileBadge;
  private final int navigationMenuId = com.dravono.apps.android.sparkchange.R.xml.nav_main;
  private HashMap viewCache;
  private final int layoutId2;
  /**
   * render mutates this configuration's top-level set, and the same object is passed to
   * BottomBarNavigator and to every action-bar binding.
   */
  private AppBarConfiguration appBarConfiguration;
  private Disposable maskDisposable;

  public MainActivity() {
    layoutId2 = com.dravono.apps.android.sparkchange.R.layout.activity_main;
    // On these five destinations the toolbar treats the screen as a root and shows no up arrow.
    Set topLevelMenuDestinationIds = SetsKt.mutableSetOf(
      com.dravono.apps.android.sparkchange.R.id.generalFragment,
      com.dravono.apps.android.sparkchange.R.id.chatListFragment,
      com.dravono.apps.android.sparkchange.R.id.notificationsFragment,
      com.dravono.apps.android.sparkchange.R.id.meFragment,
      com.dravono.apps.android.sparkchange.R.id.nav_custom
    );
    AlwaysFalse alwaysFalse = AlwaysFalse.instance;
    AppBarConfiguration.Builder builder = new AppBarConfiguration.Builder(topLevelMenuDestinationIds);
    // No drawer or other openable layout is attached, so navigate-up has nothing to open on a
    // top-level destination.
    builder.setOpenableLayout(null);
    // When NavigationUI cannot go up, this listener answers false, which lets onSupportNavigateUp
    // fall through to super.
    builder.setFallbackOnNavigateUpListener(new FunctionBooleanAdapter(alwaysFalse));
    AppBarConfiguration configuration = builder.build();
    appBarConfiguration = configuration;
  }

  @Override
  public int getLayoutId() {
    return this.layoutId2;
  }

  @Override
  protected int getNavGraphId() {
    return this.navigationMenuId;
  }

  @Override
  public boolean onSupportNavigateUp() {
    // The nav controller gets the first try; the default activity handling runs only when it
    // reports false.
    return NavigationUI.navigateUp(this.getNavController(), this.appBarConfiguration) || super.onSupportNavigateUp();
  }

  @Override
  public void markToolbarReady() {
    super.markToolbarReady();
    // Navigation must be wired before the requested destination is opened, so both bars follow the
    // jump.
    this.setupNavigation();
    // A value of 0 means no destination was requested; a null id stored by
    // IntentFactory.createIntent also reads back as 0.
    int destinationId = this.getIntent().getIntExtra("key_destination", 0);
    if (destinationId != 0) {
      this.getNavController().navigate(destinationId);
    }

  }

  @Override
  protected void onToolbarChanged(Toolbar toolbar) {
    super.onToolbarChanged(toolbar);
    // A replacement toolbar has to be rebound to the controller, or its title and up arrow stop
    // following destinations.
    NavigationUI.setupActionBarWithNavController(this, this.getNavController(), this.appBarConfiguration);
  }

  /**
   * Looks one level deep: it takes the first fragment the activity's manager holds, then the first
   * BaseFragment among that fragment's children. It returns null when there are no fragments or
   * when no child is a BaseFragment.
   */
  private final BaseFragment<?, ?> findActiveBaseFragment() {
    FragmentManager fragmentManager = this.getSupportFragmentManager();
    List<Fragment> fragments = fragmentManager.getFragments();
    Fragment generalFragment = (Fragment)CollectionsKt.firstOrNull(fragments);
    FragmentManager nestedFragmentManager;
    if (generalFragment != null && (nestedFragmentManager = generalFragment.getChildFragmentManager()) != null) {
      Iterable childFragments = nestedFragmentManager.getFragments();
      if (childFragments != null) {
        Collection baseFragments = new ArrayList();
        Iterator iterator = childFragments.iterator();

        while(iterator.hasNext()) {
          Object element = iterator.next();
          if (element instanceof BaseFragment) {
            baseFragments.add(element);
          }
        }

        return (BaseFragment)CollectionsKt.firstOrNull((List)baseFragments);
      }
    }

    return null;
  }

  private final void setupNavigation() {
    // Animation, shifting and label text are switched off before the bar is bound to the
    // controller.
    int bottomNavigationId = ResourceIds.bottomNavigationView;
    ((BottomNavigationViewEx)this.findViewCached(bottomNavigationId)).enableAnimation(false);
    ((BottomNavigationViewEx)this.findViewCached(bottomNavigationId)).enableShiftingMode(false);
    ((BottomNavigationViewEx)this.findViewCached(bottomNavigationId)).enableItemShiftingMode(false);
    ((BottomNavigationViewEx)this.findViewCached(bottomNavigationId)).setTextVisibility(false);
    NavigationUI.setupActionBarWithNavController(this, this.getNavController(), this.appBarConfiguration);
    BottomNavigationViewEx bottomNavigationView = (BottomNavigationViewEx)this.findViewCached(bottomNavigationId);
    NavigationUI.setupWithNavController(bottomNavigationView, this.getNavController());
    // Stays true when the intent has no data or its link is not one DeepLinkHandler matches; only
    // a matched link clears it.
    boolean isExternalDeepLink = true;
    Intent intent = this.getIntent();
    Uri data = intent.getData();
    if (data != null) {
      DeepLinkHandler deepLinkHandler = DeepLinkHandler.instance;
      String link = data.toString();
      if (deepLinkHandler.matchesAnyLink(link)) {
        isExternalDeepLink = false;
      } else {
        isExternalDeepLink = true;
      }
    }

    BottomBarNavigator navigator = this.bottomNav;
    BottomNavigationViewEx navigationView = (BottomNavigationViewEx)this.findViewCached(bottomNavigationId);
    // The navigator receives the same configuration object that render later mutates.
    navigator.init(navigationView, this.getNavController(), this.appBarConfiguration, isExternalDeepLink);
  }

  /**
   * position is the bar item index; onCreate passes 2 for notifications and 1 for messages. The
   * badge starts at startValue, with the orange background and gravity offset 12, 2.
   */
  private final Badge createBadge(int position, int startValue) {
    QBadgeView badgeView = new QBadgeView((Context)this);
    badgeView.setBadgeNumber(startValue);
    badgeView.setGravityOffset(12.0F, 2.0F, true);
    int color = ViewUtils.getColor((Context)this, com.dravono.apps.android.sparkchange.R.color.orange);
    badgeView.setBadgeBackgroundColor(color);
    View container = ((BottomNavigationViewEx)this.findViewCached(ResourceIds.bottomNavigationView)).getBottomNavigationItemView(position);
    badgeView.bindTarget(container);
    return badgeView;
  }

  @Override
  public void updateTitle(String title) {
    Toolbar toolbar = this.getToolbar();
    if (toolbar != null) {
      toolbar.setTitle(title);
    }

  }

  @Override
  public void render(MainViewState state) {
    // Badge numbers are pushed on every render.
    Badge badge = this.notificationBadge;
    badge.setBadgeNumber(state.getUnreadNotificationCount());
    badge = this.messagesBadge;
    badge.setBadgeNumber(state.getUnreadMessageCount());
    BottomBarNavigator navigator = this.bottomNav;
    // onBackPressed later reads this flag back from the navigator.
    navigator.setDisableEventList(state.getDisableEventList());
    // There are three cases. If the list is disabled and isEventListTopLevel is true,
    // eventListFragment becomes top level and eventFragment does not. If the list is disabled and
    // the setting is false, it is the reverse. If the list is not disabled, neither one is top
    // level.
    if (state.getDisableEventList() && this.getEventSettings().isEventListTopLevel()) {
      this.appBarConfiguration.getTopLevelDestinations().remove(com.dravono.apps.android.sparkchange.R.id.eventFragment);
      this.appBarConfiguration.getTopLevelDestinations().add(com.dravono.apps.android.sparkchange.R.id.eventListFragment);
    } else if (state.getDisableEventList() && !this.getEventSettings().isEventListTopLevel()) {
      this.appBarConfiguration.getTopLevelDestinations().add(com.dravono.apps.android.sparkchange.R.id.eventFragment);
      this.appBarConfiguration.getTopLevelDestinations().remove(com.dravono.apps.android.sparkchange.R.id.eventListFragment);
    } else {
      this.appBarConfiguration.getTopLevelDestinations().remove(com.dravono.apps.android.sparkchange.R.id.eventFragment);
      this.appBarConfiguration.getTopLevelDestinations().remove(com.dravono.apps.android.sparkchange.R.id.eventListFragment);
    }

    // Rebinding makes the current destination's up arrow be worked out again against the updated
    // set.
    NavigationUI.setupActionBarWithNavController(this, this.getNavController(), this.appBarConfiguration);
  }

  @Override
  public boolean handleUniversalLink(String universalLink) {
    // Delegates to the active child fragment when it implements ToolbarProvider2; otherwise the
    // link is reported as unhandled.
    BaseFragment fragment = this.findActiveBaseFragment();
    ToolbarProvider2 handler = fragment instanceof ToolbarProvider2 ? (ToolbarProvider2)fragment : null;
    return handler != null ? handler.handleUniversalLink(universalLink) : false;
  }

  @Override
  public void onBackPressed() {
    BaseFragment fragment = this.findActiveBaseFragment();
    // An active CustomWebFragment with page history consumes the press first.
    WebViewFragment webFragment = fragment instanceof CustomWebFragment ? (CustomWebFragment)fragment : null;
    if (webFragment != null && webFragment.canGoBack()) {
      webFragment.goBack();
    } else {
      BottomBarNavigator navigator = this.bottomNav;
      // The navigator gets the next chance; the event-screen check runs only when it declines.
      if (!navigator.onBackPressed()) {
        // The home event screen is eventFragment when isEventTopLevel is true, and
        // eventListFragment otherwise.
        int destination = com.dravono.apps.android.sparkchange.R.id.eventFragment;
        CollectionsKt.listOf(
          com.dravono.apps.android.sparkchange.R.id.eventFragment,
          com.dravono.apps.android.sparkchange.R.id.eventListFragment
        );
        if (!this.getEventSettings().isEventTopLevel()) {
          destination = com.dravono.apps.android.sparkchange.R.id.eventListFragment;
        }

        navigator = this.bottomNav;
        // With the event list disabled, backing out of that screen finishes the activity with its
        // exit transition instead of popping the back stack.
        if (navigator.getDisableEventList()) {
          NavDestination currentDestination = this.getNavController().getCurrentDestination();
          if (currentDestination != null && currentDestination.getId() == destination) {
            this.finishAfterTransition();
            return;
          }
        }

        super.onBackPressed();
      }
    }
  }

  @Override
  protected void applyColoring(AppColoring coloring) {
    super.applyColoring(coloring);
    // A list's rows are left to its own item animator: a transition over them would move a row it
    // animates into the overlay, where the list can no longer recycle it.
    TransitionManager.beginDelayedTransition((ConstraintLayout)this.findViewCached(ResourceIds.rootLayout), new AutoTransition().excludeChildren(RecyclerView.class, true));
    this.applyBottomNavTint(coloring);
  }

  @Override
  public void onInAppNotification(Notification notification) {
    // A CountNotification with no count removes the badge at item 2, the index createBadge used
    // for notifications, and hides the in-app notification. Every other notification goes to the
    // base handling.
    if (notification instanceof CountNotification && ((CountNotification)notification).getCount() == null) {
      BottomNavigationViewEx bottomNavigationView = (BottomNavigationViewEx)this.findViewCached(ResourceIds.bottomNavigationView);
      bottomNavigationView.removeBadge(2);
      this.hideNotification();
    } else {
      super.onInAppNotification(notification);
    }

  }

  /**
   * A ProfileMask draws a larger empty-text badge on the profile tab. A NoMask hides the
   * badge. Any other mask type leaves the badge unchanged.
   */
  private final void onMaskProfile(Mask mask) {
    if (mask instanceof ProfileMask) {
      Badge badge = this.profileBadge;
      // Unlike createBadge, this binds to the view found by the meFragment id inside the bar
      // rather than by item index. It uses offset 22, 2 and no shadow.
      badge.setBadgeBackgroundColor(ViewUtils.getColor(this, com.dravono.apps.android.sparkchange.R.color.orange))
        .setGravityOffset(22.0F, 2.0F, true).setBadgeText("").setShowShadow(false)
        .bindTarget(((BottomNavigationViewEx)this.findViewCached(ResourceIds.bottomNavigationView)).findViewById(com.dravono.apps.android.sparkchange.R.id.meFragment));
    }

    if (mask instanceof NoMask) {
      Badge badge = this.profileBadge;
      badge.hide(true);
    }
  }

  private final void onNoUpdateAvailable() {
    Timber.d("App update availability report: NO UPDATE AVAILABLE");
  }

  /**
   * Logs the version code that the update info reports as available.
   */
  private final void onUpdateInstalled(AppUpdateInfo appUpdateInfo) {
    StringBuilder message = new StringBuilder();
    message.append("App update availability report: INSTALLED UPDATE, CODE:");
    message.append(appUpdateInfo.availableVersionCode());
    Timber.d(message.toString());
  }

  private final void onUpdateRequestError(Throwable throwable) {
    Timber.e(throwable, "App update availability report: ERROR CHECKING FOR APP UPDATES");
  }

  /**
   * The order matters here: event settings load first, initialize runs next, and the badges are
   * created only after super.onCreate has inflated the bottom nav.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.getEventSettings().load();
    AppInitializer initializer = this.dataPreloader;
    initializer.initialize();
    // The notification badge sits on item 2 and the messages badge on item 1, and both start at 0.
    this.notificationBadge = this.createBadge(2, 0);
    this.messagesBadge = this.createBadge(1, 0);
    // The profile badge starts unbound; onMaskProfile binds it when a ProfileMask arrives.
    this.profileBadge = new QBadgeView((Context)this);
    this.getIntent().getStringExtra("notification_id");
    AppUpdateManager updateManager = this.appUpdateManager;
    Maybe<AppUpdateInfo> updateInfoRequest = updateManager.requestUpdateInfo(this);
    Scheduler scheduler = this.ioScheduler;
    // The request runs on the injected IO scheduler; with no observeOn, the logging callbacks run
    // there too.
    Maybe<AppUpdateInfo> updateInfo = updateInfoRequest.subscribeOn(scheduler);
    // Callbacks in order are error, completion (an empty Maybe, logged as no update) and success
    // with the update info.
    SubscribersKt.subscribeBy(updateInfo, throwable -> {
      this.onUpdateRequestError(throwable);
      return Unit.INSTANCE;
    }, () -> {
      this.onNoUpdateAvailable();
      return Unit.INSTANCE;
    }, info -> {
      this.onUpdateInstalled(info);
      return Unit.INSTANCE;
    });
    MaskedPersonCommunicator communicator = this.maskedPersonCommunicator;
    Observable<Mask> masks = communicator.observeMask();
    // the completion callback does nothing
    this.maskDisposable = SubscribersKt.subscribeBy(masks, MaskErrorLogger.instance, () -> Unit.INSTANCE, mask -> {
      this.onMaskProfile(mask);
      return Unit.INSTANCE;
    });
  }

  @Override
  protected void onDestroy() {
    // Null when onCreate stopped before subscribing.
    if (this.maskDisposable != null) {
      this.maskDisposable.dispose();
    }
    super.onDestroy();
  }

  private final void applyBottomNavTint(AppColoring coloring) {
    int primaryColor = coloring.getPrimaryColor();
    // The faded variant is the primary color with alpha 127.
    int fadedColor = ViewUtils.withAlpha(primaryColor, 127);
    // The first matching state set wins and the empty set matches any state. Items in the listed
    // state get the primary color, and all others get the faded one.
    int[][] states = new int[][]{new int[]{16842912}, new int[0]};
    int[] colors = new int[]{primaryColor, fadedColor};
    ColorStateList colorStateList = new ColorStateList(states, colors);
    BottomNavigationView bottomNavigationView = (BottomNavigationViewEx)this.findViewCached(ResourceIds.bottomNavigationView);
    bottomNavigationView.setItemIconTintList(colorStateList);
  }

  @Override
  public MainViewModel createViewModel() {
    // The provider is scoped to this activity and uses the base view model factory, so the same
    // MainViewModel survives configuration changes.
    ViewModel invoke = ViewModelProviders.of(this, this.getViewModelFactory()).get(MainViewModel.class);
    return (MainViewModel)invoke;
  }

  /**
   * Each id is looked up once and then cached. A null result is stored but reads as a miss, so it
   * is looked up again on the next call.
   */
  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View)this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }

  public static final class IntentFactory {
    private IntentFactory() {
    }

    public final Intent createIntent(Context context, Integer startDestinationId) {
      Intent intent = new Intent(context, com.dravono.apps.android.ui.main.MainActivity.class);
      // setFlags replaces any flags already on the intent.
      intent.setFlags(335577088);
      // markToolbarReady reads this back, and 0 means no navigation.
      intent.putExtra("key_destination", startDestinationId);
      return intent;
    }

    /**
     * Default-argument entry point: bit 2 of mask marks startDestinationId as omitted, and it
     * becomes null.
     */
    public static Intent createIntent$default(MainActivity.IntentFactory factory, Context context, Integer startDestinationId, int mask, Object marker) {
      if ((mask & 2) != 0) {
        startDestinationId = null;
      }

      return factory.createIntent(context, startDestinationId);
    }

    public final Intent createViewIntent(Context context, Uri uri) {
      // A VIEW intent whose data is uri; setupNavigation checks that data against DeepLinkHandler.
      return new Intent("android.intent.action.VIEW", uri, context, com.dravono.apps.android.ui.main.MainActivity.class);
    }

    public IntentFactory(DefaultConstructorMarker marker) {
      this();
    }
  }
}
