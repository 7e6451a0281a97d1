/*
 * Hosts the Compose screen for writing a new publication or editing an existing one, and every
 * composable that builds it. Data flows one way: the view model's uiState is collected and passed
 * down as plain values to a Scaffold with a top bar, a footer and the editor body. Edits,
 * removals, privacy taps, submit and close travel back up as lambdas that call the view model.
 * Adding attachments takes a longer route: the footer button fires a callback that the fragment
 * ties to an activity-result launcher, and a non-empty pick goes to addAttachments. Text length is
 * capped in the field, and attachments are laid out as up to two large tiles followed by smaller
 * ones, sized from the measured width.
 */
package com.tordero.android.content_creation.presentation.publication

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.animation.rememberShakeAnimationState
import com.tordero.android.core.presentation.design_system.animation.shakeAnimation
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.design_system.user.UserAvatar
import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.theme.AppShapes
import com.tordero.android.util.ActivityResultContractsPlus
import kotlinx.collections.immutable.ImmutableList
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Fragment shell that resolves the screen arguments, builds the view model from them and owns the
 * attachment picker launcher.
 */
class PublicationEditorFragment : BaseComposeMvvmFragment() {

    // Koin & Screen Args
    private val screenResolver: ScreenResolver by inject()
    /**
     * The lazy delegate defers resolution until first read, which happens when the viewModel
     * delegate builds its parameters, not while fields are initialised.
     */
    private val args: Screens.PublicationEditor by lazy { screenResolver.getScreen(this) }

    // ViewModel
    override val viewModel: PublicationEditorViewModel by viewModel { parametersOf(args) }

    // Launchers
    private val imagePickerLauncher = registerForActivityResult(ActivityResultContractsPlus.GetMultipleImagesOrVideos()) { uriList ->
        if (uriList.isNotEmpty()) {
            // The launcher is registered as a field initialiser, so registration happens before
            // the fragment starts, as the Activity Result API requires; an empty result list is
            // dropped and never reaches the view model.
            viewModel.addAttachments(uriList)
        }
    }

    /**
     * Compose entry point; it only bridges the view model and the launcher into
     * NewPublicationScreen.
     */
    @Composable
    override fun ComposeContent() {
        // The trailing lambda is the only path from the Compose tree to the launcher, because
        // composables below it cannot reach the fragment.
        NewPublicationScreen(model = viewModel) {
            imagePickerLauncher.launch("*/*")
        }
    }
}

/**
 * Turns the view model's state into the Scaffold and maps each UI event to one view model call;
 * the attach callback is passed in so this function does not depend on the fragment.
 */
@Composable
fun NewPublicationScreen(
    model: PublicationEditorViewModel,
    onAddAttachmentClick: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, so state changes made in the
    // background show up on return.
    val state by model.uiState.collectAsStateWithLifecycle()

    // Keyed on currentUser, so the avatar config is rebuilt only when the user value changes (by
    // equality), not on every keystroke; the user can be null here, as the safe call on fullName
    // below shows.
    val userAvatarConfig = remember(state.currentUser) {
        UserAvatarConfig.fromUserModel(
            user = state.currentUser,
            size = AvatarDimension
        )
    }
    // Read here in composable scope because the Scaffold parameter is not a composable lambda.
    val containerColor = MaterialTheme.colorScheme.surface
    // The top bar and footer are drawn in Scaffold slots; the content lambda gets paddingValues,
    // which must be applied so the body does not sit under either bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PublicationEditorTopBar(
                isEditMode = state.isInEditMode,
                onCloseClick = { model.goBack() }
            )
        },
        bottomBar = {
            FooterButtonsBar(
                isEditMode = state.isInEditMode,
                isSavingChanges = state.isSavingChanges,
                showAttachmentsButton = state.showAttachmentsButton,
                isSubmitButtonEnabled = state.submitButtonEnabled,
                onAddAttachmentClick = onAddAttachmentClick,
                onSubmitClick = { model.onSubmitClick() },
                modifier = Modifier.padding(
                    horizontal = 16.dp,
                    vertical = 8.dp
                )
            )
        },
        snackbarHost = { UiMessagesContainer(model.messagesChannel) },
        containerColor = containerColor,
    ) { paddingValues ->
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            // The maxWidth received here is the width left after the Scaffold padding; the
            // container uses it to size attachment tiles.
            PublicationEditorContainer(
                maxWidth = maxWidth,
                userFullName = state.currentUser?.fullName,
                userAvatarConfig = userAvatarConfig,
                text = state.newPublicationText,
                attachments = state.attachments,
                privacyTypeData = state.privacyType,
                onTextChange = { model.onPublicationTextChange(it) },
                onRemoveAttachmentClick = { model.removeAttachment(it) },
                onPrivacyClicked = { model.onPrivacyClicked() }
            )
        }
    }
}

