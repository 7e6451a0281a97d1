/*
 * Launches a coroutine in the executer's scope that updates the follow state for a user id and
 * emits a UserAction.FollowingUpdate with the returned state or the caught exception. The
 * current-user cache is invalidated only after success. The jobKey entry leaves runningJobs
 * whatever happens.
 */
package com.tordero.android.common.domain.helper.users

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.user.domain.model.BaseUserModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun UserActionsExecuter.updateFollowingStateAction(
    owner: UserActionsExecuter,
    eventDeliveryStrategy: EventDeliveryStrategy,
    invalidateCurrentUserCache: Boolean,
    user: BaseUserModel,
    jobKey: String,
    userForUseCase: BaseUserModel,
    userForAction: BaseUserModel
): Job {
    return launch {
        try {
            val response = owner.updateUserFollowStateUseCase.invoke(userForUseCase.id)
            // If the use case returns null, the event is still emitted as a success, with a null
            // followUserState and no exception.
            emit(UserAction.FollowingUpdate(userForAction, response?.followUserState, null), eventDeliveryStrategy)
            if (invalidateCurrentUserCache) {
                startInvalidateCurrentUserJob()
            }
        } catch (exception: Exception) {
            Timber.e("Error performing ${UserAction.FollowingUpdate::class.simpleName} on user #${user.id}")
            emit(UserAction.FollowingUpdate(userForAction, null, exception), eventDeliveryStrategy)
        } finally {
            runningJobs.remove(jobKey)
        }
    }
}
