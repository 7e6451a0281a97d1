/*
 * Shows profile details as one list: the view model gets the resolved navigation screen as its
 * parameter, and each list its profileDetails emits replaces all adapter items. One adapter mixes
 * three delegates (sub-category headers, plain fields, a social block), and edit and social clicks
 * go back to the view model.
 */
package com.tordero.android.user.presentation.profile_details

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.toDpInt
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.BaseListDelegationAdapter
import com.tordero.android.core.presentation.recyclerview.SpaceItemDecoration
import com.tordero.android.databinding.FragmentProfileDetailsBinding
import com.tordero.android.user.presentation.profile_details.delegate.profileDetailFieldDelegate
import com.tordero.android.user.presentation.profile_details.delegate.profileDetailsSubCategoryDelegate
import com.tordero.android.user.presentation.profile_details.delegate.socialBlockDelegate
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ProfileDetailsFragment : BaseMvvmFragment(R.layout.fragment_profile_details) {
    override val viewModel: ProfileDetailsViewModel by viewModel { parametersOf(screenArg) }

    // Detaches the adapter when the view is destroyed
    private val binding by viewBinding(
        FragmentProfileDetailsBinding::bind,
        onViewDestroyed = { it.profileDetailsContainerList.adapter = null }
    )

    private val screenResolver: ScreenResolver by inject()

    /**
     * The cast throws if the fragment was opened for a screen other than ProfileDetails.
     */
    private val screenArg by lazy {
        screenResolver.getScreen(this) as Screens.ProfileDetails
    }

    /**
     * Lazy, so one adapter outlives view recreation and is reattached to each new RecyclerView in
     * setupView.
     */
    private val profileDetailsAdapter by lazy {
        BaseListDelegationAdapter(
            profileDetailsSubCategoryDelegate(viewModel::onEditClickListener),
            profileDetailFieldDelegate(),
            socialBlockDelegate(viewModel::onSocialItemClicked)
        )
    }

    override fun setupView(view: View) {
        binding.profileDetailsContainerList.apply {
            adapter = profileDetailsAdapter
            // Adds spacing of 4, converted through toDpInt, between items.
            addItemDecoration(SpaceItemDecoration(4.toDpInt()))
        }
    }

    override fun setupViewModel() {
        // Tied to viewLifecycleOwner, so no items are set after the view is destroyed.
        viewModel.profileDetails.observe(viewLifecycleOwner) { onProfileDetailsChange(it) }
    }

    private fun onProfileDetailsChange(profileDetailsUiModels: List<BaseItemUiModel>) {
        profileDetailsAdapter.setItems(profileDetailsUiModels)
    }
}
