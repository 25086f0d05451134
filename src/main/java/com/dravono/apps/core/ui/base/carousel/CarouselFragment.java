/*
 * Hosts a ViewPager2 whose pages all come from the FragmentFactory. onCreateView inflates the
 * carousel layout, and onViewCreated builds an adapter that passes page creation, count, ids and
 * membership to the factory. It then moves to getStartPosition only on a fresh start and registers
 * a Back callback tied to the view's lifecycle. Subclasses supply the factory and may override the
 * start position, the Back behaviour and clearViewCache, which runs after the view is destroyed.
 */
package com.dravono.apps.core.ui.base.carousel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dravono.apps.core.R;

/**
 * Swipes between the pages of a FragmentFactory, opening on the start position.
 */
public abstract class CarouselFragment extends Fragment {
    public abstract FragmentFactory getFragmentFactory();

    public int getStartPosition() {
        return 0;
    }

    /**
     * True to leave the host screen on Back instead of the default handling.
     */
    protected boolean getFinishOnBack() {
        return false;
    }

    /**
     * Called on Back when getFinishOnBack is true.
     */
    public void finishHostActivity() {
    }

    public void clearViewCache() {
    }

    /**
     * The view with this id in the carousel's view, or null while there is none.
     */
    public View findCachedView(int id) {
        View view = getView();
        return view != null ? view.findViewById(id) : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_carousel, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The factory is read once per view and the adapter keeps this reference, so a different
        // result from getFragmentFactory is only picked up when the view is created again.
        final FragmentFactory factory = getFragmentFactory();
        ViewPager2 pager = view.findViewById(R.id.viewPager);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                return factory.createFragment(position);
            }

            @Override
            public int getItemCount() {
                return factory.getCount();
            }

            @Override
            public long getItemId(int position) {
                return factory.getItemId(position);
            }

            @Override
            public boolean containsItem(long itemId) {
                return factory.contains(itemId);
            }
        });
        // After a restore the pager brings back its own page, so moving to the start position here
        // would override it; false skips the scroll animation.
        if (savedInstanceState == null) {
            pager.setCurrentItem(getStartPosition(), false);
        }
        // The callback is enabled only when getFinishOnBack returns true; otherwise it stays
        // disabled and Back falls through to the default handling. Because it is bound to the view
        // lifecycle owner, it is removed when the view is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(getFinishOnBack()) {
            @Override
            public void handleOnBackPressed() {
                finishHostActivity();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
