/*
 * Gathers the default building blocks of the search bars: a filled rounded background, a one-line
 * hint, the search icon, an empty background for the animated bar, a small gap and a back arrow.
 * Corner and icon sizes come from defaultCornerSize and defaultIconSize, so changing those
 * reshapes every bar that uses these parts.
 */
package com.tordero.android.core.presentation.design_system.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

/** The parts SearchBar and AnimatedSearchBar are built of by default. */
object SearchBarDefaults {

    /** The rounded surfaceVariant background of the plain search bar. */
    @Composable
    fun Container() {
        // fillMaxSize lets the background take whatever size the bar gives this slot.
        Box(
            Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.surfaceVariant, RoundedCornerShape(defaultCornerSize))
        )
    }

    @Composable
    fun Placeholder(text: String) {
        // A single line with an ellipsis keeps a long hint from growing the bar's height.
        Text(
            text = text,
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }

    @Composable
    fun SearchIcon() {
        // contentDescription is null, so accessibility services treat the icon as decoration.
        Icon(UmmaIcons.Search, contentDescription = null, modifier = Modifier.size(defaultIconSize))
    }
}

/** AnimatedSearchBar draws its own animated background, so the field inside it has an empty container. */
@Composable
internal fun AnimatedContainer() {
    // Fills the slot exactly as Container does, which keeps the layout identical but paints
    // nothing.
    Box(Modifier.fillMaxSize())
}

@Composable
internal fun SpaceSmall() {
    Spacer(Modifier.width(8.dp))
}

@Composable
internal fun AppBarBackButton(onClick: () -> Unit = {}) {
    // The default no-op click still shows the arrow but does nothing when it is tapped.
    IconButton(onClick = onClick) {
        Icon(Icons.Filled.ArrowBack, contentDescription = null)
    }
}

/** The icons of the search bar. */
internal object UmmaIcons {
    /**
     * These getters forward to Material's filled icons, so swapping one here changes every search
     * bar that reads UmmaIcons.
     */
    val Search: ImageVector get() = Icons.Filled.Search
    val Cross: ImageVector get() = Icons.Filled.Close
}
