/*
 * Holds the editor's screen state, where a non-null publicationToEdit switches the editor into
 * edit mode and supplies the starting privacy and text. The derived flags hide the attachments
 * button while editing and decide when submit is enabled.
 */
package com.tordero.android.content_creation.presentation.publication

import android.net.Uri

import androidx.compose.ui.text.input.TextFieldValue

import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.user.domain.model.UserModel

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf

/**
 * When editing a publication whose text is "hello", the editor starts with the cursor at offset 5
 * and the publication's stored privacy. When creating one, it starts with empty text, Public
 * privacy and no attachments.
 */
data class PublicationEditorScreenState(
    val publicationToEdit: PublicationModel?,
    val currentUser: UserModel? = null,
    val privacyType: PrivacyTypeData = publicationToEdit?.privacyState?.toPrivacyType()
        ?: PrivacyTypeData.Public,
    val newPublicationText: TextFieldValue = publicationToEdit?.contentText?.text
        .toTextFieldValueWithSelection(),
    val attachments: PersistentList<Uri> = persistentListOf(),
    val usersForPrivacy: List<Long> = listOf(),
    val isSavingChanges: Boolean = false,
) {

    val isInEditMode: Boolean
        get() = publicationToEdit != null

    val showAttachmentsButton: Boolean
        get() = !isInEditMode

    // When editing: privacy changed, or text changed to something non-blank.
    // When creating: any text or at least one attachment.
    val submitButtonEnabled: Boolean
        get() = publicationToEdit?.let { publicationToEdit ->
            privacyType.privacyState != publicationToEdit.privacyState ||
                newPublicationText.text != publicationToEdit.content &&
                !newPublicationText.text.isBlank()
        } ?: (newPublicationText.text.isNotEmpty() || attachments.isNotEmpty())
}
