/*
 * Uploads one file attached to an outgoing chat message as a WorkManager job, then hands the
 * result on to the messenger layer. doWork moves to the IO dispatcher, puts the job in the
 * foreground with a notification, and calls sendMessage. sendMessage uploads the file, and for a
 * video also uploads a single extracted frame as a preview. It then writes the remote source into
 * the local message and sends an outbound WebSocket event that carries the uploaded attachment.
 * Every outcome, whether success, user cancel or failure, is recorded through
 * markRequestAsComplete, and a cancel also triggers messenger cleanup.
 */
package com.tordero.android.fileupload.data.worker

import android.content.Context
import android.net.Uri
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import com.tordero.android.core.data.files.FilePath
import com.tordero.android.core.data.util.MediaHelper
import com.tordero.android.core.domain.di.injectIoDispatcher
import com.tordero.android.fileupload.data.error.FileUploadError
import com.tordero.android.fileupload.data.model.FileUploadNetResponse
import com.tordero.android.fileupload.data.model.FileUploadNetResponseData
import com.tordero.android.fileupload.data.model.UploadResponse
import com.tordero.android.fileupload.data.notifications.UploadNotificationManager
import com.tordero.android.fileupload.domain.model.MessengerFileUploadRequest
import com.tordero.android.fileupload.domain.model.UploadFile
import com.tordero.android.fileupload.domain.repository.FileUploadRepository
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.data.utils.MessageMediaTypeHelper
import com.tordero.android.messenger.data.ws.NewOutboundMessageWsEventData
import com.tordero.android.messenger.domain.model.MessageMediaType
import com.tordero.android.messenger.domain.repository.MessengerRepository
import io.getstream.log.taggedLogger
import java.util.concurrent.CancellationException
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

