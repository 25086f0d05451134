/*
 * Builds an ExhibitorDetailsViewModel for dependency injection by resolving nine providers and
 * passing their values to the view model's constructor. Each call to get() asks every provider
 * again, so whether instances are shared depends on how those providers are scoped, not on this
 * class. Field names do not match what the fields hold. The declared Provider type and the
 * constructor position decide where each value goes.
 */
package com.dravono.apps.android.ui.exhibitor.details;

import com.dravono.apps.android.ui.exhibitor.ExhibitorUseCase;
import com.dravono.apps.android.ui.product.list.BookmarkProductUseCase;
import com.dravono.apps.core.ui.adapter.vh.meeting.BookedMeetingUseCase;

import dagger.internal.Factory;
import io.reactivex.rxjava3.core.Scheduler;
import javax.inject.Provider;
import com.dravono.apps.analytics.AnalyticsTracker;
import app.state.AppStateManager;
import app.program.card.ToggleProgramBookmark;

public final class ExhibitorDetailsPresenterFactory implements Factory<ExhibitorDetailsViewModel> {
    private final Provider<AppStateManager> analyticsProvider;
    private final Provider<ExhibitorUseCase> exhibitorCallbacksProvider;
    private final Provider<BookmarkProductUseCase> productListAdapterProvider;
    private final Provider<ToggleProgramBookmark> productListPresenterProvider;
    private final Provider<Scheduler> resourcesProvider;
    /**
     * Two fields have type Provider<AnalyticsTracker>. trackerProvider feeds the fifth view model
     * argument and eventTrackerProvider the ninth, so swapping them would still compile but hand
     * each slot the other tracker.
     */
    private final Provider<AnalyticsTracker> trackerProvider;
    private final Provider<BookedMeetingUseCase> viewHolderFactoryProvider;
    private final Provider<ExhibitorDetailsMapper> viewModelProvider;
    private final Provider<AnalyticsTracker> eventTrackerProvider;

    /**
     * Parameters arrive in view-model argument order, which differs from the field declaration
     * order; each is stored under its matching field so get() can pass the values back in that
     * same order.
     */
    public ExhibitorDetailsPresenterFactory(Provider<BookmarkProductUseCase> productListAdapterProvider, Provider<ToggleProgramBookmark> productListPresenterProvider, Provider<BookedMeetingUseCase> viewHolderFactoryProvider, Provider<AppStateManager> analyticsProvider, Provider<AnalyticsTracker> trackerProvider, Provider<ExhibitorUseCase> exhibitorCallbacksProvider, Provider<Scheduler> resourcesProvider, Provider<ExhibitorDetailsMapper> viewModelProvider, Provider<AnalyticsTracker> eventTrackerProvider) {
        this.productListAdapterProvider = productListAdapterProvider;
        this.productListPresenterProvider = productListPresenterProvider;
        this.viewHolderFactoryProvider = viewHolderFactoryProvider;
        this.analyticsProvider = analyticsProvider;
        this.trackerProvider = trackerProvider;
        this.exhibitorCallbacksProvider = exhibitorCallbacksProvider;
        this.resourcesProvider = resourcesProvider;
        this.viewModelProvider = viewModelProvider;
        this.eventTrackerProvider = eventTrackerProvider;
    }

    public static ExhibitorDetailsPresenterFactory create(Provider<BookmarkProductUseCase> productListAdapterProvider, Provider<ToggleProgramBookmark> productListPresenterProvider, Provider<BookedMeetingUseCase> viewHolderFactoryProvider, Provider<AppStateManager> analyticsProvider, Provider<AnalyticsTracker> trackerProvider, Provider<ExhibitorUseCase> exhibitorCallbacksProvider, Provider<Scheduler> resourcesProvider, Provider<ExhibitorDetailsMapper> viewModelProvider, Provider<AnalyticsTracker> eventTrackerProvider) {
        return new ExhibitorDetailsPresenterFactory(productListAdapterProvider, productListPresenterProvider, viewHolderFactoryProvider, analyticsProvider, trackerProvider, exhibitorCallbacksProvider, resourcesProvider, viewModelProvider, eventTrackerProvider);
    }

    /**
     * Builds the view model directly from already-resolved values, in the same argument order
     * get() uses, for callers that hold instances rather than providers.
     */
    public static ExhibitorDetailsViewModel newInstance(BookmarkProductUseCase bookmarkProductUseCase, ToggleProgramBookmark toggleProgramBookmark, BookedMeetingUseCase viewHolderFactory, AppStateManager appStateManager, AnalyticsTracker analyticsTracker, ExhibitorUseCase exhibitorUseCase, Scheduler resources, ExhibitorDetailsMapper exhibitorDetailsMapper, AnalyticsTracker analyticsTracker2) {
        return new ExhibitorDetailsViewModel(bookmarkProductUseCase, toggleProgramBookmark, viewHolderFactory, appStateManager, analyticsTracker, exhibitorUseCase, resources, exhibitorDetailsMapper, analyticsTracker2);
    }

    @Override // javax.inject.Provider
    public ExhibitorDetailsViewModel get() {
        // Providers are resolved left to right in the view model's parameter order, one get()
        // each, on every call.
        return newInstance(this.productListAdapterProvider.get(), this.productListPresenterProvider.get(), this.viewHolderFactoryProvider.get(), this.analyticsProvider.get(), this.trackerProvider.get(), this.exhibitorCallbacksProvider.get(), this.resourcesProvider.get(), this.viewModelProvider.get(), this.eventTrackerProvider.get());
    }
}
