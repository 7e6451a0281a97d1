/*
 * Sends a report for one publication and announces it as a PublicationAction.Report to every
 * receiver except the sender, whether the report succeeded or failed, then releases the job's pool
 * entry.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.feed.domain.model.PublicationModel
import timber.log.Timber

class ReportPerformActionLambda(
    private val executer: PublicationActionsExecuter,
    private val senderTag: Any,
    private val publication: PublicationModel,
    private val jobKey: String,
    private val executerForUseCase: PublicationActionsExecuter,
    private val inlinedPublication: PublicationModel,
    private val report: String,
    private val reportedPublication: PublicationModel,
) {
    suspend fun perform() {
        try {
            // The use case comes from executerForUseCase and is given inlinedPublication's id,
            // while events are emitted through executer.
            executerForUseCase.reportPublicationUseCase(
                publicationId = inlinedPublication.id,
                report = report,
            )
            executer.emit(
                action = PublicationAction.Report(reportedPublication),
                strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag)),
                error = null,
            )
        } catch (e: Exception) {
            val clazz = PublicationAction.Report::class.simpleName
            Timber.e("Error performing $clazz on publication ${publication.id}")
            // The same Report action as on success is emitted, now carrying the caught exception;
            // the logged id comes from publication, not inlinedPublication.
            executer.emit(
                action = PublicationAction.Report(reportedPublication),
                strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag)),
                error = e,
            )
        } finally {
            // Sits in finally, so the job key is removed after success or failure.
            executer.appCoroutinePool.remove(jobKey)
        }
    }
}
