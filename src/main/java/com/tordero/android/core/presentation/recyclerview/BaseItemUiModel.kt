/*
 * Base for list item models whose identity is the pair of identifier and identifier type. equals
 * checks whether two models are the same item, and same also checks whether their model content
 * matches. The default identifier is a fresh generated view id.
 */
package com.tordero.android.core.presentation.recyclerview

import android.view.View
import com.tordero.android.core.domain.util.Identification

abstract class BaseItemUiModel(
    open val model: Any? = null,
    override val identifier: Long = View.generateViewId().toLong(),
    override val identifierType: Identification.Type = BaseIdentifier,
) : Identification {
    private companion object {
        private object BaseIdentifier : Identification.Type
    }

    override fun hashCode() = identifier.hashCode()

    /**
     * hashCode uses only the identifier, which stays consistent because equal items share it.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is BaseItemUiModel) return false
        return identifierType == other.identifierType && identifier == other.identifier
    }

    open fun same(other: BaseItemUiModel) = (
            this == other
                    && this.model == other.model
            )
}
