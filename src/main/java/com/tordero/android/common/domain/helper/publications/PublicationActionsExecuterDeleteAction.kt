/*
 * Deletes targetPublication through executerForUseCase's use case, then emits a Delete action for
 * actionPublication via executer, with an AllExcept strategy holding senderTag. After success the
 * third argument is null; a caught Exception is logged and passed in that slot instead. The
 * appCoroutinePool entry under jobKey is removed afterwards in every case.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.feed.domain.model.PublicationModel
import timber.log.Timber

class PublicationActionsExecuterDeleteAction(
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
                executerForUseCase.deletePublicationUseCase(targetPublication)
                executer.emit(
                    PublicationAction.Delete(actionPublication),
                    EventDeliveryStrategy.AllExcept(setOf(senderTag)),
                    null
                )
            } catch (e: Exception) {
                // The log names publication's id, which can differ from targetPublication, the one
                // given to the use case.
                Timber.e("Error performing ${PublicationAction.Delete::class.simpleName} on publication ${publication.id}")
                executer.emit(
                    PublicationAction.Delete(actionPublication),
                    EventDeliveryStrategy.AllExcept(setOf(senderTag)),
                    e
                )
            }
        } finally {
            // A throwing emit still reaches this line, so the job key is freed.
            executer.appCoroutinePool.remove(jobKey)
        }
    }
}
