package com.tordero.android.core.presentation.mvvm

import android.content.Context
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.appcompat.app.AppCompatDialog

/**
 * Frameless dialog filling the window; the Compose content of the host fragment is its only view.
 */
class ComposeEmptyHostFragmentDialog(context: Context, @StyleRes theme: Int) : AppCompatDialog(context, theme) {

    override fun onStart() {
        super.onStart()
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
