package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.umma_shorts.domain.model.ShortVideoModel

/**
 * Every action carries the short video it targets, reachable as shortVideo on the base class.
 */
sealed class ShortVideoAction(val shortVideo: ShortVideoModel) {

    class Update(shortVideo: ShortVideoModel, val type: Type) : ShortVideoAction(shortVideo) {
        enum class Type {
            Privacy, PrivacyUsers, CommentsState, Description, Reaction
        }
    }

    class View(shortVideo: ShortVideoModel) : ShortVideoAction(shortVideo)

    class Favorite(shortVideo: ShortVideoModel) : ShortVideoAction(shortVideo)

    class Download(shortVideo: ShortVideoModel) : ShortVideoAction(shortVideo)

    /**
     * url is read from shortVideo on each access rather than stored.
     */
    class CopyLink(shortVideo: ShortVideoModel) : ShortVideoAction(shortVideo) {
        val url: String
            get() = this.shortVideo.url
    }

    class Hide(shortVideo: ShortVideoModel) : ShortVideoAction(shortVideo)

    class Report(shortVideo: ShortVideoModel) : ShortVideoAction(shortVideo)

    class Delete(shortVideo: ShortVideoModel) : ShortVideoAction(shortVideo)
}
