package app.cache.retry;

import com.google.android.play.core.tasks.OnSuccessListener;

import i.e.a.b.v;

/**
 * Passes the task result straight to the Single emitter.
 */
final class SuccessListener<T> implements OnSuccessListener<T> {
    final v<T> emitter;

    SuccessListener(v<T> emitter) {
        this.emitter = emitter;
    }

    @Override // com.google.android.play.core.tasks.OnSuccessListener
    public final void onSuccess(T result) {
        this.emitter.onSuccess(result);
    }
}
