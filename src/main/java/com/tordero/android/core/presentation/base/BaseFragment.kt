/*
 * Lets the Fragment constructor inflate the layout, then passes the new view to setupView so
 * subclasses can bind it.
 */
package com.tordero.android.core.presentation.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Fragment inflating [layoutResId] (none when 0); [setupView] runs once its view exists.
 */
abstract class BaseFragment(@LayoutRes layoutResId: Int = 0) : Fragment(layoutResId) {

    /**
     * requireContext throws while the fragment is detached, so read this only between attach and
     * detach.
     */
    val ctx: Context get() = requireContext()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView(view)
    }

    open fun setupView(view: View) {}
}
