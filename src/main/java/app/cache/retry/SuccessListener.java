/*
 * Adapts a Play Core task success callback to an RxJava Single by passing the result to the
 * emitter's onSuccess; asSingle pairs it with FailureListener.
 */
package app.cache.retry;

import com.google.android.play.core.tasks.OnSuccessListener;

import io.reactivex.rxjava3.core.SingleEmitter;

final class SuccessListener<T> implements OnSuccessListener<T> {
    final SingleEmitter<T> emitter;

    SuccessListener(SingleEmitter<T> emitter) {
        this.emitter = emitter;
    }

    @Override // com.google.android.play.core.tasks.OnSuccessListener
    public final void onSuccess(T result) {
        this.emitter.onSuccess(result);
    }
}
