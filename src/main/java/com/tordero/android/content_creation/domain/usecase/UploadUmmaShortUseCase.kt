/*
 * Queues a short-video upload rather than running it. Each call builds a ShortVideoUploadRequest
 * with a new random UUID and passes it to ContentUploadManager.
 */
package com.tordero.android.content_creation.domain.usecase

import android.net.Uri
import com.tordero.android.content_creation.data.ContentUploadManager
import com.tordero.android.content_creation.data.model.ShortVideoUploadRequest
import com.tordero.android.feed.domain.model.PrivacyState
import java.util.UUID

class UploadUmmaShortUseCase(private val uploadManager: ContentUploadManager) {

    /**
     * Returns without suspending. A null previewUri is put into the request as is.
     */
    operator fun invoke(
        previewUri: Uri?,
        shortVideoUri: Uri,
        description: String,
        privacyState: PrivacyState,
        idsUserForPrivacy: List<Long>
    ) = uploadManager.enqueueUploadRequest(
        ShortVideoUploadRequest(
            UUID.randomUUID(),
            previewUri,
            shortVideoUri,
            description,
            privacyState,
            idsUserForPrivacy
        )
    )
}
