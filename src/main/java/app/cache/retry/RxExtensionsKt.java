package app.cache.retry;

import com.google.android.play.core.tasks.Task;

import g.a.a.i.u.i_2;
import g.h.b.d;

import i.e.a.b.f_2;
import i.e.a.b.j_2;
import i.e.a.b.o_2;
import i.e.a.b.r_2;
import i.e.a.b.u;
import i.e.a.b.v;
import i.e.a.b.x;
import i.e.a.b.y;
import i.e.a.f.g_2;

import java.util.NoSuchElementException;

import l.c0.c.l_2;
import l.c0.d.k_2;

public final class RxExtensionsKt {
    public static final <T> u<T> asSingle(Task<T> task) {
        k_2.h(task, "$this$asSingle");
        // Play Core tasks have no cancel hook here, so disposing the Single does not stop the
        // task. A late result still goes to the emitter.
        u<T> single = u.f(new x<T>() {
            @Override // i.e.a.b.x
            public final void a(v<T> emitter) {
                task.c(new SuccessListener<>(emitter));
                task.a(new FailureListener<>(emitter));
            }
        });
        k_2.g(single, "Single.create { emitter \u2026-> emitter.onError(e) }\n}");
        return single;
    }

    /**
     * A set bit 1 in mask means no default was given, so a null receiver ends in the error case.
     */
    public static u asSingleOrDefault$default(Object obj, Object defaultValue, int mask, Object marker) {
        if ((mask & 1) != 0) {
            defaultValue = null;
        }
        return asSingleOrDefault(obj, defaultValue);
    }

    public static final <T> o_2<T> asObservable(d<T> asObservable) {
        k_2.h(asObservable, "$this$asObservable");
        return asObservable;
    }

    /**
     * Treats a missing disposable the same as a disposed one, so callers can test both in one
     * check.
     */
    public static final boolean isNullOrDisposed(i.e.a.c.d disposable) {
        return disposable == null || disposable.f();
    }

    public static final <T, R> o_2<R> mapNotNull(o_2<T> $this$mapNotNull, l_2<? super T, ? extends R> mapper) {
        k_2.h($this$mapNotNull, "$this$mapNotNull");
        k_2.h(mapper, "mapper");
        o_2<R> mapped = $this$mapNotNull.H(new g_2<T, r_2<? extends R>>() {
            @Override // i.e.a.f.g_2
            public r_2<? extends R> apply(T t) {
                R result = mapper.invoke(t);
                // A null mapper result is skipped instead of emitted, so the output can have fewer
                // items than the input.
                return result != null ? o_2.U(result) : o_2.B();
            }
        });
        k_2.g(mapped, "this.flatMap {\n        v\u2026e.empty()\n        }\n    }");
        return mapped;
    }

    public static final <T> f_2<T> retryWithDelay(f_2<T> $this$retryWithDelay, long delayMillis, String errorLogMessage) {
        k_2.h($this$retryWithDelay, "$this$retryWithDelay");
        f_2<T> retried;
        String message;
        // A null message takes the default-message constructor, so the log line always names the
        // delay.
        if (errorLogMessage == null) {
            retried = $this$retryWithDelay.V(new RetryWithDelay(delayMillis, null, 2, null));
            message = "this.retryWhen(RetryWith\u2026layFlowable(delayMillis))";
        } else {
            retried = $this$retryWithDelay.V(new RetryWithDelay(delayMillis, errorLogMessage));
            message = "this.retryWhen(RetryWith\u2026Millis, errorLogMessage))";
        }
        k_2.g(retried, message);
        return retried;
    }

    /**
     * A set bit 2 in mask drops the message to null, which then picks the default message.
     */
    public static f_2 retryWithDelay$default(f_2 flowable, long delayMillis, String str, int mask, Object obj) {
        if ((mask & 2) != 0) {
            str = null;
        }
        return retryWithDelay(flowable, delayMillis, str);
    }

    public static final <T> u<i_2<T>> withOptional(j_2<T> $this$withOptional) {
        k_2.h($this$withOptional, "$this$withOptional");
        // An empty Maybe becomes a Single holding an absent Optional, so the Single always
        // succeeds when the Maybe completes.
        u<i_2<T>> optional = $this$withOptional.l(OptionalWrapper.INSTANCE).d(i_2.a());
        k_2.g(optional, "this.map { Optional.of(i\u2026fEmpty(Optional.absent())");
        return optional;
    }

    /**
     * The receiver wins over the default. If both are null, the Single fails with
     * NoSuchElementException rather than emitting null.
     */
    public static final <T> u<T> asSingleOrDefault(T t, T defaultValue) {
        u<T> single;
        if (t != null) {
            single = u.u(t);
            k_2.g(single, "Single.just(this)");
        } else if (defaultValue != null) {
            single = u.u(defaultValue);
            k_2.g(single, "Single.just(defaultValue)");
        } else {
            single = u.l(new NoSuchElementException("Null value passed to asSingle(..)"));
            k_2.g(single, "Single.error(NoSuchEleme\u2026passed to asSingle(..)\"))");
        }
        return single;
    }

    public static final <T> o_2<T> emitBeforeError(o_2<T> emitBeforeError, final T value) {
        k_2.h(emitBeforeError, "$this$emitBeforeError");
        o_2<T> resumed = emitBeforeError.c0(new g_2<Throwable, o_2<T>>() {
            @Override // i.e.a.f.g_2
            public final o_2<T> apply(Throwable th) {
                k_2.h(th, "t");
                // On error, value is emitted first and the same error follows, so subscribers see
                // one last item before termination.
                return o_2.n(emitter -> {
                    emitter.c(value);
                    emitter.a(th);
                });
            }
        });
        k_2.g(resumed, "this.onErrorResumeNext {\u2026mitter.onError(t)\n    }\n}");
        return resumed;
    }

    public static final <T> u<T> flatMapIf(u<T> flatMapIf, final l_2<? super T, Boolean> predicate, final l_2<? super T, ? extends y<T>> mapper) {
        k_2.h(flatMapIf, "$this$flatMapIf");
        k_2.h(predicate, "predicate");
        k_2.h(mapper, "mapper");
        // Items failing the predicate pass through unchanged as a one-item Single. Only matching
        // items go through mapper.
        u<T> mapped = flatMapIf.m(new g_2<T, y<T>>() {
            @Override // i.e.a.f.g_2
            public final y<T> apply(T item) {
                return predicate.invoke(item).booleanValue() ? mapper.invoke(item) : u.u(item);
            }
        });
        k_2.g(mapped, "this.flatMap { item ->\n \u2026per(item)\n        }\n    }");
        return mapped;
    }
}
