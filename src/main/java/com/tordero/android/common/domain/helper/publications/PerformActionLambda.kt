/*
 * Runs one suspended publication action, turns its outcome into a PublicationAction and broadcasts
 * it through the executer to every receiver except the sender, then frees the job's pool entry.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.feed.domain.model.PublicationModel
import timber.log.Timber

class PerformActionLambda(
    private val execute: suspend () -> Any?,
    private val executer: PublicationActionsExecuter,
    private val actionFactory: (Any?) -> PublicationAction,
    private val senderTag: Any,
    private val publication: PublicationModel,
    private val jobKey: String,
) {
    /**
     * On success the factory receives the result and the error is null; on any Exception the
     * action is built from null and emitted with that exception, so listeners hear of both
     * outcomes.
     */
    suspend fun perform() {
        try {
            val result = execute()
            executer.emit(
                action = actionFactory(result),
                strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag)),
                error = null,
            )
        } catch (e: Exception) {
            val clazz = PublicationAction::class.simpleName
            Timber.e("Error performing $clazz on publication ${publication.id}")
            // Failed actions are still delivered, built without a result and carrying the error
            executer.emit(
                action = actionFactory(null),
                strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag)),
                error = e,
            )
        } finally {
            // Sits in finally, so the job key is dropped from the pool however perform ends, even
            // when emit throws.
            executer.appCoroutinePool.remove(jobKey)
        }
    }
}
