/*
 * Adapts the view model's onPrivacyClicked into a plain click callback.
 */
package com.tordero.android.content_creation.presentation.publication

internal class PrivacyClickFunction(
    private val viewModel: PublicationEditorViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onPrivacyClicked()
}
