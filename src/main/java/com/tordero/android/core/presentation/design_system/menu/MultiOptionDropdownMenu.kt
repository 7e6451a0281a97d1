package com.tordero.android.core.presentation.design_system.menu

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.tordero.android.R
import com.tordero.android.core.presentation.theme.AppShapes
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Sentinel for "nothing selected". options.getOrNull(-1) returns null, so the header shows the
 * title. No index from forEachIndexed equals -1, so no row gets the check mark.
 */
private const val DropdownMenuNoItemSelectedIndex = -1
private const val DropdownMenuArrowCollapsedRotation = 0f
private const val DropdownMenuArrowExpandedRotation = 180f
private val OptionsListItemHeight = 52.dp

/**
 * A dropdown menu that allows the user to select from a list of items.
 *
 * @param title The title of the dropdown menu.
 * @param options The list of items to display.
 * @param isError Whether the current state of the dropdown menu is an error.
 * @param onSelected A callback that is called when an item is selected.
 * @param modifier The modifier to be applied to the dropdown menu.
 * @param onMenuToggled A callback that is called when the menu is toggled.
 * @param initialSelectedIndex The index of the initially selected item.
 */
@Composable
fun <T> MultiOptionDropdownMenu(
    title: String,
    options: ImmutableList<MultiOptionDropdownMenuItem<T>>,
    isError: Boolean,
    onSelected: (T) -> Unit,
    modifier: Modifier = Modifier,
    onMenuToggled: (isOpened: Boolean) -> Unit = {},
    initialSelectedIndex: Int = DropdownMenuNoItemSelectedIndex,
) {
    var expanded by rememberSaveable { mutableStateOf(false) }
    // rememberSaveable with no keys reads initialSelectedIndex only on first composition and keeps
    // the chosen index across recreation. A later change to the argument is ignored. An index
    // outside options behaves like the sentinel.
    var selectedIndex by rememberSaveable {
        mutableStateOf(initialSelectedIndex)
    }

    // One transition drives both the arrow rotation and the list visibility, so the two always
    // animate toward the same expanded state.
    val transition = updateTransition(expanded, label = "transition")

    // The arrow turns from 0 to 180 degrees when opening, flipping it upside down, and back when
    // closing.
    val iconRotation by transition.animateFloat(label = "icon rotation") { isExpanded ->
        if (isExpanded) DropdownMenuArrowExpandedRotation else DropdownMenuArrowCollapsedRotation
    }

    Column(
        modifier = modifier
            .border(
                width = 1.dp,
                color = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.surfaceVariant,
                shape = AppShapes.RoundedCornerShape10
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // onMenuToggled receives the new state after the flip. Closing by picking an option sets
        // expanded directly and does not call it.
        Surface(
            onClick = {
                expanded = !expanded
                onMenuToggled(expanded)
            },
            shape = AppShapes.RoundedCornerShape10,
            color = if (isError) {
                MaterialTheme.colorScheme.error.copy(alpha = 0.03f)
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            }
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(TextFieldDefaults.MinHeight),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // getOrNull makes an out-of-range or sentinel index fall back to the title instead
                // of throwing. Keying the animation on the item object fades the header whenever
                // the selection changes.
                AnimatedContent(
                    targetState = options.getOrNull(selectedIndex),
                    modifier = Modifier.weight(1f),
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    label = "selected option"
                ) { targetOption ->
                    Text(text = targetOption?.label ?: title)
                }

                Icon(
                    painter = painterResource(id = R.drawable.nic_arrow_drop_down),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .rotate(iconRotation)
                )
            }
        }

        // The list is shown exactly when the transition's target state is expanded.
        transition.AnimatedVisibility(
            visible = { it },
            enter = fadeIn() + expandVertically(),
            exit = fadeOut() + shrinkVertically()
        ) {
            // The index comes from forEachIndexed over this same list, so options[index] is in
            // range. The local index is stored and the menu closed before onSelected runs with the
            // item's value.
            OptionsList(
                options = options,
                selectedIndex = selectedIndex,
                onOptionSelected = { index ->
                    selectedIndex = index
                    expanded = false
                    onSelected(options[index].value)
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * A list of options that can be selected by the user.
 *
 * @param options The list of items to display.
 * @param selectedIndex The index of the currently selected item.
 * @param onOptionSelected A callback that is called when an item is selected.
 * @param modifier The modifier to be applied to the list.
 */
@Composable
fun <T> OptionsList(
    options: ImmutableList<MultiOptionDropdownMenuItem<T>>,
    selectedIndex: Int,
    onOptionSelected: (index: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.background(MaterialTheme.colorScheme.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each row is compared by position, not by value, so duplicate values or labels are still
        // marked independently.
        options.forEachIndexed { index, option ->
            OptionsListItem(
                itemText = option.label,
                isSelected = selectedIndex == index,
                onClick = { onOptionSelected(index) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(OptionsListItemHeight)
            )
        }
    }
}

/**
 * A single item in the [OptionsList].
 *
 * @param itemText The text of the item.
 * @param isSelected Whether the item is currently selected.
 * @param onClick A callback that is called when the item is clicked.
 * @param modifier The modifier to be applied to the item.
 */
@Composable
private fun OptionsListItem(
    itemText: String,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(
        onClick = onClick,
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape10
    ) {
        Row(
            modifier = Modifier.padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = itemText,
                modifier = Modifier.weight(1f),
                color = if (isSelected) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.onSecondaryContainer
                },
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )

            // Only the selected row shows the check. Other rows leave the text alone in the
            // weighted space.
            if (isSelected) {
                Icon(
                    painter = painterResource(id = R.drawable.nic_check),
                    contentDescription = null,
                    modifier = Modifier
                        .size(16.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}

@Preview
@Composable
private fun MultiOptionDropdownMenuPreview() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // No initialSelectedIndex is given, so the preview starts collapsed with "Select a number"
        // in the header.
        MultiOptionDropdownMenu(
            title = "Select a number",
            options = persistentListOf(
                MultiOptionDropdownMenuItem(1, "One"),
                MultiOptionDropdownMenuItem(2, "Two"),
                MultiOptionDropdownMenuItem(3, "Three"),
                MultiOptionDropdownMenuItem(4, "Four"),
            ),
            onSelected = {},
            isError = false,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        )
    }
}
