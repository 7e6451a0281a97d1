package com.tordero.android.user.data.repository

import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.core.data.network.ApiStatusWithData
import com.tordero.android.core.domain.di.injectIoDispatcher
import com.tordero.android.user.data.api.UserApi
import com.tordero.android.user.data.cache.UserMemoryCache
import com.tordero.android.user.data.model.toDomain
import com.tordero.android.user.domain.model.FollowUserStateResponse
import com.tordero.android.user.domain.model.ProfileLookupInfo
import com.tordero.android.user.domain.model.UpdateUserBlockStateResponse
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.repository.UserRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow

class UserRepositoryImpl(
    private val userApi: UserApi,
    private val userMemoryCache: UserMemoryCache
) : UserRepository {

    /**
     * Every network method below wraps its UserApi call in withContext on this dispatcher.
     */
    private val ioDispatcher: CoroutineDispatcher by injectIoDispatcher()

    override suspend fun getUser(idUser: Long?, username: String?): UserModel = withContext(ioDispatcher) {
        // The branch order sets precedence. An id wins over a username, so getUser(5, "bob")
        // queries by id only. With both null, the current user is fetched by token.
        when {
            idUser != null -> userApi.getUserById(idUser).data?.toDomain()
            // A null data field from any of the three branches throws UserNotFound with both
            // original arguments.
            username != null -> userApi.getUserByUsername(username).data?.toDomain()
            else -> userApi.getUserByToken().data?.toDomain()
        } ?: throw UserRepository.Error.UserNotFound(idUser, username)
    }

    override suspend fun updateRequestState(
        idUser: Long,
        requestAction: String
    ): ApiStatusResponse = withContext(ioDispatcher) {
        userApi.updateRequestState(idUser, requestAction)
    }

    override suspend fun getUserFollowings(
        idUser: Long,
        page: Int,
        search: String?
    ): List<UserModel> = withContext(ioDispatcher) {
        userApi.getUserFollowings(idUser, page, search).data.toDomain()
    }

    override suspend fun getUserFollowers(idUser: Long, page: Int): List<UserModel> = withContext(ioDispatcher) {
        userApi.getUserFollowers(idUser, page).data.toDomain()
    }

    override suspend fun getUserRequestFollowings(page: Int): List<UserModel> = withContext(ioDispatcher) {
        userApi.getUserRequestFollowings(page = page).data.toDomain()
    }

    override suspend fun removeUserFromFollowers(idUser: Long): ApiStatusWithData<String> = withContext(ioDispatcher) {
        userApi.removeUserFromFollowers(idUser)
    }

    /**
     * Cache methods run on the caller's context because they do no network work.
     */
    override suspend fun getCurrentUserFromCache(): UserModel? = userMemoryCache.user

    override fun getCurrentUserFromCacheFlow(): Flow<UserModel?> = userMemoryCache.asFlow()

    override suspend fun updateCurrentUserCache(user: UserModel) = userMemoryCache.saveUser(user)

    override suspend fun clearCurrentUserCache() = userMemoryCache.clear()

    override suspend fun updateUserFollowState(userId: Long): FollowUserStateResponse = withContext(ioDispatcher) {
        userApi.updateFollowUserState(userId).toDomain()
    }

    /**
     * The Unit return type discards whatever the API call returns.
     */
    override suspend fun reportUser(idUser: Long, report: String): Unit = withContext(ioDispatcher) {
        userApi.reportUser(idUser, report)
    }

    override suspend fun blockUser(
        userId: Long,
        blockAction: String
    ): UpdateUserBlockStateResponse = withContext(ioDispatcher) {
        userApi.blockUser(userId, blockAction).toDomain()
    }

    override suspend fun lookUpProfileInfoForUsername(username: String): ProfileLookupInfo =
        withContext(ioDispatcher) {
            val apiResult = userApi.lookUpProfileInfo(username)
            // Only status 200 counts as found. Any other status becomes UserNotFound.
            if (apiResult.apiStatus == 200) {
                // A 200 response whose mapping yields null throws IllegalArgumentException here
                // rather than UserNotFound.
                requireNotNull(apiResult.toDomain())
            } else {
                throw UserRepository.Error.UserNotFound(null, username)
            }
        }
}
