package com.tordero.android.other.presentation.option_picker.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.user.domain.model.UserModel
import java.io.Serializable

/**
 * A user row (option picker header, user pickers); identified by the user's id.
 */
data class UserInfoUiModel(
    override val model: UserModel
) : BaseItemUiModel(model, model.id), Serializable
