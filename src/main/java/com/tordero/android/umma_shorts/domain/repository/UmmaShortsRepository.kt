/*
 * Declares the suspend operations the short-video use cases call: paged and per-user listing,
 * single lookup, and updates that return the refreshed ShortVideoModel, plus actions such as view,
 * delete, hide and report that return nothing.
 */
package com.tordero.android.umma_shorts.domain.repository

import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.user.domain.model.UserModel

interface UmmaShortsRepository {

	suspend fun getShortVideos(page: Int, sortMethod: String): List<ShortVideoModel>
	/**
	 * The nullable result leaves callers to handle a video that is not found.
	 */
	suspend fun getShortVideoById(videoId: Long): ShortVideoModel?
	suspend fun getUserShortVideos(idUser: Long, page: Int): List<ShortVideoModel>
	suspend fun updateReaction(idShortVideo: Long, idReaction: Int): ShortVideoModel
	suspend fun updatePrivacyState(shortVideo: Long, privacyState: PrivacyState): ShortVideoModel
	suspend fun updateStateCommentsShort(idShortVideo: Long, action: String): ShortVideoModel
	suspend fun editShort(idShortVideo: Long, description: String?): ShortVideoModel
	suspend fun addView(idVideo: Long)
	suspend fun updateFavorite(idShortVideo: Long, newFavoriteState: String): ShortVideoModel
	suspend fun deleteShortVideo(shortVideoId: Long)
	suspend fun hideShortVideo(idShortVideo: Long)
	suspend fun reportShortVideo(shortVideoId: Long, report: String)
	suspend fun addUsersToPrivacyShortVideo(
		idShortVideo: Long,
		selectedUsers: List<@JvmSuppressWildcards Long>,
		privacyState: String
	): List<UserModel>
}
