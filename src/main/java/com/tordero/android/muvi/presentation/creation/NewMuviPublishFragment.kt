/*
 * Builds the publish step for a new muvi: a fragment hosts a Compose screen whose state comes from
 * NewMuviPublishViewModel, and each user action on the screen goes back to that ViewModel.
 * NewMuviPublishScreen collects the ViewModel's uiState and passes plain values and callbacks down
 * to small stateless composables for the cover, description, settings rows, music notice, top bar
 * and publish button. If the screen first composes without a video, it opens the system content
 * picker, and the picked Uri goes to the ViewModel. The description field enforces a length cap
 * itself and shakes instead of forwarding an over-long value.
 */
package com.tordero.android.muvi.presentation.creation

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.animation.rememberShakeAnimationState
import com.tordero.android.core.presentation.design_system.animation.shakeAnimation
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.theme.AppShapes
import me.aartikov.alligator.ScreenResolver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

/**
 * Resolves its own screen arguments through the navigation resolver and hands them to Koin when
 * the ViewModel is created; the UI itself is only NewMuviPublishScreen.
 */
class NewMuviPublishFragment : BaseComposeMvvmFragment() {

    /**
     * Fetched from the global Koin container on first use rather than through a fragment scope;
     * screenArgs depends on it, so it resolves first whenever screenArgs is read.
     */
    private val screenResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ScreenResolver>(ScreenResolver::class.java)
    }

    /**
     * Lazy, so the arguments are read only when the ViewModel is first built, and that first read
     * also forces screenResolver to resolve.
     */
    private val screenArgs by lazy {
        screenResolver.getScreen<Screens.NewMuviPublish>(this@NewMuviPublishFragment)
    }

    /**
     * The parameter lambda runs only when Koin actually creates the ViewModel; a retained
     * instance, for example after rotation, keeps the arguments it was built with.
     */
    override val viewModel by viewModel<NewMuviPublishViewModel> { parametersOf(screenArgs) }

    @Composable
    override fun ComposeContent() {
        NewMuviPublishScreen(viewModel)
    }
}

/**
 * Width divided by height of the cover, so the cover is taller than it is wide;
 * CoverPreviewAndDescription derives the height from it.
 */
private const val CoverAspectRatio = 0.7f
/**
 * Share of the cover box's height, measured after the strip's 10dp padding, that the Cover button
 * strip takes.
 */
private const val CoverButtonHeightRatio = 0.18f
/**
 * Share of the full row width given to the cover; the description field takes what remains.
 */
private const val CoverWidthToFullWidthRatio = 0.3f
/**
 * Upper bound on description characters; DescriptionTextField rejects any edit that would go past
 * it.
 */
private const val DescriptionTextFieldMaxLength = 5000
/**
 * ARGB with alpha 0x80, so the strip is about half transparent over the cover image.
 */
private val CoverButtonBackgroundColor = Color(0x802D2D2D)
private val CoverButtonTextColor = Color(0xFFFFFFFF)