internal class MessengerFileUploadWorker(
    appContext: Context,
    params: WorkerParameters
) : BaseFileUploadWorker<MessengerFileUploadRequest>(
    appContext,
    params
) {

    private val logger by taggedLogger()
    private val ioDispatcher by injectIoDispatcher()

    /**
     * The collaborators are resolved from Koin only on first access, so nothing is looked up until
     * doWork runs; SYNCHRONIZED keeps that to one resolution if two threads reach the property at
     * once.
     */
    private val messengerRepository by lazy(SYNCHRONIZED) {
        KoinJavaComponent.get<MessengerRepository>(MessengerRepository::class.java)
    }
    private val fileUploadRepository by lazy(SYNCHRONIZED) {
        KoinJavaComponent.get<FileUploadRepository>(FileUploadRepository::class.java)
    }
    private val uploadNotificationManager by lazy(SYNCHRONIZED) {
        KoinJavaComponent.get<UploadNotificationManager>(UploadNotificationManager::class.java)
    }
    private val mediaHelper by lazy(SYNCHRONIZED) {
        KoinJavaComponent.get<MediaHelper>(MediaHelper::class.java)
    }

    /**
     * Declares MessengerFileUploadRequest as the request type this worker handles for the base
     * class.
     */
    override val uploadRequestClass = MessengerFileUploadRequest::class

    override suspend fun doWork(): Result {
        withContext(ioDispatcher) {
            val request = uploadRequest
            // The foreground notification is set before any network work starts, so the worker
            // runs as a foreground service for the whole upload.
            setForeground(
                uploadNotificationManager.createWorkerForegroundInfo(request)
            )
            sendMessage(request)
        }

        // Failures inside sendMessage are recorded through markRequestAsComplete, so WorkManager
        // never sees a failure or retry for them; only a stop by the system is rethrown and rerun.
        return Result.success()
    }

    /**
     * The steps run in a fixed order: upload, preview, local update, WebSocket event, then
     * completion. A throw at any step skips the later ones, so no event is sent for a message
     * whose upload failed.
     */
    private suspend fun sendMessage(uploadRequest: MessengerFileUploadRequest) {
        val eventData = uploadRequest.outboundMessageWsEventData

        try {
            val uploadResponseData = uploadFile(uploadRequest)
            val attachmentPreviewFileUrl = createAndUploadPreviewIfNeeded(uploadRequest.files, uploadResponseData)

            updateMessageLocalAttachments(
                chatId = eventData.chatId,
                chatTypeString = eventData.chatType,
                messageLocalId = eventData.messageLocalId,
                remoteSrc = uploadResponseData.src,
                typeString = uploadResponseData.type
            )

            sendNewOutboundMessageEvent(
                oldEventData = eventData,
                remoteSrc = uploadResponseData.src,
                attachmentType = uploadResponseData.type,
                attachmentTitle = uploadResponseData.name,
                previewSrc = attachmentPreviewFileUrl
            )

            fileUploadRepository.markRequestAsComplete(uploadRequest, null)
        } catch (uploadException: CancellationException) {
            if (isStopped && stopReason != WorkInfo.STOP_REASON_CANCELLED_BY_APP) {
                // Stopped by the system: leave the request pending so WorkManager runs it again.
                // A cancel by id (the user's Cancel) is cleaned up below.
                throw uploadException
            }
            logger.e(uploadException) { "Upload request ${uploadRequest.requestId} has been cancelled." }

            fileUploadRepository.markRequestAsComplete(uploadRequest, uploadException)
            cleanUpCancelledRequest(uploadRequest)
        } catch (e: Exception) {
            logger.e(e) { "Error executing upload request: $uploadRequest" }

            fileUploadRepository.markRequestAsComplete(uploadRequest, e)
        }
    }

    private suspend fun uploadFile(uploadRequest: MessengerFileUploadRequest): FileUploadNetResponseData {
        val response = fileUploadRepository.executeUploadRequest(uploadRequest)
        return validateUploadResponse(response)
    }

    /**
     * Returns the remote src of the preview, or null when the upload is not a video, no frame
     * could be extracted, or the preview upload failed. A null preview never aborts the message
     * send.
     */
    private suspend fun createAndUploadPreviewIfNeeded(
        files: List<UploadFile>,
        uploadResponseData: FileUploadNetResponseData
    ): String? {
        // This check sits outside the try below, so a request with zero or several files throws
        // IllegalStateException. That exception reaches sendMessage and marks the whole request
        // failed.
        check(files.size == 1)

        val file = files.first()

        // The type comes from the server's response rather than the local file. A file is treated
        // as a video only if the server reports it as one.
        val uploadedType = MessageMediaTypeHelper.getMessageMediaTypeFromTypeString(uploadResponseData.type)
        if (uploadedType != MessageMediaType.Video) {
            return null
        }

        val videoFrame = mediaHelper.extractVideoFrame(
            uri = Uri.parse(file.filePath.pathString),
        ) ?: run {
            logger.w { "uploadPreviewIfNeeded() received null video frame for $file" }
            return null
        }

        // This list shadows the files parameter and holds only the extracted frame, sent under the
        // part name "file".
        val files = listOf(
            UploadFile(
                filePath = FilePath.fromFile(videoFrame),
                partName = "file"
            )
        )
        val multipartRequestFields = MessengerFileUploadRequest.multipartRequestFields

        logger.w { "uploadPreviewIfNeeded() files=$files, fields=$multipartRequestFields" }

        return try {
            val response = fileUploadRepository.upload(files, multipartRequestFields)
            validateUploadResponse(response).src
        } catch (e: Exception) {
            logger.e(e) { "Error upload video preview" }
            null
        }
    }

    /**
     * Converts the raw chat type string and the server's src and type into domain types, then
     * stores the remote source on the locally saved message identified by chat and local id.
     */
    private suspend fun updateMessageLocalAttachments(
        chatId: Long,
        chatTypeString: String,
        messageLocalId: Long,
        remoteSrc: String,
        typeString: String
    ) {
        val chatType = ChatType.fromString(chatTypeString)
        val messageMediaType = MessageMediaTypeHelper.getMessageMediaType(remoteSrc, typeString)

        messengerRepository.updateMessageLocalAttachments(
            remoteSrc = remoteSrc,
            type = messageMediaType,
            chatId = chatId,
            chatType = chatType,
            messageLocalId = messageLocalId
        )
    }

    /**
     * Copies the original event and replaces only the attachment's title, src, type and preview.
     * Chat, message ids and every other field stay as they were when the request was queued.
     */
    private fun sendNewOutboundMessageEvent(
        oldEventData: NewOutboundMessageWsEventData,
        remoteSrc: String,
        attachmentType: String,
        attachmentTitle: String,
        previewSrc: String?
    ) {
        val eventData = oldEventData.copy(
            attachment = oldEventData.attachment.copy(
                title = attachmentTitle,
                src = remoteSrc,
                type = attachmentType,
                preview = previewSrc
            )
        )

        messengerRepository.sendNewMessageWsOutboundEvent(eventData)
    }

    private fun cleanUpCancelledRequest(uploadRequest: MessengerFileUploadRequest) {
        logger.d { "cleanUpCancelledRequest() ${uploadRequest.requestId} was cancelled, cleaning up." }

        messengerRepository.cleanUpCancelledMediaMessageSend(uploadRequest)
    }

    /**
     * Validates the response in two layers. The HTTP response must be successful with a body, and
     * the parsed JSON must have apiStatus 200 and non-null data. For example, an HTTP 200 whose
     * JSON has apiStatus 500 still throws FileUploadError, which sendMessage records as a failure.
     */
    private fun validateUploadResponse(response: UploadResponse): FileUploadNetResponseData {
        logger.d { "validateUploadResponse()\n response=$response" }

        if (!response.isSuccessful || response.body == null) {
            throw FileUploadError("Received incorrect response: $response")
        }

        // bodyString is parsed here, while only body was null-checked above. A body that parses to
        // null is rejected by the next condition.
        val responseBody = gson.fromJson(response.bodyString, FileUploadNetResponse::class.java)
        if (responseBody == null
            || responseBody.apiStatus != 200
            || responseBody.data == null
        ) {
            throw FileUploadError("Received incorrect response body: $responseBody")
        }

        return responseBody.data
    }
}
