/*
 * Adds the chosen users to a publication's privacy with the given state, then goes back. A failure
 * is only logged, so going back happens only after the use case succeeds.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.feed.domain.model.PrivacyState

import timber.log.Timber

/* ------------------------------------------------------------------ */
/*  Adds the selected users to the publication privacy, then goes back */
/* ------------------------------------------------------------------ */
private class OnSelectUsersForPrivacyLambda(
    private val viewModel: PlayerViewModel,
    private val idPublication: Long,
    private val idsSelectedUsers: List<Long>,
    private val privacyState: PrivacyState
) : suspend () -> Unit {

    override suspend fun invoke() {
        try {
            viewModel.addUsersToPublicationPrivacyUseCase(
                idPublication,
                idsSelectedUsers,
                privacyState
            )
            viewModel.navigator.goBack()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
