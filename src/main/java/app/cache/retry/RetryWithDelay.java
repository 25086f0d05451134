package app.cache.retry;

import i.e.a.b.f_2;
import i.e.a.f.g_2;

import java.util.concurrent.TimeUnit;

import l.c0.d.k_2;

public final class RetryWithDelay implements g_2<f_2<? extends Throwable>, f_2<?>> {
    private final long delayMillis;

    private final String errorLogMessage;

    public RetryWithDelay(long delayMillis, String errorLogMessage) {
        k_2.h(errorLogMessage, "errorLogMessage");
        this.delayMillis = delayMillis;
        this.errorLogMessage = errorLogMessage;
    }

    /**
     * A set bit 2 in mask means no message was given, so a default naming the delay is built, e.g.
     * 500 gives "... Retrying in 500 millis".
     */
    public RetryWithDelay(long delayMillis, String errorLogMessage, int mask, l.c0.d.g_2 marker) {
        this(delayMillis, (mask & 2) != 0 ? "Error occured in the flowable. Retrying in " + delayMillis + " millis" : errorLogMessage);
    }

    @Override
    public f_2<?> apply(f_2<? extends Throwable> attempts) {
        k_2.h(attempts, "attempts");

        // Each error in the stream is logged and mapped to a timer that emits once after the
        // delay, which resubscribes the source. There is no retry limit, so a source that keeps
        // failing is retried forever.
        f_2<?> retries = attempts.z(new g_2<Throwable, p.b.a<? extends Long>>() {
            @Override // i.e.a.f.g_2
            public p.b.a<? extends Long> apply(Throwable it) {
                t.a.a.d(it, RetryWithDelay.this.errorLogMessage);
                return f_2.c0(RetryWithDelay.this.delayMillis, TimeUnit.MILLISECONDS);
            }
        });
        k_2.g(retries, "attempts\n               \u2026ECONDS)\n                }");
        return retries;
    }

}
