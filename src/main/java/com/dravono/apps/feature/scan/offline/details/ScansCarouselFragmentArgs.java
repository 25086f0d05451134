/*
 * Holds the carousel's two required arguments, a start position and a scan fragment factory, and
 * rebuilds them from a Bundle. Parsing checks the start position key, then the factory key, then
 * that the factory type can be stored in a bundle, then that the stored factory is not null, and
 * stops with an exception at the first failure. Instances compare by value over both fields.
 */
package com.dravono.apps.feature.scan.offline.details;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ScansCarouselFragmentArgs {

    private final int startPosition;
    private final ScansFragmentFactory factory;
    /**
     * The static fromBundle below delegates to this single shared Companion.
     */
    public static final ScansCarouselFragmentArgs.Companion Companion = new ScansCarouselFragmentArgs.Companion((DefaultConstructorMarker)null);

    public final int getStartPosition() {
        return this.startPosition;
    }

    public final ScansFragmentFactory getFactory() {
        return this.factory;
    }

    public ScansCarouselFragmentArgs(int startPosition, ScansFragmentFactory factory) {
        super();
        // The factory must be non-null; the start position is taken as given, with no range check.
        Intrinsics.checkNotNullParameter(factory, "factory");
        this.startPosition = startPosition;
        this.factory = factory;
    }

    /**
     * Static entry point that just forwards to Companion.fromBundle.
     */
    public static final ScansCarouselFragmentArgs fromBundle(Bundle bundle) {
        return ScansCarouselFragmentArgs.Companion.fromBundle(bundle);
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ScansCarouselFragmentArgs) {
                ScansCarouselFragmentArgs that = (ScansCarouselFragmentArgs)other;
                // Both fields must match; the factory is compared with its own equals, and
                // ScansFragmentFactory does not override it here.
                if (this.startPosition == that.startPosition && Intrinsics.areEqual(this.factory, that.factory)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Combines both fields with multiplier 31; for example start position 2 and a factory
        // hashing to 5 gives 2 * 31 + 5 = 67.
        int result = this.startPosition * 31;
        ScansFragmentFactory factory = this.factory;
        // The null branch adds 0, but the constructor already rejects a null factory.
        return result + (factory != null ? factory.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ScansCarouselFragmentArgs(startPosition=" + this.startPosition + ", factory=" + this.factory + ")";
    }

    public static final class Companion {

        private Companion() { }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ScansCarouselFragmentArgs fromBundle(Bundle bundle) {
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            // Setting the class loader lets the Serializable factory be read back with the app's
            // own classes.
            bundle.setClassLoader(ScansCarouselFragmentArgs.class.getClassLoader());
            // The key is checked first because getInt alone would return 0 for a missing key and
            // hide the gap.
            if (!bundle.containsKey("startPosition")) {
                throw new IllegalArgumentException("Required argument \"startPosition\" is missing and does not have an android:defaultValue");
            } else {
                int startPosition = bundle.getInt("startPosition");
                if (!bundle.containsKey("factory")) {
                    throw new IllegalArgumentException("Required argument \"factory\" is missing and does not have an android:defaultValue");
                } else if (!Parcelable.class.isAssignableFrom(ScansFragmentFactory.class) && !Serializable.class.isAssignableFrom(ScansFragmentFactory.class)) {
                    throw new UnsupportedOperationException(ScansFragmentFactory.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                } else {
                    // bundle.get returns whatever is stored under the key; a value of another type
                    // fails the cast with a ClassCastException.
                    ScansFragmentFactory factory = (ScansFragmentFactory)bundle.get("factory");
                    if (factory == null) {
                        throw new IllegalArgumentException("Argument \"factory\" is marked as non-null but was passed a null value.");
                    } else {
                        return new ScansCarouselFragmentArgs(startPosition, factory);
                    }
                }
            }
        }
    }
}
