/*
 * Runs content uploads and tracks their progress for observers. Uploads are either handed to
 * WorkManager as work requests or run directly by the execute methods, which pass a per-request
 * progress flow to the repository. A collector launched in this class's own supervisor scope
 * copies each progress value into the shared ActiveUploads state, which both the summary flow and
 * the per-request flows read. When a repository call returns or throws, that request's collector
 * is cancelled and the request is marked complete, and only a normal return goes on to emit an
 * uploaded event.
 */
package com.tordero.android.content_creation.data

import androidx.work.WorkManager
import com.tordero.android.content_creation.data.model.ActiveUploadsProgressSummary
import com.tordero.android.content_creation.data.model.PublicationUploadRequest
import com.tordero.android.content_creation.data.model.ShortVideoUploadRequest
import com.tordero.android.content_creation.data.model.UploadRequest
import com.tordero.android.content_creation.domain.repository.ContentCreationRepository
import com.tordero.android.core.data.multipart.UploadProgress
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.domain.util.Events
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.takeWhile
import timber.log.Timber

class ContentUploadManager
internal constructor(
    private val workManager: WorkManager,
    private val uploadWorkerRequestHelper: UploadWorkerRequestHelper,
    private val contentCreationRepository: ContentCreationRepository,
) : CoroutineScope {


    private val defaultDispatcher by injectDefaultDispatcher()
    // SupervisorJob keeps a failing progress collector from cancelling the scope or the other
    // collectors. The scope itself is never cancelled here, so collectors end only through
    // takeWhile or the cancel in the execute methods.
    override val coroutineContext: CoroutineContext = SupervisorJob() + defaultDispatcher

    private val activeUploads: ActiveUploads = ActiveUploads()

    // Holds each in-flight request's collecting job so the execute methods can cancel it when the
    // upload ends. Lookups depend on the request's equality.
    private val progressCollectors = ConcurrentHashMap<UploadRequest, Job>()

    // Rebuilds the summary from the whole request-to-progress map each time ActiveUploads emits
    // it.
    val uploadsProgressSummary: Flow<ActiveUploadsProgressSummary> =
        activeUploads.flow.map(::generateUploadsSummary).flowOn(defaultDispatcher)

    // Map emissions with no entry for this request are dropped, so this flow stays silent until a
    // progress value for the request is stored.
    fun getUploadProgressForRequest(uploadRequest: UploadRequest): Flow<UploadProgress> =
        activeUploads.flow.mapNotNull { requestMap -> requestMap[uploadRequest] }
            .flowOn(defaultDispatcher)

    // Only schedules work. No progress tracking starts here; it starts when an execute method
    // runs.
    fun enqueueUploadRequest(request: UploadRequest) {
        val workRequest = uploadWorkerRequestHelper.createWorkerRequest(request)

        workManager.enqueue(workRequest)
    }

    suspend fun executeUploadPublicationRequest(uploadRequest: PublicationUploadRequest) {
        val progressFlow = createProgressFlow(uploadRequest)

        // The repository call suspends for the whole upload while the collector launched by
        // createProgressFlow updates activeUploads concurrently.
        val uploadResponse = try {
            contentCreationRepository.uploadNewPublication(
                uploadRequest.content,
                uploadRequest.privacyState,
                uploadRequest.idsUserForPrivacy,
                uploadRequest.feeling,
                uploadRequest.mediaUris,
                uploadRequest.idInnerPublication,
                progressFlow
            )
        } finally {
            // Success or failure, the request is complete and its progress mirror stops.
            progressCollectors.remove(uploadRequest)?.cancel()
            activeUploads.markAsComplete(uploadRequest)
        }

        // uploadResponse exists only when the repository call returned normally, since it is read
        // after the finally block.
        Timber.e("Publication upload done for request ${uploadRequest.requestId} with ${uploadResponse.apiStatus}")

        // Emitted only after the request is marked complete in activeUploads; skipped when the
        // repository call throws, whose exception reaches the caller.
        Events.ContentUploadedEvent.emit(Events.ContentUploadedEvent.ContentType.Publication)
    }

    suspend fun executeUploadShortVideoRequest(uploadRequest: ShortVideoUploadRequest) {
        val progressFlow = createProgressFlow(uploadRequest)

        val uploadResponse = try {
            contentCreationRepository.uploadUmmaShort(
                uploadRequest.previewUri,
                uploadRequest.shortVideoUri,
                uploadRequest.description,
                uploadRequest.privacyState,
                uploadRequest.idsUserForPrivacy,
                progressFlow
            )
        } finally {
            // Success or failure, the request is complete and its progress mirror stops.
            progressCollectors.remove(uploadRequest)?.cancel()
            activeUploads.markAsComplete(uploadRequest)
        }

        Timber.e("Publication upload done for request ${uploadRequest.requestId} with ${uploadResponse.apiStatus}")

        // Same order as the publication path: the event is emitted only after a normal return,
        // tagged with the Muvi content type.
        Events.ContentUploadedEvent.emit(Events.ContentUploadedEvent.ContentType.Muvi)
    }

    private fun createProgressFlow(uploadRequest: UploadRequest): MutableSharedFlow<UploadProgress> {
        // With replay 1 and DROP_OLDEST, emit never suspends the uploader; a slow collector skips
        // to the newest value, and a late one still gets the last. Because onEach runs before
        // takeWhile, the completing value is still written to activeUploads before collection
        // stops.
        val progressFlow = MutableSharedFlow<UploadProgress>(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        // Mirror progress into the active uploads until the upload reports completion
        progressCollectors[uploadRequest] = progressFlow
            .onEach { activeUploads.update(uploadRequest, it) }
            .takeWhile { !it.isComplete }
            .launchIn(this)
        // The execute methods pass this flow into the repository call.
        return progressFlow
    }

    private fun generateUploadsSummary(
        activeUploads: Map<UploadRequest, UploadProgress>
    ): ActiveUploadsProgressSummary {
        // An empty map gives 0f / 0, which is a NaN average rather than an exception, because the
        // division is done on Float.
        val totalUploads = activeUploads.size

        var totalUploadFinished: Int = 0
        var totalProgress: Float = 0f
        activeUploads.values.forEach { uploadProgress ->
                if (uploadProgress.isComplete) {
                    totalUploadFinished++
                }
                totalProgress += uploadProgress.progress
            }

        // Example: progress values 0.5 (running) and 1.0 (complete) give 2 uploads, 1 finished,
        // and an average of 1.5 / 2 = 0.75.
        return ActiveUploadsProgressSummary(
            totalUploads,
            totalUploadFinished,
            totalProgress / totalUploads
        )
    }

}
