/*
 * Chooses the display name and avatar for a short video, masking both when its privacy state is
 * anonymous.
 */
package com.tordero.android.core.presentation.util

import com.tordero.android.R
import com.tordero.android.feed.domain.model.isAnonymous
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import org.koin.java.KoinJavaComponent

object AnonymousPublicationUtil {

    /**
     * Looked up from Koin on first use, so Koin must be started before either method is called.
     */
    private val resourceManager: ResourceManager by lazy {
        KoinJavaComponent.get<ResourceManager>(ResourceManager::class.java)
    }

    fun getUsernameFrom(shortVideo: ShortVideoModel): String {
        return if (shortVideo.privacyState.isAnonymous) {
            resourceManager.getString(R.string.default_publication_anonymous)
        } else {
            shortVideo.username
        }
    }

    /**
     * Anonymous videos get no avatar at all, so callers must handle null.
     */
    fun getAvatarFrom(shortVideo: ShortVideoModel): String? {
        return if (shortVideo.privacyState.isAnonymous) null else shortVideo.avatarUser
    }
}
