/*
 * Exposes the view model's onSubmitClick as a no-argument callback.
 */
package com.tordero.android.content_creation.presentation.publication

internal class SubmitClickFunction(
    private val viewModel: PublicationEditorViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.onSubmitClick()
}
