package com.dravono.apps.core.ui.base.carousel;

import androidx.fragment.app.Fragment;

/**
 * The pages of a carousel; kept in the carousel's arguments, so implementations are Serializable.
 */
public interface FragmentFactory {
    Fragment createFragment(int position);

    int getCount();

    /**
     * Must stay stable per page, and contains must be true for every id returned.
     */
    long getItemId(int position);

    boolean contains(long itemId);

    void remove(int position);
}
