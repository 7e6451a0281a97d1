/*
 * Forwards each text field change to the view model's onPublicationTextChange.
 */
package com.tordero.android.content_creation.presentation.publication

import androidx.compose.ui.text.input.TextFieldValue

internal class PublicationTextChangeFunction(
    private val viewModel: PublicationEditorViewModel,
) : (TextFieldValue) -> Unit {

    /**
     * Passes the whole TextFieldValue on unchanged, including its selection.
     */
    override fun invoke(p1: TextFieldValue) = viewModel.onPublicationTextChange(p1)
}
