package com.dravono.apps.core.data.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

/**
 * The WorkManager's worker factory. No worker of the app needs constructor arguments yet, so every
 * worker is left to WorkManager's default factory (null = not created here).
 */
public final class ScanWorkerFactory extends WorkerFactory {
    @Override
    public ListenableWorker createWorker(Context appContext, String workerClassName, WorkerParameters workerParameters) {
        return null;
    }
}
