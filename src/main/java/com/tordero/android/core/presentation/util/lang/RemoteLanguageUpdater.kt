/*
 * Sends the user's language to the server once, through a WorkManager job that waits for a
 * connected network. The updater skips enqueueing when a stored flag says this has already
 * succeeded; otherwise it enqueues a request that carries the language name. The worker sets that
 * flag only after an HTTP 200 reply, and asks for a retry on any other status or exception.
 */
package com.tordero.android.core.presentation.util.lang

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.tordero.android.core.presentation.util.LanguageHelper
import com.tordero.android.settings.domain.repository.SettingsRepository
import org.koin.java.KoinJavaComponent
import timber.log.Timber
import java.net.HttpURLConnection.HTTP_OK
import java.util.concurrent.TimeUnit

class RemoteLanguageUpdater(private val workManager: WorkManager) {

    fun updateUserRemoteLanguageIfNeeded() {

        if (LanguageHelper.LanguagePrefs.isInitialRemoteLanguageUpdateFulfilled) {
            Timber.d("Remote language have already been updated, skipping.")
            return
        }

        // Each call that finds the flag unset enqueues a new, unnamed request, so calls made
        // before a worker succeeds can queue several requests.
        val request = createWorkerRequest()
        workManager.enqueue(request)
    }

    private fun createWorkerRequest(): OneTimeWorkRequest {
        val language = LanguageHelper.getRemoteLanguageName()

        val data = Data.Builder()
            .putString(KEY_LANGUAGE, language)
            .build()

        return OneTimeWorkRequestBuilder<RemoteLanguageUpdateWorker>()
            .setInputData(data)
            .setConstraints(Constraints(NetworkType.CONNECTED))
            .setBackoffCriteria(BackoffPolicy.LINEAR, REMOTE_LANGUAGE_UPDATE_WORKER_DELAY_SECONDS, TimeUnit.SECONDS)
            .build()
    }

    class RemoteLanguageUpdateWorker(context: Context, workerParams: WorkerParameters) :
        CoroutineWorker(context, workerParams) {

        private val settingsRepository: SettingsRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            KoinJavaComponent.get(SettingsRepository::class.java)
        }

        override suspend fun doWork(): Result {
            // A missing language fails permanently instead of retrying, because every retry would
            // read the same input.
            val lang = inputData.getString(KEY_LANGUAGE)
                ?: return Result.failure()

            var isSuccess = false

            try {
                val response = settingsRepository.updateUserLanguage(lang)
                // Any status other than 200, including other 2xx codes, leaves isSuccess false and
                // leads to a retry.
                if (response.apiStatus == HTTP_OK) isSuccess = true
            } catch (e: Exception) {
                Timber.e(e, "Error updating user's language to $lang")
            }

            return if (isSuccess) {
                LanguageHelper.LanguagePrefs.isInitialRemoteLanguageUpdateFulfilled = true
                Result.success()
            } else {
                Result.retry()
            }
        }
    }

    companion object {
        private const val REMOTE_LANGUAGE_UPDATE_WORKER_DELAY_SECONDS = 10L

        const val KEY_LANGUAGE = "RemoteLanguageUpdateWorker.keys.lang"
    }
}
