/*
 * Supplies the scaffolding for design-system previews. The annotation renders a composable twice,
 * once light and once dark, at 360×640 dp. Inside it, PreviewColumn stacks ComponentPreviewCard
 * children, and each card labels one sample, so a single preview function shows a whole catalogue
 * in both themes.
 */
package com.tordero.android.core.presentation.design_system.reactions

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tordero.android.core.presentation.theme.AppShapes

/** Previews a design-system component on a phone-sized screen in the light and the dark theme. */
@Preview(name = "Light", showBackground = true, widthDp = 360, heightDp = 640, uiMode = Configuration.UI_MODE_NIGHT_NO)
@Preview(name = "Dark", showBackground = true, widthDp = 360, heightDp = 640, uiMode = Configuration.UI_MODE_NIGHT_YES)
internal annotation class PreviewTordeRoComponent

/** A scrolling column of preview cards. */
@Composable
internal fun PreviewColumn(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // verticalScroll comes before padding, so the 16.dp padding scrolls along with the content
    // instead of framing the viewport, and fillMaxWidth first makes the column span the preview
    // width.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = content,
    )
}

/** One previewed component with its title and a line on how to try it. */
@Composable
internal fun ComponentPreviewCard(title: String, description: String, content: @Composable () -> Unit) {
    // Surface also sets the default content colour that matches surfaceVariant, which the title
    // picks up since it names no colour of its own.
    Surface(shape = AppShapes.RoundedCornerShape12, color = MaterialTheme.colorScheme.surfaceVariant) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            // The description sets onSurfaceVariant explicitly rather than taking the Surface's
            // default content colour.
            Text(description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            // The sample goes last, 8.dp below the description, like every other child of this
            // column.
            content()
        }
    }
}
