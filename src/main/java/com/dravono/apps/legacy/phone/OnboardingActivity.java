/*
 * Hosts an onboarding screen built around a ViewPager2 whose pages are integer ids, each turned
 * into an OnboardingFragment, above looping Lottie wave and loader animations, with a title and a
 * skip control. onCreate inflates the layout and binds the views. The page list is then installed
 * through setPages, showSinglePage or resetPages, each of which builds a fresh PagesAdapter, and
 * it can be grown or shrunk with addPage and removePage. Skip visibility and the skip listener are
 * kept in fields, so values given before the views exist are applied once they are bound.
 */
package com.dravono.apps.legacy.phone;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.dravono.apps.core.ui.utils.ViewUtils;
import com.dravono.apps.core.ui.widget.ColorableLottieAnimationView;

import app.async.main.MainThread;
import app.shared.base.common.LayoutIds;
import app.shared.base.common.ViewIds;
import app.shared.base.common.activity.CropCallback;
import onboarding.OnboardingFragment;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class OnboardingActivity extends CropCallback {

    private ViewGroup container;
    private ViewPager2 viewPager;
    private PagesAdapter adapter;
    private TextView titleView;
    private TextView skipView;

    /**
     * -1 means no visibility has been requested yet; any real View constant (VISIBLE 0, INVISIBLE
     * 4, GONE 8) is stored here and replayed by initViews.
     */
    private int skipVisibility = -1;
    private View.OnClickListener skipClickListener = null;

    private ColorableLottieAnimationView wavesView;
    private LottieAnimationView loaderView;

    /**
     * Looks views up in the inflated layout, so it must run after setContentView; methods that use
     * viewPager, titleView, container or the animation views need it to have run first.
     */
    private void initViews() {
        wavesView = findViewById(ViewIds.waves_animation);
        wavesView.loop(true);

        wavesView.applyColoring(ViewUtils.getAppColoring(this));
        // Compositions load asynchronously from the assets folder; looping is turned on beforehand
        // so playback repeats as soon as the listener installs the composition.
        LottieComposition.Factory.fromAssetFileName(this, "json/onboarding_waves.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                wavesView.setComposition(composition);
                wavesView.playAnimation();
            }
        });

        loaderView = findViewById(ViewIds.loader_animation);
        loaderView.loop(true);
        LottieComposition.Factory.fromAssetFileName(this, "json/loader_lottie_animation.json", new OnCompositionLoadedListener() {
            @Override
            public void onCompositionLoaded(LottieComposition composition) {
                loaderView.setComposition(composition);
                loaderView.playAnimation();
            }
        });

        container = findViewById(ViewIds.container);
        viewPager = findViewById(ViewIds.view_pager);
        titleView = findViewById(ViewIds.title);
        titleView.setTypeface(getTypeface("defaultSwap"));

        skipView = findViewById(ViewIds.skip);
        skipView.setTypeface(getTypeface("defaultLight"));

        // Apply values that were set before the views existed
        if (skipVisibility != -1) {
            setSkipVisibility(skipVisibility);
        }

        if (skipClickListener != null) {
            setSkipClickListener(skipClickListener);
        }
    }

    /**
     * Appends to the list the current adapter holds; before setPages, showSinglePage or resetPages
     * there is no adapter and the call does nothing. Because the adapter keeps the list it was
     * given, the caller's list grows too.
     */
    public void addPage(int page) {
        if (adapter != null) {
            adapter.pages.add(page);
            adapter.notifyDataSetChanged();
        }
    }

    public void showSinglePage(Integer page, PageListener listener) {
        List<Integer> pages = new ArrayList<>();
        pages.add(page);
        setPages(pages, listener);
    }

    /**
     * Each call replaces the adapter, so the pager rebuilds its fragments from the new list; the
     * same listener is handed to every fragment. viewPager must already be bound by onCreate.
     */
    public void setPages(List<Integer> pages, PageListener listener) {
        adapter = new PagesAdapter(pages, listener);
        viewPager.setAdapter(adapter);
    }

    public void showWaves() {
        // Only INVISIBLE is changed; a view that is GONE stays GONE.
        if (wavesView.getVisibility() == View.INVISIBLE) {
            wavesView.setVisibility(View.VISIBLE);
        }
    }

    public void setContainerVisibility(final boolean visible) {

        final OnboardingActivity activity = this;
        // Both the keyboard hiding and the container change happen inside the action handed to
        // MainThread.post, not directly in this call.
        MainThread.post(new MainThread.Action() {
            @Override
            public void execute() {
                AppUtils.hideKeyboard(activity);
                container.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });

    }

    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    public void resetPages(PageListener listener) {
        List<Integer> pages = new ArrayList<>();
        setPages(pages, listener);
    }

    /**
     * Hides the container, then drops the last page, so pages [3, 7] become [3]. At least one page
     * is needed: on an empty list the index is -1 and remove throws.
     */
    public void removePage() {

        if (adapter != null) {
            setContainerVisibility(false);
            adapter.pages.remove(adapter.getItemCount() - 1);
            adapter.notifyDataSetChanged();
        }
    }

    public void setTitleClickListener(View.OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    public void setSkipClickListener(View.OnClickListener listener) {
        skipClickListener = listener;
        if (skipView != null) {
            skipView.setOnClickListener(listener);
        }
    }

    public void setSkipVisibility(int visibility) {
        skipVisibility = visibility;
        if (skipView != null) {
            skipView.setVisibility(visibility);
        }
    }

    public void setCurrentPage(int index, boolean smoothScroll) {
        viewPager.setCurrentItem(index, smoothScroll);
    }

    public interface PageListener {

    }

    private class PagesAdapter extends FragmentStateAdapter {

        private List<Integer> pages;
        private PageListener listener;

        PagesAdapter(List<Integer> pages, PageListener listener) {
            super(OnboardingActivity.this);
            this.pages = pages;
            this.listener = listener;


            // The pager is read before this adapter is attached, so the position comes from the
            // previous adapter, or is 0 on first use; the title is only ever hidden here and
            // nothing in this class shows it again.
            if (getCurrentPage() == 0) {
                titleView.setVisibility(View.GONE);
            }
        }

        @Override
        public Fragment createFragment(int position) {
            // Each position's page id becomes a new OnboardingFragment, and all of them share the
            // one listener as flow controller.
            OnboardingFragment fragment = OnboardingFragment.newInstance(pages.get(position));
            fragment.setFlowController(listener);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews looks up its views.
        setContentView(LayoutIds.activity_onboarding);
        initViews();
    }
}
