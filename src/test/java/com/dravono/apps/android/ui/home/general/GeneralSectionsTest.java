/*
 * Builds GeneralPresenter by hand, outside the app, with its EventsRepository on an Apollo client
 * whose OkHttp client gets user-alan's tokens from a SessionManager. After loadEvents, the test
 * polls until the state stops loading. It then feeds the sections to GeneralAdapter and checks the
 * row view types in order. Last, it checks the upcoming group's titles and BIG/SMALL layouts and
 * that the second section is the suggested group. The API that ApiStandIn starts serves the data,
 * and tearDown stops it after the test.
 */
package com.dravono.apps.android.ui.home.general;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import app.cache.DateTimeProvider;

import com.jakewharton.threetenabp.AndroidThreeTen;

import com.dravono.apps.android.ui.home.general.model.EventGroup;
import com.dravono.apps.android.ui.home.general.model.EventGroupType;
import com.dravono.apps.android.ui.home.general.model.EventItem;
import com.dravono.apps.android.ui.home.general.model.EventItemLayout;
import com.dravono.apps.android.ui.home.general.model.GroupState;
import com.dravono.apps.core.data.EventsRepository;
import com.dravono.apps.core.ui.base.ErrorMapper;
import com.dravono.apps.data.SessionManager;
import com.google.gson.Gson;

import common.app.modules.core.AppConfig2;
import common.app.modules.core.di.NetworkModule;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.api.ApiStandIn;
import standin.api.Store;

/**
 * The home's sections for a user with upcoming and suggested events but no past ones: the missing
 * past group is left out (a null group made the list's adapter throw), and the first upcoming event
 * is big while a later one on another day is small.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GeneralSectionsTest {
    /**
     * Handed only to provideCoreApolloClient below.
     */
    private final AppConfig2 config = new AppConfig2("com.example.apps.android.client",
            "https://client.login.app.example", "https://api.app.example", "wss://api.app.example/subscriptions",
            "https://chat-api.app.example/graphql", "wss://chat-api.app.example/subscriptions",
            "4.22.1-1", false, true, true, "client");

    @After
    public void tearDown() {
        ApiStandIn.stop();
    }

    @Test
    public void userWithoutPastEvents() throws Exception {
        ApiStandIn.start();
        Context context = RuntimeEnvironment.getApplication();
        AndroidThreeTen.init(context); // as the app does when it starts
        SessionManager sessionManager = new SessionManager(context, new Gson());
        // The store issues tokens for user-alan, and they are written into the SessionManager
        // given to provideOkHttpClient.
        Store.Tokens tokens = ApiStandIn.store().issueTokens("user-alan");
        sessionManager.setAccessToken(tokens.getAccessToken());
        sessionManager.setRefreshToken(tokens.getRefreshToken());

        // Schedulers.trampoline() runs scheduled work on the calling thread; the loop below still
        // waits on isLoading before reading the state.
        GeneralPresenter presenter = new GeneralPresenter(context, new DateTimeProvider(), Schedulers.trampoline());
        // The repository field is assigned directly instead of being injected.
        presenter.eventsRepository = new EventsRepository(
                NetworkModule.provideCoreApolloClient(NetworkModule.provideOkHttpClient(sessionManager), config));
        presenter.setErrorMapper(new ErrorMapper(context));
        presenter.loadEvents();
        // Allows up to 500 sleeps of 20 ms, about 10 s; the state is read afterwards whether or
        // not loading has ended.
        for (int i = 0; i < 500 && presenter.getCurrentState().isLoading(); i++) {
            Thread.sleep(20);
        }

        List<GroupState> sections = presenter.getCurrentState().getSections();
        // NoCallbacks ignores every click; only the adapter's item count and view types are
        // examined.
        GeneralAdapter adapter = new GeneralAdapter(new NoCallbacks());
        adapter.setItems(sections, false);
        List<Integer> viewTypes = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            viewTypes.add(adapter.getItemViewType(i));
        }
        // upcoming, suggested, the join-event row, the organizers' banner
        assertEquals(Arrays.asList(1, 2, 3, 5), viewTypes);

        // With no past group, the first section is the upcoming group; the cast assumes it.
        EventGroup upcoming = (EventGroup) sections.get(0);
        assertEquals(EventGroupType.UPCOMING, upcoming.getType());
        List<String> titles = new ArrayList<>();
        List<EventItemLayout> layouts = new ArrayList<>();
        // Titles and layouts are collected in the same order, so index 0 of each describes the
        // same event.
        for (EventItem item : upcoming.getEvents()) {
            titles.add(item.getTitle());
            layouts.add(item.getType());
        }
        assertEquals(Arrays.asList("Compute Summit", "Lab Days"), titles);
        assertEquals(Arrays.asList(EventItemLayout.BIG, EventItemLayout.SMALL), layouts);
        assertEquals(EventGroupType.SUGGESTED, ((EventGroup) sections.get(1)).getType());
    }

    /**
     * An empty body for every GeneralAdapter.Callbacks method, which is enough to construct the
     * adapter.
     */
    private static final class NoCallbacks implements GeneralAdapter.Callbacks {
        @Override
        public void onEventClick(EventItem item) {
        }

        @Override
        public void onSeeMoreClick(EventGroupType type) {
        }

        @Override
        public void onJoinClick() {
        }

        @Override
        public void onUnderlinedClick() {
        }
    }
}
