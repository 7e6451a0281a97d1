/*
 * Queues a new publication upload rather than running it. Each call wraps the inputs in a
 * PublicationUploadRequest with a fresh random UUID and hands it to ContentUploadManager.
 */
package com.tordero.android.content_creation.domain.usecase

import android.net.Uri
import com.tordero.android.content_creation.data.ContentUploadManager
import com.tordero.android.content_creation.data.model.PublicationUploadRequest
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import java.util.UUID

class UploadPublicationUseCase(private val uploadManager: ContentUploadManager) {

    /**
     * Not suspend, so it returns as soon as enqueueUploadRequest does. Arguments reach the request
     * by position, media before privacy users and feeling last. Reordering must follow the
     * request's constructor.
     */
    operator fun invoke(
        content: String,
        privacyState: PrivacyState,
        usersForPrivacy: List<Long>,
        feeling: PublicationModel.Feeling? = null,
        mediaUris: List<Uri>,
        idInnerPublication: Long? = null
    ) = uploadManager.enqueueUploadRequest(
        PublicationUploadRequest(
            UUID.randomUUID(),
            content,
            privacyState,
            mediaUris,
            usersForPrivacy,
            idInnerPublication,
            feeling
        )
    )
}
