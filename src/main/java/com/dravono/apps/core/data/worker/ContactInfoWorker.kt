package com.dravono.apps.core.data.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dravono.apps.core.data.UserRepository
import timber.log.Timber

/**
 * Sends the qualifications of connections (note, tags, rating) that were kept on the device
 * because sending them failed; each one sent is dropped from the device. Runs again later while
 * one fails.
 */
class ContactInfoWorker(
    context: Context,
    params: WorkerParameters,
    private val userRepository: UserRepository
) : Worker(context, params) {

    override fun doWork(): Result {
        var failed = false
        // Each connection is tried on its own, so one failure does not stop the rest from being
        // sent.
        for (connection in userRepository.getLocalConnections()) {
            try {
                // Blocking is fine here because doWork runs off the main thread. A missing rating
                // is sent as 0.
                userRepository.updateConnection(connection.id, connection.note, connection.tags)
                    .andThen(userRepository.qualifyUser(connection.id, (connection.rating ?: 0.0).toFloat()))
                    .blockingAwait()
                // Reached only when both calls succeeded, so a failed connection stays on the
                // device for the retry.
                userRepository.removeLocalConnection(connection.id)
            } catch (e: RuntimeException) {
                Timber.d(e, "Error sending the contact info of %s", connection.id)
                failed = true
            }
        }
        return if (failed) Result.retry() else Result.success()
    }
}
