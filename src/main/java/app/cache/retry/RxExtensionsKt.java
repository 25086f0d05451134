/*
 * RxJava 3 extension helpers. They turn Play Core tasks and nullable values into Singles and
 * Maybes into Singles of Optional. They also drop null mapper results, retry without limit after a
 * delay through RetryWithDelay, emit a value before an error, and flatMap only when a condition
 * holds. Each helper wraps its receiver in a new reactive type, except asObservable, which returns
 * the relay itself.
 */
package app.cache.retry;

import com.google.android.play.core.tasks.Task;

import com.apollographql.apollo.api.internal.Optional;
import com.jakewharton.rxrelay3.Relay;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Function;

import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RxExtensionsKt {
    public static final <T> Single<T> asSingle(Task<T> task) {
        Intrinsics.checkNotNullParameter(task, "$this$asSingle");
        // Listeners are attached at subscribe time, so each subscriber adds its own success and
        // failure pair to the same task.
        Single<T> single = Single.create(new SingleOnSubscribe<T>() {
            @Override
            public final void subscribe(SingleEmitter<T> emitter) {
                task.addOnSuccessListener(new SuccessListener<>(emitter));
                task.addOnFailureListener(new FailureListener<>(emitter));
            }
        });
        Intrinsics.checkNotNullExpressionValue(single, "Single.create { emitter \u2026-> emitter.onError(e) }\n}");
        return single;
    }

    public static Single asSingleOrDefault$default(Object obj, Object defaultValue, int mask, Object marker) {
        if ((mask & 1) != 0) {
            // Bit value 1 marks defaultValue as omitted, so a null receiver with no default
            // produces the error Single.
            defaultValue = null;
        }
        return asSingleOrDefault(obj, defaultValue);
    }

    /**
     * Returns the same relay typed as Observable, so callers see only the subscribing side and not
     * accept().
     */
    public static final <T> Observable<T> asObservable(Relay<T> asObservable) {
        Intrinsics.checkNotNullParameter(asObservable, "$this$asObservable");
        return asObservable;
    }

    public static final boolean isNullOrDisposed(io.reactivex.rxjava3.disposables.Disposable disposable) {
        // A null reference counts as disposed, the same as a subscription that has already ended.
        return disposable == null || disposable.isDisposed();
    }

    public static final <T, R> Observable<R> mapNotNull(Observable<T> $this$mapNotNull, Function1<? super T, ? extends R> mapper) {
        Intrinsics.checkNotNullParameter($this$mapNotNull, "$this$mapNotNull");
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        Observable<R> mapped = $this$mapNotNull.flatMap(new Function<T, ObservableSource<? extends R>>() {
            @Override
            public ObservableSource<? extends R> apply(T t) {
                R result = mapper.invoke(t);
                // A null result maps to Observable.empty(), which drops that item instead of
                // emitting null; RxJava 3 does not allow null items.
                return result != null ? Observable.just(result) : Observable.empty();
            }
        });
        Intrinsics.checkNotNullExpressionValue(mapped, "this.flatMap {\n        v\u2026e.empty()\n        }\n    }");
        return mapped;
    }

    public static final <T> Flowable<T> retryWithDelay(Flowable<T> $this$retryWithDelay, long delayMillis, String errorLogMessage) {
        Intrinsics.checkNotNullParameter($this$retryWithDelay, "$this$retryWithDelay");
        Flowable<T> retried;
        String message;
        // A null message uses the mask constructor with bit value 2 set, so RetryWithDelay builds
        // its default message from the delay instead of storing null.
        if (errorLogMessage == null) {
            retried = $this$retryWithDelay.retryWhen(new RetryWithDelay(delayMillis, null, 2, null));
            message = "this.retryWhen(RetryWith\u2026layFlowable(delayMillis))";
        } else {
            retried = $this$retryWithDelay.retryWhen(new RetryWithDelay(delayMillis, errorLogMessage));
            message = "this.retryWhen(RetryWith\u2026Millis, errorLogMessage))";
        }
        Intrinsics.checkNotNullExpressionValue(retried, message);
        return retried;
    }

    public static Flowable retryWithDelay$default(Flowable flowable, long delayMillis, String str, int mask, Object obj) {
        // Bit value 2 marks errorLogMessage as omitted; the null then leads to the default log
        // message.
        if ((mask & 2) != 0) {
            str = null;
        }
        return retryWithDelay(flowable, delayMillis, str);
    }

    public static final <T> Single<Optional<T>> withOptional(Maybe<T> $this$withOptional) {
        Intrinsics.checkNotNullParameter($this$withOptional, "$this$withOptional");
        // A value becomes Optional.of(value) and an empty Maybe becomes Optional.absent(), so the
        // Single fails only when the Maybe itself errors.
        Single<Optional<T>> optional = $this$withOptional.map(OptionalWrapper.INSTANCE).defaultIfEmpty(Optional.absent());
        Intrinsics.checkNotNullExpressionValue(optional, "this.map { Optional.of(i\u2026fEmpty(Optional.absent())");
        return optional;
    }

    public static final <T> Single<T> asSingleOrDefault(T t, T defaultValue) {
        Single<T> single;
        // The receiver is chosen if it is non-null, then defaultValue, then a
        // NoSuchElementException error. For example, (null, 5) emits 5, while (null, null) fails.
        if (t != null) {
            single = Single.just(t);
            Intrinsics.checkNotNullExpressionValue(single, "Single.just(this)");
        } else if (defaultValue != null) {
            single = Single.just(defaultValue);
            Intrinsics.checkNotNullExpressionValue(single, "Single.just(defaultValue)");
        } else {
            single = Single.error(new NoSuchElementException("Null value passed to asSingle(..)"));
            Intrinsics.checkNotNullExpressionValue(single, "Single.error(NoSuchEleme\u2026passed to asSingle(..)\"))");
        }
        return single;
    }

    public static final <T> Observable<T> emitBeforeError(Observable<T> emitBeforeError, final T value) {
        Intrinsics.checkNotNullParameter(emitBeforeError, "$this$emitBeforeError");
        Observable<T> resumed = emitBeforeError.onErrorResumeNext(new Function<Throwable, Observable<T>>() {
            @Override
            public final Observable<T> apply(Throwable th) {
                Intrinsics.checkNotNullParameter(th, "t");
                // When an error arrives, value is emitted once and then the same throwable is
                // passed on, so downstream sees one extra item before the failure.
                return Observable.create(emitter -> {
                    emitter.onNext(value);
                    emitter.onError(th);
                });
            }
        });
        Intrinsics.checkNotNullExpressionValue(resumed, "this.onErrorResumeNext {\u2026mitter.onError(t)\n    }\n}");
        return resumed;
    }

    public static final <T> Single<T> flatMapIf(Single<T> flatMapIf, final Function1<? super T, Boolean> predicate, final Function1<? super T, ? extends SingleSource<T>> mapper) {
        Intrinsics.checkNotNullParameter(flatMapIf, "$this$flatMapIf");
        Intrinsics.checkNotNullParameter(predicate, "predicate");
        Intrinsics.checkNotNullParameter(mapper, "mapper");
        Single<T> mapped = flatMapIf.flatMap(new Function<T, SingleSource<T>>() {
            @Override
            public final SingleSource<T> apply(T item) {
                // When the predicate is false, the item passes through unchanged. When it is true,
                // the mapper's SingleSource replaces the item, and an error from that source fails
                // the chain.
                return predicate.invoke(item).booleanValue() ? mapper.invoke(item) : Single.just(item);
            }
        });
        Intrinsics.checkNotNullExpressionValue(mapped, "this.flatMap { item ->\n \u2026per(item)\n        }\n    }");
        return mapped;
    }
}
