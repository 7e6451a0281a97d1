/*
 * Builds the list of rows for a profile details screen and handles clicks on its items. On
 * creation it loads the viewer from the get-or-update use case. If the profile belongs to the
 * viewer, it rebuilds the list on every non-null emission of the cached current user. For any
 * other user it builds the list once from the screen arguments. bindContent turns a user model
 * into header and field items and publishes them through profileDetails. The click handlers send
 * the navigator to a browser screen or to one of four settings screens.
 */
package com.tordero.android.user.presentation.profile_details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.util.DateHelper
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import com.tordero.android.user.presentation.profile_details.delegate.FieldItemUiModel
import com.tordero.android.user.presentation.profile_details.delegate.SocialItemUiModel
import com.tordero.android.user.presentation.profile_details.delegate.SubCategoryItemUiModel
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent

class ProfileDetailsViewModel(private val args: Screens.ProfileDetails) : BaseViewModel() {

    /**
     * Assigned in the init coroutine before any bindContent call, which compares ids against it.
     * Reading it before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var viewer: UserModel

    /**
     * Each dependency is resolved from Koin on first access, and the synchronized lazy ensures
     * only one thread runs that lookup.
     */
    private val navigator: AndroidNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(AndroidNavigator::class.java)
    }
    private val resourceManager: ResourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ResourceManager::class.java)
    }

    private val getCurrentUserFromCacheUseCase: GetCurrentUserFromCacheUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(GetCurrentUserFromCacheUseCase::class.java)
    }
    private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(GetOrUpdateCurrentUserCacheUseCase::class.java)
    }

    /**
     * Replaced with a whole new list on every bind rather than mutated, so observers always
     * receive a complete snapshot.
     */
    private val _content: MutableLiveData<List<BaseItemUiModel>> = MutableLiveData()
    val profileDetails: LiveData<List<BaseItemUiModel>> get() = _content

    init {
        viewModelScope.launch {
            // This suspends until the viewer is available. Only after it resumes can either branch
            // below call bindContent, so viewer is set before it is read.
            viewer = getOrUpdateCurrentUserCacheUseCase()
            // Own profile follows cache updates; other profiles are shown once from the arguments
            if (args.user.id == viewer.id) {
                // launchIn(this) starts collection as a child of the viewModelScope coroutine, so
                // it ends when the ViewModel is cleared. Null emissions are dropped, and each
                // non-null one rebuilds the entire list.
                getCurrentUserFromCacheUseCase.asFlow()
                    .filterNotNull()
                    .onEach { userModel ->
                        bindContent(userModel)
                    }.launchIn(this)
            } else {
                // Another user's profile comes straight from the navigation arguments and is not
                // refreshed afterwards.
                bindContent(args.user)
            }
        }
    }

    /**
     * Sections are emitted in a fixed order: About me, General info, Education, Work. Each
     * header's boolean is true only on the viewer's own profile. The own profile always gets all
     * four headers, even when a section has no rows.
     */
    private fun bindContent(user: UserModel) {
        val items = mutableListOf<BaseItemUiModel>()

        // The header is skipped only for another user whose about text is null or blank. For
        // example, another user with about " " gets no header, while the viewer with a blank about
        // gets the header and no text row.
        if (!(user.about.isNullOrBlank() && user.id != viewer.id)) {
            items.add(
                SubCategoryItemUiModel(
                    ProfileDetailsSubCategory.AboutMe,
                    user.id == viewer.id
                )
            )
        }

        if (!user.about.isNullOrBlank()) {
            // The Triple holds icon, label and value. Here the icon and label are null, so the row
            // shows the raw about text.
            items.add(FieldItemUiModel(Triple(null, null, user.about)))
        }

        items.add(
            SubCategoryItemUiModel(
                ProfileDetailsSubCategory.GeneralInfo,
                user.id == viewer.id
            )
        )
        // The gender row is always added. A gender other than MALE or FEMALE throws, which aborts
        // the whole bind, so no list is posted.
        items.add(
            FieldItemUiModel(
                Triple(
                    R.drawable.ic_gender,
                    resourceManager.getString(R.string.profile_details_gender),
                    when (user.gender) {
                        BaseUserModel.Gender.MALE -> resourceManager.getString(R.string.block_profile_male)
                        BaseUserModel.Gender.FEMALE -> resourceManager.getString(R.string.block_profile_female)
                        else -> throw IllegalArgumentException("user gender  is not correct")
                    }
                )
            )
        )

        // The row appears only when a birthday is set, and it is formatted with DateHelper's
        // full-date format.
        if (user.birthday != null) {
            items.add(
                FieldItemUiModel(
                    Triple(
                        R.drawable.ic_date_of_birth,
                        resourceManager.getString(R.string.profile_details_birthday),
                        DateHelper.formatFullDate(user.birthday)
                    )
                )
            )
        }

        // A value of 0 or below counts as unset. A positive value becomes an index into the
        // gendered string array in getRelationship.
        if (user.relationship > 0) {
            items.add(
                FieldItemUiModel(
                    Triple(
                        R.drawable.ic_relationship,
                        resourceManager.getString(R.string.profile_details_relationship),
                        getRelationship(user.gender, user.relationship)
                    )
                )
            )
        }

        if (!user.country.isNullOrBlank()) {
            items.add(
                FieldItemUiModel(
                    Triple(
                        R.drawable.ic_globe,
                        resourceManager.getString(R.string.profile_details_country_of_residence),
                        user.country
                    )
                )
            )
        }

        // The address row reuses the globe icon from the country row.
        if (!user.address.isNullOrBlank()) {
            items.add(
                FieldItemUiModel(
                    Triple(
                        R.drawable.ic_globe,
                        resourceManager.getString(R.string.profile_details_address),
                        user.address
                    )
                )
            )
        }

        if (!user.personalWebsite.isNullOrBlank()) {
            items.add(
                FieldItemUiModel(
                    Triple(
                        R.drawable.ic_work,
                        resourceManager.getString(R.string.profile_details_my_website),
                        user.personalWebsite
                    )
                )
            )
        }


        // Another user gets the Education header only if at least one of the three institution
        // lists has entries.
        if (user.id == viewer.id || user.schools.isNotEmpty() || user.colleges.isNotEmpty() || user.higherSchools.isNotEmpty()) {
            items.add(
                SubCategoryItemUiModel(
                    ProfileDetailsSubCategory.Education,
                    user.id == viewer.id
                )
            )
        }

        if (user.schools.isNotEmpty()) {
            // Each school becomes its own row. The value is nameStudy, a space, then the completed
            // label or an empty string. An unfinished entry therefore ends with a trailing space.
            for (item in user.schools) {
                items.add(
                    FieldItemUiModel(
                        Triple(
                            R.drawable.ic_institution,
                            resourceManager.getString(R.string.profile_details_school),
                            "${item.nameStudy} ${
                                if (item.completed) resourceManager.getString(
                                    R.string.profile_details_completed
                                ) else ""
                            }"
                        )
                    )
                )
            }
        }

        if (user.colleges.isNotEmpty()) {
            // Colleges use the same row format as schools, with the college label.
            for (item in user.colleges) {
                items.add(
                    FieldItemUiModel(
                        Triple(
                            R.drawable.ic_institution,
                            resourceManager.getString(R.string.profile_details_college),
                            "${item.nameStudy} ${
                                if (item.completed) resourceManager.getString(
                                    R.string.profile_details_completed
                                ) else ""
                            }"
                        )
                    )
                )
            }
        }

        if (user.higherSchools.isNotEmpty()) {
            // Higher education institutions use the same row format, with their own label.
            for (item in user.higherSchools) {
                items.add(
                    FieldItemUiModel(
                        Triple(
                            R.drawable.ic_institution,
                            resourceManager.getString(R.string.profile_details_higher_education_institution),
                            "${item.nameStudy} ${
                                if (item.completed) resourceManager.getString(
                                    R.string.profile_details_completed
                                ) else ""
                            }"
                        )
                    )
                )
            }
        }

        // For another user the Work header is hidden only when both workOfPlace and
        // websiteCompany are blank; the viewer always gets it.
        if (!(user.id != viewer.id && user.workOfPlace.isNullOrBlank() && user.websiteCompany.isNullOrBlank())) {
            items.add(
                SubCategoryItemUiModel(
                    ProfileDetailsSubCategory.Work,
                    user.id == viewer.id
                )
            )
        }

        // Place of work and the company website each get a row only when they are not null or
        // blank.
        if (!user.workOfPlace.isNullOrBlank()) {
            items.add(
                FieldItemUiModel(
                    Triple(
                        R.drawable.ic_work,
                        resourceManager.getString(R.string.profile_details_place_of_work),
                        user.workOfPlace
                    )
                )
            )
        }

        if (!user.websiteCompany.isNullOrBlank()) {
            items.add(
                FieldItemUiModel(
                    Triple(
                        R.drawable.ic_work,
                        resourceManager.getString(R.string.profile_details_working_site),
                        user.websiteCompany
                    )
                )
            )
        }

        // Assigning value requires the main thread. viewModelScope dispatches on the main thread
        // by default, and the cache flow is collected in that same scope.
        _content.value = items
    }

    /**
     * Chooses the male or female relationship array and indexes it directly, so status 2 returns
     * the third entry. A status at or beyond the array size throws. Because the caller only passes
     * positive values, entry 0 is never read from here.
     */
    private fun getRelationship(gender: BaseUserModel.Gender, relationshipStatus: Int): String {
        val array = when (gender) {
            BaseUserModel.Gender.MALE -> resourceManager.getStringArray(R.array.profile_details_relationship_male)
            BaseUserModel.Gender.FEMALE -> resourceManager.getStringArray(R.array.profile_details_relationship_female)
            else -> throw IllegalArgumentException("user gender status is not correct")
        }
        return array[relationshipStatus]
    }

    fun onSocialItemClicked(socialItemUri: SocialItemUiModel) {
        // checkNotNull throws IllegalStateException when the item's second component is null.
        // Otherwise that value becomes the Browser screen's argument.
        navigator.goForward(Screens.Browser(checkNotNull(socialItemUri.model.second)))
    }

    fun onEditClickListener(subCategoryItemUiModel: SubCategoryItemUiModel) {
        // The when is exhaustive over the four subcategories, so a new subcategory will not
        // compile until it is mapped to a screen.
        val screen = when (subCategoryItemUiModel.model) {
            ProfileDetailsSubCategory.AboutMe -> Screens.PersonalInformationSettings()
            ProfileDetailsSubCategory.GeneralInfo -> Screens.GeneralSettings()
            ProfileDetailsSubCategory.Education -> Screens.EducationSettings()
            ProfileDetailsSubCategory.Work -> Screens.WorkSettings()
        }
        // The bottom dialog navigation controller is pushed first and the chosen settings screen
        // second. Swapping these calls changes which screen ends up on top.
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(screen)
    }
}