@Composable
fun NewMuviPublishScreen(model: NewMuviPublishViewModel) {
    // Lifecycle-aware collection stops reading the flow while the fragment is below STARTED, so
    // the screen keeps showing the last value until it is started again.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // GetContent yields null when the user backs out of the picker, and that null reaches
    // onVideoPicked unchanged.
    val videoPickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent(), model::onVideoPicked)
    // Opened from the content-creation options, the screen has no video yet: the picker comes first.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs when the screen enters composition, not on every
        // recomposition, so the check reads videoUri as it stands at that moment and opens the
        // picker at most once per entry.
        if (uiState.videoUri.toString().isEmpty()) videoPickerLauncher.launch("video/*")
    }

    // The publish button sits in the bottom bar so it stays visible while the column above
    // scrolls; messages from uiMessagesChannel appear in the snackbar slot.
    Scaffold(
        topBar = {
            NewMuviPublishTopBar(
                onBackClicked = OnBackClickedAction(model),
            )
        },
        bottomBar = {
            PublishMuviButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        bottom = 12.dp
                    ),
                onClick = OnPublishMuviClickedAction(model)
            )
        },
        snackbarHost = {
            UiMessagesContainer(model.uiMessagesChannel)
        },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .verticalScroll(rememberScrollState())
        ) {
            // Spacers set the vertical rhythm between sections: 10dp at the top, then 24, 20 and
            // 16dp.
            Spacer(Modifier.height(10.dp))

            // Through coverPreview, the cover falls back to the video Uri until a cover has been
            // picked.
            CoverPreviewAndDescription(
                cover = uiState.coverPreview,
                onCoverSelected = OnCoverClickedAction(model),
                description = uiState.description,
                onDescriptionChange = OnDescriptionChangeAction(model),
                modifier = Modifier
                    .fillMaxWidth()
            )

            Spacer(Modifier.height(24.dp))

            // Only allowComments is passed as state; the other rows show fixed text and just
            // report taps to the ViewModel.
            MuviSettingsList(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                allowComments = uiState.allowComments,
                onTagPeopleClicked = OnTagPeopleClickedAction(model),
                onAddLocationClicked = OnAddLocationClickedAction(model),
                onPrivacyPickerClicked = OnPrivacyPickerClickedAction(model),
                onAllowCommentsClicked = OnAllowCommentsClickedAction(model),
                onChooseCategoryClicked = OnChooseCategoryClickedAction(model),
            )

            Spacer(Modifier.height(20.dp))

            MusicWarning(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
            )

            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Shows the cover cropped to fill a rounded box, with a translucent Cover strip along the bottom
 * that opens an image picker; a cancelled pick is ignored, so the current cover stays.
 */
@Composable
private fun CoverPreview(
    cover: Uri?,
    onCoverSelected: (Uri) -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The request is rebuilt on each recomposition; crossfade softens the swap when a new cover
    // Uri arrives.
    val request = ImageRequest.Builder(context)
        .data(cover)
        .crossfade(true)
        .build()
    val photoPickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { pickedImageUri ->
        if (pickedImageUri != null) {
            // Only non-null picks reach the caller, which matches the non-nullable (Uri) -> Unit
            // callback type.
            onCoverSelected(pickedImageUri)
        }
    }
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Clip and border use the same shape, so the cropped image and its outline share the
        // rounded corners.
        AsyncImage(
            model = request,
            contentDescription = stringResource(R.string.new_muvi_publish_muvi_cover),
            modifier = Modifier
                .fillMaxSize()
                .clip(AppShapes.RoundedCornerShape10)
                .border(
                    width = 1.dp,
                    color = MaterialTheme.colorScheme.outlineVariant,
                    shape = AppShapes.RoundedCornerShape10
                ),
            contentScale = ContentScale.Crop
        )
        // Modifier order matters here: padding comes before clip and background, so the 10dp gap
        // stays outside the gray strip, and fillMaxHeight takes 18% of the height left after
        // padding, e.g. a 154dp cover gives (154 - 20) × 0.18 ≈ 24dp.
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(10.dp)
                .fillMaxWidth()
                .fillMaxHeight(CoverButtonHeightRatio)
                .clip(AppShapes.RoundedCornerShape4)
                .background(CoverButtonBackgroundColor)
                .clickable {
                    photoPickerLauncher.launch("image/*")
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.new_muvi_publish_cover),
                modifier = Modifier.padding(vertical = 6.dp),
                color = CoverButtonTextColor,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

/**
 * Text field with no state of its own: it shows the value it is given and forwards an edit only
 * when the edit fits the length cap.
 */
@Composable
private fun DescriptionTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
) {
    val shakeAnimationState = rememberShakeAnimationState()
    // Wraps the caller's callback so the limit is checked before any edit leaves the field.
    val valueChange: (TextFieldValue) -> Unit = {
        when {
            // Whole edits are accepted or rejected, never trimmed: at 4,998 characters, pasting 5
            // more gives 5,003, so the edit is dropped and the old value stays, because the field
            // only shows value.
            it.text.length <= DescriptionTextFieldMaxLength -> {
                onValueChange(it)
            }

            else -> {
                // Rejection is signalled only by the shake; no message is posted.
                shakeAnimationState.shake()
            }
        }
    }
    val textStyle = MaterialTheme.typography.bodyMedium.copy(
        color = MaterialTheme.colorScheme.onSurface
    )
    // shakeAnimation is chained after the caller's modifier, so the offset moves the whole sized
    // field.
    BasicTextField(
        modifier = modifier.then(Modifier.shakeAnimation(shakeAnimationState)),
        value = value,
        onValueChange = valueChange,
        textStyle = textStyle,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        decorationBox = { innerTextField ->
            if (value.text.isEmpty()) {
                // The placeholder is drawn beneath the inner field while the text is empty and
                // disappears with the first accepted character.
                val placeholderTextStyle = MaterialTheme.typography.bodyMedium
                Text(
                    text = stringResource(R.string.new_muvi_publish_add_description),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = placeholderTextStyle,
                )
            }
            innerTextField()
        }
    )
}

/**
 * Lays out the cover and the description side by side in a row whose height is fixed by the
 * cover's size, so both share that height.
 */
@Composable
private fun CoverPreviewAndDescription(
    cover: Uri?,
    onCoverSelected: (Uri) -> Unit,
    description: TextFieldValue,
    onDescriptionChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
) {
    BoxWithConstraints(modifier = modifier) {
        // maxWidth is measured before the row's 16dp horizontal padding, so the cover takes 30% of
        // the full width, not of the padded width.
        val coverWidth = maxWidth * CoverWidthToFullWidthRatio
        // Since the aspect ratio is defined as the ratio of width to height,
        // the height is calculated as the ratio of width to aspect ratio
        val coverHeight = coverWidth / CoverAspectRatio
        // Worked case: a maxWidth of 360dp gives a 108dp cover and 108 / 0.7 ≈ 154dp of height for
        // the whole row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(coverHeight)
                .padding(horizontal = 16.dp)
        ) {
            CoverPreview(
                modifier = Modifier
                    .width(coverWidth)
                    .fillMaxHeight(),
                cover = cover,
                onCoverSelected = onCoverSelected
            )
            Spacer(Modifier.width(8.dp))
            // weight(1f) gives the field whatever width is left after the cover and the 8dp
            // spacer.
            DescriptionTextField(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                value = description,
                onValueChange = onDescriptionChange,
            )
        }
    }
}

