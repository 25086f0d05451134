package app.cache.retry;

import g.a.a.i.u.i_2;

import i.e.a.f.g_2;

/**
 * Wraps each value in i_2 via i_2.h; withOptional uses this shared instance.
 */
final class OptionalWrapper<T, R> implements g_2<T, i_2<T>> {
    public static final OptionalWrapper INSTANCE = new OptionalWrapper<>();

    OptionalWrapper() {
    }

    @Override
    public final i_2<T> apply(T value) {
        return i_2.h(value);
    }
}
