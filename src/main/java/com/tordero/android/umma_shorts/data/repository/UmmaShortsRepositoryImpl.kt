/*
 * Wraps each short-video API call in a repository that moves the work onto an IO dispatcher and
 * turns the returned payloads into domain models. Every method runs its request inside
 * withContext(ioDispatcher), so callers can use it from any coroutine context, including the main
 * thread. Short-video payloads are mapped with the shared htmlHelper, while user lists go through
 * the user module's mapper. Beyond the injected API, the helper and the dispatcher, the class
 * holds no state, so calls need no particular order.
 */
package com.tordero.android.umma_shorts.data.repository

import com.tordero.android.core.domain.di.getIoDispatcher
import com.tordero.android.core.domain.util.text.HtmlHelper
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PrivacyUtil
import com.tordero.android.umma_shorts.data.api.UmmaShortsApi
import com.tordero.android.umma_shorts.data.model.toDomain
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.umma_shorts.domain.repository.UmmaShortsRepository
import com.tordero.android.user.data.model.toDomain
import com.tordero.android.user.domain.model.UserModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class UmmaShortsRepositoryImpl(
    private val ummaShortsApi: UmmaShortsApi,
    private val htmlHelper: HtmlHelper
) : UmmaShortsRepository {
    /**
     * Fetched once when the repository is built and reused by every call, rather than looked up
     * again per request.
     */
    private val ioDispatcher: CoroutineDispatcher = getIoDispatcher()
    override suspend fun getUserShortVideos(idUser: Long, page: Int): List<ShortVideoModel> = withContext(ioDispatcher) {
        ummaShortsApi.getUserShortVideos(idUser = idUser, page = page).data.toDomain(htmlHelper)
    }

    override suspend fun getShortVideoById(videoId: Long): ShortVideoModel? = withContext(ioDispatcher) {
        val result = ummaShortsApi.getShortVideoById(videoId = videoId)
        // Only an apiStatus of exactly 200 produces a model; any other status, such as 404, yields
        // null, so callers must treat null as "not available".
        return@withContext when (result.apiStatus) {
            200 -> result.data.toDomain(htmlHelper)
            else -> null
        }
    }

    override suspend fun getShortVideos(page: Int, sortMethod: String): List<ShortVideoModel> = withContext(ioDispatcher) {
        ummaShortsApi.getShortVideos(
            page = page,
            sortMethod = sortMethod
        ).data.toDomain(htmlHelper)
    }

    override suspend fun updateReaction(idShortVideo: Long, idReaction: Int): ShortVideoModel = withContext(ioDispatcher) {
        val response = ummaShortsApi.updateReaction(idShortVideo, idReaction)
        // requireNotNull throws IllegalArgumentException when the response has no data, so a
        // failed reaction update reaches the caller as an exception rather than as null.
        return@withContext requireNotNull(response.data).toDomain(htmlHelper)
    }

    override suspend fun updateFavorite(idShortVideo: Long, newFavoriteState: String): ShortVideoModel = withContext(ioDispatcher) {
        val response = ummaShortsApi.updateFavorite(idShortVideo, newFavoriteState)
        // Same rule as updateReaction: a missing payload surfaces as an IllegalArgumentException.
        return@withContext requireNotNull(response.data).toDomain(htmlHelper)
    }

    override suspend fun editShort(idShortVideo: Long, description: String?): ShortVideoModel = withContext(ioDispatcher) {
        val response = ummaShortsApi.editShort(idShortVideo, description)
        // A null description is forwarded to the API unchanged.
        return@withContext response.data.toDomain(htmlHelper)
    }

    override suspend fun updateStateCommentsShort(idShortVideo: Long, action: String): ShortVideoModel = withContext(ioDispatcher) {
        val response = ummaShortsApi.updateStateCommentsShort(idShortVideo, action)
        return@withContext response.data.toDomain(htmlHelper)
    }

    /**
     * The response is ignored; the declared Unit type makes the block's value Unit whatever the
     * API returns.
     */
    override suspend fun hideShortVideo(idShortVideo: Long): Unit = withContext(ioDispatcher) {
        ummaShortsApi.hideShortVideo(idShortVideo)
    }


    override suspend fun addView(idVideo: Long): Unit = withContext(ioDispatcher) {
        // The repository's idVideo parameter is passed on as the API's idShortVideo argument.
        ummaShortsApi.addView(idShortVideo = idVideo)
    }

    override suspend fun addUsersToPrivacyShortVideo(
        idShortVideo: Long,
        selectedUsers: List<Long>,
        privacyState: String
    ): List<UserModel> = withContext(ioDispatcher) {
        val addUsersToPrivacyShortVideoResponse = ummaShortsApi.addUsersToPrivacyShortVideo(
            idShortVideo = idShortVideo,
            selectedUsers = selectedUsers,
            shortVideoPrivacy = privacyState
        )
        addUsersToPrivacyShortVideoResponse.data.toDomain()
    }

    override suspend fun updatePrivacyState(shortVideoId: Long, privacyState: PrivacyState): ShortVideoModel = withContext(ioDispatcher) {
        // PrivacyUtil.toData converts the domain PrivacyState into the API's form, whereas
        // addUsersToPrivacyShortVideo expects its privacy value already as a string.
        val updatePrivacyStateResponse = ummaShortsApi.updatePrivacyState(
            idShortVideo = shortVideoId,
            newPrivacyState = PrivacyUtil.toData(privacyState))
        updatePrivacyStateResponse.data.toDomain(htmlHelper)
    }

    override suspend fun deleteShortVideo(shortVideoId: Long): Unit = withContext(ioDispatcher) {
        // Like hideShortVideo, the call returns nothing to the caller.
        ummaShortsApi.deleteShortVideo(idShortVideo = shortVideoId)
    }

    override suspend fun reportShortVideo(shortVideoId: Long, report: String): Unit = withContext(ioDispatcher) {
        // The report text is sent as given, with no trimming or validation here.
        ummaShortsApi.reportShortVideo(idShortVideo = shortVideoId,
            report = report
        )
    }
}
