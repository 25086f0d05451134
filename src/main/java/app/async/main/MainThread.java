/*
 * Queues an Action on the main looper through one shared Handler. post returns at once, even when
 * it is called on the main thread.
 */
package app.async.main;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs an action on the main thread.
 */
public final class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public interface Action {
        void execute();
    }

    private MainThread() {
    }

    public static void post(final Action action) {
        HANDLER.post(action::execute);
    }
}
