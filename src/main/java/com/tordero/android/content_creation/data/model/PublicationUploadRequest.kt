/*
 * Describes one publication to upload; every field except requestId and privacyState has a
 * default, and equality comes from requestId alone in the parent.
 */
package com.tordero.android.content_creation.data.model

import android.net.Uri
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import java.util.UUID

class PublicationUploadRequest(
    override val requestId: UUID,
    val content: String = "",
    val privacyState: PrivacyState,
    val mediaUris: List<Uri> = emptyList(),
    val idsUserForPrivacy: List<Long> = emptyList(),
    val idInnerPublication: Long? = null,
    val feeling: PublicationModel.Feeling? = null,
) : UploadRequest()
