/*
 * Hides a publication by passing targetPublication's id to executerForUseCase's hide use case,
 * then emits a Hide action for actionPublication via executer with an AllExcept strategy built
 * from senderTag. The third argument is null after success and the caught exception after failure,
 * so the outcome reaches listeners either way. The jobKey entry is removed from appCoroutinePool
 * last, in finally.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.feed.domain.model.PublicationModel
import timber.log.Timber

class PublicationActionsExecuterHideAction(
    private val executer: PublicationActionsExecuter,
    private val senderTag: Any,
    private val publication: PublicationModel,
    private val jobKey: String,
    private val executerForUseCase: PublicationActionsExecuter,
    private val targetPublication: PublicationModel,
    private val actionPublication: PublicationModel
) {

    suspend operator fun invoke() {
        try {
            try {
                executerForUseCase.hidePublicationUseCase(targetPublication.id)
                executer.emit(
                    PublicationAction.Hide(actionPublication),
                    EventDeliveryStrategy.AllExcept(setOf(senderTag)),
                    null
                )
            } catch (e: Exception) {
                // Only the action name and publication id are logged; the exception itself goes to
                // emit, not to Timber.
                Timber.e("Error performing ${PublicationAction.Hide::class.simpleName} on publication ${publication.id}")
                executer.emit(
                    PublicationAction.Hide(actionPublication),
                    EventDeliveryStrategy.AllExcept(setOf(senderTag)),
                    e
                )
            }
        } finally {
            executer.appCoroutinePool.remove(jobKey)
        }
    }
}
