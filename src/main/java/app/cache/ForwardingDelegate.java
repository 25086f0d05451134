package app.cache;

import l.c0.d.k_2;

public final class ForwardingDelegate<T> {
    private final l.g0.e_2<T> delegate;

    public ForwardingDelegate(l.g0.e_2<T> delegate) {
        k_2.h(delegate, "delegate");
        this.delegate = delegate;
    }

    /**
     * Only property is null-checked; thisRef is ignored and every read and write goes through
     * delegate.
     */
    public final void setValue(Object thisRef, l.g0.i_2<?> property, T value) {
        k_2.h(property, "property");
        delegate.set(value);
    }

    /**
     * Returns whatever delegate holds now; nothing is cached here.
     */
    public final T getValue(Object thisRef, l.g0.i_2<?> property) {
        k_2.h(property, "property");
        return delegate.get();
    }
}
