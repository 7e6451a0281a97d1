/*
 * Translates an EventDeliveryStrategy into the matching ResultEvent call for both executors. emit
 * suspends, while tryEmit does not and reports whether the event was accepted.
 */
package com.tordero.android.common.domain.helper.common

import com.tordero.android.core.domain.util.ResultEvent

abstract class BaseActionExecuter {

    interface PreExecuteAction {
        fun invoke()
    }

    suspend fun <T> emit(event: ResultEvent<T>, data: T, strategy: EventDeliveryStrategy) {
        // None drops the event silently; the other cases forward data with the excluded tags or
        // the single target.
        when (strategy) {
            is EventDeliveryStrategy.None -> Unit
            is EventDeliveryStrategy.All -> event.emit(data)
            is EventDeliveryStrategy.AllExcept -> event.emit(strategy.excludedTags, data)
            is EventDeliveryStrategy.Only -> event.emit(strategy.target, data)
        }
    }

    /**
     * With None nothing is sent and false is returned; otherwise the ResultEvent's own answer is
     * passed on.
     */
    fun <T> tryEmit(event: ResultEvent<T>, data: T, strategy: EventDeliveryStrategy): Boolean {
        return when (strategy) {
            is EventDeliveryStrategy.None -> false
            is EventDeliveryStrategy.All -> event.tryEmit(data)
            is EventDeliveryStrategy.AllExcept -> event.tryEmit(strategy.excludedTags, data)
            is EventDeliveryStrategy.Only -> event.tryEmit(strategy.target, data)
        }
    }
}
