/*
 * Shows a list of options described by navigation arguments, which are resolved from this fragment
 * through ScreenResolver. The same arguments go to the ViewModel, whose content LiveData is pushed
 * into a delegation adapter on every change. setupView fills the optional toolbar and picks the
 * grid column count from the type of the first option. Taps on option or cell items are routed to
 * the ViewModel's onOptionClicked.
 */
package com.tordero.android.other.presentation.option_picker

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.drawable
import com.tordero.android.core.presentation.extension.requireNavigationUpProvider
import com.tordero.android.core.presentation.extension.toDpInt
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.BaseListDelegationAdapter
import com.tordero.android.core.presentation.recyclerview.SpaceItemDecoration
import com.tordero.android.databinding.FragmentOptionPickerBinding
import com.tordero.android.other.presentation.option_picker.delegate.CellItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.cellsDelegate
import com.tordero.android.other.presentation.option_picker.delegate.headerBlockDelegate
import com.tordero.android.other.presentation.option_picker.delegate.optionsDelegate
import com.tordero.android.other.presentation.option_picker.delegate.userInfoDelegate
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class OptionPickerFragment : BaseMvvmFragment(R.layout.fragment_option_picker) {

    /**
     * The ViewModel is built with the resolved screen arguments, so args is resolved the first
     * time the ViewModel is requested.
     */
    override val viewModel by viewModel<OptionPickerViewModel> { parametersOf(args) }
    private val binding by viewBinding(
        FragmentOptionPickerBinding::bind,
        onViewDestroyed = { it.optionPickerList.adapter = null }
    )

    private val screenResolver by inject<ScreenResolver>()

    private val args: Screens.OptionPicker by lazy {
        // The cast throws ClassCastException if this fragment was opened for any other screen
        // type.
        screenResolver.getScreen(this) as Screens.OptionPicker
    }

    private val optionsAdapter by lazy {
        // Built once per fragment and reused when the view is recreated. The option and cell
        // delegates share the screen's behaviour and the same click handler.
        BaseListDelegationAdapter(
            headerBlockDelegate(),
            userInfoDelegate(),
            optionsDelegate(args.behaviour, viewModel::onOptionClicked),
            cellsDelegate(args.behaviour, viewModel::onOptionClicked)
        )
    }

    override fun setupViewModel() {
        viewModel.content.observe(viewLifecycleOwner, ::onContentChange)
    }

    override fun setupView(view: View): Unit = with(binding) {
        toolbarOptionPickerContainer.apply {
            // The title and up action are only set when toolbar arguments exist; otherwise the
            // whole container is hidden.
            args.toolbar?.let {
                titleOptionPickerText.text = it.text
                actionOptionPickerImage.apply {
                    setImageDrawable(ctx.drawable(it.actionButtonImage))
                    setOnClickListener {
                        requireNavigationUpProvider().onNavigationUp()
                    }
                }
            }

            isVisible = args.toolbar != null
        }

        // first() throws on an empty options list. An OptionItemUiModel gives one column with 4dp
        // spacing, a CellItemUiModel gives two columns, and any other type throws.
        optionPickerList.apply {
            (layoutManager as GridLayoutManager).spanCount = when (args.options.first()) {
                is OptionItemUiModel -> {
                    addItemDecoration(SpaceItemDecoration(4.toDpInt()))
                    OPTION_SPAN_COUNT
                }
                is CellItemUiModel -> CELL_SPAN_COUNT
                else -> throw IllegalArgumentException("options type is incorrect")
            }

            adapter = optionsAdapter
        }
    }

    private fun onContentChange(content: List<BaseItemUiModel>) {
        // Each emission replaces the adapter's whole item list.
        optionsAdapter.setItems(content)
    }

    companion object {
        private const val CELL_SPAN_COUNT = 2
        private const val OPTION_SPAN_COUNT = 1
    }

}
