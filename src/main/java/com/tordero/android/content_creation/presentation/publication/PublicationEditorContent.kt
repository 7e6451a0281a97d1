/*
 * Lays out the publication editor body by reading the current screen state and passing its fields
 * to PublicationEditorContainer, together with callbacks backed by the view model. The caller
 * supplies the BoxWithConstraintsScope, and its maximum width is passed straight through. Each
 * composition re-reads uiState and builds new forwarding callback objects, so user actions go back
 * to the view model instead of changing state here.
 */
package com.tordero.android.content_creation.presentation.publication

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.tordero.android.core.presentation.design_system.user.UserAvatarConfig

internal class PublicationEditorContent(
    private val viewModel: PublicationEditorViewModel,
    private val userAvatarConfig: UserAvatarConfig,
    private val uiState: State<PublicationEditorScreenState>,
) {

    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val maxWidth = scope.maxWidth
        // This is null until a current user is set, because currentUser defaults to null in the
        // screen state.
        val fullName = uiState.value.currentUser?.fullName
        val privacyType = uiState.value.privacyType
        val newPublicationText = uiState.value.newPublicationText
        val attachments = uiState.value.attachments
        // The whole container scrolls vertically when its content is taller than the available
        // space.
        val modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
        PublicationEditorContainer(
            maxWidth = maxWidth,
            userFullName = fullName,
            userAvatarConfig = userAvatarConfig,
            text = newPublicationText,
            modifier = modifier,
            attachments = attachments,
            privacyTypeData = privacyType,
            onTextChange = PublicationTextChangeFunction(viewModel),
            onRemoveAttachmentClick = RemoveAttachmentFunction(viewModel),
            onPrivacyClicked = PrivacyClickFunction(viewModel),
        )
    }
}
