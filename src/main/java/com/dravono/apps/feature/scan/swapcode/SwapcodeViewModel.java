/*
 * Loads the current user from the access repository when started and turns the result into a view
 * state. A loaded user gives a state with the swapcode URL and no error, and a failure gives a
 * state with no URL and the mapped error message. The subscription runs on the IO scheduler and is
 * registered through addDisposable.
 */
package com.dravono.apps.feature.scan.swapcode;

import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.ui.base.BaseViewModel;
import com.dravono.apps.data.model.SelfUser;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;

import timber.log.Timber;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SwapcodeViewModel extends BaseViewModel<SwapcodeViewState> {

    private final AccessRepository accessRepository;

    /**
     * Callback to when profile load errors
     */
    public static final void onProfileError(SwapcodeViewModel object, Throwable e) {
        // Error path of the subscription in onStart, reached through ErrorReference.
        object.showError(e);
    }

    /**
     * Callback to process user when it has loaded
     */
    public static final void onUserLoaded(SwapcodeViewModel object, SelfUser user) {
        // Success path of the subscription in onStart, reached through UserReference.
        object.showSwapcode(user);
    }

    public SwapcodeViewModel(AccessRepository accessRepository) {
        super();
        Intrinsics.checkNotNullParameter(accessRepository, "accessRepository");
        this.accessRepository = accessRepository;
    }

    private final void showError(Throwable e) {
        Timber.e(e, "Error fetching my profile!!!");
        // Passing a null URL means an error state shows no swapcode image; the trailing 2 and null
        // let setState default its second parameter.
        setState$default(this, new SwapcodeViewState((String)null, this.getErrorMapper().getErrorMessage(e)), null, 2, null);
    }

    private final void showSwapcode(SelfUser user) {
        String swapcodeUrl = user.getSwapcodeUrl();
        // Mask 2 makes the constructor drop its second argument, so the new state carries the URL
        // and a null error message.
        setState$default(this, new SwapcodeViewState(swapcodeUrl, (String)null, 2, (DefaultConstructorMarker)null), null, 2, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart call subscribes again and registers another disposable.
        Observable<SelfUser> observable = this.accessRepository.getMe().subscribeOn(this.getIoScheduler());
        Intrinsics.checkNotNullExpressionValue(observable, "accessRepository.getMe()\u2026.subscribeOn(ioScheduler)");
        // Wraps onUserLoaded as a Kotlin one-argument function; invoke casts the stored receiver
        // back to this view model.
        final class UserReference extends FunctionReferenceImpl implements Function1 {
            UserReference(SwapcodeViewModel viewModel) {
                super(1, viewModel, SwapcodeViewModel.class, "onUser", "onUser(Lcom/dravono/apps/data/model/SelfUser;)V", 0);
            }

            @Override
            public Object invoke(Object value) {
                this.onUser((SelfUser)value);
                return Unit.INSTANCE;
            }

            public final void onUser(SelfUser p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                SwapcodeViewModel.onUserLoaded((SwapcodeViewModel)this.receiver, p1);
            }
        }
        UserReference userCallback = new UserReference(this);
        // Same pattern for errors, routing a Throwable to onProfileError.
        final class ErrorReference extends FunctionReferenceImpl implements Function1 {
            ErrorReference(SwapcodeViewModel viewModel) {
                super(1, viewModel, SwapcodeViewModel.class, "onError", "onError(Ljava/lang/Throwable;)V", 0);
            }

            @Override
            public Object invoke(Object value) {
                this.onError((Throwable)value);
                return Unit.INSTANCE;
            }

            public final void onError(Throwable p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                SwapcodeViewModel.onProfileError((SwapcodeViewModel)this.receiver, p1);
            }
        }
        // subscribeBy takes the error, completion and next handlers in that order; each emitted
        // user replaces the state, and completion does nothing.
        this.addDisposable(SubscribersKt.subscribeBy(observable, new ErrorReference(this), () -> Unit.INSTANCE, userCallback));
    }
}
