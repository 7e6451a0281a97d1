/*
 * Inverts the selection flag stored at its index in the snapshot list; the index must be in
 * bounds.
 */
package com.tordero.android.messenger.presentation.uielements

import androidx.compose.runtime.snapshots.SnapshotStateList

class ToggleSelectedItem2 (
    private val list: SnapshotStateList<Boolean>,
    private val index: Int
): Function0<Unit> {
    override fun invoke() {
        list[index] = !list[index]
    }
}
