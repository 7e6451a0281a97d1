package com.tordero.android.core.presentation.design_system.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.tordero.android.core.presentation.theme.PreviewTordeRoTheme

/**
 * Shared timing for every animation in this file, in milliseconds. The text field enters after a
 * 150 ms delay (300 / 2) and leaves with a 150 ms fade.
 */
private const val animationDuration = 300
internal val defaultIconSize = 16.dp
internal val defaultCornerSize = 10.dp
/**
 * Serves as the fixed height, the minimum width and the collapsed corner radius. A 40dp radius on
 * a 40dp-tall shape is more than half the height, so the collapsed bar draws as a circle.
 */
private val defaultSearchBarCollapsedSize = 40.dp
private val defaultSearchBarPadding = PaddingValues(0.dp)

/**
 * This Composable implements the functionality that allows the user to search & discover content in our app
 * This Composable however does not implement an animation.
 * You must declare this composable yourself if you wish to animate the search bar
 *
 * @param value the current text input in the search bar
 * @param onValueChange callback called when the text input is modified
 * @param modifier the [Modifier] applied to the text field
 * @param enabled controls whether the user can interact with the search bar
 * @param readOnly turns off the ability to modify the search bar input
 * @param textStyle styling for the search bar input
 * @param keyboardOptions configures the keyboard (ex: [KeyboardOptions.keyboardType]), etc.
 * @param keyboardActions configures events for the keyboard (ex: typing [ImeAction.Search] then clicking the return key)
 * @param interactionSource an optional hoisted [MutableInteractionSource] for observing and emitting [Interaction]s
 * @param cursorBrush the [Brush] used to paint the text input cursor in this text field
 * @param contentPadding the spacing applied to the inner content
 * @param placeholder displayed when the input text is empty
 * @param leadingIcon the search icon
 * @param container the container / background for the search
 */
@Composable
fun SearchBar(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    cursorBrush: Brush = SolidColor(MaterialTheme.colorScheme.primary),
    contentPadding: PaddingValues = defaultSearchBarPadding,
    placeholder: (@Composable () -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = { SearchBarDefaults.SearchIcon() },
    container: @Composable () -> Unit = { SearchBarDefaults.Container() }
) {
    // An unspecified color in the given style falls back to onSurface, so the input text always
    // has a concrete color.
    val textColor = textStyle.color.takeOrElse {
        MaterialTheme.colorScheme.onSurface
    }
    // Merging keeps every other property of the caller's style and only sets the color.
    val mergedTextStyle = textStyle.merge(TextStyle(color = textColor))
    // The height is appended after the caller's modifier, so the field is always 40dp tall.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier then Modifier.height(defaultSearchBarCollapsedSize),
        enabled = enabled,
        readOnly = readOnly,
        textStyle = mergedTextStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = true,
        cursorBrush = cursorBrush,
        decorationBox = { 
            innerTextField ->
            TextFieldDefaults.DecorationBox(
                value =value,
                innerTextField = innerTextField,
                enabled = enabled,
                singleLine = true,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                contentPadding = contentPadding,
                container = container
            )
        }
    )
}

/**
 * This Composable provides an animation to the search bar
 * The search bar expands when [state] is [SearchBarState.Expanded]; it then requests focus and shows the keyboard
 *
 * @param state whether the search bar is expanded or collapsed
 * @param onClickExpand opens the search bar
 * @param containerColor defines the color of the containing shape
 * @param containerCornerSize defines the corner sizing for the rounded shape of the container
 * @param searchIcon the search icon shown, whether collapsed or expanded
 */
