/*
 * Builds and wires the app's object graph. The constructor turns the core component's objects into
 * providers and defines each shared app-wide object as a lazily created, cached provider that
 * reads its siblings' provider fields only when first asked. inject(DravonoApp) hands the
 * application its singletons and the dispatching injector. That injector finds each activity or
 * fragment class in injectorFactories() and runs its inject method, which fills the base-class
 * fields first and then the screen's own. Screens get a ViewModelProvider.Factory over
 * viewModelProviders(), and filter sheets share per-sheet objects with the fragments nested inside
 * them.
 */
package com.dravono.apps.android.di.component;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.apollographql.apollo.ApolloClient;
import com.dravono.apps.analytics.AnalyticsTracker;
import com.dravono.apps.android.app.SignUpActivity;
import com.dravono.apps.android.AppInitializer;
import com.dravono.apps.android.AppIntentFactory;
import com.dravono.apps.android.DravonoApp;
import com.dravono.apps.android.DravonoAppSetters;
import com.dravono.apps.android.notification.NotificationManager;
import com.dravono.apps.android.ui.main.SessionExpiredActivity;
import com.dravono.apps.android.ui.splash.SplashActivity;
import com.dravono.apps.android.ui.splash.SplashActivityInjector;
import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.data.ConfigRepository;
import com.dravono.apps.core.data.EventSettings;
import com.dravono.apps.core.data.OnlineStatusManager;
import com.dravono.apps.core.data.PreferencesManager;
import com.dravono.apps.core.data.SimpleStorage;
import com.dravono.apps.core.data.UserRepository;
import com.dravono.apps.core.data.UtilityRepository;
import com.dravono.apps.core.data.network.AuthRestApi;
import com.dravono.apps.core.data.store.ModelStore;
import com.dravono.apps.core.data.worker.ScanWorkerFactory;
import com.dravono.apps.core.ui.base.BaseActivity;
import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.ColoredFragment;
import com.dravono.apps.core.ui.base.ToolbarLessNavActivity;
import com.dravono.apps.core.ui.utils.date.DateFormatter;
import com.dravono.apps.core.ui.web.web.WebViewActivity;
import com.dravono.apps.core.ui.web.web.WebViewBinder;
import com.dravono.apps.core.ui.web.web.WebViewFragment;
import com.dravono.apps.data.SessionManager;
import com.dravono.apps.feature.login.LoginNavigatorInjector;
import com.dravono.apps.feature.login.LoginViewModel;
import com.dravono.apps.feature.login.LoginViewModelFactory;
import com.dravono.apps.feature.login.LoginWebViewActivity;
import com.dravono.apps.feature.login.welcome.LottieSlideFragment;
import com.dravono.apps.feature.login.welcome.WelcomeActivity;
import com.dravono.apps.feature.login.welcome.WelcomeViewModel;
import com.dravono.apps.feature.login.welcome.WelcomeViewModelFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import app.coloring.ColoringManager;
import app.coloring.ColoringManagerFactory;
import app.state.AppStateManager;
import app.ui.inject.ViewModelFactoryFactory;
import common.app.modules.core.AppConfig2;
import common.app.modules.core.di.CoreComponent;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import app.cache.DateTimeProvider;
import com.dravono.apps.android.ui.home.general.GeneralFragment;
import com.dravono.apps.android.ui.home.general.GeneralFragmentMembersInjector;
import com.dravono.apps.android.ui.home.general.GeneralPresenter;
import com.dravono.apps.android.ui.home.general.GeneralPresenterFactory;
import com.dravono.apps.android.ui.main.BottomBarNavigator;
import com.dravono.apps.android.ui.main.MainActivity;
import com.dravono.apps.android.ui.main.MainActivityInjector;
import com.dravono.apps.android.ui.main.MainNavigator;
import com.dravono.apps.android.ui.main.MainViewModel;
import com.dravono.apps.android.ui.home.list.EventListFragment;
import com.dravono.apps.android.ui.home.list.EventListFragmentInjector;
import com.dravono.apps.android.ui.home.list.EventListViewModel;
import com.dravono.apps.android.ui.home.list.EventListViewModelFactory;
import com.dravono.apps.android.ui.person.MaskedPersonCommunicator;
import com.dravono.apps.android.ui.me.MeFragment;
import com.dravono.apps.android.ui.me.MeFragmentMembersInjector;
import com.dravono.apps.android.ui.me.MeViewModel;
import com.dravono.apps.android.ui.me.MeViewModelFactory;
import com.dravono.apps.android.ui.me.language.LanguageFragment;
import com.dravono.apps.android.ui.me.language.LanguageViewModel;
import com.dravono.apps.android.ui.me.language.LanguageViewModelFactory;
import com.dravono.apps.android.ui.me.settings.SettingsFragment;
import com.dravono.apps.android.ui.me.settings.SettingsFragmentInjector;
import com.dravono.apps.android.ui.me.settings.SettingsViewModel;
import com.dravono.apps.android.ui.me.settings.SettingsViewModelFactory;
import com.dravono.apps.feature.scan.swapcode.SwapcodeFragment;
import com.dravono.apps.feature.scan.swapcode.SwapcodeViewModel;
import com.dravono.apps.feature.scan.swapcode.SwapcodeViewModelFactory;
import com.dravono.apps.core.data.EventsRepository;
import com.dravono.apps.core.ui.base.BaseViewModel;
import app.common.android.core.content.ContentResolverWrapper;
import com.dravono.apps.android.AppInitializerFactory;
import com.dravono.apps.android.ui.chat.ChatListFragment;
import com.dravono.apps.android.ui.chat.ChatListPresenter;
import com.dravono.apps.core.data.ChatRepository;
import com.dravono.apps.core.data.CoreDataFactory;
import com.dravono.apps.core.data.api.P4kAmazonStorageClient;
import com.dravono.apps.core.data.api.P4kCoreApolloClient;
import com.dravono.apps.core.data.local.ContactDatabase;
import com.dravono.apps.android.ui.contacts.ContactsFragment;
import com.dravono.apps.android.ui.contacts.ContactsFragmentInjector;
import com.dravono.apps.android.ui.contacts.ContactsPresenter;
import com.dravono.apps.android.ui.contacts.ContactsViewModelFactory;
import com.dravono.apps.android.ui.contacts.SortModeController;
import com.dravono.apps.android.ui.contacts.SortModeFragment;
import com.dravono.apps.android.ui.contacts.SortModeFragmentInjector;
import com.dravono.apps.android.ui.contacts.TagContactsFragment;
import com.dravono.apps.android.ui.contacts.TagContactsPresenter;
import app.helpers.ContactsHelper;
import com.dravono.apps.feature.chat.ChatAccountStore;
import com.dravono.apps.feature.chat.ChatsRepositoryInjector;
import com.dravono.apps.feature.chat.VideoCallRoomActivity;
import com.dravono.apps.feature.chat.chatroom.MessageMapper;
import com.dravono.apps.feature.chat.chatroom.ChatApiFacade;
import com.dravono.apps.feature.chat.chatroom.ChatRoomActivity;
import com.dravono.apps.feature.chat.chatroom.ChatRoomFragment;
import com.dravono.apps.feature.chat.chatroom.channel.ChatRoomChannelPresenter;
import com.dravono.apps.feature.chat.chatroom.question.QuestionFragment;
import com.dravono.apps.feature.chat.chatroom.question.QuestionPresenter;
import com.dravono.apps.feature.chat.chatroom.detail.ChatDetailFragment;
import com.dravono.apps.feature.chat.chatroom.detail.ChatDetailPresenter;
import com.dravono.apps.android.ui.conversation.list.ConversationsActivity;
import com.dravono.apps.android.ui.conversation.list.ConversationsViewModel;
import com.google.firebase.installations.FirebaseInstallations;
import com.dravono.apps.core.ui.base.DefaultViewModel;
import com.dravono.apps.android.ui.notification.ActivityNotificationMapper;
import com.dravono.apps.android.ui.notification.NotificationListViewModel;
import com.dravono.apps.android.ui.notification.NotificationsFragment;
import com.dravono.apps.core.data.EventsMemoryCache;
import com.dravono.apps.core.data.NotificationRepository;
import com.dravono.apps.core.data.MeetingRepository;
import com.dravono.apps.android.ui.myvisit.MyVisitsActivity;
import com.dravono.apps.android.ui.meet.BookMeetingFragment;
import com.dravono.apps.android.ui.meet.BookMeetingViewModel;
import com.dravono.apps.android.ui.myvisit.schedule.MyScheduleViewModel;
import com.dravono.apps.android.ui.myvisit.schedule.MyVisitScheduleFragment;
import com.dravono.apps.android.ui.myvisit.myconnections.MyConnectionsFragment;
import com.dravono.apps.android.ui.myvisit.myconnections.MyConnectionsPresenter;
import com.dravono.apps.android.ui.myvisit.bookmarkedexhibitors.BookmarkedExhibitorsFragment;
import com.dravono.apps.android.ui.myvisit.bookmarkedexhibitors.BookmarkedExhibitorsPresenter;
import com.dravono.apps.android.ui.myvisit.products.BookmarkedProductsFragment;
import com.dravono.apps.android.ui.myvisit.products.BookmarkedProductsPresenter;
import lib.common.app.core.update.AppUpdateManager;
import androidx.work.WorkManager;
import com.dravono.apps.android.ui.person.CardsFacade;
import com.dravono.apps.android.ui.person.PeopleCarouselActivity;
import com.dravono.apps.android.ui.person.PersonFragment2;
import com.dravono.apps.android.ui.person.PersonPresenter;
import com.dravono.apps.android.ui.person.list.PeopleListActivity;
import com.dravono.apps.android.ui.person.list.PeopleListGenerator;
import com.dravono.apps.android.ui.person.list.list.PeopleFragment;
import com.dravono.apps.android.ui.person.list.list.PersonListFragment;
import com.dravono.apps.android.ui.person.list.criteria.MyCriteriaViewModel;
import com.dravono.apps.android.ui.person.list.criteria.MyCriteriaViewModelFactory;
import com.dravono.apps.android.ui.person.list.list.PersonListPresenter;
import com.dravono.apps.android.ui.person.connection.ConnectionRequestFragment;
import com.dravono.apps.android.ui.person.connection.ConnectionRequestViewModel;
import com.dravono.apps.android.ui.person.company.CompanyEditViewModel;
import com.dravono.apps.android.ui.person.company.CompanyListFragment;
import com.dravono.apps.android.ui.person.company.CompanyListPresenter;
import com.dravono.apps.android.ui.person.company.CompanyListPresenterFactory;
import com.dravono.apps.android.ui.person.company.CompanyPresenterFactory;
import com.dravono.apps.android.ui.person.mask.MaskedProfileFragment;
import com.dravono.apps.android.ui.person.mask.MaskedProfileViewModel;
import com.dravono.apps.android.ui.person.company.EditCompanyFragment;
import com.dravono.apps.android.ui.person.edit.EditProfileActivity;
import androidx.fragment.app.Fragment;
import com.dravono.apps.android.ui.filter.BaseFilterSheetFragment;
import com.dravono.apps.android.ui.filter.FilterCommunicator;
import com.dravono.apps.android.ui.filter.FilterCommunicatorSetter;
import com.dravono.apps.android.ui.filter.FilterFragment;
import com.dravono.apps.android.ui.exhibitor.ExhibitorUseCase;
import com.dravono.apps.android.ui.exhibitor.ExhibitorsActivity;
import com.dravono.apps.android.ui.exhibitor.list.ExhibitorListFragment;
import com.dravono.apps.android.ui.exhibitor.list.ExhibitorListPresenter;
import com.dravono.apps.android.ui.exhibitor.list.ExhibitorsFragment;
import com.dravono.apps.android.ui.exhibitor.details.ExhibitorDetailsViewModel;
import com.dravono.apps.android.ui.exhibitor.members.ExhibitorMembersFragment;
import com.dravono.apps.android.ui.exhibitor.members.ExhibitorMembersList;
import com.dravono.apps.android.ui.exhibitor.products.ExhibitorProductsFragment;
import com.dravono.apps.android.ui.exhibitor.products.ExhibitorProductsList;
import com.dravono.apps.android.ui.exhibitor.linked.ExhibitorBookmarkPresenter;
import com.dravono.apps.android.ui.exhibitor.linked.LinkedExhibitorsFragment;
import com.dravono.apps.android.ui.exhibitor.program.ExhibitorProgramFragment;
import com.dravono.apps.android.ui.exhibitor.program.ExhibitorProgramViewModel;
import com.dravono.apps.android.ui.exhibitor.details.ExhibitorFragment;
import com.dravono.apps.android.ui.exhibitor.details.ExhibitorFragmentMembersInjector;
import com.dravono.apps.android.ui.exhibitor.details.ExhibitorViewModelFactory;
import com.dravono.apps.android.ui.exhibitor.details.ExhibitorDetailsPresenterFactory;
import com.dravono.apps.core.ui.adapter.vh.meeting.BookedMeetingUseCase;
import com.dravono.apps.android.ui.product.ProductCarouselActivity;
import com.dravono.apps.android.ui.product.ProductDetailsPresenter;
import com.dravono.apps.android.ui.product.ProductDetailsSectionsGenerator;
import com.dravono.apps.android.ui.product.ProductFragment;
import com.dravono.apps.android.ui.product.list.BookmarkProductUseCase;
import com.dravono.apps.android.ui.product.list.ProductListFragment;
import com.dravono.apps.android.ui.product.list.ProductListPresenter;
import com.dravono.apps.android.ui.product.list.ProductsActivity;
import com.dravono.apps.android.ui.product.list.ProductsFragment;
import com.dravono.apps.android.ui.filter.FilterFragmentPresenter;
import com.dravono.apps.android.ui.filter.FilterFragmentPresenterFactory;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.dravono.apps.android.ui.home.event.EventFragment;
import com.dravono.apps.android.ui.home.event.EventFragmentTrackingInjector;
import com.dravono.apps.android.ui.home.event.EventFragmentViewModelInjector;
import com.dravono.apps.android.ui.home.event.EventViewModel;
import com.dravono.apps.android.ui.home.event.EventViewModelFactory;
import com.dravono.apps.android.ui.home.join.JoinEventFragment;
import com.dravono.apps.android.ui.home.join.JoinEventViewModel;
import com.dravono.apps.android.ui.mapwize.MapwizeActivity;
import com.dravono.apps.android.ui.mapwize.MapwizeViewModel;
import com.dravono.apps.android.ui.mapwize.MapwizeViewModelFactory;
import com.dravono.apps.core.data.MapwizeRepository;
import com.dravono.apps.core.data.network.TwitterClient;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import com.dravono.apps.feature.chat.video.AudioActivityTracker;
import com.dravono.apps.feature.chat.video.ParticipantCommunicator;
import com.dravono.apps.feature.chat.video.ParticipantCommunicatorProvider;
import com.dravono.apps.feature.chat.video.ParticipantsFragment;
import com.dravono.apps.feature.chat.video.ParticipantsFragmentInjector;
import com.dravono.apps.feature.chat.video.VideoChatViewModel;
import com.dravono.apps.feature.chat.video.VonageVideoActivity;
import com.dravono.apps.feature.chat.video.VonageVideoActivityInjector;
import com.dravono.apps.feature.chat.video.VonageViewModelFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import app.program.card.ToggleProgramBookmarkFactory;
import com.dravono.apps.android.ui.program.details.ProgramCarouselActivity;
import com.dravono.apps.android.ui.program.details.LiveDiscussionFragment;
import com.dravono.apps.android.ui.program.details.ProgramLinkedExhibitorsFragment;
import com.dravono.apps.android.ui.program.details.ProgramLinkedExhibitorsViewModel;
import com.dravono.apps.android.ui.program.list.ProgramDayAdapter_Factory;
import com.dravono.apps.android.ui.program.playlist.ProgramPlaylistFragment;
import com.dravono.apps.android.ui.program.playlist.ProgramPlaylistViewModel;
import com.dravono.apps.android.ui.program.playlist.ProgramPlaylistViewModelFactory;
import com.dravono.apps.android.ui.program.list.ProgramFilterFragment;
import com.dravono.apps.android.ui.program.list.ProgramFilterFragment_MembersInjector;
import com.dravono.apps.android.ui.program.list.ProgramListActivity;
import com.dravono.apps.android.ui.program.list.ProgramListFragment;
import com.dravono.apps.android.ui.program.list.ProgramListFragment_MembersInjector;
import com.dravono.apps.android.ui.program.list.ProgramListPresenter;
import com.dravono.apps.android.ui.program.list.ProgramListPresenter2;
import com.dravono.apps.android.ui.program.list.ProgramListPresenter_Factory;
import com.dravono.apps.android.ui.program.list.ProgramListRelays;
import com.dravono.apps.android.ui.program.details.ProgramCommunicator;
import com.dravono.apps.android.ui.program.details.ProgramDetailsFragment;
import com.dravono.apps.android.ui.program.details.ProgramDetailsMapper;
import com.dravono.apps.android.ui.program.details.ProgramDetailsPresenter;
import com.dravono.apps.android.ui.program.details.speakers.SpeakersListFragment;
import com.dravono.apps.android.ui.program.details.speakers.SpeakersListPresenter;
import com.dravono.apps.android.ui.program.details.attendees.AttendeesListFragment;
import com.dravono.apps.android.ui.program.details.attendees.AttendeesListPresenter;
import com.dravono.apps.android.ui.program.linked.LinkedProgramsFragment;
import com.dravono.apps.android.ui.program.linked.LinkedProgramsPresenter;
import com.dravono.apps.core.ui.base.DefaultViewModel;
import app.scan.ui.ScanFragment;
import androidx.room.Room;
import com.dravono.apps.core.data.db.room.AppDatabase;
import app.scan.ui.ScanFragmentInjector;
import app.scan.ui.ScanViewModel;
import app.scan.ui.ScanViewModelFactory;
import com.dravono.apps.feature.scan.base.ScanActivity;
import com.dravono.apps.feature.scan.base.ScanSwitcherFragment;
import com.dravono.apps.feature.scan.dialog.OfflineScanDialog;
import com.dravono.apps.feature.scan.card.ScanCardFragment;
import com.dravono.apps.feature.scan.card.crop.CropCardFragment;
import com.dravono.apps.feature.scan.card.edit.ContactEditFragment;
import com.dravono.apps.feature.scan.card.edit.ContactEditViewModel;
import com.dravono.apps.android.ui.scan.offline.OfflineScanFactory;
import com.dravono.apps.android.ui.scan.offline.OfflineScanListFragment;
import com.dravono.apps.android.ui.scan.offline.OfflineScanListViewModel;
import com.dravono.apps.feature.scan.offline.details.DetailsFragmentInjector;
import com.dravono.apps.feature.scan.offline.details.OfflinePresenterFactory;
import com.dravono.apps.feature.scan.offline.details.OfflineScanPresenter;
import com.dravono.apps.feature.scan.offline.details.OfflineScansActivity;
import com.dravono.apps.feature.scan.offline.details.ScanDetailFragment;

