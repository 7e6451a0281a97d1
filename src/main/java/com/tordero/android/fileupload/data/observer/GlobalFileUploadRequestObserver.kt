/*
 * Fans upload lifecycle events out to a fixed list of observers, and each observer call is wrapped
 * so an exception is logged rather than thrown. Progress events are forwarded at most once per
 * three-second window, while start, success and error always go through. Debug logging is
 * rate-limited in the same way but keeps its own timestamp. The timestamps are plain vars read and
 * written without a lock.
 */
package com.tordero.android.fileupload.data.observer

import com.tordero.android.fileupload.data.model.UploadInfo
import com.tordero.android.fileupload.domain.model.FileUploadRequest
import com.tordero.android.util.DebugUtils
import io.getstream.log.taggedLogger

internal class GlobalFileUploadRequestObserver(
    notificationUpdater: FileUploadRequestNotificationUpdater,
) : FileUploadRequestObserver {

    private val logger by taggedLogger()
    /**
     * The list holds only the notification updater.
     */
    private val observers = listOf(notificationUpdater)

    /**
     * INVALID_TIME means nothing has been forwarded yet, so the first progress event is never
     * throttled.
     */
    private var lastUpdateTime: Long = INVALID_TIME
    private var lastLogTime: Long = INVALID_TIME

    override fun onStart(request: FileUploadRequest, uploadInfo: UploadInfo) {
        debugLog {
            "onStart() $uploadInfo"
        }

        val updateLambda = { observer: FileUploadRequestObserver ->
            observer.onStart(request, uploadInfo)
        }
        broadcastUpdate(
            throttle = false,
            action = updateLambda,
        )
    }

    override fun onProgress(request: FileUploadRequest, uploadInfo: UploadInfo) {
        debugLog {
            "onProgress() $uploadInfo"
        }

        // This uses the default throttle=true. A dropped progress event is not replayed later.
        broadcastUpdate {
            onProgress(request, uploadInfo)
        }
    }

    override fun onSuccess(request: FileUploadRequest) {
        debugLog {
            "onSuccess() requestId=${request.requestId}"
        }

        broadcastUpdate(
            throttle = false,
        ) {
            onSuccess(request)
        }
    }

    override fun onError(request: FileUploadRequest, error: Throwable) {
        debugLog {
            "onError() requestId=${request.requestId}, error=$error"
        }

        broadcastUpdate(
            throttle = false,
        ) {
            onError(request, error)
        }
    }

    private fun broadcastUpdate(
        throttle: Boolean = true,
        action: FileUploadRequestObserver.() -> Unit,
    ) {
        // A throttled call returns here, before any observer sees it.
        if (throttle && shouldThrottleUpdate()) return

        observers.forEach { observer ->
            try {
                // Catching per observer stops one failing observer from skipping the others or
                // passing the exception back to the caller.
                observer.action()
            } catch (e: Exception) {
                logger.e(e) { "Error sending update to observer" }
            }
        }
    }

    private fun shouldThrottleUpdate(): Boolean {
        val currentTime = System.currentTimeMillis()

        // For example, if the last update was sent at 10_000 ms, a call at 12_500 ms gives a gap
        // of 2_500, which is under 3_000, so it is throttled. A call at 13_000 ms gives a gap of
        // 3_000, which is not under the limit, so it passes.
        val isThrottling = lastUpdateTime != INVALID_TIME &&
            currentTime - lastUpdateTime < UPDATE_THROTTLE_DURATION_MILLIS
        if (isThrottling) return true

        // The timestamp is updated only when an update goes through, so the window is measured
        // from the last forwarded update.
        lastUpdateTime = currentTime
        return false
    }

    private inline fun debugLog(message: () -> String) {
        if (!DebugUtils.isDebuggingEnabled) return

        val currentTime = System.currentTimeMillis()
        // Every message shares this window, so a success or error log written within three seconds
        // of the previous log is skipped as well.
        if (lastLogTime != INVALID_TIME && currentTime - lastLogTime < UPDATE_THROTTLE_DURATION_MILLIS) {
            return
        }
        logger.d { message() }
        lastLogTime = System.currentTimeMillis()
    }

    companion object {
        private const val INVALID_TIME = -1L
        private const val UPDATE_THROTTLE_DURATION_MILLIS = 3_000
    }
}