/**
 * Stacks the five setting rows with 10dp gaps; each row is clipped to the same rounded shape so
 * its background and ripple stay inside the corners.
 */
@Composable
private fun MuviSettingsList(
    allowComments: Boolean,
    onTagPeopleClicked: () -> Unit,
    onAddLocationClicked: () -> Unit,
    onPrivacyPickerClicked: () -> Unit,
    onAllowCommentsClicked: () -> Unit,
    onChooseCategoryClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        TagPeopleItem(
            modifier = Modifier
                .fillMaxWidth()
                .clip(AppShapes.RoundedCornerShape12),
            onItemClicked = onTagPeopleClicked
        )
        AddLocationItem(
            modifier = Modifier
                .fillMaxWidth()
                .clip(AppShapes.RoundedCornerShape12),
            onItemClicked = onAddLocationClicked
        )
        PrivacyPickerItem(
            modifier = Modifier
                .fillMaxWidth()
                .clip(AppShapes.RoundedCornerShape12),
            onItemClicked = onPrivacyPickerClicked
        )
        AllowCommentsItem(
            modifier = Modifier
                .fillMaxWidth()
                .clip(AppShapes.RoundedCornerShape12),
            allowComments = allowComments,
            onItemClicked = onAllowCommentsClicked
        )
        ChooseCategoryItem(
            modifier = Modifier
                .fillMaxWidth()
                .clip(AppShapes.RoundedCornerShape12),
            onItemClicked = onChooseCategoryClicked
        )
    }
}

/**
 * Shared row for every setting: icon, title with an optional description, and a trailing slot, all
 * tappable as one unit.
 */
