/*
 * List item for one blocked user, keyed by a ValueKey of the user's id, so each user maps to one
 * entry in the keyed map. Equality comes from the wrapped user.
 */
package com.tordero.android.settings.presentation.blacklist

import androidx.compose.runtime.Immutable

import com.tordero.android.core.presentation.design_system.BaseComposeUiItem
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.user.domain.model.BasicUserModel

@Immutable
data class BlacklistUserItem(val user: BasicUserModel) : BaseComposeUiItem(
    key = ValueKey(user.id)
)
