/*
 * Holds the remote call party's id, name and image. It can travel as a Parcelable, or through a
 * flat Bundle whose keys are private to this class.
 */
package com.tordero.android.messenger.data.webrtc.model

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RemotePeerInfo(
    val id: Long,
    val name: String,
    val image: String
) : Parcelable {

    fun toBundle(): Bundle = Bundle().apply {
        putLong(BUNDLE_KEY_ID, id)
        putString(BUNDLE_KEY_NAME, name)
        putString(BUNDLE_KEY_IMAGE, image)
    }

    companion object {
        private const val BUNDLE_KEY_ID = "com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo.ID"
        private const val BUNDLE_KEY_NAME = "com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo.NAME"
        private const val BUNDLE_KEY_IMAGE = "com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo.IMAGE"

        /**
         * Reads the same three keys that toBundle writes. A missing name or image throws
         * IllegalArgumentException through requireNotNull, while a missing id silently becomes 0
         * from getLong.
         */
        fun fromBundle(bundle: Bundle): RemotePeerInfo = with(bundle) {
            RemotePeerInfo(
                getLong(BUNDLE_KEY_ID),
                requireNotNull(getString(BUNDLE_KEY_NAME)),
                requireNotNull(getString(BUNDLE_KEY_IMAGE))
            )
        }
    }
}
