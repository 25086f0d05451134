package app.cache.retry;

import com.google.android.play.core.tasks.OnFailureListener;

import i.e.a.b.v;

/**
 * Passes the task failure to the emitter as an error.
 */
final class FailureListener<T> implements OnFailureListener {
    final v<T> emitter;

    FailureListener(v<T> emitter) {
        this.emitter = emitter;
    }

    @Override // com.google.android.play.core.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        this.emitter.a(exception);
    }
}
