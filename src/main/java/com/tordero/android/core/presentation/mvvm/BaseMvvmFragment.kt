package com.tordero.android.core.presentation.mvvm

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import com.tordero.android.core.presentation.base.BaseFragment
import com.tordero.android.core.presentation.extension.isNotChangingConfigurations

/**
 * Fragment bound to a [viewModel]: its lifecycle is forwarded to the view model, [setupViewModel]
 * runs after [setupView].
 */
abstract class BaseMvvmFragment(@LayoutRes layoutResId: Int = 0) : BaseFragment(layoutResId) {

    abstract val viewModel: BaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViewModel()
    }

    open fun setupViewModel() {}

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onPause() {
        viewModel.onPause()
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        viewModel.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        // A configuration change keeps the view model, so it is not told about this destroy.
        if (isNotChangingConfigurations) viewModel.onDestroy()
        super.onDestroy()
    }
}
