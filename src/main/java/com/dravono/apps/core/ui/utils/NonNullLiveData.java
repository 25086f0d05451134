/*
 * A MutableLiveData that treats null as not yet set: getValue throws
 * UninitializedPropertyAccessException until a non-null value exists, and hasValue turns that into
 * a boolean. With distinctOnly on, setValue and postValue drop a value equal to the current one.
 * observeNonNull swaps every observer of the owner for one that passes values to a Kotlin function
 * and fails on null.
 */
package com.dravono.apps.core.ui.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.UninitializedPropertyAccessException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NonNullLiveData<T> extends MutableLiveData<T> {
    private final boolean distinctOnly;

    public NonNullLiveData(boolean distinctOnly) {
        this.distinctOnly = distinctOnly;
    }

    /**
     * Mask bit 1 means distinctOnly was omitted, and it then defaults to false.
     */
    public NonNullLiveData(boolean distinctOnly, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : distinctOnly);
    }

    /**
     * Uses null-safe equality; an unset value counts as different, so the first value always
     * passes.
     */
    private final boolean isDifferentValue(T value) {
        boolean different;
        try {
            different = !Intrinsics.areEqual(getValue(), value);
        } catch (UninitializedPropertyAccessException unused) {
            different = true;
        }
        return different;
    }

    @Override // androidx.lifecycle.LiveData
    public T getValue() {
        T value = super.getValue();
        if (value == null) {
            throw new UninitializedPropertyAccessException("Value of the " + NonNullLiveData.class.getName() + " hasn't been set yet!");
        }
        return value;
    }

    @Override // androidx.lifecycle.LiveData
    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        super.observe(owner, observer);
    }

    @Override // androidx.lifecycle.LiveData
    public void setValue(T value) {
        if (!this.distinctOnly || isDifferentValue(value)) {
            super.setValue(value);
        }
    }

    @Override // androidx.lifecycle.LiveData
    public void postValue(T value) {
        // The check compares with the value already set, not with one still pending from an
        // earlier post.
        if (!this.distinctOnly || isDifferentValue(value)) {
            super.postValue(value);
        }
    }

    public final boolean hasValue() {
        try {
            getValue();
            return true;
        } catch (UninitializedPropertyAccessException e) {
            return false;
        }
    }

    public final void observeNonNull(LifecycleOwner owner, final Function1<? super T, Unit> observer) {
        // Drops every observer this owner registered, so repeated calls leave only the newest
        // callback.
        removeObservers(owner);
        observe(owner, new Observer<T>() {
            @Override
            public final void onChanged(T value) {
                if (value != null) {
                    observer.invoke(value);
                } else {
                    throw new IllegalStateException(NonNullLiveData.this.getClass().getName() + " published null value!!");
                }
            }
        });
    }
}
