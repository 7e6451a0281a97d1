/*
 * Wraps a user for a list row together with the viewing user and a progress flag. It also adds
 * helpers that swap in a new user.
 */
package com.tordero.android.user.presentation.profile.delegate

import com.tordero.android.core.domain.extension.removeExtraSpaces
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.user.domain.model.UserModel
import java.io.Serializable

data class UserItemUiModel(
    override val model: UserModel,
    val viewer: UserModel,
    val progress: Boolean = false,
    override val identifier: Long = model.id
) : BaseItemUiModel(), Serializable {

    /**
     * Computed once at construction: model.about is trimmed and then passed to removeExtraSpaces
     * with 4. It is null when about is null.
     */
    val about =
        model.about
            ?.trim()
            ?.removeExtraSpaces(4)

    /**
     * Compares content, not identity: progress, model and viewer must all match, while about and
     * identifier are left out.
     */
    override fun same(other: BaseItemUiModel): Boolean {
        if (other !is UserItemUiModel) return false

        return other.progress == progress &&
               other.model == model &&
               other.viewer == viewer
    }
}

/**
 * copy keeps the existing identifier, so it stays the old model.id even when newUser has a
 * different id.
 */
fun UserItemUiModel.updateModel(newUser: UserModel) =
    copy(model = newUser)

fun UserItemUiModel.updateModelWith(callback: (UserModel) -> UserModel) =
    updateModel(callback(model))
