/*
 * Bottom dialog base tied to a view model: setupViewModel runs once the view exists, and the view
 * model's onDestroy runs before the dialog's own teardown.
 */
package com.tordero.android.core.presentation.mvvm

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.tordero.android.core.presentation.base.BaseBottomDialog

abstract class BaseMvvmBottomDialog(@LayoutRes layoutRes: Int) : BaseBottomDialog(layoutRes) {

    abstract fun getViewModel(): BaseViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
    }

    override fun onDestroy() {
        getViewModel().onDestroy()
        super.onDestroy()
    }

    open fun setupViewModel() {}


}
