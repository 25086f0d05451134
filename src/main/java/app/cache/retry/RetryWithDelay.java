/*
 * Handler for retryWhen that logs each upstream error through Timber and answers it with a timer
 * of delayMillis. The source is resubscribed after that pause, and there is no limit on the number
 * of retries.
 */
package app.cache.retry;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class RetryWithDelay implements Function<Flowable<? extends Throwable>, Flowable<?>> {
    private final long delayMillis;

    private final String errorLogMessage;

    public RetryWithDelay(long delayMillis, String errorLogMessage) {
        Intrinsics.checkNotNullParameter(errorLogMessage, "errorLogMessage");
        this.delayMillis = delayMillis;
        this.errorLogMessage = errorLogMessage;
    }

    public RetryWithDelay(long delayMillis, String errorLogMessage, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit value 2 of mask means the message was omitted. The default message includes the
        // delay; for example, 500 gives "Error occured in the flowable. Retrying in 500 millis".
        this(delayMillis, (mask & 2) != 0 ? "Error occured in the flowable. Retrying in " + delayMillis + " millis" : errorLogMessage);
    }

    @Override
    public Flowable<?> apply(Flowable<? extends Throwable> attempts) {
        Intrinsics.checkNotNullParameter(attempts, "attempts");

        Flowable<?> retries = attempts.flatMap(new Function<Throwable, org.reactivestreams.Publisher<? extends Long>>() {
            @Override
            public org.reactivestreams.Publisher<? extends Long> apply(Throwable it) {
                timber.log.Timber.e(it, RetryWithDelay.this.errorLogMessage);
                // The timer emits one value after the delay, and that emission is what makes
                // retryWhen resubscribe to the source.
                return Flowable.timer(RetryWithDelay.this.delayMillis, TimeUnit.MILLISECONDS);
            }
        });
        Intrinsics.checkNotNullExpressionValue(retries, "attempts\n               \u2026ECONDS)\n                }");
        return retries;
    }

}
