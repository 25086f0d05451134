/*
 * Signs a user in from tokens taken out of the web login redirect. logIn first shows a loading
 * state, then stores the tokens and loads the current user on the io scheduler. It then ends in
 * exactly one of two states: onLoggedIn sets didLogIn, and onLoginError shows a mapped error
 * message. The two local callback classes only forward to those private methods so they can be
 * passed as Kotlin function values.
 */
package com.dravono.apps.feature.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.dravono.apps.core.data.AccessRepository;
import com.dravono.apps.core.ui.base.BaseViewModel;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import kotlin.Unit;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LoginViewModel extends BaseViewModel<LoginViewState> {
    private final AccessRepository accessRepository;

    public LoginViewModel(AccessRepository accessRepository) {
        Intrinsics.checkNotNullParameter(accessRepository, "accessRepository");
        this.accessRepository = accessRepository;
    }

    private final void onLoggedIn() {
        // Mask 5 (bits 1 and 4) defaults isLoading to false and errorMessage to null, so the state
        // is not loading, logged in and error-free.
        BaseViewModel.setState$default(this, new LoginViewState(false, true, null, 5, null), null, 2, null);
    }

    private final void onLoginError(Throwable error) {
        // Mask 3 defaults isLoading and didLogIn to false. Only the error text, produced by the
        // error mapper from the Throwable, is kept.
        BaseViewModel.setState$default(this, new LoginViewState(false, false, getErrorMapper().getErrorMessage(error), 3, null), null, 2, null);
    }

    public final void logIn(String refreshToken, String accessToken) {
        Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
        Intrinsics.checkNotNullParameter(accessToken, "accessToken");
        // Mask 6 defaults didLogIn to false and errorMessage to null, leaving only isLoading true.
        // It is published before any work starts so the screen can show progress right away.
        BaseViewModel.setState$default(this, new LoginViewState(true, false, null, 6, null), null, 2, null);
        // The arguments go in the order access token, refresh token, which is the reverse of
        // logIn's own parameters.
        this.accessRepository.saveTokens(accessToken, refreshToken);
        // ignoreElements drops the user value that getMe emits, so only successful completion or
        // an error reaches the callbacks. subscribeOn moves the subscription onto the io
        // scheduler.
        Completable completable = this.accessRepository.getMe().ignoreElements().subscribeOn(getIoScheduler());
        Intrinsics.checkNotNullExpressionValue(completable, "accessRepository.getMe()\u2026.subscribeOn(ioScheduler)");

        // Function references to onLoggedIn / onLoginError, used as completion and error callbacks.
        final class LoggedInCallback extends FunctionReferenceImpl implements Function0 {
            LoggedInCallback(LoginViewModel viewModel) {
                super(0, viewModel, LoginViewModel.class, "onLoggedIn", "onLoggedIn()V", 0);
            }

            @Override
            public Object invoke() {
                handle();
                return Unit.INSTANCE;
            }

            public final void handle() {
                ((LoginViewModel) receiver).onLoggedIn();
            }
        }
        LoggedInCallback loggedInCallback = new LoggedInCallback(this);
        final class LoginErrorCallback extends FunctionReferenceImpl implements Function1 {
            LoginErrorCallback(LoginViewModel viewModel) {
                super(1, viewModel, LoginViewModel.class, "onLoginError", "onLoginError(Ljava/lang/Throwable;)V", 0);
            }

            @Override
            public Object invoke(Object o) {
                handle((Throwable) o);
                return Unit.INSTANCE;
            }

            public final void handle(Throwable error) {
                // Rejects a null Throwable before forwarding, so onLoginError always gets a real
                // error to map.
                Intrinsics.checkNotNullParameter(error, "p1");
                ((LoginViewModel) receiver).onLoginError(error);
            }
        }
        // For a Completable, subscribeBy takes the error handler first and the completion handler
        // second, so the argument order here matters.
        SubscribersKt.subscribeBy(completable, new LoginErrorCallback(this), loggedInCallback);
    }
}
