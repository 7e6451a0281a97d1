/*
 * Runs an add-users-to-privacy use case for one publication, then reports the outcome as an Update
 * action through executer.emit. The use case runs on executerForUseCase, while emitting and job
 * bookkeeping go through executer. Whatever happens, the entry for jobKey is removed from
 * executer's appCoroutinePool at the end.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.user.domain.model.UserModel
import timber.log.Timber

class PublicationActionsExecuterAddPrivacyStateUsersAction(
    private val executer: PublicationActionsExecuter,
    private val senderTag: Any,
    private val publication: PublicationModel,
    private val jobKey: String,
    private val executerForUseCase: PublicationActionsExecuter,
    private val targetPublication: PublicationModel,
    private val selectedUsers: List<UserModel>,
    private val privacyState: PrivacyState,
    private val actionPublication: PublicationModel
) {

    suspend operator fun invoke() {
        try {
            try {
                // Only the ids of selectedUsers are sent, together with targetPublication's id and
                // privacyState.
                val updatedUser: UserModel = executerForUseCase.addUsersToPublicationPrivacyUseCase(
                    targetPublication.id, selectedUsers.map { it.id }, privacyState
                )
                executer.emit(
                    PublicationAction.Update(actionPublication),
                    EventDeliveryStrategy.AllExcept(setOf(senderTag)),
                    null
                )
            } catch (e: Exception) {
                Timber.e("Error performing ${PublicationAction.Update::class.simpleName} on publication ${publication.id}")
                // On failure the same Update for actionPublication is emitted, but with the
                // exception in place of null, so listeners get an outcome either way.
                executer.emit(
                    PublicationAction.Update(actionPublication),
                    EventDeliveryStrategy.AllExcept(setOf(senderTag)),
                    e
                )
            }
        } finally {
            // Sits in finally so the entry is released after success, after a caught failure, or
            // when a throwable escapes the catch.
            executer.appCoroutinePool.remove(jobKey)
        }
    }
}
