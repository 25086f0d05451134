/*
 * Hosts exhibitor screens whose navigation graph, start arguments and toolbar color all come from
 * the launching intent's extras. The lazy fields read the "nav_graph" id and the whole extras
 * Bundle on first use, and onCreate applies the color before setting up the nav host. Launcher
 * builds those intents and Bundles, tagging each Bundle with the graph it targets. A single
 * exhibitor, an id pair or a list becomes carousel arguments, and list arguments come from
 * ExhibitorsFragmentArgs.
 */
package com.dravono.apps.android.ui.exhibitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.dravono.apps.android.sparkchange.R;
import com.dravono.apps.android.ui.exhibitor.details.ExhibitorSimpleInfo;
import com.dravono.apps.android.ui.exhibitor.details.model.InfoSection;
import com.dravono.apps.android.ui.exhibitor.list.ExhibitorsFragmentArgs;
import com.dravono.apps.core.ui.adapter.exhibitor.ExhibitorItem;
import com.dravono.apps.core.ui.base.DefaultViewModel;
import com.dravono.apps.core.ui.base.ViewState;
import com.dravono.apps.core.ui.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Activity showing exhibitors in details / lists. Its nav graph and start arguments are read from
 * the launching intent.
 */
public final class ExhibitorsActivity
        extends com.dravono.apps.core.ui.base.BaseToolbarActivity<ViewState, DefaultViewModel> {

    /**
     * A shared instance built through the marker constructor, which just delegates to the private
     * one.
     */
    public static final Launcher LAUNCHER = new Launcher(null);

    /**
     * The graph id is read from the "nav_graph" extra on first access and cached for the
     * activity's lifetime; a missing extra yields 0.
     */
    private final Lazy navGraphId = LazyKt.lazy(new NavGraphIdLoader());
    /**
     * The whole extras Bundle, including the "nav_graph" and "color" keys, is handed on as the
     * start destination's arguments.
     */
    private final Lazy startArgs = LazyKt.lazy(new IntentExtrasLoader());

    /**
     * Views are cached by id. Nothing in this class clears it, so entries live as long as the
     * activity.
     */
    private HashMap viewCache2;

    @Override
    public View findCachedView(int id) {
        if (this.viewCache2 == null) {
            this.viewCache2 = new HashMap();
        }
        // The int id is autoboxed to an Integer key. A cached null still reads as null, so a
        // missing view is looked up again on each call.
        View view = (View) this.viewCache2.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache2.put(id, view);
        }
        return view;
    }

    @Override
    protected int getNavGraphId() {
        // The unboxing cast relies on the loader returning an int, which it does even without the
        // extra (0).
        return (Integer) this.navGraphId.getValue();
    }

    @Override
    protected Bundle getNavArguments() {
        return (Bundle) this.startArgs.getValue();
    }

    @Override
    public DefaultViewModel createViewModel() {
        ViewModel viewModel = ViewModelProviders.of(this, this.getViewModelFactory()).get(DefaultViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th\u2026ultViewModel::class.java]");
        return (DefaultViewModel) viewModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "color" extra wins when present. Intents from createIntentForList carry none, so
        // they fall back to the theme_primary color.
        int colorRes = R.color.theme_primary;
        int defaultColor = ViewUtils.getColor(this, colorRes);
        this.applyColor(this.getIntent().getIntExtra("color", defaultColor));
        this.setupNavHost();
    }

    @Override
    public void render(ViewState state) {
    }

    private final class NavGraphIdLoader extends Lambda implements Function0 {
        public final int load() {
            // The value is read only once per activity because of the Lazy wrapper; later calls
            // reuse the cached int.
            return ExhibitorsActivity.this.getIntent().getIntExtra("nav_graph", 0);
        }

        public Object invoke() {
            return this.load();
        }

        NavGraphIdLoader() {
            super(0);
        }
    }

    private final class IntentExtrasLoader extends Lambda implements Function0 {
        public final Bundle invoke() {
            Intent intent = ExhibitorsActivity.this.getIntent();
            Intrinsics.checkNotNullExpressionValue(intent, "intent");
            Bundle extras = intent.getExtras();
            // An intent without extras makes this throw a NullPointerException on first
            // getNavArguments. Every Launcher intent adds extras, so those intents pass.
            Intrinsics.checkNotNull(extras);
            Intrinsics.checkNotNullExpressionValue(extras, "intent.extras!!");
            return extras;
        }

        IntentExtrasLoader() {
            super(0);
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * A single exhibitor goes through the list path as a one-item list with columnCount 0.
         */
        public final Intent createIntentForExhibitor(Context context, ExhibitorItem exhibitor) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(exhibitor, "exhibitor");
            return this.createIntentForList(context, CollectionsKt.listOf(exhibitor), 0);
        }

        /**
         * Only the two ids carry data. The name is empty, favorite is false and the other fields
         * are null, so the carousel starts from these ids alone.
         */
        public final Intent createIntentForExhibitorId(Context context,
                String exhibitorId, String eventId) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(exhibitorId, "exhibitorId");
            Intrinsics.checkNotNullParameter(eventId, "eventId");
            ExhibitorItem exhibitor = new ExhibitorItem(exhibitorId, eventId, "",
                    null, null, null, null, false, null);
            return this.createIntentForExhibitor(context, exhibitor);
        }

        public final Intent createIntentForList(Context context,
                List<ExhibitorItem> exhibitors, int columnCount) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(exhibitors, "exhibitors");
            // The initial capacity is the list's size; the 10 only applies to iterables that
            // aren't collections.
            ArrayList infoList = new ArrayList(CollectionsKt.collectionSizeOrDefault(exhibitors, 10));
            for (ExhibitorItem item : exhibitors) {
                // Only name, image, description, location and favorite are taken from the item;
                // the remaining section fields are null, empty or false.
                InfoSection section = new InfoSection(item.getName(),
                        item.getImage(), item.getDescription(), item.getLocation(), item.isFavorite(), null, null,
                        CollectionsKt.emptyList(), false, null);
                infoList.add(new ExhibitorSimpleInfo(item.getId(), item.getEventId(), section));
            }
            ExhibitorFragmentFactory carouselFactory = new ExhibitorFragmentFactory(infoList, 0);
            // The returned Bundle already holds "nav_graph" pointing at the carousel graph, so the
            // intent needs no other extras except an optional color.
            Bundle carouselArgs = this.createCarouselArgs(carouselFactory, columnCount);
            Intent intent = new Intent(context, ExhibitorsActivity.class);
            intent.putExtras(carouselArgs);
            return intent;
        }

        /**
         * Returns a Bundle, not an intent; it matches the startDestArgs parameter of
         * createIntentWithArgs, which adds the color and target activity.
         */
        public final Bundle createExhibitorsArgs(String viewId,
                String eventId, String eventName,
                String label, int color) {
            Intrinsics.checkNotNullParameter(viewId, "viewId");
            Intrinsics.checkNotNullParameter(eventId, "eventId");
            Intrinsics.checkNotNullParameter(eventName, "eventName");
            Intrinsics.checkNotNullParameter(label, "label");
            ExhibitorsFragmentArgs.Builder builder = new ExhibitorsFragmentArgs
                    .Builder(viewId, eventId, eventName, label, color);
            Bundle bundle = builder
                    .build()
                    .toBundle();
            Intrinsics.checkNotNullExpressionValue(bundle,
                    "ExhibitorsFragmentArgs.B\u2026color).build().toBundle()");
            // The key must equal the one NavGraphIdLoader reads, or the activity would fall back
            // to graph id 0.
            bundle.putInt("nav_graph", R.xml.nav_exhibitors);
            return bundle;
        }

        public final Bundle createCarouselArgs(ExhibitorFragmentFactory exhibitorsFactory, int columnCount) {
            Intrinsics.checkNotNullParameter(exhibitorsFactory, "exhibitorsFactory");
            ExhibitorsCarouselFragmentArgs.Builder builder = new ExhibitorsCarouselFragmentArgs.Builder(columnCount,
                    exhibitorsFactory);
            Bundle bundle = builder
                    .build()
                    .toBundle();
            Intrinsics.checkNotNullExpressionValue(bundle,
                    "ExhibitorsCarouselFragme\u2026      .build().toBundle()");
            // This selects the carousel graph, whose start fragment reads columnCount and the
            // factory from these same arguments.
            bundle.putInt("nav_graph", R.xml.nav_exhibitors_carousel);
            return bundle;
        }

        public final Intent createIntentWithArgs(Context context,
                Bundle startDestArgs, int color) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(startDestArgs, "startDestArgs");
            Intent intent = new Intent(context, ExhibitorsActivity.class);
            // putExtras runs afterwards, so a "color" key inside startDestArgs would replace the
            // color set here.
            intent.putExtra("color", color);
            intent.putExtras(startDestArgs);
            return intent;
        }

        public Launcher(DefaultConstructorMarker marker) {
            this();
        }
    }
}
