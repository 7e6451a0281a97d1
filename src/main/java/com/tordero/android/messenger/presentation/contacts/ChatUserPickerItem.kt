/*
 * Wraps a contact user as a Compose list item, keyed by a ValueKey of the user's id.
 */
package com.tordero.android.messenger.presentation.contacts

import com.tordero.android.core.presentation.design_system.BaseComposeUiItem
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.user.domain.model.BasicUserModel

data class ChatUserPickerItem(
    val contactUser: BasicUserModel,
) : BaseComposeUiItem(
    key = ValueKey(contactUser.id),
)
