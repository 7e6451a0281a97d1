/*
 * Declares the user data contract that the use cases below call: remote lookups of a user or
 * profile, follow, block, report and follow-request actions, and paged follower and following
 * lists. It also covers a local cache of the current user, readable once or as a Flow.
 * GetOrUpdateCurrentUserCacheUseCase pairs getUser with updateCurrentUserCache, so the cache holds
 * whatever model a caller last wrote.
 */
package com.tordero.android.user.domain.repository

import com.tordero.android.core.data.network.ApiStatusResponse
import com.tordero.android.core.data.network.ApiStatusWithData
import com.tordero.android.user.domain.model.FollowUserStateResponse
import com.tordero.android.user.domain.model.ProfileLookupInfo
import com.tordero.android.user.domain.model.UpdateUserBlockStateResponse
import com.tordero.android.user.domain.model.UserModel
import kotlinx.coroutines.flow.Flow

interface UserRepository {

    /**
     * Both keys default to null. GetUserUseCase passes exactly one, while
     * GetOrUpdateCurrentUserCacheUseCase passes neither and then checks the returned id against
     * the signed-in id.
     */
    suspend fun getUser(
        idUser: Long? = null,
        username: String? = null
    ): UserModel

    suspend fun blockUser(
        userId: Long,
        blockAction: String
    ): UpdateUserBlockStateResponse

    suspend fun updateUserFollowState(
        userId: Long
    ): FollowUserStateResponse

    suspend fun updateCurrentUserCache(user: UserModel)

    suspend fun getCurrentUserFromCache(): UserModel?

    fun getCurrentUserFromCacheFlow(): Flow<UserModel?>

    suspend fun clearCurrentUserCache()

    suspend fun removeUserFromFollowers(
        idUser: Long
    ): ApiStatusWithData<String>

    suspend fun getUserFollowers(
        idUser: Long,
        page: Int,
    ): List<UserModel>

    suspend fun getUserFollowings(
        idUser: Long,
        page: Int,
        search: String?
    ): List<UserModel>

    suspend fun getUserRequestFollowings(
        page: Int,
    ): List<UserModel>

    suspend fun updateRequestState(
        idUser: Long,
        requestAction: String
    ): ApiStatusResponse

    suspend fun reportUser(
        idUser: Long,
        report: String
    )

    suspend fun lookUpProfileInfoForUsername(
        username: String
    ): ProfileLookupInfo

    sealed class Error(message: String, cause: Throwable? = null) : Exception(message, cause) {
        /**
         * The message names userId when it is non-null and otherwise the username, so a lookup by
         * userId 42 reads "No user found for 42".
         */
        class UserNotFound(userId: Long?, username: String?) : Error("No user found for ${userId ?: username ?: ""}")
    }

}
