/*
 * Screen with two join cards: one takes an e-mail address and asks the view model to send a magic
 * link, the other takes a join code and asks the view model to join with it. onViewCreated gives
 * each card its validator and input listener, so the view model is reached only with accepted
 * input. render reflects the view model's state: it toggles each card's loader, opens the event
 * screen through a deep link when an event id arrives, and toasts a message, the last two only
 * while no error message is set. An options menu item opens the support page in a web view
 * activity. Views are cached by id, and the cache is cleared when the view is destroyed.
 */
package com.dravono.apps.android.ui.home.join;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.TaskStackBuilder;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavDeepLinkBuilder;

import com.dravono.apps.android.ResourceIds;
import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.home.event.EventFragmentArgs;
import com.dravono.apps.core.ui.base.BaseFragment;
import com.dravono.apps.core.ui.base.ToolbarProvider;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.web.web.WebViewActivity;

import app.cache.StringExtensionsKt;
import androidx.navigation.fragment.NavHostFragment;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class JoinEventFragment extends BaseFragment<JoinViewState, JoinEventViewModel> implements ToolbarProvider {
    /**
     * Id-to-view cache used by _$_findCachedViewById and emptied by clearViewCache.
     */
    private HashMap _$_findViewCache;

    /**
     * Static accessor through which the local listener classes in onViewCreated reach the view
     * model.
     */
    public static final JoinEventViewModel viewModelOf(JoinEventFragment joinEventFragment) {
        return joinEventFragment.getViewModel();
    }

    private final void openEvent(String event) {
        // A null id does nothing. Otherwise the method builds a deep link into the main navigation
        // graph, targeting the event destination with the id as its argument, and starts the
        // activities of the resulting task stack.
        if (event != null) {
            NavDeepLinkBuilder deepLinkBuilder = NavHostFragment.findNavController(this).createDeepLink();
            deepLinkBuilder.setGraph(R.xml.nav_main);
            deepLinkBuilder.setDestination(R.id.eventFragment);
            EventFragmentArgs.EventFragmentArgsBuilder eventFragmentArgsBuilder = new EventFragmentArgs.EventFragmentArgsBuilder();
            eventFragmentArgsBuilder.setEventId(event);
            deepLinkBuilder.setArguments(eventFragmentArgsBuilder.build().toBundle());
            TaskStackBuilder taskStackBuilder = deepLinkBuilder.createTaskStackBuilder();
            Intrinsics.checkNotNullExpressionValue(taskStackBuilder, "findNavController().crea\u2026.createTaskStackBuilder()");
            taskStackBuilder.startActivities();
        }
    }

    private final void openSupport() {
        Context context = getContext();
        // Does nothing when the fragment has no context; otherwise it opens the view model's
        // support URL in the web view activity.
        if (context != null) {
            Intrinsics.checkNotNullExpressionValue(context, "context ?: return");
            startActivity(WebViewActivity.Launcher.createIntentDefault(WebViewActivity.LAUNCHER, context, getViewModel().getSupportUrl(), null, false, 8, null));
        }
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_fragment_join_event, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.fragment_join_event, container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026_event, container, false)");
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views once the view is destroyed stops later lookups from returning
        // views of the old hierarchy; the next lookup refills the cache from the new view.
        clearViewCache();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Only the support action is handled here; any other item goes to the superclass.
        if (item.getItemId() == R.id.actionOpenSupport) {
            openSupport();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Returns an error message for an invalid e-mail, null otherwise
        final class EmailValidator extends Lambda<String> implements Function1<String, String> {
            EmailValidator() {
                super(1);
            }

            @Override
            public final String invoke(String input) {
                Intrinsics.checkNotNullParameter(input, "input");
                String string = JoinEventFragment.this.getString(R.string.email_invalid);
                // isEmail decides whether the address is accepted. The message is resolved before
                // the check, so it needs an attached fragment.
                return StringExtensionsKt.isEmail(input) ? null : string;
            }
        }
        ((JoinEventCardView) _$_findCachedViewById(ResourceIds.magicLinkCard)).setValidator(new EmailValidator());
        // Returns an error message for a code shorter than five characters, null otherwise
        final class JoinCodeValidator extends Lambda<String> implements Function1<String, String> {
            JoinCodeValidator() {
                super(1);
            }

            @Override
            public final String invoke(String input) {
                Intrinsics.checkNotNullParameter(input, "input");
                String string = JoinEventFragment.this.getString(R.string.join_event_code_is_invalid);
                // The test holds for five or more characters and then returns null; for example,
                // "1234" gets the message and "12345" gets null.
                return (input.length() < 5 ? 1 : 0) == 0 ? null : string;
            }
        }
        ((JoinEventCardView) _$_findCachedViewById(ResourceIds.joinCodeCard)).setValidator(new JoinCodeValidator());
        // Kotlin lambda class: invoke forwards the raw argument to onInput and returns Unit, as
        // Function1 requires.
        final class JoinCodeListener extends Lambda implements Function1 {
            JoinCodeListener() {
                super(1);
            }

            public final void onInput(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Reached only after the join-code card's validator has accepted the text.
                JoinEventFragment.viewModelOf(JoinEventFragment.this).joinWithCode(it);
            }

            @Override
            public Object invoke(Object o) {
                onInput((String) o);
                return Unit.INSTANCE;
            }
        }
        ((JoinEventCardView) _$_findCachedViewById(ResourceIds.joinCodeCard)).setOnInputListener(new JoinCodeListener());
        final class MagicLinkListener extends Lambda implements Function1 {
            MagicLinkListener() {
                super(1);
            }

            public final void onInput(String it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // Reached only after the e-mail validator has accepted the address.
                JoinEventFragment.viewModelOf(JoinEventFragment.this).sendMagicLink(it);
            }

            @Override
            public Object invoke(Object o) {
                onInput((String) o);
                return Unit.INSTANCE;
            }
        }
        ((JoinEventCardView) _$_findCachedViewById(ResourceIds.magicLinkCard)).setOnInputListener(new MagicLinkListener());
    }

    /**
     * Returns null while the fragment has no view, and caches nothing in that case; a null
     * findViewById result is stored but never treated as a hit.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    @Override
    public Toolbar getFragmentToolbar() {
        // Looks the toolbar up directly, without the cache, and returns null before the view
        // exists.
        View view = getView();
        if (view != null) {
            return (Toolbar) view.findViewById(R.id.toolbarView);
        }
        return null;
    }

    @Override
    public JoinEventViewModel createViewModel() {
        // Scoped to this fragment and built with the base class's factory, so the same view model
        // instance is returned across configuration changes.
        ViewModel fragmentViewModel = ViewModelProviders.of(this, getViewModelFactory()).get(JoinEventViewModel.class);
        Intrinsics.checkNotNullExpressionValue(fragmentViewModel, "ViewModelProviders.of(th\u2026oinViewModel::class.java]");
        return (JoinEventViewModel) fragmentViewModel;
    }

    @Override
    public void render(JoinViewState viewState) {
        // Each card's loader follows its own loading flag and is updated on every render, before
        // the navigation and toast checks.
        Intrinsics.checkNotNullParameter(viewState, "state");
        ((JoinEventCardView) _$_findCachedViewById(ResourceIds.magicLinkCard)).setLoading(viewState.isMagicLinkLoading());
        ((JoinEventCardView) _$_findCachedViewById(ResourceIds.joinCodeCard)).setLoading(viewState.isJoinCodeLoading());
        // Opens the event only when an id is present and no error message is set; an id together
        // with an error message does nothing.
        if (!(viewState.getEventId() == null || viewState.getErrorMessage() != null)) {
            openEvent(viewState.getEventId());
        }
        // The message toast follows the same rule, and is also skipped while the fragment has no
        // context.
        if (!(viewState.getMessage() == null || viewState.getErrorMessage() != null)) {
            Context context = getContext();
            if (context != null) {
                ViewUtils.showToast$default(context, viewState.getMessage(), 0, 2, null);
            }
        }
    }
}
