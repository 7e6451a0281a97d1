/*
 * Fixed set of profile detail sections, each a singleton holding only its title string resource.
 * Being sealed, a when over it can be exhaustive without an else branch.
 */
package com.tordero.android.user.presentation.profile_details

import com.tordero.android.R

sealed interface ProfileDetailsSubCategory {
    val titleRes: Int

    object GeneralInfo : ProfileDetailsSubCategory {
        override val titleRes = R.string.profile_details_general_information
    }

    object AboutMe : ProfileDetailsSubCategory {
        override val titleRes = R.string.profile_details_about
    }

    object Work : ProfileDetailsSubCategory {
        override val titleRes = R.string.profile_details_work
    }

    object Education : ProfileDetailsSubCategory {
        override val titleRes = R.string.profile_details_education
    }
}
