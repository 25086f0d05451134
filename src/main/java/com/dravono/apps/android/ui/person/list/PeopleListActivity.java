/*
 * Hosts the people list screen in a toolbar activity: it reads its arguments from the launching
 * intent's extras, sets the window title from them and starts a navigation host on a fixed
 * navigation graph. The lazily built args object is the one piece of shared state. getArgs,
 * getScreenName, onCreate and getNavArguments all read it. getNavArguments repacks five of its
 * values into the bundle returned as the navigation arguments. The view model is a plain
 * DefaultViewModel from the activity's view model factory, and render leaves the screen untouched
 * for any state.
 */
package com.dravono.apps.android.ui.person.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.dravono.apps.android.ui.person.list.list.PeopleFragmentArgs;
import com.dravono.apps.core.ui.base.BaseToolbarActivity;
import com.dravono.apps.core.ui.base.DefaultViewModel;
import com.dravono.apps.core.ui.base.ViewState;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PeopleListActivity extends BaseToolbarActivity<ViewState, DefaultViewModel> {
    /**
     * Resolved on the first getArgs call and cached after that, so every later call returns the
     * same object. The intent must carry extras by that first call, or the initializer throws.
     */
    private final Lazy argsLazy;
    private final int navGraphId;
    /**
     * Map from view id to View. It is created on the first lookup rather than in the constructor.
     */
    private HashMap viewCache10;

    /**
     * Args cannot be read here, because an activity has no intent until the framework attaches it.
     * The initializer therefore only runs when getArgs is first called.
     */
    public PeopleListActivity() {
        // Navigation arguments are read lazily from the launching intent's extras.
        final class ArgsInitializer extends Lambda<PeopleListArgs> implements Function0<PeopleListArgs> {
            ArgsInitializer() {
                super(0);
            }

            @Override
            public final PeopleListArgs invoke() {
                Intent intent = PeopleListActivity.this.getIntent();
                // A missing intent or missing extras makes these checks throw a
                // NullPointerException instead of passing null on to fromBundle.
                Intrinsics.checkNotNull(intent);
                Bundle extras = intent.getExtras();
                Intrinsics.checkNotNull(extras);
                return PeopleListArgs.fromBundle(extras);
            }
        }
        Lazy lazyArgs;
        lazyArgs = LazyKt.lazy(new ArgsInitializer());
        this.argsLazy = lazyArgs;
        // The graph resource id is fixed at construction and is what getNavGraphId returns.
        this.navGraphId = com.dravono.apps.android.sparkchange.R.xml.nav_people;
    }

    /**
     * Looks a view up once with findViewById and serves later calls from the cache. A null result
     * is stored too, but because null reads as a miss, a view that is absent is looked up again on
     * every call.
     */
    @Override public View findCachedView(int i) {
        if (this.viewCache10 == null) {
            this.viewCache10 = new HashMap();
        }
        View view = (View)this.viewCache10.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache10.put(i, view);
        }
        return view;
    }

    @Override protected int getNavGraphId() {
        return this.navGraphId;
    }

    /**
     * Each getArgs call returns the same cached instance, so the repeated calls read one object.
     * The values must go to the builder in the order viewId, eventId, query, sortingType,
     * titleRes.
     */
    @Override protected Bundle getNavArguments() {
        PeopleListArgs peopleListArgs = getArgs();
        Intrinsics.checkNotNullExpressionValue(peopleListArgs, "args");
        String viewId = peopleListArgs.getViewId();
        peopleListArgs = getArgs();
        Intrinsics.checkNotNullExpressionValue(peopleListArgs, "args");
        String eventId = peopleListArgs.getEventId();
        peopleListArgs = getArgs();
        Intrinsics.checkNotNullExpressionValue(peopleListArgs, "args");
        String query = peopleListArgs.getQuery();
        peopleListArgs = getArgs();
        Intrinsics.checkNotNullExpressionValue(peopleListArgs, "args");
        String sortingType = peopleListArgs.getSortingType();
        peopleListArgs = getArgs();
        Intrinsics.checkNotNullExpressionValue(peopleListArgs, "args");
        int titleRes = peopleListArgs.getTitleRes();
        PeopleFragmentArgs.Builder builder = new PeopleFragmentArgs.Builder(viewId, eventId, query, sortingType, titleRes);
        Bundle bundle = builder.build().toBundle();
        Intrinsics.checkNotNullExpressionValue(bundle, "PeopleFragmentArgs.Build…      .build().toBundle()");
        return bundle;
    }

    @Override
    public DefaultViewModel createViewModel() {
        ViewModel viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(DefaultViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th…ultViewModel::class.java]");
        return (DefaultViewModel)viewModel;
    }

    public final PeopleListArgs getArgs() {
        Lazy lazy = this.argsLazy;
        return (PeopleListArgs)lazy.getValue();
    }

    /**
     * With a viewId of "abc" this returns "PeopleList, viewId:abc".
     */
    protected String getScreenName() {
        PeopleListArgs peopleListArgs = getArgs();
        Intrinsics.checkNotNullExpressionValue(peopleListArgs, "args");
        return "PeopleList, viewId:" + peopleListArgs.getViewId();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The base onCreate has to run before the title and the navigation host are set up.
        super.onCreate(bundle);
        PeopleListArgs peopleListArgs = getArgs();
        Intrinsics.checkNotNullExpressionValue(peopleListArgs, "args");
        // The title comes from a resource id carried in the args. This call resolves the args, and
        // it throws if the intent has no extras.
        setTitle(peopleListArgs.getTitleRes());
        setupNavHost();
    }

    @Override
    public void render(ViewState viewState) {
        // Only the null check runs; no view state changes what this screen shows.
        Intrinsics.checkNotNullParameter(viewState, "state");
    }
}
