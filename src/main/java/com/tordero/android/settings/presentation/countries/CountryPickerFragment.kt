/*
 * Shows a searchable country list. Text typed in the search field goes to the view model, which
 * publishes list items and a loading flag for the fragment to render. The screen arguments are
 * looked up lazily through the screen resolver and passed into the view model when it is created.
 * Both LiveData streams are observed with the view lifecycle, and item clicks go to the view
 * model's onCountryClicked.
 */
package com.tordero.android.settings.presentation.countries

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.toDpInt
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.BaseListDelegationAdapter
import com.tordero.android.core.presentation.recyclerview.SpaceItemDecoration
import com.tordero.android.databinding.FragmentCountryPickerBinding
import com.tordero.android.settings.presentation.countries.delegate.countriesDelegate
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CountryPickerFragment : BaseMvvmFragment(R.layout.fragment_country_picker) {

    /**
     * The view model factory reads args, so the lazy screen lookup runs when the view model is
     * first created.
     */
    override val viewModel by viewModel<CountryPickerViewModel> { parametersOf(args) }
    private val screenResolver by inject<ScreenResolver>()
    private val args by lazy { screenResolver.getScreen<Screens.CountryPicker>(this) }

    /**
     * The adapter is a fragment-level lazy field that outlives the view, so it is detached from
     * the destroyed RecyclerView to drop that reference.
     */
    private val binding by viewBinding(
        FragmentCountryPickerBinding::bind,
        onViewDestroyed = { it.countriesList.adapter = null }
    )

    private val countriesAdapter by lazy { BaseListDelegationAdapter(countriesDelegate(viewModel::onCountryClicked)) }

    override fun setupView(view: View): Unit = with(binding) {
        countriesList.adapter = countriesAdapter
        countriesList.addItemDecoration(SpaceItemDecoration(4.toDpInt()))
        searchCountryPickerField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Sends the whole current text after every edit, not just the changed part.
                viewModel.onSearchChanged(s.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun setupViewModel(): Unit = with(viewModel) {
        content.observe(viewLifecycleOwner) { setupCountries(it) }
        progress.observe(viewLifecycleOwner) { onProgressBarChange(it) }
    }

    private fun setupCountries(countries: List<BaseItemUiModel>) {
        countriesAdapter.setItems(countries)
    }

    private fun onProgressBarChange(show: Boolean) {
        binding.progressCountryPicker.apply {
            // Animates only when the requested state differs from the current visibility. For
            // example, show=true while the bar is already VISIBLE does nothing.
            if (show != (visibility == View.VISIBLE)) {
                // The bar is made visible and starts at the opposite alpha so both fades can be
                // seen. GONE is set only after the 300 ms fade-out ends.
                alpha = if (show) 0f else 1f
                visibility = View.VISIBLE
                animate().setDuration(300).alpha(if (show) 1f else 0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            visibility = if (show) View.VISIBLE else View.GONE
                        }
                    })
            }
        }
    }
}
