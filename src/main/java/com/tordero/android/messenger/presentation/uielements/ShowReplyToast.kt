/*
 * No-argument action that shows a short toast reading "Reply triggered" in the given context.
 */
package com.tordero.android.messenger.presentation.uielements

import android.content.Context
import android.widget.Toast

class ShowReplyToast(
    private val context: Context
) : Function0<Unit> {
    override fun invoke() = Toast.makeText(context, "Reply triggered", Toast.LENGTH_SHORT).show()
}
