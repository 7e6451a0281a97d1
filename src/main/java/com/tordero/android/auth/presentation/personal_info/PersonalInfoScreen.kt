/*
 * Draws the sign-up profile form from the view model's uiState and sends every edit, gender pick
 * and save tap back to the view model through its callbacks. The screen holds no form state of its
 * own. Field text, errors, the selected gender and the loading flag are all read back from
 * uiState. One-off messages come through messagesChannel into the snackbar slot instead. A change
 * only shows on screen once the view model publishes a new state.
 */
package com.tordero.android.auth.presentation.personal_info

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.text.ULTextField
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.theme.AppShapes

/**
 * Required profile of a new account: first and last name and gender; the save button hands the
 * form to the view model, which validates it and shows the errors below each field.
 */
@Composable
internal fun PersonalInfoScreen(model: PersonalInfoViewModel) {
    // Collection pauses while the lifecycle is below STARTED. Each new state value recomposes the
    // parts of the screen that read it.
    val state by model.uiState.collectAsStateWithLifecycle()

    // The snackbar host carries messages from messagesChannel, which is kept apart from uiState,
    // so a message is not part of the screen state that gets redrawn.
    Scaffold(
        snackbarHost = { UiMessagesContainer(model.messagesChannel) },
        containerColor = MaterialTheme.colorScheme.surface,
    ) { padding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(R.string.sign_up_input_name_title),
                modifier = Modifier.padding(top = 30.dp, bottom = 8.dp),
                style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Medium),
                textAlign = TextAlign.Center,
            )
            Text(
                text = stringResource(R.string.sign_up_input_name_description),
                modifier = Modifier.padding(bottom = 40.dp),
                style = MaterialTheme.typography.labelLarge,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            // The field is controlled: value comes from state.content. A keystroke only appears
            // after onFirstNameFieldContentChange stores it and uiState emits the new content.
            PersonalInfoTextField(
                state = state.firstNameField,
                label = stringResource(R.string.sign_up_input_name_name_hint),
                onValueChange = model::onFirstNameFieldContentChange,
            )
            Spacer(Modifier.height(16.dp))
            PersonalInfoTextField(
                state = state.lastNameField,
                label = stringResource(R.string.sign_up_input_name_last_name_hint),
                onValueChange = model::onLastNameFieldContentChange,
            )
            Text(
                text = stringResource(R.string.sign_up_choose_gender_choose_your_gender),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp, bottom = 8.dp),
                style = MaterialTheme.typography.titleSmall,
            )
            // Each option is selected only when selectedGender equals its enum value. If
            // selectedGender matches neither value, both radio buttons show as unselected.
            GenderOption(
                text = stringResource(R.string.sign_up_choose_gender_man),
                selected = state.genderSpinner.selectedGender == PersonalInfoViewModel.Gender.MALE,
                onClick = { model.onGenderSelected(PersonalInfoViewModel.Gender.MALE) },
            )
            GenderOption(
                text = stringResource(R.string.sign_up_choose_gender_woman),
                selected = state.genderSpinner.selectedGender == PersonalInfoViewModel.Gender.FEMALE,
                onClick = { model.onGenderSelected(PersonalInfoViewModel.Gender.FEMALE) },
            )
            // The gender error takes up space only while errorMessage is non-null, so the content
            // below moves down when an error appears.
            state.genderSpinner.errorMessage?.let {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Spacer(Modifier.weight(1f))
            // While isLoading is true the button is disabled, so onSaveClicked cannot fire again,
            // and its label is replaced by a spinner.
            Button(
                onClick = model::onSaveClicked,
                modifier = Modifier
                    .padding(vertical = 24.dp)
                    .height(50.dp)
                    .fillMaxWidth(0.8f),
                enabled = !state.isLoading,
                shape = AppShapes.RoundedCornerShape10,
            ) {
                if (state.isLoading) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                } else {
                    Text(text = stringResource(R.string.sign_up_input_name_next))
                }
            }
        }
    }
}

/**
 * isError and supportingText both come from errorMessage. The red state and the message below the
 * field therefore always appear and disappear together, and with no error the supporting slot is
 * null.
 */
@Composable
private fun PersonalInfoTextField(
    state: PersonalInfoTextFieldState,
    label: String,
    onValueChange: (String) -> Unit,
) {
    ULTextField(
        value = state.content,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        isError = state.errorMessage != null,
        singleLine = true,
        label = { Text(text = label) },
        supportingText = state.errorMessage?.let { error ->
            { Text(text = error, color = MaterialTheme.colorScheme.error) }
        },
    )
}

/**
 * The whole row and the radio button share onClick, so tapping the label or the circle selects the
 * option. The selectable modifier also marks the row as a selectable item for accessibility.
 */
@Composable
private fun GenderOption(text: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .selectable(selected = selected, onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = onClick)
        Text(text = text, style = MaterialTheme.typography.bodyLarge)
    }
}
