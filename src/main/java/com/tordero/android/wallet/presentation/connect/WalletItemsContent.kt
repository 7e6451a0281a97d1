/*
 * Renders one wallet row of a lazy list for a given index by calling the Composer API directly. It
 * reads the change bits for scope and index. When both are reported unchanged and the composer is
 * skipping, the whole body is skipped. Otherwise it looks up the item, remembers a click lambda
 * that calls onWalletClick with that item, and composes a full-width WalletListItem. Trace events
 * bracket the body only while tracing is active.
 */
package com.tordero.android.wallet.presentation.connect

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import com.tordero.android.wallet.domain.model.WalletListingItem

private class WalletItemsContent(
    private val items: List<WalletListingItem>,
    private val onWalletClick: (WalletListingItem) -> Unit
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C148@6730L22:LazyDsl.kt#428nma")
        // Change bits: the scope lives in 0b0000_1110, the index in 0b0111_0000
        var dirty = changed
        // When the caller passes no state for the scope or the index, the composer is asked, and
        // the bits record whether it changed or stayed the same.
        if (changed and 0b0000_1110 == 0) {
            dirty = (if (composer.changed(scope)) 0b0000_0100 else 0b0000_0010) or changed
        }
        if (changed and 0b0111_0000 == 0) {
            dirty =
                dirty or if (composer.changed(index)) 0b0000_0010_0000 else 0b0000_0001_0000
        }
        if (dirty and 0b0010_1101_1011 == 0b0000_1001_0010 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -632812321,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:148)"
                )
            }
            // The index must be within items; if the list's item count differs from items.size,
            // this throws.
            val item = items[index]
            val itemDirty = dirty and 0b0000_1110
            composer.startReplaceableGroup(1259088841)
            // The click lambda is remembered so the same instance reaches WalletListItem across
            // recompositions. It is rebuilt when this check is true, including when onWalletClick
            // is a new instance, or when nothing has been remembered yet.
            val invalid = composer.changedInstance(onWalletClick) or
                ((itemDirty and 0b0111_0000 xor 0b0011_0000) > 0b0010_0000 && composer.changed(item) ||
                    itemDirty and 0b0011_0000 == 0b0010_0000)
            var remembered = composer.rememberedValue()
            if (invalid || remembered === Composer.Empty) {
                remembered = { onWalletClick(item) }
                composer.updateRememberedValue(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val onClick = remembered as () -> Unit
            composer.endReplaceableGroup()
            val row: @Composable () -> Unit = { WalletListItem(item = item, onClick = onClick, modifier = Modifier.fillMaxWidth()) }
            @Suppress("UNCHECKED_CAST")
            (row as (Composer, Int) -> Unit)(composer, (itemDirty shr 3 and 0b0000_1110) or 0b0001_1000_0000)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
