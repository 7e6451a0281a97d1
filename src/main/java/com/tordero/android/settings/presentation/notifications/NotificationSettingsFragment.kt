/*
 * Hosts the notification settings screen in a fragment bound to a Koin-provided view model, and
 * draws it from that model's state. The screen collects the state and shows a top bar with back
 * and save actions. The body shows one of three things: a spinner, an error view, or a list of
 * setting sections. Each section lists radio rows, and tapping a row sends the section's type and
 * the chosen option to the view model. The view model's new state then flows back through the
 * state, and that is the only way the selected row changes on screen.
 */
package com.tordero.android.settings.presentation.notifications

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.user.domain.model.NotificationSettingOption
import com.tordero.android.user.domain.model.NotificationSettings
import kotlinx.collections.immutable.ImmutableList

class NotificationSettingsFragment : BaseComposeMvvmFragment() {

    /**
     * Overrides the base class's view model property, using Koin's lazy viewModel delegate scoped
     * to this fragment.
     */
    override val viewModel: NotificationSettingsViewModel by viewModel()

    @Composable
    override fun ComposeContent() {
        NotificationsSettingsScreen(viewModel)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NotificationsSettingsScreen(
    viewModel: NotificationSettingsViewModel
) {
    // Collects only while the lifecycle is at least started, and each new state triggers
    // recomposition of everything that reads it.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text(text = stringResource(R.string.settings_notifications)) },
                modifier = Modifier.fillMaxWidth(),
                navigationIcon = {
                    IconButton(onClick = viewModel::goBack) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                actions = {
                    TextButton(
                        modifier = Modifier.padding(horizontal = 8.dp),
                        enabled = !state.savingChanges && state.hasChanges,
                        onClick = viewModel::saveChanges
                    ) {
                        // While a save runs, a 20dp spinner replaces the label. The button is
                        // disabled during that time, so this button cannot start a second save.
                        if (state.savingChanges) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                strokeWidth = 2.dp
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.general_settings_save),
                                style = MaterialTheme.typography.titleMedium,
                            )
                        }
                    }
                },
            )
        },
        snackbarHost = { UiMessagesContainer(messagesChannel = viewModel.uiMessagesChannel) },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The order matters: loading wins over a stale error or list, and the error is checked
            // before the list because the list branch needs sections to be non-null. If the state
            // is neither loading nor in error and has no edited settings, the else branch throws
            // IllegalArgumentException.
            when {
                state.initialLoading -> CircularProgressIndicator()
                // Retry reloads the settings through the view model, which is expected to reset
                // the state to loading.
                state.error != null -> ErrorView(
                    modifier = Modifier.fillMaxSize(),
                    onRetryClick = viewModel::loadSettings,
                )

                else -> NotificationsSettingsList(
                    modifier = Modifier.fillMaxSize(),
                    sections = state.notificationSettingListSections
                        ?: throw IllegalArgumentException("Required value was null."),
                    onOptionSelected = viewModel::onNotificationSettingOptionSelected
                )
            }
        }
    }
}

@Composable
fun NotificationsSettingsList(
    sections: ImmutableList<NotificationSettingsSectionUiModel>,
    onOptionSelected: (NotificationSettings.Type, NotificationSettingOption) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyColumn(
        modifier = modifier,
        contentPadding = PaddingValues(bottom = 24.dp),
    ) {
        // Items have no keys, so they are identified by position. A divider follows every section
        // except the last: with 5 sections the indices are 0 to 4, lastIndex is 4, and 4 dividers
        // are drawn. An empty list draws nothing.
        itemsIndexed(sections) { index, section ->
            NotificationSettingSection(section, onOptionSelected)
            if (index < sections.lastIndex) {
                HorizontalDivider(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 12.dp)
                )
            }
        }
    }
}

@Composable
private fun NotificationSettingSection(
    uiModel: NotificationSettingsSectionUiModel,
    onOptionSelected: (NotificationSettings.Type, NotificationSettingOption) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            text = stringResource(uiModel.titleRes),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.titleSmall
        )
        // A row is selected when its option equals the section's current setting. The options come
        // from the entries of the same enum as that setting, so each section normally has one
        // selected row. A click only reports the choice; the row does not change state itself.
        uiModel.options.forEach { option ->
            NotificationSettingRadioButton(
                titleRes = option.titleRes,
                isSelected = option == uiModel.selectedOption,
                onClick = { onOptionSelected(uiModel.settingType, option) },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
private fun NotificationSettingRadioButton(
    @StringRes titleRes: Int,
    isSelected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(
        start = 16.dp,
        top = 8.dp,
        end = 24.dp,
        bottom = 8.dp,
    )
) {
    // Clickable is applied before padding, so the touch target covers the padded area and the
    // whole row responds to taps.
    Row(
        modifier = modifier
            .clickable(onClick = onClick)
            .padding(contentPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight takes all free width, which pushes the radio button to the end of the row.
        Text(
            text = stringResource(titleRes),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodyMedium
        )
        // With a null onClick the radio button takes no clicks of its own; taps go to the row's
        // clickable and reach the view model once.
        RadioButton(
            selected = isSelected,
            onClick = null
        )
    }
}