@Composable
private fun MuviSettingsItem(
    title: String,
    leadingIcon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(horizontal = 20.dp, vertical = 16.dp),
    description: String? = null,
    trailingAction: @Composable () -> Unit = lambda1,
    onItemClicked: () -> Unit,
) {
    // background comes before clickable, so the ripple draws above the container color, and the
    // clip from the caller's modifier, applied first, bounds both.
    Box(
        modifier = modifier
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .clickable(onClick = onItemClicked),
    ) {
        Row(
            modifier = Modifier.padding(values),
            verticalAlignment = when {
                // A one-line row centers its icon and trailing content; with a description they
                // align to the top of the title instead.
                description == null -> Alignment.CenterVertically
                else -> Alignment.Top
            },
            content = {
                leadingIcon()
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.bodyLarge
                    )
                    if (description != null) {
                        Spacer(Modifier.height(8.dp))
                        Text(
                            text = description,
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
                trailingAction()
            },
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        )
    }
}

/**
 * Full-width publish button in the primary color; a tap only reports the click upward.
 */
@Composable
private fun PublishMuviButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = AppShapes.RoundedCornerShape12,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
        ),
        content = {
            lambda2()
        }
    )
}

/**
 * Top bar with a centered title and a back icon whose tap is passed up unchanged.
 */
@Composable
private fun NewMuviPublishTopBar(
    onBackClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val title: @Composable () -> Unit = lambda3
    val navigationIcon: @Composable () -> Unit = {
        IconButton(
            onClick = onBackClicked
        ) {
            lambda4()
        }
    }

    CenterAlignedTopAppBar(
        modifier = modifier,
        title = title,
        navigationIcon = navigationIcon,
    )
}

/**
 * Static notice row under the settings; it takes no input and reports nothing.
 */
@Composable
private fun MusicWarning(modifier: Modifier = Modifier) {
    Row(modifier = modifier) {
        Icon(
            modifier = Modifier.size(16.dp),
            painter = painterResource(R.drawable.nic_music),
            contentDescription = stringResource(R.string.new_muvi_publish_music_ban_warning),
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.new_muvi_publish_music_ban_warning),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Each row below wraps MuviSettingsItem with its own title and icon and passes taps through.
 */
@Composable
private fun TagPeopleItem(
    onItemClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    MuviSettingsItem(
        modifier = modifier,
        title = stringResource(R.string.new_muvi_publish_tag_people),
        leadingIcon = lambda5,
        onItemClicked = onItemClicked
    )
}

@Composable
private fun AddLocationItem(
    onItemClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    MuviSettingsItem(
        modifier = modifier,
        title = stringResource(R.string.new_muvi_publish_add_location),
        leadingIcon = lambda6,
        onItemClicked = onItemClicked
    )
}

/**
 * This is the only row that passes a description, so its content is top-aligned.
 */
@Composable
private fun PrivacyPickerItem(
    onItemClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    MuviSettingsItem(
        modifier = modifier,
        title = stringResource(R.string.new_muvi_publish_who_can_view_this_muvi),
        leadingIcon = lambda7,
        description = "All",
        onItemClicked = onItemClicked
    )
}

@Composable
private fun AllowCommentsItem(
    allowComments: Boolean,
    onItemClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Switch gets no onCheckedChange, so it only mirrors allowComments and a change happens
    // through the row tap; vertical padding here is 8dp instead of the default 16dp.
    MuviSettingsItem(
        modifier = modifier,
        title = stringResource(R.string.new_muvi_publish_allow_comments),
        leadingIcon = lambda8,
        values = PaddingValues(horizontal = 20.dp, vertical = 8.dp),
        trailingAction = {
            Switch(
                checked = allowComments,
                onCheckedChange = null
            )
        },
        onItemClicked = onItemClicked
    )
}

@Composable
private fun ChooseCategoryItem(
    onItemClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    MuviSettingsItem(
        modifier = modifier,
        title = stringResource(R.string.new_muvi_publish_choose_a_category),
        leadingIcon = lambda9,
        onItemClicked = onItemClicked
    )
}
