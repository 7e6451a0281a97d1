/*
 * Toggles a publisher's block state on screen first, asks updateUserBlockStateUseCase for the
 * stored state, and rebinds the original publisher if the two differ. The final publisher is then
 * broadcast as a BLOCK_USER event on ResultBus. Any exception is logged and restores the original
 * publication, and the key is always removed from appPool.
 */
package com.tordero.android.feed.presentation.publication

import androidx.lifecycle.viewModelScope
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.model.updateBlockState
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun PublicationViewModel.blockOrUnlockUser(
    publication: PublicationModel,
    publisher: UserModel,
    key: Int
) {
    // View rebinding is skipped once viewModelScope is no longer active, so nothing is bound after
    // the ViewModel is cleared.
    fun isActiveView() = viewModelScope.isActive

    try {
        // Show the toggled block state right away, before the server answers
        var newPublication = publication.copy(publisher = publisher.updateBlockState())
        if (isActiveView()) {
            withContext(uiDispatcher) {
                bindContentPublication(newPublication)
            }
        }
        val newState = updateUserBlockStateUseCase.invoke(publisher).isBlocked
        // For example, if an unblocked publisher is shown as blocked but the use case returns
        // false, the view goes back to unblocked.
        if (newPublication.publisher.isBlocked != newState) {
            newPublication = publication.copy(publisher = publisher)
            if (isActiveView()) {
                withContext(uiDispatcher) {
                    bindContentPublication(newPublication)
                }
            }
        }
        ResultBus.sendEvent(ResultBus.Event.BLOCK_USER, newPublication.publisher)
    } catch (e: Exception) {
        Timber.e(e)
        if (isActiveView()) {
            withContext(uiDispatcher) {
                bindContentPublication(publication)
            }
        }
    } finally {
        // Runs after success, failure or cancellation, so the key never stays in appPool.
        appPool.remove(key)
    }
}