/**
 * Lays out the author header above a scrollable body that holds the text field and, when there are
 * attachments, their previews; tapping empty space in the body focuses the field.
 */
@Composable
internal fun PublicationEditorContainer(
    maxWidth: Dp,
    userFullName: String?,
    userAvatarConfig: UserAvatarConfig,
    text: TextFieldValue,
    attachments: ImmutableList<Uri>,
    privacyTypeData: PrivacyTypeData,
    onTextChange: (TextFieldValue) -> Unit,
    onRemoveAttachmentClick: (Uri) -> Unit,
    onPrivacyClicked: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Can be null when no keyboard controller is available, hence the safe call in onClick.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Both objects are remembered so they outlive recomposition; requestFocus only works once this
    // requester is attached to the text field through focusRequester below.
    val textFieldFocusRequester = remember { FocusRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    // Taps that no child consumes land here, so clicking blank space anywhere in the column
    // focuses the field and opens the keyboard.
    Column(
        modifier = modifier.clickable(
            indication = null, // Do not use a click ripple effect on the entire container
            interactionSource = interactionSource,
            onClick = {
                textFieldFocusRequester.requestFocus()
                keyboardController?.show()
            }
        ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The header sits outside the scrolling column, so it stays pinned while the text and
        // previews scroll.
        PublicationOptions(
            userFullName = userFullName,
            userAvatarConfig = userAvatarConfig,
            privacyTypeData = privacyTypeData,
            onPrivacyClicked = onPrivacyClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(
                    top = 5.dp,
                    bottom = 20.dp
                )
        )

        // weight(1F) gives this column the height left under the header, which bounds the
        // verticalScroll so it can scroll instead of growing without limit.
        Column(
            modifier = Modifier
                .weight(1F)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.Start,
        ) {
            // The shared FocusRequester is attached here, which is what makes the container click
            // able to focus this field.
            TextContentTextField(
                value = text,
                onValueChange = onTextChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .focusRequester(textFieldFocusRequester)
            )

            // Skips the preview block completely when empty, so no padding is added under the
            // text.
            if (attachments.isNotEmpty()) {
                // The 16 dp padding on each side is subtracted from the available width, so for
                // maxWidth 360 dp the tiles share 328 dp.
                AttachmentsPreview(
                    attachments = attachments,
                    onRemoveClick = onRemoveAttachmentClick,
                    screenWidth = maxWidth - AttachmentsHorizontalPadding * 2F,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(AttachmentsHorizontalPadding),
                )
            }
        }
    }
}

/**
 * Borderless text field that rejects any edit longer than MaxPostCharactersCount and shakes
 * instead, drawing a placeholder while the text is empty.
 */
@Composable
private fun TextContentTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same shake state is driven by shake() and read by the shakeAnimation
    // modifier.
    val shakeAnimationState = rememberShakeAnimationState()

    BasicTextField(
        value = value,
        onValueChange = {
            if (it.text.count() > MaxPostCharactersCount) {
                // The whole edit is rejected, not trimmed: with 19,995 characters, pasting 10
                // gives 20,005 > 20,000, so the text stays at 19,995. An edit that lands at
                // exactly 20,000 passes.
                shakeAnimationState.shake()
                // Returns from the onValueChange lambda only, so onValueChange is skipped and the
                // field keeps its previous value.
                return@BasicTextField
            }
            onValueChange(it)
        },
        modifier = modifier.shakeAnimation(shakeAnimationState),
        textStyle = MaterialTheme.typography.bodyLarge
            .copy(color = MaterialTheme.colorScheme.onSecondaryContainer),
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        decorationBox = { innerTextField ->
            Box(modifier = Modifier.fillMaxWidth()) {
                // Box stacks children in call order, so the placeholder is drawn under the inner
                // field and the cursor shows on top of it.
                if (value.text.isEmpty()) {
                    Text(
                        text = stringResource(R.string.publication_editor_text_field_label),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
                // BasicTextField requires the inner field to be called exactly once in
                // decorationBox, or no editable text appears.
                innerTextField()
            }
        }
    )
}

/**
 * Footer row where both buttons have weight 1F: with the attach button each takes half the width
 * less the 10 dp gap, and without it the submit button fills the row.
 */
@Composable
private fun FooterButtonsBar(
    isEditMode: Boolean,
    isSavingChanges: Boolean,
    showAttachmentsButton: Boolean,
    isSubmitButtonEnabled: Boolean,
    onAddAttachmentClick: () -> Unit,
    onSubmitClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {

        // When hidden, the button is left out of the row entirely rather than kept as a blank
        // slot, so the submit button widens.
        if (showAttachmentsButton) {
            AttachButton(
                onClick = onAddAttachmentClick,
                modifier = Modifier.weight(1F)
            )
        }

        // Enablement and the spinner are controlled separately, through enabled and isLoading.
        SubmitButton(
            isEditMode = isEditMode,
            isLoading = isSavingChanges,
            enabled = isSubmitButtonEnabled,
            onClick = onSubmitClick,
            modifier = Modifier.weight(1F)
        )
    }
}

/**
 * Author header: the avatar on the left, and the name above the privacy picker in a column that
 * takes the remaining width.
 */
@Composable
private fun PublicationOptions(
    userFullName: String?,
    userAvatarConfig: UserAvatarConfig,
    privacyTypeData: PrivacyTypeData,
    onPrivacyClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        UserAvatar(config = userAvatarConfig)

        Column(
            modifier = Modifier.weight(1F),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // A null name is drawn as an empty string, so the picker keeps its place below.
            Text(
                text = userFullName.orEmpty(),
                style = MaterialTheme.typography.labelLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // A fixed height keeps the tonal button at 32 dp, less than Material's default button
            // height.
            PrivacyPickerButton(
                privacyTypeData = privacyTypeData,
                onClick = onPrivacyClicked,
                modifier = Modifier.height(32.dp)
            )
        }
    }
}

/**
 * Centered app bar whose title follows the edit mode and whose close button calls onCloseClick.
 */
@Composable
private fun PublicationEditorTopBar(
    isEditMode: Boolean,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The string resource is chosen by edit mode before composing the title.
    val titleText = stringResource(
        if (isEditMode) R.string.publication_editor_title_edit
        else R.string.new_publication_title_new_publication
    )
    CenterAlignedTopAppBar(
        modifier = modifier,
        title = {
            Text(
                text = titleText,
                style = MaterialTheme.typography.titleMedium
            )
        },
        navigationIcon = {
            IconButton(
                onClick = onCloseClick,
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = MaterialTheme.colorScheme.onSurface
                )
            ) {
                Icon(
                    painter = painterResource(R.drawable.nic_close),
                    contentDescription = null
                )
            }
        }
    )
}

/**
 * Lays out the first MaxLargePreviewAttachmentsCount attachments as large square tiles in one row,
 * and all later ones as small square tiles in a second row.
 */
@Composable
private fun AttachmentsPreview(
    attachments: ImmutableList<Uri>,
    onRemoveClick: (Uri) -> Unit,
    screenWidth: Dp,
    modifier: Modifier = Modifier
) {
    // Two big tiles and one gap fill the width: for 328 dp, (328 − 5) / 2 = 161.5 dp each.
    val bigAttachmentSize = (screenWidth - BigAttachmentsPreviewSpacing * 1F) / 2F
    // Sized so that MaxSmallPreviewAttachmentsCount tiles and their gaps fill one row: for 328 dp,
    // (328 − 2 × 7) / 8 = 39.25 dp each.
    val smallAttachmentSize =
        (screenWidth - SmallAttachmentsPreviewSpacing * (MaxSmallPreviewAttachmentsCount - 1F)) /
                MaxSmallPreviewAttachmentsCount

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.Start
    ) {

        if (attachments.isNotEmpty()) {
            // Keyed on the list, so the slice is recomputed only when a different (non-equal) list
            // arrives.
            val bigPreviewedAttachments = remember(attachments) {
                attachments.take(MaxLargePreviewAttachmentsCount)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(BigAttachmentsPreviewSpacing),
                verticalAlignment = Alignment.Top
            ) {
                // Each Uri is passed to the tile as its string form, which AsyncImage takes as its
                // model; removal reports the original Uri.
                bigPreviewedAttachments.forEach { attachment ->
                    BigAttachmentPreview(
                        attachment = attachment.toString(),
                        onRemoveClicked = { onRemoveClick(attachment) },
                        modifier = Modifier.size(bigAttachmentSize)
                    )
                }
            }
        }

        // The second row appears only when there are more attachments than the first row holds.
        if (attachments.size > MaxLargePreviewAttachmentsCount) {
            val smallPreviewedAttachments = remember(attachments) {
                // Takes every item from index 2 to the end: with 5 attachments, indices 2, 3 and 4
                // become small tiles.
                attachments.subList(
                    MaxLargePreviewAttachmentsCount,
                    attachments.size
                )
            }
            // Vertical gap between the rows, the same as the big-tile spacing.
            Spacer(Modifier.height(5.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(SmallAttachmentsPreviewSpacing),
                verticalAlignment = Alignment.Top
            ) {
                smallPreviewedAttachments.forEach { attachment ->
                    SmallAttachmentPreview(
                        attachment = attachment.toString(),
                        onRemoveClicked = { onRemoveClick(attachment) },
                        modifier = Modifier.size(smallAttachmentSize)
                    )
                }
            }
        }
    }
}

/**
 * Large square tile with a 10 dp rounded corner, with the remove button in its top-end corner.
 */
@Composable
private fun BigAttachmentPreview(
    attachment: String,
    onRemoveClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    // clip comes before border, so the cropped image follows the same rounded shape the border
    // outlines.
    Box(
        modifier = modifier
            .clip(AppShapes.RoundedCornerShape10)
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.outlineVariant,
                shape = AppShapes.RoundedCornerShape10
            )
    ) {
        // Crop fills the square tile and cuts off whatever extends past it, whatever the image's
        // aspect ratio.
        AsyncImage(
            model = attachment,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // Padding is applied before size, so the button stays 28 dp and sits 12 dp in from the top
        // and end edges.
        RemoveAttachmentButton(
            onClick = onRemoveClicked,
            iconPadding = 8.dp,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(12.dp)
                .size(28.dp)
        )
    }
}

/**
 * Small square tile with a 4 dp corner and the remove button centered over the image instead of in
 * a corner.
 */
@Composable
private fun SmallAttachmentPreview(
    attachment: String,
    onRemoveClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .clip(AppShapes.RoundedCornerShape4)
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.outlineVariant,
                shape = AppShapes.RoundedCornerShape4
            )
    ) {
        AsyncImage(
            model = attachment,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // A 20 dp button inside 10 dp of padding, centered on the tile.
        RemoveAttachmentButton(
            onClick = onRemoveClicked,
            iconPadding = 5.dp,
            modifier = Modifier
                .align(Alignment.Center)
                .padding(10.dp)
                .size(20.dp)
        )
    }
}

/**
 * Round remove button that uses the fixed colour constants at the end of this file rather than the
 * theme scheme; the icon padding sets how far the icon is inset in the button.
 */
@Composable
private fun RemoveAttachmentButton(
    onClick: () -> Unit,
    iconPadding: Dp,
    modifier: Modifier = Modifier
) {
    // The shape argument makes the button a circle whatever its size.
    FilledTonalIconButton(
        onClick = onClick,
        modifier = modifier,
        shape = CircleShape,
        colors = IconButtonDefaults.filledTonalIconButtonColors(
            containerColor = RemoveAttachmentButtonContainerColor,
            contentColor = RemoveAttachmentButtonContentColor,
        )
    ) {
        // The padding shrinks the icon's drawing area inside the button; tiles pass different
        // values for their button sizes.
        Icon(
            painter = painterResource(R.drawable.nic_close),
            contentDescription = stringResource(R.string.new_publication_remove_attachment),
            modifier = Modifier.padding(iconPadding)
        )
    }
}

/**
 * Tonal button showing the current privacy choice's icon and title, followed by a drop-down arrow;
 * the click is handed to the caller.
 */
@Composable
private fun PrivacyPickerButton(
    privacyTypeData: PrivacyTypeData,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(
        horizontal = 12.dp,
        vertical = 8.dp
    )
) {
    FilledTonalButton(
        onClick = onClick,
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape8,
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant,
            contentColor = MaterialTheme.colorScheme.onSurfaceVariant
        ),
        contentPadding = contentPadding
    ) {
        // The icon and the text beside it both take their content from the same PrivacyTypeData
        // constant.
        Icon(
            painter = painterResource(privacyTypeData.iconResId),
            contentDescription = stringResource(privacyTypeData.titleResId),
            modifier = Modifier.size(12.dp)
        )

        Text(
            text = stringResource(privacyTypeData.titleResId),
            modifier = Modifier.padding(horizontal = 8.dp),
            style = MaterialTheme.typography.bodySmall
        )

        // The arrow gets its own description, separate from the privacy title.
        Icon(
            painter = painterResource(R.drawable.nic_arrow_drop_down),
            contentDescription = stringResource(R.string.new_publication_privacy_picker),
            modifier = Modifier.size(12.dp)
        )
    }
}