/**
 * The app component (Dagger's DaggerAppComponent, written out by hand). Bindings of the whole app
 * are provider fields built in the constructor (DoubleCheck.provider = one instance per app); the
 * application gets its fields through DravonoAppSetters, and each activity or fragment is injected
 * by the DispatchingAndroidInjector through the entry of its class in {@link #injectorFactories()}.
 *
 * To add a screen (activity or fragment):
 * 1. add one line to injectorFactories():  bind(map, MyActivity.class, this::injectMyActivity);
 * 2. write injectMyActivity(MyActivity instance): first the fields of its base class, with
 *    injectBaseActivity / injectToolbarLessNavActivity (activities) or injectColoredFragment /
 *    injectBaseFragment (fragments), then the screen's own fields through its injector class in
 *    the tree, e.g. SplashActivityInjector.injectDataPreloader(instance, appInitializer());
 * 3. a view model the screen gets from the injected ViewModelProvider.Factory: one line in
 *    viewModelProviders(), e.g. map.put(MyViewModel.class, () -> new MyViewModel(...));
 * 4. a binding the screen needs that is not here yet: a provider field (plus a method when other
 *    code needs it), next to the others.
 * A screen injected without an entry fails with "No injector factory bound for Class<...>".
 */
public final class AppComponentBuilder implements AppComponent {
    /**
     * Source of the application, config, Gson, OkHttp and Apollo clients, session manager,
     * preferences and simple storage; the forwarding providers built in the constructor call into
     * it.
     */
    private final CoreComponent coreComponent;
    private final Provider<Application> applicationProvider;
    private final Provider<AppConfig2> configProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<ApolloClient> coreApolloClientProvider;
    private final Provider<SessionManager> sessionManagerProvider;
    private final Provider<PreferencesManager> preferencesManagerProvider;
    private final Provider<SimpleStorage> simpleStorageProvider;
    private final Provider<Scheduler> ioSchedulerProvider;
    private final Provider<AppIntentFactory> navigatorProvider;
    private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<AuthRestApi> authRestApiProvider;
    private final Provider<AccessRepository> accessRepositoryProvider;
    private final Provider<ConfigRepository> configRepositoryProvider;
    private final Provider<UserRepository> userRepositoryProvider;
    private final Provider<UtilityRepository> utilityRepositoryProvider;
    private final Provider<AppDatabase> appDatabaseProvider;
    private final Provider<ColoringManager> coloringManagerProvider;
    private final Provider<EventSettings> eventSettingsProvider;
    private final Provider<AppStateManager> appStateManagerProvider;
    private final Provider<OnlineStatusManager> onlineStatusManagerProvider;
    private final Provider<ModelStore> modelStoreProvider;
    private final Provider<DateFormatter> dateFormatterProvider;
    private final Provider<ScanWorkerFactory> scanWorkerFactoryProvider;
    private final Provider<NotificationManager> notificationManagerProvider;
    /**
     * The injector the application dispatches activity and fragment injection through; it is
     * created on its first get(), so the screen map is not built while the constructor runs.
     */
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
    private final Provider<EventsRepository> eventsRepositoryProvider;
    private final Provider<MainNavigator> mainNavigatorProvider;
    private final Provider<MaskedPersonCommunicator> maskedPersonCommunicatorProvider;
    private final Provider<AppUpdateManager> appUpdateManagerProvider;
    private final Provider<ProgramCommunicator> programCommunicatorProvider;
    // chat
    private final Provider<P4kCoreApolloClient> p4kCoreApolloClientProvider;
    private final Provider<ContactDatabase> contactDatabaseProvider;
    /**
     * Two classes named ChatRepository are used. This field holds the one from core.data.chat,
     * built from OkHttp, the access repository and config. The next field holds the core.data one,
     * which takes this client as a constructor argument.
     */
    private final Provider<com.dravono.apps.core.data.chat.ChatRepository> chatApiClientProvider;
    private final Provider<ChatRepository> chatRepositoryProvider;
    /**
     * One instance is shared by the video call screen and its participants dialog.
     */
    private final Provider<ParticipantCommunicator> participantCommunicatorProvider;
    private final Provider<ChatAccountStore> chatAccountStoreProvider;
    private final Provider<MessageMapper> messageMapperProvider;
    private final Provider<EventsMemoryCache> eventsMemoryCacheProvider;
    private final Provider<NotificationRepository> notificationRepositoryProvider;
    private final Provider<MeetingRepository> meetingRepositoryProvider;
    // contacts
    private final Provider<SortModeController> sortModeControllerProvider;

