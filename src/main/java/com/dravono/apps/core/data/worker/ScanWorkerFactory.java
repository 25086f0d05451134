package com.dravono.apps.core.data.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.dravono.apps.core.data.UserRepository;

/**
 * The WorkManager's worker factory: builds the app's workers that need constructor arguments;
 * every other worker is left to WorkManager's default factory (null = not created here).
 */
public final class ScanWorkerFactory extends WorkerFactory {
    private final UserRepository userRepository;

    public ScanWorkerFactory(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        // This matches the fully qualified class name that WorkManager stored with the request.
        // Moving or renaming ContactInfoWorker changes that name, and work queued under the old
        // name then falls to the default factory.
        if (ContactInfoWorker.class.getName().equals(workerClassName)) {
            return new ContactInfoWorker(appContext, workerParameters, this.userRepository);
        }
        return null;
    }
}
