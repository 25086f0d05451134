/*
 * Adapts a Play Core task failure callback to an RxJava Single by passing the exception to the
 * emitter as an error; asSingle pairs it with SuccessListener.
 */
package app.cache.retry;

import com.google.android.play.core.tasks.OnFailureListener;

import io.reactivex.rxjava3.core.SingleEmitter;

final class FailureListener<T> implements OnFailureListener {
    final SingleEmitter<T> emitter;

    FailureListener(SingleEmitter<T> emitter) {
        this.emitter = emitter;
    }

    @Override // com.google.android.play.core.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        this.emitter.onError(exception);
    }
}
