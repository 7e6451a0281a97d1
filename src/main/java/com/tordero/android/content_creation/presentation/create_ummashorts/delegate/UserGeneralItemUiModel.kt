/*
 * Wraps a UserGeneralModel as a list item whose identifier defaults to the model's id.
 */
package com.tordero.android.content_creation.presentation.create_ummashorts.delegate

import com.tordero.android.content_creation.domain.model.UserGeneralModel
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import java.io.Serializable

/**
 * Passing an explicit identifier overrides the default taken from model.id.
 */
data class UserGeneralItemUiModel(
    override val model: UserGeneralModel,
    override val identifier: Long = model.id,
) : BaseItemUiModel(), Serializable
