package com.tordero.android.feed.presentation.publication2

import com.tordero.android.core.domain.util.Events
import java.io.Serializable

/**
 * Checks whether a confirmation result belongs to the request with [eventTag].
 */
class ActionConfirmationTagMatcher(
    private val eventTag: Serializable,
) {

    /**
     * Compares with equals, not identity, so an equal but distinct tag object also matches.
     */
    suspend operator fun invoke(result: Events.ActionConfirmation.Result): Boolean {
        return result.requestTag == eventTag
    }

}
