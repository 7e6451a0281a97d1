/*
 * Flips the Boolean at one fixed index of a snapshot list; that index must exist when the action
 * is invoked.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.runtime.snapshots.SnapshotStateList

class ToggleSelectedItem(
    private val list: SnapshotStateList<Boolean>,
    private val index: Int
): Function0<Unit> {
    override fun invoke() {
        list[index] = !list[index]
    }
}
