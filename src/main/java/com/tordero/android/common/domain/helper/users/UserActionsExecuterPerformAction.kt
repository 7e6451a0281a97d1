/*
 * Runs a suspending user operation and turns its outcome into one UserAction event. On success the
 * factory gets the result and a null exception, and on failure a null result and the caught
 * exception. The cache is invalidated only after success.
 */
package com.tordero.android.common.domain.helper.users

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.user.domain.model.BaseUserModel

import timber.log.Timber

/**
 * Action is reified so that its simple class name can appear in the error log.
 */
internal suspend inline fun <T, reified Action : UserAction> UserActionsExecuter.performActionBody(
    execute: suspend () -> T,
    actionFactory: (T?, Exception?) -> Action,
    eventDeliveryStrategy: EventDeliveryStrategy,
    invalidateCurrentUserCache: Boolean,
    user: BaseUserModel,
    jobKey: String
) {
    try {
        val result = execute()
        val action = actionFactory(result, null)
        emit(action, eventDeliveryStrategy)
        if (invalidateCurrentUserCache) {
            startInvalidateCurrentUserJob()
        }
    } catch (exception: Exception) {
        Timber.e("Error performing ${Action::class.simpleName} on user #${user.id}")
        val action = actionFactory(null, exception)
        emit(action, eventDeliveryStrategy)
    } finally {
        // This runs on both paths, so the jobKey entry never outlives this call.
        runningJobs.remove(jobKey)
    }
}