/**
 * Tonal button that opens the attachment picker through the onClick callback.
 */
@Composable
private fun AttachButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    FilledTonalButton(
        onClick = onClick,
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape10,
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = MaterialTheme.colorScheme.secondaryContainer,
            contentColor = MaterialTheme.colorScheme.onSecondaryContainer
        )
    ) {
        Text(
            text = stringResource(R.string.new_publication_add_attachment),
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Primary-coloured submit button that shows a spinner while saving and otherwise the save or
 * publish label, depending on edit mode.
 */
@Composable
private fun SubmitButton(
    isEditMode: Boolean,
    isLoading: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Only enabled controls whether clicks are accepted; isLoading changes the content but does
    // not disable the button.
    FilledTonalButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = AppShapes.RoundedCornerShape10,
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary
        )
    ) {
        if (isLoading) {
            // The spinner takes LocalContentColor, so it follows the button's content colour,
            // including the disabled colour.
            CircularProgressIndicator(
                modifier = Modifier.size(15.dp),
                strokeWidth = 2.dp,
                color = LocalContentColor.current
            )
        } else {
            Text(
                text = stringResource(
                    if (isEditMode) R.string.publication_editor_save_button_label
                    else R.string.new_publication_publish
                ),
                style = MaterialTheme.typography.labelLarge,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

/**
 * Counted in UTF-16 chars by String.count(), so some characters count as two.
 */
private const val MaxPostCharactersCount = 20000
private val AvatarDimension = 56.dp
private val AttachmentsHorizontalPadding = 16.dp
private val BigAttachmentsPreviewSpacing = 5.dp
private val SmallAttachmentsPreviewSpacing = 2.dp
/**
 * Number of attachments in the large top row; the rest go to the small row.
 */
private const val MaxLargePreviewAttachmentsCount = 2
/**
 * Divisor used to size small tiles; it does not cap how many are drawn.
 */
private const val MaxSmallPreviewAttachmentsCount = 8
/**
 * Fixed colours for the remove button, used the same way in every theme.
 */
private val RemoveAttachmentButtonContainerColor = Color(0x801F1F1F)
private val RemoveAttachmentButtonContentColor = Color(0xFFFFFFFF)
