/*
 * Dispatches tasks from any thread: background tasks go to one shared thread pool, and UI tasks go
 * to the main thread.
 */
package async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task on a background thread, or back on the main thread.
 */
public final class AsyncRunner {
    /**
     * A cached pool starts threads as needed and reuses idle ones, so background tasks run
     * concurrently with no set order.
     */
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface BackgroundTask {
        void run();
    }

    public interface UiTask {
        void run();
    }

    private AsyncRunner() {
    }

    public static void runInBackground(final BackgroundTask task) {
        BACKGROUND.execute(task::run);
    }

    public static void runOnUi(final UiTask task) {
        MAIN.post(task::run);
    }
}
