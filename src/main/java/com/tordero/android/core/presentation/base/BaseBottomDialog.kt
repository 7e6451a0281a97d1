/*
 * Inflates the given layout as the sheet's content and then hands the created view to setupView,
 * which subclasses override to bind it.
 */
package com.tordero.android.core.presentation.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet dialog showing [layoutRes]; [setupView] runs once its view exists.
 */
abstract class BaseBottomDialog(@LayoutRes private val layoutRes: Int) : BottomSheetDialogFragment() {

    /**
     * requireContext throws while the dialog is not attached, so read this only between attach and
     * detach.
     */
    val ctx: Context get() = requireContext()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super, so the base class finishes its own view setup first.
        setupView(view)
    }

    open fun setupView(view: View) {}
}
