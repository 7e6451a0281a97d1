/*
 * Holds one user row for the followings screens, alongside the viewer's id and gender.
 */
package com.tordero.android.user.presentation.followings.delegate

import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.UserModel

/**
 * identifier defaults to the user's id, so rows for the same user match.
 */
data class UserFollowingsUiModel(
    override val model: UserModel,
    val myId: Long? = null,
    val myGender: BaseUserModel.Gender,
    val tabTypes: TabItemUiModel.TabTypes? = null,
    override val identifier: Long = model.id
) : BaseItemUiModel()
