package app.cache.retry;

import com.apollographql.apollo.api.internal.Optional;

import io.reactivex.rxjava3.functions.Function;

/**
 * Wraps each value in Optional via Optional.of; withOptional uses this shared instance.
 */
final class OptionalWrapper<T, R> implements Function<T, Optional<T>> {
    public static final OptionalWrapper INSTANCE = new OptionalWrapper<>();

    OptionalWrapper() {
    }

    @Override
    public final Optional<T> apply(T value) {
        return Optional.of(value);
    }
}
