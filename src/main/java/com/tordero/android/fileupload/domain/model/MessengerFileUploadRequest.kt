/*
 * Upload request for messenger attachments that carries the outbound message event data along with
 * the files and a fixed multipart field layout.
 */
package com.tordero.android.fileupload.domain.model

import com.tordero.android.core.data.di.NetworkModule
import com.tordero.android.fileupload.data.multipart.MultipartFileUploadRequestFields
import com.tordero.android.messenger.data.ws.NewOutboundMessageWsEventData

/**
 * Contains data needed to upload [files] for messenger messages
 */
data class MessengerFileUploadRequest(
    override val requestId: UploadRequestId,
    override val files: List<UploadFile>,
    val outboundMessageWsEventData: NewOutboundMessageWsEventData,
) : FileUploadRequest() {

    override val multipartFields: MultipartFileUploadRequestFields = multipartRequestFields

    companion object {
        /**
         * Builds a new fields object on every read, holding one string field named by
         * NetworkModule.API_PARAM_SERVER_KEY, so each request gets its own copy.
         */
        val multipartRequestFields: MultipartFileUploadRequestFields
            get() = MultipartFileUploadRequestFields.create {
                addString(NetworkModule.API_PARAM_SERVER_KEY)
            }
    }
}
