/*
 * Turns a removal tap on an attachment Uri into a removeAttachment call on the view model.
 */
package com.tordero.android.content_creation.presentation.publication

import android.net.Uri

internal class RemoveAttachmentFunction(
    private val viewModel: PublicationEditorViewModel,
) : (Uri) -> Unit {

    override fun invoke(p1: Uri) = viewModel.removeAttachment(p1)
}
