/*
 * Launches a coroutine in the executer's scope that toggles a user's block state through the use
 * case and emits a UserAction.BlockUpdate with the new state or the caught exception. Cache
 * invalidation follows only a successful call. The jobKey entry is removed from runningJobs in
 * every case.
 */
package com.tordero.android.common.domain.helper.users

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.user.domain.model.BaseUserModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun UserActionsExecuter.updateBlockStateAction(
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
            val response = owner.updateUserBlockStateUseCase.invoke(userForUseCase)
            // A null response still counts as success, so the emitted event has a null isBlocked
            // and no exception.
            emit(UserAction.BlockUpdate(userForAction, response?.isBlocked, null), eventDeliveryStrategy)
            if (invalidateCurrentUserCache) {
                startInvalidateCurrentUserJob()
            }
        } catch (exception: Exception) {
            Timber.e("Error performing ${UserAction.BlockUpdate::class.simpleName} on user #${user.id}")
            emit(UserAction.BlockUpdate(userForAction, null, exception), eventDeliveryStrategy)
        } finally {
            runningJobs.remove(jobKey)
        }
    }
}
