/*
 * Hosts the welcome screen: a ViewPager2 of LottieSlideFragment pages with a page indicator, plus
 * login, legal and guest actions. The page-change callback moves the slide-finished listener from
 * the previous page to the newly selected one and starts that page's animation. onSlideFinished
 * then advances the pager and wraps from the last page to the first, so the slides play in a loop.
 * The guest button's visibility follows WelcomeViewState through render. Pressing it clears stored
 * access through the view model, and then the injected navigtor opens the next screen, so navigtor
 * must be set before that button is used.
 */
package com.dravono.apps.feature.login.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import com.dravono.apps.core.ui.base.BaseActivity;
import com.dravono.apps.core.ui.web.web.WebViewActivity;
import com.dravono.apps.core.ui.widget.InkPageIndicator;
import com.dravono.apps.feature.login.LoginNavigator;
import com.dravono.apps.feature.login.LoginWebViewActivity;
import com.dravono.apps.feature.login.R;

import androidx.transition.TransitionManager;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WelcomeActivity extends BaseActivity<WelcomeViewState, WelcomeViewModel> implements LottieSlideFragment.SlideFinishedListener {
    public static final IntentFactory Companion = new IntentFactory(null);
    private HashMap viewCache;
    public LoginNavigator navigtor;
    /**
     * Index last reported to onPageSelected, starting at 0. It is read before being overwritten so
     * the previous page's listener can be detached.
     */
    private int currentPage;
    /**
     * Created on first use with this activity. The pager, the offscreen limit and the page lookups
     * then share that one instance.
     */
    private final Lazy pagerAdapter;
    private final ViewPager2.OnPageChangeCallback pageChangeListener;

    /**
     * Does nothing, so requests from the base class to toggle back navigation have no effect on
     * this screen.
     */
    @Override
    protected void setBackEnabled(boolean enabled) {
    }

    public static final class IntentFactory {
        private IntentFactory() {
        }

        public /* synthetic */ IntentFactory(DefaultConstructorMarker marker) {
            this();
        }

        public final Intent createIntent(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, WelcomeActivity.class);
            intent.setFlags(268468224);
            return intent;
        }
    }

    public WelcomeActivity() {
        final class PagerAdapterFactory extends Lambda<WelcomePagerAdapter> implements Function0<WelcomePagerAdapter> {
            PagerAdapterFactory() {
                super(0);
            }

            @Override
            public final WelcomePagerAdapter invoke() {
                return new WelcomePagerAdapter(WelcomeActivity.this);
            }
        }
        this.pagerAdapter = LazyKt.lazy(new PagerAdapterFactory());
        this.pageChangeListener = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int i) {
                // Detaching the old page first means only the selected slide can trigger
                // onSlideFinished; otherwise a slide finishing in the background would also
                // advance the pager. Either lookup may return null when that fragment does not
                // exist yet, and its step is then skipped.
                LottieSlideFragment previousFragment = WelcomeActivity.this.getPagerAdapter().findFragment(WelcomeActivity.this.currentPage);
                if (previousFragment != null) {
                    previousFragment.setListener(null);
                }
                WelcomeActivity.this.currentPage = i;
                LottieSlideFragment selectedFragment = WelcomeActivity.this.getPagerAdapter().findFragment(i);
                if (selectedFragment != null) {
                    selectedFragment.setListener(WelcomeActivity.this);
                    selectedFragment.playAnimation();
                }
            }
        };
    }

    // Advances to the next slide, wrapping around to the first one, unless the user is scrolling.
    @Override
    public void onSlideFinished() {
        ViewPager2 stateViewPager = (ViewPager2) findCachedViewById(R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(stateViewPager, "viewPager");
        if (stateViewPager.getScrollState() == 0) {
            ViewPager2 currentViewPager = (ViewPager2) findCachedViewById(R.id.viewPager);
            Intrinsics.checkNotNullExpressionValue(currentViewPager, "viewPager");
            int currentItem = currentViewPager.getCurrentItem();
            ViewPager2 targetViewPager = (ViewPager2) findCachedViewById(R.id.viewPager);
            Intrinsics.checkNotNullExpressionValue(targetViewPager, "viewPager");
            // Example with 3 pages: item 0 goes to 1 and 1 goes to 2, while 2 is not below 2, so
            // it wraps to 0.
            int i = currentItem < getPagerAdapter().getItemCount() - 1 ? currentItem + 1 : 0;
            targetViewPager.setCurrentItem(i);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_welcome);
        ViewPager2 adapterViewPager = (ViewPager2) findCachedViewById(R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(adapterViewPager, "viewPager");
        adapterViewPager.setAdapter(getPagerAdapter());
        ViewPager2 limitViewPager = (ViewPager2) findCachedViewById(R.id.viewPager);
        Intrinsics.checkNotNullExpressionValue(limitViewPager, "viewPager");
        // Setting the limit to the page count keeps every page created, so each slide fragment and
        // its loaded animation survive while the user swipes.
        limitViewPager.setOffscreenPageLimit(getPagerAdapter().getItemCount());
        ((ViewPager2) findCachedViewById(R.id.viewPager)).registerOnPageChangeCallback(this.pageChangeListener);
        ((InkPageIndicator) findCachedViewById(R.id.pageIndicator)).setViewPager((ViewPager2) findCachedViewById(R.id.viewPager));
        ((Button) findCachedViewById(R.id.loginButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WelcomeActivity.this.openLoginWebView();
            }
        });
        ((TextView) findCachedViewById(R.id.legalText)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WelcomeActivity.this.openLegalPage();
            }
        });
        ((Button) findCachedViewById(R.id.guestButton)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WelcomeActivity.this.navigateToNextScreen();
            }
        });
    }

    /**
     * Clears stored access before starting the navigator's welcome intent; if navigtor was never
     * injected it throws instead of navigating.
     */
    private final void navigateToNextScreen() {
        getViewModel().clearAccess();
        LoginNavigator loginNavigator = this.navigtor;
        if (loginNavigator != null) {
            startActivity(loginNavigator.createWelcomeIntent(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("navigtor");
            throw null;
        }
    }

    private final WelcomePagerAdapter getPagerAdapter() {
        return (WelcomePagerAdapter) this.pagerAdapter.getValue();
    }

    private final void openLoginWebView() {
        startActivity(LoginWebViewActivity.Companion.createIntent(this, getLoginParameter(), false));
    }

    private final void openLegalPage() {
        WebViewActivity.Launcher launcher = WebViewActivity.LAUNCHER;
        Context applicationContext = getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
        String string = getString(R.string.url_legal);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.url_legal)");
        startActivity(WebViewActivity.Launcher.createIntentDefault(launcher, applicationContext, string, getString(R.string.legal_title), false, 8, null));
    }

    /**
     * Same memoising lookup as the fragment's, but against the activity's own views. viewCache is
     * never cleared here, so entries last as long as the activity, and an id that is not found is
     * searched again on every call.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View foundView = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), foundView);
        return foundView;
    }

    @Override
    public WelcomeViewModel getViewModel() {
        // ViewModelProviders returns the same WelcomeViewModel for this activity on every call, so
        // repeated getViewModel calls reach one instance built through getViewModelFactory.
        ViewModel viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(WelcomeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th…omeViewModel::class.java]");
        return (WelcomeViewModel) viewModel;
    }

    @Override
    public void render(WelcomeViewState state) {
        Intrinsics.checkNotNullParameter(state, "state");
        // The delayed transition on the root layout animates the guest button appearing or
        // disappearing instead of switching it abruptly.
        TransitionManager.beginDelayedTransition((ConstraintLayout) findCachedViewById(R.id.rootLayout));
        Button button = (Button) findCachedViewById(R.id.guestButton);
        Intrinsics.checkNotNullExpressionValue(button, "guestButton");
        button.setVisibility(state.isGuestModeEnabled() ? 0 : 8);
    }
}
