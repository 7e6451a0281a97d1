/*
 * Launches a coroutine in the executer's scope that reports a user with the given text, then emits
 * a UserAction.Report with no error or the caught exception. Cache invalidation starts only after
 * a successful report. The jobKey entry leaves runningJobs whatever the outcome.
 */
package com.tordero.android.common.domain.helper.users

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.user.domain.model.BaseUserModel

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

internal fun UserActionsExecuter.reportAction(
    owner: UserActionsExecuter,
    eventDeliveryStrategy: EventDeliveryStrategy,
    invalidateCurrentUserCache: Boolean,
    user: BaseUserModel,
    jobKey: String,
    userForUseCase: BaseUserModel,
    report: String,
    userForAction: BaseUserModel
): Job {
    return launch {
        try {
            // The use case receives only the id of userForUseCase, while the event carries
            // userForAction and the log names user.
            owner.reportUserUseCase.invoke(userForUseCase.id, report)
            emit(UserAction.Report(userForAction, null), eventDeliveryStrategy)
            if (invalidateCurrentUserCache) {
                startInvalidateCurrentUserJob()
            }
        } catch (exception: Exception) {
            Timber.e("Error performing ${UserAction.Report::class.simpleName} on user #${user.id}")
            emit(UserAction.Report(userForAction, exception), eventDeliveryStrategy)
        } finally {
            runningJobs.remove(jobKey)
        }
    }
}
