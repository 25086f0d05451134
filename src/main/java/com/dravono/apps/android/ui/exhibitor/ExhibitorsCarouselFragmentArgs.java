/*
 * Holds the carousel's column count and page factory and moves them to and from a Bundle under the
 * keys "columnCount" and "exhibitorsFactory". Callers build it with Builder or with fromBundle,
 * and toBundle writes a fresh Bundle on each call.
 */
package com.dravono.apps.android.ui.exhibitor;

import android.os.Bundle;

/**
 * Arguments of the exhibitor carousel (Safe Args form, written by hand): the position it opens on
 * and its pages.
 */
public final class ExhibitorsCarouselFragmentArgs {
    private final int columnCount;
    private final ExhibitorFragmentFactory exhibitorsFactory;

    private ExhibitorsCarouselFragmentArgs(int columnCount, ExhibitorFragmentFactory exhibitorsFactory) {
        this.columnCount = columnCount;
        this.exhibitorsFactory = exhibitorsFactory;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public ExhibitorFragmentFactory getExhibitorsFactory() {
        return exhibitorsFactory;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putInt("columnCount", columnCount);
        bundle.putParcelable("exhibitorsFactory", exhibitorsFactory);
        return bundle;
    }

    public static ExhibitorsCarouselFragmentArgs fromBundle(Bundle bundle) {
        // The factory is a Parcelable of this app, so the Bundle needs this class loader to find
        // its CREATOR when it unparcels.
        bundle.setClassLoader(ExhibitorsCarouselFragmentArgs.class.getClassLoader());
        // A missing key reads as 0 for columnCount and as null for the factory.
        return new ExhibitorsCarouselFragmentArgs(bundle.getInt("columnCount"),
                (ExhibitorFragmentFactory) bundle.getParcelable("exhibitorsFactory"));
    }

    public static final class Builder {
        private final int columnCount;
        private final ExhibitorFragmentFactory exhibitorsFactory;

        public Builder(int columnCount, ExhibitorFragmentFactory exhibitorsFactory) {
            this.columnCount = columnCount;
            this.exhibitorsFactory = exhibitorsFactory;
        }

        public ExhibitorsCarouselFragmentArgs build() {
            return new ExhibitorsCarouselFragmentArgs(columnCount, exhibitorsFactory);
        }
    }
}
