/*
 * Wraps the view model's goBack call as a no-argument function value.
 */
package com.tordero.android.content_creation.presentation.publication

internal class GoBackFunction(
    private val viewModel: PublicationEditorViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.goBack()
}