@Composable
fun AnimatedSearchBar(
    value: String,
    onValueChange: (String) -> Unit,
    state: SearchBarState,
    onClickExpand: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    textStyle: TextStyle = LocalTextStyle.current,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    cursorBrush: Brush = SolidColor(MaterialTheme.colorScheme.primary),
    containerColor: Color = MaterialTheme.colorScheme.surfaceVariant,
    containerCornerSize: Dp = defaultCornerSize,
    contentPadding: PaddingValues = defaultSearchBarPadding,
    placeholder: (@Composable () -> Unit)? = null,
    searchIcon: @Composable () -> Unit = { SearchBarDefaults.SearchIcon() }
) {
    // One transition drives width, corners, icon color and content visibility, so they all move in
    // step from a single state.
    val transition = updateTransition(state, label = "SearchBarState")
    val widthFactor by transition.animateFloat(
        transitionSpec = { tween(durationMillis = animationDuration) },
        label = "SearchBarWidth"
    ) { searchBarState ->
        when (searchBarState) {
            // At 0f, fillMaxWidth would give zero width. The defaultMinSize placed before it
            // raises the minimum, so the collapsed bar stays 40dp wide and the icon button stays
            // visible.
            SearchBarState.Collapsed -> 0f
            SearchBarState.Expanded -> 1f
        }
    }
    val cornerSize by transition.animateDp(
        transitionSpec = { tween(durationMillis = animationDuration) },
        label = "SearchBarCornerSize"
    ) { searchBarState ->
        when(searchBarState) {
            // Using the full collapsed height as the radius makes the collapsed bar round.
            // Expanding eases it to the caller's corner size.
            SearchBarState.Collapsed -> defaultSearchBarCollapsedSize
            SearchBarState.Expanded -> containerCornerSize
        }
    }
    val searchIconColor by transition.animateColor(
        transitionSpec = { tween(durationMillis = animationDuration) },
        label = "SearchIconColor"
    ) { searchBarState ->
        when (searchBarState) {
            SearchBarState.Collapsed -> MaterialTheme.colorScheme.onSurface
            // The icon color cross-fades from onSurface when collapsed to onSurfaceVariant when
            // expanded.
            SearchBarState.Expanded -> MaterialTheme.colorScheme.onSurfaceVariant
        }
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    val focusRequester = remember { FocusRequester() }
    // Keyed on state, so this runs again on every change. Only expanding requests focus and shows
    // the keyboard. Collapsing neither clears focus nor hides the keyboard here.
    LaunchedEffect(state) {
        if (state == SearchBarState.Expanded) {
            focusRequester.requestFocus()
            // No keyboard controller may be available, and then only focus is requested.
            keyboardController?.show()
        }
    }

    // Order matters. The caller's modifier comes first, then the fixed height, the 40dp minimum
    // width, the animated width fraction, and last the background, so the shape follows the
    // animated size.
    Row(
        modifier = modifier
            .height(defaultSearchBarCollapsedSize)
            .defaultMinSize(
                minWidth = defaultSearchBarCollapsedSize
            )
            .fillMaxWidth(widthFactor)
            .background(containerColor, RoundedCornerShape(cornerSize)),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The button is disabled while expanded. Its disabled content color reads this provided
        // value, so the icon keeps the animated tint instead of the default dimmed disabled color.
        CompositionLocalProvider(LocalContentColor provides searchIconColor) {
            // Clicks only count while collapsed. Once expanded, tapping the icon does nothing.
            IconButton(
                onClick = onClickExpand,
                enabled = state == SearchBarState.Collapsed,
                colors = IconButtonDefaults.iconButtonColors(
                    disabledContentColor = LocalContentColor.current
                ),
                content = searchIcon
            )
        }
        // weight(1f) gives the field whatever width the row has left after the icon. Entry waits
        // 150 ms, then slides up from 30% of its height while fading in over 300 ms, ending at 450
        // ms, after the width animation. Exit is a 150 ms fade with no delay, so the field is gone
        // halfway through collapsing.
        transition.AnimatedVisibility(
            visible = { searchBarState -> searchBarState == SearchBarState.Expanded },
            modifier = Modifier.weight(1f),
            enter = slideInVertically(
                animationSpec = tween(
                    durationMillis = animationDuration,
                    delayMillis = animationDuration / 2,
                    easing = EaseInOut
                ),
                initialOffsetY = { height -> (0.3f * height).toInt() }
            ) + fadeIn(
                animationSpec = tween(
                    durationMillis = animationDuration,
                    delayMillis = animationDuration / 2,
                    easing = EaseInOut
                )
            ),
            exit = fadeOut(
                animationSpec = tween(
                    durationMillis = animationDuration / 2,
                    delayMillis = 0,
                    easing = EaseInOut
                )
            )
        ) {
            // leadingIcon is null because the row's IconButton already shows the search icon. The
            // focus requester is attached here, on the text field itself.
            SearchBar(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier.focusRequester(focusRequester),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = textStyle,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                interactionSource = interactionSource,
                cursorBrush = cursorBrush,
                contentPadding = contentPadding,
                placeholder = placeholder,
                leadingIcon = null,
                container = { AnimatedContainer() }
            )
        }
    }
}

@Composable
private fun AnimatedSearchBarPreview() {

    var value by remember {
        mutableStateOf("")
    }
    // The preview only ever moves to Expanded. Nothing here sets it back to Collapsed.
    var searchState by remember {
        mutableStateOf(SearchBarState.Collapsed)
    }

    PreviewTordeRoTheme {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                CenterAlignedTopAppBar(
                    title = { SpaceSmall() },
                    navigationIcon = {
                        when (searchState) {
                            // The back button shows only while collapsed. Once expanded, it is
                            // replaced by spacing so the bar can take that room.
                            SearchBarState.Collapsed -> AppBarBackButton()
                            SearchBarState.Expanded -> SpaceSmall()
                        }
                    }
                )
                // The 50dp start padding keeps the expanded bar clear of the navigation icon slot.
                AnimatedSearchBar(
                    value = value,
                    onValueChange = {
                        value = it
                    },
                    state = searchState,
                    onClickExpand = {
                        if (searchState == SearchBarState.Collapsed) {
                            searchState = SearchBarState.Expanded
                        }
                    },
                    placeholder = { SearchBarDefaults.Placeholder(text = "Hello") },
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(
                            start = 50.dp,
                            end = 10.dp
                        )
                )
            }

            // Non-animated variant of the search bar
            SearchBar(
                value = value,
                onValueChange = {
                    value = it
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                placeholder = { SearchBarDefaults.Placeholder(text = "Hello") }
            )
        }
    }
}