    /**
     * Only creates providers; no binding is built here. Each DoubleCheck lambda reads sibling
     * provider fields when it first runs, not when it is assigned. So the assignment order below
     * would matter only if some get() ran during construction, and none does.
     * androidInjectorProvider is assigned last and is lazy in the same way.
     */
    private AppComponentBuilder(CoreComponent coreComponent) {
        this.coreComponent = coreComponent;
        // Forwarding providers: each get() calls the core component again. Whether these yield one
        // instance or several is therefore decided by the core component, not by this class.
        this.applicationProvider = coreComponent::application;
        this.configProvider = coreComponent::config;
        this.gsonProvider = coreComponent::gson;
        this.okHttpClientProvider = coreComponent::okHttpClient;
        this.coreApolloClientProvider = coreComponent::coreApolloClient;
        this.sessionManagerProvider = coreComponent::sessionManager;
        this.preferencesManagerProvider = coreComponent::preferencesManager;
        this.simpleStorageProvider = coreComponent::simpleStorage;
        // Schedulers.io() already returns RxJava's shared I/O scheduler, so this provider needs no
        // DoubleCheck wrapper to keep one instance.
        this.ioSchedulerProvider = Schedulers::io;
        // DoubleCheck.provider runs the wrapped provider once, on the first get(), and returns
        // that same result on every later get() from any thread. Every screen that asks for the
        // navigator therefore gets this one AppIntentFactory.
        this.navigatorProvider = DoubleCheck.provider(AppIntentFactory::new);
        // FirebaseAnalytics.getInstance needs a Context, so the application is read only when
        // analytics is first requested. The analytics tracker below is the first binding to
        // trigger this.
        this.firebaseAnalyticsProvider = DoubleCheck.provider(() -> FirebaseAnalytics.getInstance(applicationProvider.get()));
        this.analyticsTrackerProvider = DoubleCheck.provider(() -> new AnalyticsTracker(firebaseAnalyticsProvider.get(), sessionManagerProvider.get()));
        // Retrofit requires a base URL that ends in '/' and throws IllegalArgumentException at
        // baseUrl otherwise. The slash is appended unconditionally, so an API URL "x" becomes
        // "x/". The Gson converter uses the core component's Gson, the RxJava3 adapter lets
        // AuthRestApi methods return RxJava types, and create() returns a proxy implementing the
        // interface.
        this.authRestApiProvider = DoubleCheck.provider(() -> new Retrofit.Builder()
                .baseUrl(configProvider.get().getApiUrl() + "/")
                .client(okHttpClientProvider.get())
                .addConverterFactory(GsonConverterFactory.create(gsonProvider.get()))
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build()
                .create(AuthRestApi.class));
        // Built once around the core Apollo client; two collaborators are assigned as fields after
        // construction, before the instance is returned and cached.
        this.eventsRepositoryProvider = DoubleCheck.provider(() -> {
            EventsRepository repository = new EventsRepository(coreApolloClientProvider.get());
            // The interceptor only logs each request URL at debug level through Timber and then
            // proceeds with the unchanged request. The Twitter client also takes the preferences
            // manager and the shared I/O scheduler.
            repository.twitterClient = new TwitterClient(chain -> {
                timber.log.Timber.d("Twitter: %s", chain.request().url());
                return chain.proceed(chain.request());
            }, preferencesManagerProvider.get(), ioSchedulerProvider.get());
            // A method reference rather than chatRepositoryProvider.get(), so the chat repository
            // is looked up only when the events repository calls it. This also reads
            // chatRepositoryProvider at call time, although that field is assigned later in the
            // constructor. Building the chat repository pulls in the access repository, which
            // itself receives eventsRepositoryProvider.
            repository.chatRepository = this::chatRepository;
            return repository;
        });
        // Wraps the core Apollo client once. The access and chat repositories below share this
        // instance, and the chat repository gets both the instance and the provider.
        this.p4kCoreApolloClientProvider = DoubleCheck.provider(() -> new P4kCoreApolloClient(coreApolloClientProvider.get()));
        // Room builds the named database lazily. When an existing file is at version 1,
        // MIGRATION_1_2 is applied as it is opened. Room throws if the file needs a version step
        // that has no registered migration.
        this.appDatabaseProvider = DoubleCheck.provider(() -> Room.databaseBuilder(applicationProvider.get(),
                AppDatabase.class, AppDatabase.NAME).addMigrations(AppDatabase.MIGRATION_1_2).build());
        // Wraps the single Room database, so contacts share the same connection pool as the
        // utility repository.
        this.contactDatabaseProvider = DoubleCheck.provider(() -> new ContactDatabase(appDatabaseProvider.get()));
        // CoreDataFactory receives providers rather than instances, so each dependency, including
        // the events repository and the auth API, is resolved only when that factory calls get().
        // The application and FirebaseInstallations are passed as suppliers for the same reason.
        this.accessRepositoryProvider = DoubleCheck.provider(CoreDataFactory.create(applicationProvider::get,
                FirebaseInstallations::getInstance, p4kCoreApolloClientProvider, analyticsTrackerProvider, preferencesManagerProvider,
                simpleStorageProvider, sessionManagerProvider, contactDatabaseProvider, eventsRepositoryProvider,
                authRestApiProvider));
        // The HTTP chat client reuses the shared OkHttp client and needs the access repository, so
        // building it also builds the access repository.
        this.chatApiClientProvider = DoubleCheck.provider(() -> new com.dravono.apps.core.data.chat.ChatRepository(
                okHttpClientProvider.get(), accessRepositoryProvider.get(), configProvider.get()));
        // The storage client and content resolver wrapper are created inside the cached lambda.
        // They are therefore created once, together with the single chat repository.
        this.chatRepositoryProvider = DoubleCheck.provider(() -> new ChatRepository(accessRepositoryProvider.get(),
                chatApiClientProvider.get(), p4kCoreApolloClientProvider.get(), new P4kAmazonStorageClient(okHttpClientProvider.get()),
                new ContentResolverWrapper(applicationProvider.get()), ioSchedulerProvider.get(), p4kCoreApolloClientProvider));
        // Depends on both the access and chat repositories; the chat list, channel, question and
        // detail screens all share this one account store.
        this.chatAccountStoreProvider = DoubleCheck.provider(() -> new ChatAccountStore(accessRepositoryProvider.get(),
                chatRepositoryProvider.get()));
        // ParticipantCommunicatorProvider.getInstance() supplies a provider. DoubleCheck caches
        // its first result, so VonageVideoActivity and ParticipantsFragment receive the same
        // communicator object.
        this.participantCommunicatorProvider = DoubleCheck.provider(ParticipantCommunicatorProvider.getInstance());
        this.messageMapperProvider = DoubleCheck.provider(() -> new MessageMapper(chatRepositoryProvider.get()));
        // Configuration loading uses preferences, the shared OkHttp client, Gson and the app
        // config. The coloring manager, Me and Settings view models all share this instance.
        this.configRepositoryProvider = DoubleCheck.provider(() -> new ConfigRepository(preferencesManagerProvider.get(),
                okHttpClientProvider.get(), gsonProvider.get(), configProvider.get()));
        // Built on the preferences manager and the Room database; offline scans, contacts and the
        // language screen read through this single instance.
        this.utilityRepositoryProvider = DoubleCheck.provider(() -> new UtilityRepository(preferencesManagerProvider.get(),
                appDatabaseProvider.get()));
        // Depends on the utility repository and the contact database, so its first get() also
        // opens the shared Room database.
        this.userRepositoryProvider = DoubleCheck.provider(() -> new UserRepository(coreApolloClientProvider.get(),
                utilityRepositoryProvider.get(), contactDatabaseProvider.get()));
        // The factory takes the config repository and preferences as providers; the application is
        // passed through a lambda so it is read only when the coloring manager is built.
        this.coloringManagerProvider = DoubleCheck.provider(ColoringManagerFactory.create(
                () -> applicationProvider.get(), configRepositoryProvider, preferencesManagerProvider));
        this.eventSettingsProvider = DoubleCheck.provider(() -> new EventSettings(preferencesManagerProvider.get()));
        // Built from the session manager and the shared navigator; every bookmark toggle and use
        // case created below receives this one instance.
        this.appStateManagerProvider = DoubleCheck.provider(() -> new AppStateManager(sessionManagerProvider.get(), navigatorProvider.get()));
        this.onlineStatusManagerProvider = DoubleCheck.provider(() -> new OnlineStatusManager(applicationProvider.get()));
        this.modelStoreProvider = DoubleCheck.provider(() -> new ModelStore(applicationProvider.get()));
        this.dateFormatterProvider = DoubleCheck.provider(() -> new DateFormatter(applicationProvider.get()));
        // Handed to the application through DravonoAppSetters.setTrackingClient; creating it
        // builds the user repository.
        this.scanWorkerFactoryProvider = DoubleCheck.provider(() -> new ScanWorkerFactory(userRepositoryProvider.get()));
        this.notificationManagerProvider = DoubleCheck.provider(NotificationManager::new);
        // A no-argument singleton shared by MainActivity's bottom bar navigator and
        // GeneralFragment.
        this.mainNavigatorProvider = DoubleCheck.provider(MainNavigator::new);
        // One instance is handed to MainActivity, GeneralFragment, EventListFragment,
        // PersonFragment2, MeFragment, EventFragment and MaskedProfileViewModel, so each of them
        // talks through the same object.
        this.maskedPersonCommunicatorProvider = DoubleCheck.provider(MaskedPersonCommunicator::new);
        this.appUpdateManagerProvider = DoubleCheck.provider(() -> AppUpdateManager.create(applicationProvider.get()));
        // In this component it is handed only to ProgramCarouselActivity.
        this.programCommunicatorProvider = DoubleCheck.provider(ProgramCommunicator::new);
        // Takes the memory cache from the events repository singleton, so its first get() also
        // builds that repository; the same cache object is then returned on every later get().
        this.eventsMemoryCacheProvider = DoubleCheck.provider(() -> eventsRepositoryProvider.get().getMemoryCache());
        this.notificationRepositoryProvider = DoubleCheck.provider(() -> new NotificationRepository(coreApolloClientProvider.get()));
        this.meetingRepositoryProvider = DoubleCheck.provider(() -> new MeetingRepository(coreApolloClientProvider.get()));
        // Shared by ContactsFragment and SortModeFragment, so a sort mode chosen in one is seen by
        // the other.
        this.sortModeControllerProvider = DoubleCheck.provider(() -> new SortModeController(preferencesManagerProvider.get()));
        // injectorFactories() runs inside the lambda, on the first get(). The second map holds
        // injectors keyed by class name; it is empty, so every lookup goes through the class-keyed
        // map.
        this.androidInjectorProvider = DoubleCheck.provider(
                () -> DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), Collections.emptyMap()));
    }

    /**
     * The only way to create this component, because the constructor is private; create() on the
     * returned factory then supplies the core component.
     */
    public static AppComponent.Factory factory() {
        return new Factory();
    }

    // ---- the screens injected through the application's DispatchingAndroidInjector ----

    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
        // Called once, through the cached androidInjectorProvider. Keys are exact classes: the
        // dispatching injector matches an instance's runtime class, so a subclass of a listed
        // screen needs its own entry. Binding a class twice keeps the later injector, because put
        // replaces the value.
        Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map = new LinkedHashMap<>();
        bind(map, SplashActivity.class, this::injectSplashActivity);
        // Needs nothing beyond the base activity fields.
        bind(map, SessionExpiredActivity.class, this::injectBaseActivity);
        bind(map, MainActivity.class, this::injectMainActivity);
        bind(map, GeneralFragment.class, this::injectGeneralFragment);
        bind(map, EventListFragment.class, this::injectEventListFragment);
        // Fragments bound to injectBaseFragment get only the coloring manager, a view model
        // factory and the analytics tracker.
        bind(map, NotificationsFragment.class, this::injectBaseFragment);
        bind(map, WelcomeActivity.class, this::injectWelcomeActivity);
        bind(map, LottieSlideFragment.class, this::injectBaseFragment);
        bind(map, LoginWebViewActivity.class, this::injectLoginWebViewActivity);
        bind(map, WebViewActivity.class, this::injectBaseActivity);
        bind(map, WebViewFragment.class, this::injectWebViewFragment);
        bind(map, SignUpActivity.class, this::injectSignUpActivity);
        // programme
        bind(map, ProgramCarouselActivity.class, this::injectProgramCarouselActivity);
        bind(map, ProgramDetailsFragment.class, this::injectBaseFragment);
        bind(map, ProgramListActivity.class, this::injectBaseActivity);
        // This sheet also owns the programme relays that its nested ProgramListFragments read.
        bind(map, ProgramFilterFragment.class, this::injectProgramFilterFragment);
        bind(map, ProgramListFragment.class, this::injectProgramListFragment);
        bind(map, ProgramPlaylistFragment.class, this::injectBaseFragment);
        bind(map, SpeakersListFragment.class, this::injectBaseFragment);
        bind(map, AttendeesListFragment.class, this::injectBaseFragment);
        bind(map, LinkedProgramsFragment.class, this::injectBaseFragment);
        // Gets only the coloring manager and no view model factory, unlike the fragments bound to
        // injectBaseFragment.
        bind(map, LiveDiscussionFragment.class, this::injectColoredFragment);
        bind(map, ProgramLinkedExhibitorsFragment.class, this::injectBaseFragment);
        bind(map, PeopleCarouselActivity.class, this::injectBaseActivity);
        bind(map, PersonFragment2.class, this::injectPersonFragment2);
        bind(map, ConnectionRequestFragment.class, this::injectBaseFragment);
        // people: the attendee list
        bind(map, PeopleListActivity.class, this::injectBaseActivity);
        // A filter sheet: each instance gets its own FilterCommunicator, which the
        // PersonListFragment nested inside it reads during its own injection.
        bind(map, PeopleFragment.class, this::injectBaseFilterSheetFragment);
        bind(map, PersonListFragment.class, this::injectPersonListFragment);
        // people: companies
        bind(map, EditCompanyFragment.class, this::injectBaseFragment);
        bind(map, CompanyListFragment.class, this::injectBaseFragment);
        // people: the masked profile
        bind(map, MaskedProfileFragment.class, this::injectBaseFragment);
        // Only the user repository is set, and none of the base activity fields. bind's type
        // parameter makes the lambda's instance an EditProfileActivity, so the field access
        // compiles.
        bind(map, EditProfileActivity.class, instance -> instance.userRepository = userRepositoryProvider.get());
        bind(map, ChatListFragment.class, this::injectBaseFragment);
        bind(map, VideoCallRoomActivity.class, this::injectVideoCallRoomActivity);
        bind(map, ChatRoomActivity.class, this::injectBaseActivity);
        bind(map, ChatRoomFragment.class, this::injectBaseFragment);
        bind(map, QuestionFragment.class, this::injectBaseFragment);
        bind(map, ChatDetailFragment.class, this::injectBaseFragment);
        bind(map, ConversationsActivity.class, this::injectBaseActivity);
        bind(map, MeFragment.class, this::injectMeFragment);
        // contacts
        bind(map, ContactsFragment.class, this::injectContactsFragment);
        bind(map, SortModeFragment.class, this::injectSortModeFragment);
        bind(map, TagContactsFragment.class, this::injectBaseFragment);
        // video calls
        bind(map, VonageVideoActivity.class, this::injectVonageVideoActivity);
        // The participants dialog shares its communicator with VonageVideoActivity through the
        // cached provider.
        bind(map, ParticipantsFragment.class, this::injectParticipantsFragment);
        bind(map, SettingsFragment.class, this::injectSettingsFragment);
        bind(map, LanguageFragment.class, this::injectLanguageFragment);
        bind(map, SwapcodeFragment.class, this::injectBaseFragment);
        // events area
        bind(map, FilterFragment.class, this::injectFilterFragment);
        // exhibitors and products
        bind(map, ProductCarouselActivity.class, this::injectBaseActivity);
        bind(map, ProductFragment.class, this::injectBaseFragment);
        bind(map, ProductsActivity.class, this::injectBaseActivity);
        bind(map, ProductsFragment.class, this::injectBaseFilterSheetFragment);
        bind(map, ProductListFragment.class, this::injectProductListFragment);
        bind(map, ExhibitorsActivity.class, this::injectBaseActivity);
        bind(map, ExhibitorFragment.class, this::injectExhibitorFragment);
        bind(map, ExhibitorsFragment.class, this::injectBaseFilterSheetFragment);
        // Base fields first, then the communicator of the nearest enclosing filter sheet. That
        // sheet must already have been injected, or the value read is null.
        bind(map, ExhibitorListFragment.class, instance -> {
            injectBaseFragment(instance);
            instance.filterCommunicator = filterCommunicatorOf(instance);
        });
        bind(map, ExhibitorMembersFragment.class, this::injectBaseFragment);
        bind(map, ExhibitorProductsFragment.class, this::injectBaseFragment);
        bind(map, LinkedExhibitorsFragment.class, this::injectBaseFragment);
        bind(map, ExhibitorProgramFragment.class, this::injectBaseFragment);
        bind(map, EventFragment.class, this::injectEventFragment);
        bind(map, JoinEventFragment.class, this::injectBaseFragment);
        bind(map, MapwizeActivity.class, this::injectBaseActivity);
        // scan
        bind(map, ScanActivity.class, this::injectBaseActivity);
        bind(map, ScanSwitcherFragment.class, this::injectColoredFragment);
        bind(map, ScanFragment.class, this::injectScanFragment);
        // A dialog that gets only the utility repository, with no base fragment fields.
        bind(map, OfflineScanDialog.class, instance -> instance.utilityRepository = utilityRepositoryProvider.get());
        bind(map, ScanCardFragment.class, this::injectColoredFragment);
        bind(map, CropCardFragment.class, this::injectBaseFragment);
        bind(map, ContactEditFragment.class, this::injectBaseFragment);
        bind(map, OfflineScanListFragment.class, this::injectBaseFragment);
        bind(map, OfflineScansActivity.class, this::injectBaseActivity);
        // Base fragment fields first, then the shared navigator through the details injector
        // class.
        bind(map, ScanDetailFragment.class, instance -> {
            injectBaseFragment(instance);
            DetailsFragmentInjector.injectNavigator(instance, navigatorProvider.get());
        });
        // My Visit and meetings
        bind(map, MyVisitsActivity.class, this::injectBaseActivity);
        bind(map, MyVisitScheduleFragment.class, this::injectBaseFragment);
        bind(map, MyConnectionsFragment.class, this::injectBaseFragment);
        bind(map, BookmarkedProductsFragment.class, this::injectBaseFragment);
        bind(map, BookmarkedExhibitorsFragment.class, this::injectBaseFragment);
        // Base fields first, then the shared DateFormatter, the same instance that dateFormatter()
        // exposes.
        bind(map, BookMeetingFragment.class, instance -> {
            injectBaseFragment(instance);
            instance.dateFormatter = dateFormatterProvider.get();
        });
        return map;
    }

    /**
     * Adapts a plain inject method to Dagger's factory shape. The factory ignores the instance it
     * is given and returns the same injector, and the map value is a provider that returns that
     * one factory, so each injection only runs the inject method. Class<T> ties the injector's
     * type to its key, so binding a method written for another class does not compile.
     */
    private static <T> void bind(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> map, Class<T> type,
                                 AndroidInjector<T> injector) {
        AndroidInjector.Factory<T> factory = instance -> injector;
        map.put(type, () -> factory);
    }

    /**
     * Fills the base activity fields plus event settings, then gives the splash screen its own new
     * AppInitializer. That initializer is separate from the one MainActivity gets, although both
     * share the same repositories.
     */
    private void injectSplashActivity(SplashActivity instance) {
        injectToolbarLessNavActivity(instance);
        SplashActivityInjector.injectDataPreloader(instance, appInitializer());
    }

    /**
     * A new BottomBarNavigator is built per activity instance, but it wraps the shared
     * preferences, access repository and main navigator. Other fields are singletons, except the
     * AppInitializer, which is created anew for each injection.
     */
    private void injectMainActivity(MainActivity instance) {
        injectToolbarLessNavActivity(instance);
        MainActivityInjector.setAppUpdateManager(instance, appUpdateManagerProvider.get());
        MainActivityInjector.setBottomNavigator(instance, new BottomBarNavigator(preferencesManagerProvider.get(),
                accessRepositoryProvider.get(), mainNavigatorProvider.get()));
        MainActivityInjector.setDataPreloader(instance, appInitializer());
        MainActivityInjector.setIoScheduler(instance, ioSchedulerProvider.get());
        MainActivityInjector.setMaskedPersonCommunicator(instance, maskedPersonCommunicatorProvider.get());
    }

    /**
     * Both navigators are the singletons MainActivity also receives, so the fragment and the
     * activity drive the same navigation objects.
     */
    private void injectGeneralFragment(GeneralFragment instance) {
        injectBaseFragment(instance);
        GeneralFragmentMembersInjector.injectMainNavigator(instance, mainNavigatorProvider.get());
        GeneralFragmentMembersInjector.injectPersonNavigator(instance, maskedPersonCommunicatorProvider.get());
    }

    /**
     * Receives the shared masked person communicator after the base fields.
     */
    private void injectEventListFragment(EventListFragment instance) {
        injectBaseFragment(instance);
        EventListFragmentInjector.injectMaskedPersonCommunicator(instance, maskedPersonCommunicatorProvider.get());
    }

    /**
     * Gets the core chat repository singleton through the injector class after the base activity
     * fields.
     */
    private void injectVideoCallRoomActivity(VideoCallRoomActivity instance) {
        injectBaseActivity(instance);
        ChatsRepositoryInjector.injectChatsRepository(instance, chatRepositoryProvider.get());
    }

    /**
     * Assigns the shared masked person communicator directly to the field after the base fields.
     */
    private void injectPersonFragment2(PersonFragment2 instance) {
        injectBaseFragment(instance);
        instance.maskedPersonCommunicator = maskedPersonCommunicatorProvider.get();
    }

    /**
     * The list reads the communicator of its enclosing filter sheet, for example a PeopleFragment,
     * so the list and that sheet's filter panel exchange filters through one object.
     */
    private void injectPersonListFragment(PersonListFragment instance) {
        injectBaseFragment(instance);
        instance.filterCommunicator = filterCommunicatorOf(instance);
    }

    /**
     * Two different NavigatorInjector classes are used, one here and one for SignUpActivity, so
     * each call is written with its full package name.
     */
    private void injectWelcomeActivity(WelcomeActivity instance) {
        injectBaseActivity(instance);
        com.dravono.apps.feature.login.welcome.NavigatorInjector.setNavigator(instance, navigatorProvider.get());
    }

    private void injectLoginWebViewActivity(LoginWebViewActivity instance) {
        injectBaseActivity(instance);
        LoginNavigatorInjector.injectNavigator(instance, navigatorProvider.get());
    }

    /**
     * WebViewBinder.bind receives the app config after the base fragment fields are set.
     */
    private void injectWebViewFragment(WebViewFragment instance) {
        injectBaseFragment(instance);
        WebViewBinder.bind(instance, configProvider.get());
    }

    private void injectSignUpActivity(SignUpActivity instance) {
        injectBaseActivity(instance);
        com.dravono.apps.android.app.NavigatorInjector.injectNavigator(instance, navigatorProvider.get());
    }

    private void injectMeFragment(MeFragment instance) {
        injectBaseFragment(instance);
        MeFragmentMembersInjector.injectAppTracker(instance, configProvider.get());
        MeFragmentMembersInjector.injectViewModelFactory(instance, maskedPersonCommunicatorProvider.get());
        MeFragmentMembersInjector.injectPreferences(instance, preferencesManagerProvider.get());
    }

    /**
     * The sort mode controller is the singleton SortModeFragment also gets. The ContactsHelper is
     * created new for each fragment instance.
     */
    private void injectContactsFragment(ContactsFragment instance) {
        injectBaseFragment(instance);
        ContactsFragmentInjector.injectSortModeController(instance, sortModeControllerProvider.get());
        ContactsFragmentInjector.injectHelper(instance, new ContactsHelper());
    }

    /**
     * Only the coloring manager is set as a base field, since this uses injectColoredFragment,
     * followed by the shared sort mode controller.
     */
    private void injectSortModeFragment(SortModeFragment instance) {
        injectColoredFragment(instance);
        SortModeFragmentInjector.injectCommunicator(instance, sortModeControllerProvider.get());
    }

    // ---- video calls: the call screen and its participants dialog share one communicator ----

    private void injectVonageVideoActivity(VonageVideoActivity instance) {
        // Base activity fields first, then the cached participant communicator that
        // ParticipantsFragment also receives.
        injectBaseActivity(instance);
        VonageVideoActivityInjector.setCommunicator(instance, participantCommunicatorProvider.get());
    }

    /**
     * Sets only the communicator and no base fragment fields; it is the same object the call
     * activity holds.
     */
    private void injectParticipantsFragment(ParticipantsFragment instance) {
        ParticipantsFragmentInjector.setCommunicator(instance, participantCommunicatorProvider.get());
    }

    /**
     * Gives the settings screen the shared preferences manager after the base fragment fields.
     */
    private void injectSettingsFragment(SettingsFragment instance) {
        injectBaseFragment(instance);
        SettingsFragmentInjector.injectPreferencesManager(instance, preferencesManagerProvider.get());
    }

    /**
     * Assigns the shared preferences manager directly to the field after the base fields.
     */
    private void injectLanguageFragment(LanguageFragment instance) {
        injectBaseFragment(instance);
        instance.preferencesManager = preferencesManagerProvider.get();
    }

    // ---- events area: the filter sheet and its panel share one communicator per sheet ----

    /** The fields of a filtered list screen's sheet (a subclass' injector calls this first). */
    private void injectBaseFilterSheetFragment(BaseFilterSheetFragment<?, ?> instance) {
        // Each sheet instance gets a new FilterCommunicator. Fragments nested in it pick that
        // object up through filterCommunicatorOf when they are injected. A re-created sheet
        // therefore starts with a fresh communicator, and only children injected afterwards see
        // it.
        injectBaseFragment(instance);
        instance.filterCommunicator = new FilterCommunicator();
    }

    /**
     * The panel receives its enclosing sheet's communicator, the same object that list fragments
     * in that sheet receive, so filter changes made in the panel reach the list.
     */
    private void injectFilterFragment(FilterFragment instance) {
        injectBaseFragment(instance);
        FilterCommunicatorSetter.setCommunicator(instance, filterCommunicatorOf(instance));
    }

    /**
     * Receives the shared masked person communicator and the analytics tracker through two
     * injector classes after the base fields.
     */
    private void injectEventFragment(EventFragment instance) {
        injectBaseFragment(instance);
        EventFragmentViewModelInjector.injectViewModelFactory(instance, maskedPersonCommunicatorProvider.get());
        EventFragmentTrackingInjector.injectTracker(instance, analyticsTrackerProvider.get());
    }

    /** The communicator of the filter sheet a fragment (the panel, the list) is shown in. */
    private static FilterCommunicator filterCommunicatorOf(Fragment fragment) {
        // The walk starts at the parent, so a sheet never matches itself. Example: a list inside a
        // pager fragment inside PeopleFragment steps to the pager, which is not a sheet, then to
        // PeopleFragment, and stops there. At least one ancestor must be a
        // BaseFilterSheetFragment: getParentFragment returns null at the top, null fails
        // instanceof, and the next call then throws NullPointerException.
        Fragment parent = fragment.getParentFragment();
        while (!(parent instanceof BaseFilterSheetFragment)) {
            parent = parent.getParentFragment();
        }
        // The cast cannot fail because the loop exits only on a BaseFilterSheetFragment. The field
        // is null if that sheet has not been injected yet.
        return ((BaseFilterSheetFragment<?, ?>) parent).filterCommunicator;
    }

    // ---- exhibitors and products ----

    private void injectExhibitorFragment(ExhibitorFragment instance) {
        // Besides the base fields, gets the session manager and analytics tracker directly and the
        // preferences manager through the injector class; all three are singletons.
        injectBaseFragment(instance);
        instance.sessionManager = sessionManagerProvider.get();
        instance.tracker = analyticsTrackerProvider.get();
        ExhibitorFragmentMembersInjector.injectPreferencesManager(instance, preferencesManagerProvider.get());
    }

    /**
     * Like PersonListFragment, it reads the communicator of the nearest enclosing filter sheet,
     * such as a ProductsFragment.
     */
    private void injectProductListFragment(ProductListFragment instance) {
        injectBaseFragment(instance);
        instance.filterCommunicator = filterCommunicatorOf(instance);
    }

    // ---- programme ----

    /** The chat repository, for the sessions' live discussions (read when a session is fetched). */
    private ChatRepository chatRepository() {
        // Called only through the method reference stored in the events repository. Each call goes
        // to the cached provider, so it always yields the same chat repository instance.
        return chatRepositoryProvider.get();
    }

    /**
     * Receives the ProgramCommunicator singleton after the base activity fields.
     */
    private void injectProgramCarouselActivity(ProgramCarouselActivity instance) {
        injectBaseActivity(instance);
        instance.communicator = programCommunicatorProvider.get();
    }

    /** The programme's day tabs: one set of relays per sheet, shared with its day lists. */
    private void injectProgramFilterFragment(ProgramFilterFragment instance) {
        // Sheet fields first, which creates this sheet's FilterCommunicator. Then a new
        // ProgramListRelays object is stored as the sheet's programCommunicator; each
        // ProgramListFragment nested under this sheet reads it.
        injectBaseFilterSheetFragment(instance);
        ProgramFilterFragment_MembersInjector.injectDateTimeProvider(instance, new DateTimeProvider());
        ProgramFilterFragment_MembersInjector.injectProgramCommunicator(instance, new ProgramListRelays());
    }

    /**
     * Two walks up the tree: the first finds the nearest filter sheet, the second the nearest
     * ProgramFilterFragment. When the nearest sheet is the ProgramFilterFragment, both end at the
     * same fragment, so the list gets that sheet's filter communicator and relays. As in
     * filterCommunicatorOf, a missing ancestor ends the walk with NullPointerException.
     */
    private void injectProgramListFragment(ProgramListFragment instance) {
        injectBaseFragment(instance);
        ProgramListFragment_MembersInjector.injectCommunicator(instance, filterCommunicatorOf(instance));
        Fragment parent = instance.getParentFragment();
        while (!(parent instanceof ProgramFilterFragment)) {
            parent = parent.getParentFragment();
        }
        // The cast cannot fail because the loop exits only on a ProgramFilterFragment; the relays
        // are null if that fragment has not been injected yet.
        ProgramListFragment_MembersInjector.injectRelays(instance, ((ProgramFilterFragment) parent).programCommunicator);
    }

    /**
     * Receives the shared navigator and preferences manager through the scan injector class after
     * the base fields.
     */
    private void injectScanFragment(ScanFragment instance) {
        injectBaseFragment(instance);
        ScanFragmentInjector.injectNavigator(instance, navigatorProvider.get());
        ScanFragmentInjector.injectPreferenceManager(instance, preferencesManagerProvider.get());
    }

    // ---- the fields of the base classes ----

    private void injectBaseActivity(BaseActivity<?, ?> instance) {
        // viewModelFactory() builds a new factory on each call, so every activity gets its own
        // factory over the same singleton dependencies. The other five fields are singletons.
        instance.viewModelFactory = viewModelFactory();
        instance.sessionManager = sessionManagerProvider.get();
        instance.analyticsTracker = analyticsTrackerProvider.get();
        instance.navigator = navigatorProvider.get();
        instance.coloringManager = coloringManagerProvider.get();
        instance.loginParameter = configProvider.get();
    }

    /**
     * Base activity fields first, then the shared event settings; the splash and main activities
     * use this path.
     */
    private void injectToolbarLessNavActivity(ToolbarLessNavActivity<?, ?> instance) {
        injectBaseActivity(instance);
        instance.eventSettings = eventSettingsProvider.get();
    }

    /**
     * Sets only the coloring manager. It is used on its own for fragments bound without view
     * models, and as the first step of injectBaseFragment.
     */
    private void injectColoredFragment(ColoredFragment instance) {
        instance.coloringManager = coloringManagerProvider.get();
    }

    /**
     * Coloring manager first, through injectColoredFragment, then a per-fragment view model
     * factory and the analytics tracker.
     */
    private void injectBaseFragment(BaseFragment<?, ?> instance) {
        injectColoredFragment(instance);
        instance.viewModelFactory = viewModelFactory();
        instance.analytics = analyticsTrackerProvider.get();
    }

    /**
     * The two fields are set before onInit, so onInit can rely on them. The same instance is
     * returned, which lets each map entry wrap its constructor call inline. Entries that skip this
     * wrapper get neither field nor an onInit call.
     */
    private <VM extends BaseViewModel<?>> VM injectBaseViewModel(VM instance) {
        instance.eventsRepository = eventsRepositoryProvider.get();
        instance.sessionManager = sessionManagerProvider.get();
        instance.onInit();
        return instance;
    }

    // ---- view models created by ViewModelProvider.Factory ----

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelProviders() {
        // Each provider builds a new view model on every get(); keeping one per screen across
        // recreation is left to ViewModelProvider's store. The map is rebuilt for each factory,
        // but it holds only lambdas, so nothing is constructed until a view model is requested.
        // Dependencies mix singletons (provider get() calls) with objects created per view model,
        // such as DateTimeProvider, ChatApiFacade and the use cases.
        Map<Class<? extends ViewModel>, Provider<ViewModel>> map = new LinkedHashMap<>();
        // Built with the notification and chat repository singletons, then given the base fields
        // and onInit.
        map.put(MainViewModel.class, () -> injectBaseViewModel(new MainViewModel(notificationRepositoryProvider.get(), chatRepositoryProvider.get())));
        // Both schedulers are fixed here: computation for processing and the Android main thread
        // for delivery. The mapper is new per view model but reads the shared events memory cache.
        map.put(NotificationListViewModel.class, () -> injectBaseViewModel(new NotificationListViewModel(
                applicationProvider.get().getResources(), eventsMemoryCacheProvider.get(), notificationRepositoryProvider.get(),
                new ActivityNotificationMapper(eventsMemoryCacheProvider.get()), Schedulers.computation(), AndroidSchedulers.mainThread())));
        map.put(GeneralPresenter.class, () -> injectBaseViewModel(GeneralPresenterFactory.newInstance(
                applicationProvider.get(), new DateTimeProvider(), Schedulers.computation())));
        map.put(EventListViewModel.class, () -> injectBaseViewModel(EventListViewModelFactory.newInstance(
                dateFormatterProvider.get(), new DateTimeProvider())));
        // These two entries are not wrapped in injectBaseViewModel, so they get only the access
        // repository and no onInit call.
        map.put(WelcomeViewModel.class, () -> WelcomeViewModelFactory.newInstance(accessRepositoryProvider.get()));
        map.put(LoginViewModel.class, () -> LoginViewModelFactory.newInstance(accessRepositoryProvider.get()));
        // programme
        map.put(DefaultViewModel.class, () -> injectBaseViewModel(new DefaultViewModel()));
        // Each view model gets its own bookmark toggle, built from the shared app state manager,
        // session manager and events repository.
        map.put(ProgramPlaylistViewModel.class, () -> injectBaseViewModel(ProgramPlaylistViewModelFactory.newInstance(new DateTimeProvider(),
                ToggleProgramBookmarkFactory.newInstance(appStateManagerProvider.get(), sessionManagerProvider.get(), eventsRepositoryProvider.get()))));
        map.put(ProgramListPresenter.class, () -> injectBaseViewModel(ProgramListPresenter_Factory.newInstance(analyticsTrackerProvider.get())));
        map.put(ProgramListPresenter2.class, () -> injectBaseViewModel(ProgramDayAdapter_Factory.newInstance(applicationProvider.get(),
                ToggleProgramBookmarkFactory.newInstance(appStateManagerProvider.get(), sessionManagerProvider.get(), eventsRepositoryProvider.get()),
                new DateTimeProvider(), dateFormatterProvider.get())));
        // The presenter gets two separate DateTimeProvider instances, one for itself and one
        // inside the mapper. The mapper reads the memory cache straight from the events repository
        // rather than through eventsMemoryCacheProvider, but both yield the same cache object.
        map.put(ProgramDetailsPresenter.class, () -> injectBaseViewModel(new ProgramDetailsPresenter(userRepositoryProvider.get(),
                exhibitorUseCase(),
                ToggleProgramBookmarkFactory.newInstance(appStateManagerProvider.get(), sessionManagerProvider.get(), eventsRepositoryProvider.get()),
                appStateManagerProvider.get(), preferencesManagerProvider.get(),
                new ProgramDetailsMapper(applicationProvider.get(), new DateTimeProvider(), sessionManagerProvider.get(),
                        eventsRepositoryProvider.get().getMemoryCache(), coloringManagerProvider.get(), preferencesManagerProvider.get()),
                Schedulers.computation(), analyticsTrackerProvider.get(), new DateTimeProvider())));
        map.put(SpeakersListPresenter.class, () -> injectBaseViewModel(new SpeakersListPresenter(applicationProvider.get())));
        map.put(AttendeesListPresenter.class, () -> injectBaseViewModel(new AttendeesListPresenter()));
        map.put(LinkedProgramsPresenter.class, () -> injectBaseViewModel(new LinkedProgramsPresenter(
                ToggleProgramBookmarkFactory.newInstance(appStateManagerProvider.get(), sessionManagerProvider.get(), eventsRepositoryProvider.get()),
                applicationProvider.get())));
        map.put(ProgramLinkedExhibitorsViewModel.class, () -> injectBaseViewModel(new ProgramLinkedExhibitorsViewModel(exhibitorUseCase())));
        // WorkManager.getInstance returns the process-wide WorkManager for the application
        // context. The cards facade and booked meeting use case are created new for each presenter
        // around the shared user and meeting repositories.
        map.put(PersonPresenter.class, () -> injectBaseViewModel(new PersonPresenter(new CardsFacade(userRepositoryProvider.get(), meetingRepositoryProvider.get()),
                appStateManagerProvider.get(), analyticsTrackerProvider.get(),
                ToggleProgramBookmarkFactory.newInstance(appStateManagerProvider.get(), sessionManagerProvider.get(), eventsRepositoryProvider.get()),
                userRepositoryProvider.get(), notificationRepositoryProvider.get(), exhibitorUseCase(),
                new BookedMeetingUseCase(meetingRepositoryProvider.get()),
                applicationProvider.get().getResources(), WorkManager.getInstance(applicationProvider.get()), AndroidSchedulers.mainThread())));
        map.put(PersonListPresenter.class, () -> injectBaseViewModel(new PersonListPresenter(applicationProvider.get(),
                analyticsTrackerProvider.get(), new PeopleListGenerator(applicationProvider.get()), userRepositoryProvider.get())));
        map.put(ConnectionRequestViewModel.class, () -> injectBaseViewModel(new ConnectionRequestViewModel(userRepositoryProvider.get())));
        map.put(CompanyEditViewModel.class, () -> injectBaseViewModel(CompanyPresenterFactory.newInstance(userRepositoryProvider.get())));
        map.put(MaskedProfileViewModel.class, () -> injectBaseViewModel(new MaskedProfileViewModel(preferencesManagerProvider.get(),
                maskedPersonCommunicatorProvider.get())));
        map.put(CompanyListPresenter.class, () -> injectBaseViewModel(CompanyListPresenterFactory.newInstance(userRepositoryProvider.get())));
        map.put(MyCriteriaViewModel.class, () -> injectBaseViewModel(MyCriteriaViewModelFactory.newInstance(userRepositoryProvider.get())));
        // Resources come from the application and work is scheduled on the computation scheduler;
        // the chat repository, account store and message mapper are shared singletons.
        map.put(ChatListPresenter.class, () -> injectBaseViewModel(new ChatListPresenter(applicationProvider.get().getResources(),
                chatRepositoryProvider.get(), chatAccountStoreProvider.get(), messageMapperProvider.get(), Schedulers.computation())));
        // A new ChatApiFacade is built for each presenter, but it wraps the same chat repository,
        // message mapper and account store that the presenter also receives directly.
        map.put(ChatRoomChannelPresenter.class, () -> injectBaseViewModel(new ChatRoomChannelPresenter(applicationProvider.get(),
                new DateTimeProvider(), dateFormatterProvider.get(), new ChatApiFacade(chatRepositoryProvider.get(),
                messageMapperProvider.get(), chatAccountStoreProvider.get()), messageMapperProvider.get(), chatRepositoryProvider.get(),
                appStateManagerProvider.get(), new ContentResolverWrapper(applicationProvider.get()))));
        map.put(QuestionPresenter.class, () -> injectBaseViewModel(new QuestionPresenter(applicationProvider.get(),
                new ChatApiFacade(chatRepositoryProvider.get(), messageMapperProvider.get(), chatAccountStoreProvider.get()),
                new DateTimeProvider())));
        map.put(ConversationsViewModel.class, () -> injectBaseViewModel(new ConversationsViewModel(chatRepositoryProvider.get())));
        map.put(ChatDetailPresenter.class, () -> injectBaseViewModel(new ChatDetailPresenter(chatRepositoryProvider.get(),
                new ChatApiFacade(chatRepositoryProvider.get(), messageMapperProvider.get(), chatAccountStoreProvider.get()),
                ToggleProgramBookmarkFactory.newInstance(appStateManagerProvider.get(), sessionManagerProvider.get(), eventsRepositoryProvider.get()),
                eventsRepositoryProvider.get())));
        map.put(MeViewModel.class, () -> injectBaseViewModel(MeViewModelFactory.newInstance(applicationProvider.get(),
                userRepositoryProvider.get(), configRepositoryProvider.get(), accessRepositoryProvider.get(),
                preferencesManagerProvider.get(), appStateManagerProvider.get(), utilityRepositoryProvider.get())));
        // A new AudioActivityTracker is created for each view model; the rest are shared
        // singletons plus the computation scheduler.
        map.put(VideoChatViewModel.class, () -> injectBaseViewModel(VonageViewModelFactory.newInstance(applicationProvider.get(),
                accessRepositoryProvider.get(), gsonProvider.get(), chatRepositoryProvider.get(), Schedulers.computation(),
                new AudioActivityTracker())));
        map.put(SettingsViewModel.class, () -> injectBaseViewModel(SettingsViewModelFactory.newInstance(appStateManagerProvider.get(),
                userRepositoryProvider.get(), accessRepositoryProvider.get(), configRepositoryProvider.get())));
        map.put(LanguageViewModel.class, () -> injectBaseViewModel(LanguageViewModelFactory.newInstance(userRepositoryProvider.get(),
                utilityRepositoryProvider.get(), applicationProvider.get())));
        map.put(SwapcodeViewModel.class, () -> injectBaseViewModel(SwapcodeViewModelFactory.newInstance(accessRepositoryProvider.get())));
        // events area
        map.put(FilterFragmentPresenter.class, () -> injectBaseViewModel(FilterFragmentPresenterFactory.newInstance(
                coloringManagerProvider.get(), AndroidSchedulers.mainThread())));
        // exhibitors and products
        map.put(ProductDetailsPresenter.class, () -> injectBaseViewModel(new ProductDetailsPresenter(
                new ProductDetailsSectionsGenerator(applicationProvider.get()), sessionManagerProvider.get(),
                preferencesManagerProvider.get(), analyticsTrackerProvider.get(), exhibitorUseCase(), bookmarkProductUseCase(),
                AndroidSchedulers.mainThread())));
        // The analytics tracker is passed twice, as the same singleton. The exhibitor view model
        // factory is created once per presenter and reads the events memory cache directly.
        map.put(ExhibitorDetailsViewModel.class, () -> injectBaseViewModel(ExhibitorDetailsPresenterFactory.newInstance(bookmarkProductUseCase(),
                ToggleProgramBookmarkFactory.newInstance(appStateManagerProvider.get(), sessionManagerProvider.get(), eventsRepositoryProvider.get()),
                new BookedMeetingUseCase(meetingRepositoryProvider.get()), appStateManagerProvider.get(), analyticsTrackerProvider.get(), exhibitorUseCase(),
                AndroidSchedulers.mainThread(), ExhibitorViewModelFactory.newInstance(applicationProvider.get(), sessionManagerProvider.get(),
                eventsRepositoryProvider.get().getMemoryCache(), preferencesManagerProvider.get()), analyticsTrackerProvider.get())));
        // Receives the shared I/O scheduler rather than computation, along with a new exhibitor
        // use case.
        map.put(ExhibitorListPresenter.class, () -> injectBaseViewModel(new ExhibitorListPresenter(ioSchedulerProvider.get(),
                applicationProvider.get(), analyticsTrackerProvider.get(), exhibitorUseCase())));
        map.put(ExhibitorMembersList.class, () -> injectBaseViewModel(new ExhibitorMembersList()));
        map.put(ExhibitorProductsList.class, () -> injectBaseViewModel(new ExhibitorProductsList(
                applicationProvider.get().getResources(), bookmarkProductUseCase())));
        map.put(ExhibitorBookmarkPresenter.class, () -> injectBaseViewModel(new ExhibitorBookmarkPresenter(ioSchedulerProvider.get(),
                applicationProvider.get(), exhibitorUseCase())));
        map.put(ExhibitorProgramViewModel.class, () -> injectBaseViewModel(new ExhibitorProgramViewModel(applicationProvider.get(),
                ToggleProgramBookmarkFactory.newInstance(appStateManagerProvider.get(), sessionManagerProvider.get(), eventsRepositoryProvider.get()))));
        map.put(ProductListPresenter.class, () -> injectBaseViewModel(new ProductListPresenter(
                applicationProvider.get().getResources(), coloringManagerProvider.get(), bookmarkProductUseCase(), analyticsTrackerProvider.get())));
        map.put(EventViewModel.class, () -> injectBaseViewModel(EventViewModelFactory.newInstance(applicationProvider.get(),
                coloringManagerProvider.get(), analyticsTrackerProvider.get(), Schedulers.computation(),
                AndroidSchedulers.mainThread(), preferencesManagerProvider.get())));
        map.put(JoinEventViewModel.class, () -> injectBaseViewModel(new JoinEventViewModel(applicationProvider.get(), preferencesManagerProvider.get())));
        // Not wrapped in injectBaseViewModel; each view model gets a new MapwizeRepository and no
        // base fields.
        map.put(MapwizeViewModel.class, () -> MapwizeViewModelFactory.newInstance(new MapwizeRepository()));
        map.put(ScanViewModel.class, () -> injectBaseViewModel(ScanViewModelFactory.newInstance(
                applicationProvider.get(), userRepositoryProvider.get(), appStateManagerProvider.get())));
        map.put(OfflineScanListViewModel.class, () -> injectBaseViewModel(OfflineScanFactory.newInstance(
                applicationProvider.get(), utilityRepositoryProvider.get(), userRepositoryProvider.get(), AndroidSchedulers.mainThread())));
        map.put(DefaultViewModel.class, () -> injectBaseViewModel(new DefaultViewModel()));
        map.put(ContactEditViewModel.class, () -> injectBaseViewModel(new ContactEditViewModel(userRepositoryProvider.get())));
        map.put(OfflineScanPresenter.class, () -> injectBaseViewModel(OfflinePresenterFactory.newInstance(utilityRepositoryProvider.get())));
        // contacts
        map.put(ContactsPresenter.class, () -> injectBaseViewModel(ContactsViewModelFactory.newInstance(preferencesManagerProvider.get(),
                userRepositoryProvider.get(), utilityRepositoryProvider.get(), contactDatabaseProvider.get(), Schedulers.computation())));
        // Built on the user repository singleton, then given the base fields and onInit.
        map.put(TagContactsPresenter.class, () -> injectBaseViewModel(new TagContactsPresenter(userRepositoryProvider.get())));
        // My Visit and meetings
        map.put(MyScheduleViewModel.class, () -> injectBaseViewModel(new MyScheduleViewModel(meetingRepositoryProvider.get())));
        map.put(BookMeetingViewModel.class, () -> injectBaseViewModel(new BookMeetingViewModel(meetingRepositoryProvider.get())));
        map.put(BookmarkedProductsPresenter.class, () -> injectBaseViewModel(new BookmarkedProductsPresenter(applicationProvider.get(), bookmarkProductUseCase())));
        map.put(BookmarkedExhibitorsPresenter.class, () -> injectBaseViewModel(new BookmarkedExhibitorsPresenter(exhibitorUseCase())));
        map.put(MyConnectionsPresenter.class, () -> injectBaseViewModel(new MyConnectionsPresenter(userRepositoryProvider.get())));
        return map;
    }

    /**
     * A new factory and a new provider map on each call, one per injected activity or fragment.
     * View models created through different factories still share every singleton dependency.
     */
    private ViewModelProvider.Factory viewModelFactory() {
        return ViewModelFactoryFactory.newInstance(viewModelProviders());
    }

    // ---- bindings ----

    private ExhibitorUseCase exhibitorUseCase() {
        // A new use case on each call, so every view model that takes one owns its own use case
        // over the shared app state manager, session manager and events repository.
        return new ExhibitorUseCase(appStateManagerProvider.get(), sessionManagerProvider.get(), eventsRepositoryProvider.get());
    }

    private BookmarkProductUseCase bookmarkProductUseCase() {
        // Created per call in the same way, over the same three singletons.
        return new BookmarkProductUseCase(appStateManagerProvider.get(), sessionManagerProvider.get(), eventsRepositoryProvider.get());
    }

    /**
     * A new initializer per call: SplashActivity and MainActivity each get their own, built over
     * the shared user, chat and config repositories and the I/O scheduler.
     */
    private AppInitializer appInitializer() {
        return AppInitializerFactory.newInstance(userRepositoryProvider.get(), chatRepositoryProvider.get(),
                configRepositoryProvider.get(), ioSchedulerProvider.get());
    }

    /**
     * Each setter receives the cached singleton, so the application and the screens hold the same
     * objects. Unless something asked earlier, androidInjectorProvider.get() here is where the
     * screen map is first built.
     */
    @Override
    public void inject(DravonoApp app) {
        DravonoAppSetters.setFirebaseAnalytics(app, firebaseAnalyticsProvider.get());
        DravonoAppSetters.setAppStateManager(app, appStateManagerProvider.get());
        DravonoAppSetters.configure(app, okHttpClientProvider.get(), gsonProvider.get());
        DravonoAppSetters.setActivityInjector(app, androidInjectorProvider.get());
        DravonoAppSetters.setNotificationHandler(app, notificationManagerProvider.get());
        DravonoAppSetters.setSessionStore(app, onlineStatusManagerProvider.get());
        DravonoAppSetters.setTrackingClient(app, scanWorkerFactoryProvider.get());
        DravonoAppSetters.setPreferencesManager(app, preferencesManagerProvider.get());
        DravonoAppSetters.setDravonoAnalytics(app, analyticsTrackerProvider.get());
        DravonoAppSetters.setTmpFileManager(app, modelStoreProvider.get());
    }

    /**
     * Exposes the same ModelStore singleton that the application receives through
     * setTmpFileManager.
     */
    @Override
    public ModelStore modelStore() {
        return modelStoreProvider.get();
    }

    /**
     * The same DateFormatter instance that BookMeetingFragment and the list and chat view models
     * receive.
     */
    @Override
    public DateFormatter dateFormatter() {
        return dateFormatterProvider.get();
    }

    @Override
    public UtilityRepository utilityRepository() {
        return utilityRepositoryProvider.get();
    }

    /**
     * Returns the cached access repository; the first call builds it together with its
     * provider-based dependencies.
     */
    @Override
    public AccessRepository accessRepository() {
        return accessRepositoryProvider.get();
    }

    /**
     * Returns a new lambda on each call, and that lambda reads the current coloring on every
     * invocation, so callers see later coloring changes. The coloring manager itself is built on
     * the first invocation, not when this method runs.
     */
    @Override
    public AppColoringProvider appColoringProvider() {
        return () -> coloringManagerProvider.get().getCurrentColoring();
    }

    private static final class Factory implements AppComponent.Factory {
        @Override
        public AppComponent create(CoreComponent coreComponent) {
            // Throws NullPointerException for a null core component, so the constructor never
            // stores null or builds forwarding providers over it.
            Preconditions.checkNotNull(coreComponent);
            return new AppComponentBuilder(coreComponent);
        }
    }
}
