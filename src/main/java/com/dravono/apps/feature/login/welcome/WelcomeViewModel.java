/*
 * Decides whether guest mode is offered on the welcome screen. onStart publishes a state with
 * guest mode off and then asks AccessRepository for a suggested-events count on the IO scheduler.
 * A count above zero republishes the state with guest mode on. An error is only logged, which
 * leaves guest mode off. clearAccess passes straight through to the repository, and the count
 * subscription is handed to addDisposable.
 */
package com.dravono.apps.feature.login.welcome;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.ui.base.BaseViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class WelcomeViewModel extends BaseViewModel<WelcomeViewState> {
    private final AccessRepository accessRepository;

    public WelcomeViewModel(AccessRepository accessRepository) {
        Intrinsics.checkNotNullParameter(accessRepository, "accessRepository");
        this.accessRepository = accessRepository;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Every onStart resets to guest mode off first, so the guest button stays hidden until a
        // positive count arrives.
        BaseViewModel.setState$default(this, new WelcomeViewState(false, null, 2, null), null, 2, null);
        loadSuggestedEventsCount();
    }

    public final void clearAccess() {
        this.accessRepository.clearAccess();
    }

    public final void loadSuggestedEventsCount() {
        Single suggestedEventsCount = this.accessRepository.getSuggestedEventsCount().subscribeOn(getIoScheduler());
        Intrinsics.checkNotNullExpressionValue(suggestedEventsCount, "accessRepository.getSugg….subscribeOn(ioScheduler)");
        // Adapts onSuggestedEventsCount to the callback type by unboxing the emitted Number to an
        // int.
        final class SuggestedEventsCountReference extends FunctionReferenceImpl implements Function1 {
            SuggestedEventsCountReference(WelcomeViewModel viewModel) {
                super(1, viewModel, WelcomeViewModel.class, "onSuggestedEventsCount", "onSuggestedEventsCount(I)V", 0);
            }

            @Override
            public Object invoke(Object o) {
                invoke(((Number) o).intValue());
                return Unit.INSTANCE;
            }

            public final void invoke(int count) {
                ((WelcomeViewModel) receiver).onSuggestedEventsCount(count);
            }
        }
        SuggestedEventsCountReference countReference = new SuggestedEventsCountReference(this);
        final class SuggestedEventsErrorReference extends FunctionReferenceImpl implements Function1 {
            SuggestedEventsErrorReference(WelcomeViewModel viewModel) {
                super(1, viewModel, WelcomeViewModel.class, "onSuggestedEventsError", "onSuggestedEventsError(Ljava/lang/Throwable;)V", 0);
            }

            @Override
            public Object invoke(Object o) {
                invoke((Throwable) o);
                return Unit.INSTANCE;
            }

            public final void invoke(Throwable p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                ((WelcomeViewModel) receiver).onSuggestedEventsError(p1);
            }
        }
        // subscribeBy takes the error handler before the success handler, which is the order they
        // are passed here.
        addDisposable(SubscribersKt.subscribeBy(suggestedEventsCount, new SuggestedEventsErrorReference(this), countReference));
    }

    private final void onSuggestedEventsCount(int count) {
        // Example: a count of 3 enables guest mode, while 0 or a negative count disables it; the
        // error message stays null in both cases.
        BaseViewModel.setState$default(this, new WelcomeViewState(count > 0, null, 2, null), null, 2, null);
    }

    private final void onSuggestedEventsError(Throwable throwable) {
        timber.log.Timber.e(throwable, "Error loading suggested events count");
    }
}
