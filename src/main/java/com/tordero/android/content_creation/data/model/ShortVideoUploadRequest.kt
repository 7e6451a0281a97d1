/*
 * Describes one short-video upload, in which the video URI is required and the preview may be
 * null; requests with the same requestId compare equal.
 */
package com.tordero.android.content_creation.data.model

import android.net.Uri
import com.tordero.android.feed.domain.model.PrivacyState
import java.util.UUID

class ShortVideoUploadRequest(
    override val requestId: UUID,
    val previewUri: Uri?,
    val shortVideoUri: Uri,
    val description: String = "",
    val privacyState: PrivacyState,
    val idsUserForPrivacy: List<Long> = emptyList(),
) : UploadRequest()
