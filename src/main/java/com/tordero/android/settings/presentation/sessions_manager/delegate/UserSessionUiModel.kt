/*
 * Wraps a SessionModel as a list item, uses the session id as its identifier and adds an
 * isDeleting flag that defaults to false.
 */
package com.tordero.android.settings.presentation.sessions_manager.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.settings.domain.model.SessionModel

data class UserSessionUiModel(
    override val model: SessionModel,
    val isDeleting: Boolean = false,
) : BaseItemUiModel(
    identifier = model.id
) {

    /**
     * Only matches when the base check passes and the isDeleting flags are equal, so changing the
     * flag alone makes two items differ.
     */
    override fun same(other: BaseItemUiModel): Boolean =
        other is UserSessionUiModel && super.same(other) &&
                isDeleting == other.isDeleting
}
