/*
 * Tracks upload progress per request in a concurrent map and publishes that map through a
 * replaying shared flow. Both update and markAsComplete write the map and then call emitUpdate,
 * which throttles routine progress emissions to one per 500 ms but always emits on completion.
 */
package com.tordero.android.content_creation.data

import com.tordero.android.content_creation.data.model.UploadRequest
import com.tordero.android.core.data.multipart.UploadProgress
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Wrapper class for maintaining map of UploadRequest -> UploadProgress.
 *
 * Protects against excessive flow emission for very frequent progress updates.
 */
internal class ActiveUploads {
  /**
   * Keyed by request, so a repeated update for the same request replaces its earlier progress.
   */
  private val activeUploads: ConcurrentHashMap<UploadRequest, UploadProgress> =
    ConcurrentHashMap()

  /**
   * A value of -1 means nothing has been emitted yet, so the first update always goes out.
   */
  private var lastUpdateTime = -1L
  /**
   * Replay 1 hands new collectors the latest map, and DROP_OLDEST means tryEmit never fails for
   * lack of buffer space.
   */
  private val activeUploadsFlow: MutableSharedFlow<Map<UploadRequest, UploadProgress>> =
    MutableSharedFlow(
      replay = 1,
      onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

  val flow: Flow<Map<UploadRequest, UploadProgress>>
    get() = activeUploadsFlow

  fun update(uploadRequest: UploadRequest, progress: UploadProgress) {
    activeUploads[uploadRequest] = progress
    emitUpdate()
  }

  fun markAsComplete(uploadRequest: UploadRequest) {
    // A request with no recorded progress is ignored; otherwise its progress object is changed in
    // place and emitted without throttling.
    activeUploads[uploadRequest]?.let { progress ->
      progress.uploadedBytes = progress.totalBytes
      activeUploads[uploadRequest] = progress
      emitUpdate(force = false)
    }
  }

  // When force is true, emissions closer than 500 ms to the previous one are skipped.
  private fun emitUpdate(force: Boolean = true) {
    when {
      !force || lastUpdateTime == -1L -> {
        activeUploadsFlow.tryEmit(activeUploads)
        lastUpdateTime = System.currentTimeMillis()
      }
      // Example: after an emission at 1000 ms, an update at 1300 ms is dropped rather than queued,
      // while one at 1500 ms emits and moves the time to 1500.
      System.currentTimeMillis() - lastUpdateTime >= 500L -> {
        activeUploadsFlow.tryEmit(activeUploads)
        lastUpdateTime = System.currentTimeMillis()
      }
    }
  }
}
