/*
 * Builds the Koin module that registers the profile-related view models, each except one built
 * around the navigation screen object it serves.
 */
package com.tordero.android.user.presentation

import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.user.presentation.followings.FollowingsViewModel
import com.tordero.android.user.presentation.myprofile.MyProfileViewModel
import com.tordero.android.user.presentation.myprofile.coverpicker.CoverPickerViewModel
import com.tordero.android.user.presentation.profile.Profile2ViewModel
import com.tordero.android.user.presentation.profile_details.ProfileDetailsViewModel
import com.tordero.android.user.presentation.profileredirect.ProfileRedirectViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun userPresentationModule(): Module {
    return module {

        // This view model and the cover picker and Profile2 ones resolve their screen with get(),
        // so a matching Screens definition must already be registered in the Koin graph.
        viewModel {
            ProfileRedirectViewModel(
                get<Screens.ProfileRedirect>()
            )
        }

        viewModel {
            // Takes no screen argument, unlike the other registrations.
            MyProfileViewModel()
        }

        viewModel {
            CoverPickerViewModel(
                get<Screens.CoverPicker>()
            )
        }

        viewModel {
            Profile2ViewModel(
                get<Screens.Profile2>()
            )
        }

        // Takes its screen from the parameters passed when the view model is requested, so the
        // caller must supply a Screens.ProfileDetails as the first parameter.
        viewModel { parameters ->
            ProfileDetailsViewModel(
                parameters.get<Screens.ProfileDetails>(0)
            )
        }

        // Same pattern: a Screens.Followings must come first in the request parameters.
        viewModel { parameters ->
            FollowingsViewModel(
                parameters.get<Screens.Followings>(0)
            )
        }

    }
}
