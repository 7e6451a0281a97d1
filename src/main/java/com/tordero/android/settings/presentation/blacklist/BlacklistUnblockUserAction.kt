/*
 * Binds one list entry to the unblock callback, so a row's argument-less click passes that entry's
 * item along.
 */
package com.tordero.android.settings.presentation.blacklist

import com.tordero.android.core.presentation.util.Key

internal class BlacklistUnblockUserAction(
    private val onUnblockUser: (BlacklistUserItem) -> Unit,
    private val entry: Map.Entry<Key, BlacklistUserItem>
) : () -> Unit {

    override fun invoke(): Unit = onUnblockUser(entry.value)
}
