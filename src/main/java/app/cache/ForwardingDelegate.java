/*
 * Property delegate that sends the reads and writes of one property to another mutable property
 * reference held in delegate. thisRef is ignored and property is only null-checked, so the
 * delegated property keeps no state of its own.
 */
package app.cache;

import kotlin.jvm.internal.Intrinsics;

public final class ForwardingDelegate<T> {
    private final kotlin.reflect.KMutableProperty0<T> delegate;

    public ForwardingDelegate(kotlin.reflect.KMutableProperty0<T> delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        this.delegate = delegate;
    }

    public final void setValue(Object thisRef, kotlin.reflect.KProperty<?> property, T value) {
        Intrinsics.checkNotNullParameter(property, "property");
        delegate.set(value);
    }

    public final T getValue(Object thisRef, kotlin.reflect.KProperty<?> property) {
        Intrinsics.checkNotNullParameter(property, "property");
        return delegate.get();
    }
}
