/*
 * Holds a settings screen's editable school, college and university entries and turns them into
 * one flat list of recycler items. At start it watches the cached user, fills the three category
 * lists from that user only while all three are empty, and rebuilds content on each emission. Text
 * edits pass through a shared flow and are written into the matching list without rebuilding
 * content, while check changes and add clicks rebuild it at once. Saving splits each list into
 * completed and not-completed names, sends them, and on HTTP 200 refreshes the user cache and
 * navigates back.
 */
package com.tordero.android.settings.presentation.education

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.settings.domain.usecase.UpdateUserEducationUseCase
import com.tordero.android.settings.presentation.education.delegate.AddFieldButtonItemUiModel
import com.tordero.android.settings.presentation.education.delegate.CategoryItemUiModel
import com.tordero.android.settings.presentation.education.delegate.DividerItemUiModel
import com.tordero.android.settings.presentation.education.delegate.EducationItemUiModel
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import java.net.HttpURLConnection
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import timber.log.Timber

class EducationSettingsViewModel(
    private val navigator: AndroidNavigator,
    private val getCurrentUserFromCacheUseCase: GetCurrentUserFromCacheUseCase,
    private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase,
    private val updateUserEducationUseCase: UpdateUserEducationUseCase,
) : BaseViewModel() {

    private val _progress = MutableLiveData<Boolean>()
    private val _content = MutableLiveData<List<BaseItemUiModel>>()

    /**
     * With replay 1 a late collector still gets the last edit, and because overflow is not
     * SUSPEND, tryEmit never fails; if the single slot is full for a lagging collector, the newest
     * change is the one dropped.
     */
    private val fieldFlow = MutableSharedFlow<Pair<EducationItemUiModel, String>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_LATEST,
    )

    /**
     * One instance is reused as the separator after the school and college sections, so each
     * content list holds it twice.
     */
    private val dividerUiModel = DividerItemUiModel(0L)
    private val schoolCategoryUiModel = CategoryItemUiModel(EducationItemUiModel.Category.SCHOOL)
    private val collegeCategoryUiModel = CategoryItemUiModel(EducationItemUiModel.Category.COLLEGE)
    private val universityCategoryUiModel =
        CategoryItemUiModel(EducationItemUiModel.Category.UNIVERSITY)

    /**
     * The string resource is the button's model, and onAddFieldClicked picks the target list by
     * comparing against these same resource ids.
     */
    private val addSchoolUiModel =
        AddFieldButtonItemUiModel(R.string.education_settings_add_school)
    private val addCollegeUiModel =
        AddFieldButtonItemUiModel(R.string.education_settings_add_college)
    private val addUniversityUiModel =
        AddFieldButtonItemUiModel(R.string.education_settings_add_higher_school)

    /**
     * Overwritten with every non-null user emitted by the cache flow.
     */
    private var user: UserModel? = null

    /**
     * These lists hold the current edits; entries are replaced with copies, not mutated, and
     * bindContent copies their references into a new list each time, so a published content list
     * is a snapshot.
     */
    private val schoolsUiModel = mutableListOf<EducationItemUiModel>()
    private val collegesUiModel = mutableListOf<EducationItemUiModel>()
    private val universitiesUiModel = mutableListOf<EducationItemUiModel>()

    val progress: LiveData<Boolean>
        get() = _progress

    val content: LiveData<List<BaseItemUiModel>>
        get() = _content

    init {
        viewModelScope.launch {
            // launchIn starts the collection as a child coroutine, so observeEducationFields below
            // runs without waiting for the first user.
            getCurrentUserFromCacheUseCase.asFlow()
                .filterNotNull()
                .onEach {
                    user = it
                    // Later cache emissions, for example after a save, would otherwise append the
                    // user's entries again and discard edits in progress.
                    if (
                        schoolsUiModel.isEmpty() &&
                        collegesUiModel.isEmpty() &&
                        universitiesUiModel.isEmpty()
                    ) {
                        bindEducationUiLists(it)
                    }
                    bindContent()
                }
                .launchIn(this)
            // Its bindContent call runs before any user arrives if the cache is slow, showing each
            // category with only its header and add button.
            observeEducationFields()
        }
    }

    fun onSaveClicked() {
        viewModelScope.launch {
            try {
                // The finally block clears progress on success, failure or a non-200 status alike.
                _progress.value = true
                // Each category is read twice, once for entries not completed and once for
                // completed ones; for schools named "A" (not completed), "B" (completed) and one
                // blank, schoolsList is ["A"] and graduatedSchool is ["B"].
                val schoolsList = generateListsToSave(
                    schoolsUiModel,
                    EducationItemUiModel.Category.SCHOOL,
                    false
                )
                val graduatedSchool = generateListsToSave(
                    schoolsUiModel,
                    EducationItemUiModel.Category.SCHOOL,
                    true
                )
                val collegeList = generateListsToSave(
                    collegesUiModel,
                    EducationItemUiModel.Category.COLLEGE,
                    false
                )
                val graduatedCollege = generateListsToSave(
                    collegesUiModel,
                    EducationItemUiModel.Category.COLLEGE,
                    true
                )
                val universityList = generateListsToSave(
                    universitiesUiModel,
                    EducationItemUiModel.Category.UNIVERSITY,
                    false
                )
                val graduatedUniversity = generateListsToSave(
                    universitiesUiModel,
                    EducationItemUiModel.Category.UNIVERSITY,
                    true
                )
                val response = updateUserEducationUseCase(
                    schoolsList,
                    graduatedSchool,
                    collegeList,
                    graduatedCollege,
                    universityList,
                    graduatedUniversity
                )
                // Any other status leaves the screen open with the edits intact; only the progress
                // flag is reset.
                if (response.apiStatus == HttpURLConnection.HTTP_OK) {
                    // If this refresh makes the cache flow emit again, the empty-list guard in
                    // init keeps the entries from being added a second time.
                    getOrUpdateCurrentUserCacheUseCase(true)
                    navigator.goBack()
                }
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                _progress.value = false
            }
        }
    }

    fun onAddFieldClicked(uiModel: AddFieldButtonItemUiModel) {
        // Only the college and school resource ids are matched exactly; every other id, including
        // the university button's, adds a university entry.
        when (uiModel.model) {
            R.string.education_settings_add_college -> {
                collegesUiModel.add(EducationItemUiModel(EducationItemUiModel.Category.COLLEGE))
            }
            R.string.education_settings_add_school -> {
                schoolsUiModel.add(EducationItemUiModel(EducationItemUiModel.Category.SCHOOL))
            }
            else -> {
                universitiesUiModel.add(
                    EducationItemUiModel(EducationItemUiModel.Category.UNIVERSITY)
                )
            }
        }
        bindContent()
    }

    fun onEducationFieldChanged(change: Pair<EducationItemUiModel, String>) {
        // Edits are not applied here; observeEducationFields collects them and writes the new text
        // into the matching list.
        fieldFlow.tryEmit(change)
    }

    fun onEducationCheckChanged(change: Pair<EducationItemUiModel, Boolean>) {
        // Categories other than these three are ignored, so the lists and content stay unchanged.
        when (change.first.category) {
            EducationItemUiModel.Category.SCHOOL -> changeCheck(schoolsUiModel, change)
            EducationItemUiModel.Category.COLLEGE -> changeCheck(collegesUiModel, change)
            EducationItemUiModel.Category.UNIVERSITY -> changeCheck(universitiesUiModel, change)
            else -> {/* ignore */
            }
        }
    }

    /**
     * Sections go header, entries, add button, then divider, with no divider after universities;
     * one school, one college and two universities give 4 + 4 + 4 = 12 items.
     */
    private fun bindContent(
        schools: List<EducationItemUiModel> = schoolsUiModel,
        colleges: List<EducationItemUiModel> = collegesUiModel,
        universities: List<EducationItemUiModel> = universitiesUiModel,
    ) {
        val items = mutableListOf<BaseItemUiModel>()

        items.add(schoolCategoryUiModel)
        items.addAll(schools)
        items.add(addSchoolUiModel)
        items.add(dividerUiModel)

        items.add(collegeCategoryUiModel)
        items.addAll(colleges)
        items.add(addCollegeUiModel)
        items.add(dividerUiModel)

        items.add(universityCategoryUiModel)
        items.addAll(universities)
        items.add(addUniversityUiModel)

        _content.value = items
    }

    /**
     * Empty schools or colleges each get one blank entry, and empty higher schools get two, so
     * every category shows at least one field to type into.
     */
    private fun bindEducationUiLists(user: UserModel) {
        when {
            user.schools.isEmpty() -> {
                val defaultSchoolModel =
                    EducationItemUiModel(EducationItemUiModel.Category.SCHOOL)
                schoolsUiModel.add(defaultSchoolModel)
            }
            else -> {
                user.schools.forEach {
                    schoolsUiModel.add(
                        EducationItemUiModel(EducationItemUiModel.Category.SCHOOL, it),
                    )
                }
            }
        }
        when {
            user.colleges.isEmpty() -> {
                val defaultSchoolModel =
                    EducationItemUiModel(EducationItemUiModel.Category.COLLEGE)
                collegesUiModel.add(defaultSchoolModel)
            }
            else -> {
                user.colleges.forEach {
                    collegesUiModel.add(
                        EducationItemUiModel(EducationItemUiModel.Category.COLLEGE, it)
                    )
                }
            }
        }
        when {
            user.higherSchools.isEmpty() -> {
                universitiesUiModel.add(
                    EducationItemUiModel(EducationItemUiModel.Category.UNIVERSITY)
                )
                universitiesUiModel.add(
                    EducationItemUiModel(EducationItemUiModel.Category.UNIVERSITY)
                )
            }
            else -> {
                user.higherSchools.forEach {
                    universitiesUiModel.add(
                        EducationItemUiModel(EducationItemUiModel.Category.UNIVERSITY, it),
                    )
                    // The size check sits inside the loop but is true only for a single-element
                    // list, so one saved university gets exactly one blank entry after it, while
                    // two or more get none.
                    if (user.higherSchools.size == 1) {
                        universitiesUiModel.add(
                            EducationItemUiModel(EducationItemUiModel.Category.UNIVERSITY)
                        )
                    }
                }
            }
        }
    }

    /**
     * Keeps names that are not blank, match the category and have the requested completed flag, in
     * list order.
     */
    private fun generateListsToSave(
        list: List<EducationItemUiModel>,
        category: EducationItemUiModel.Category,
        completed: Boolean,
    ): List<String> {
        val resultList = mutableListOf<String>()
        list.forEach {
            if (
                it.model.nameStudy.isNotBlank() &&
                it.category == category &&
                it.model.completed == completed
            ) {
                resultList.add(it.model.nameStudy)
            }
        }
        // An empty result becomes a one-element list holding an empty string, so the use case
        // never receives an empty list.
        if (resultList.isEmpty()) resultList.add("")
        return resultList
    }

    private fun observeEducationFields() {
        fieldFlow
            .debounce(0)
            .onEach {
                // The write happens inside the collector on viewModelScope, the same main-thread
                // scope where add and check handlers change these lists.
                when (it.first.category) {
                    EducationItemUiModel.Category.SCHOOL -> changeField(schoolsUiModel, it)
                    EducationItemUiModel.Category.COLLEGE -> changeField(collegesUiModel, it)
                    EducationItemUiModel.Category.UNIVERSITY -> changeField(universitiesUiModel, it)
                    else -> { /* ignore */
                    }
                }
            }
            .distinctUntilChanged()
            .launchIn(viewModelScope)

        bindContent()
    }

    private fun changeCheck(
        list: MutableList<EducationItemUiModel>,
        change: Pair<EducationItemUiModel, Boolean>,
    ) {
        // Entries are matched by identifier and only the first match is replaced; when nothing
        // matches, the list stays unchanged but content is still rebuilt.
        for ((index, itemUiModel) in list.withIndex()) {
            if (itemUiModel.identifier == change.first.identifier) {
                val updatedSchoolUiModel = itemUiModel.copy(
                    model = itemUiModel.model.copy(completed = change.second),
                )
                list[index] = updatedSchoolUiModel
                break
            }
        }
        bindContent()
    }

    /**
     * Unlike changeCheck it does not call bindContent, so typing publishes no new content list;
     * the new text shows up in content at the next rebuild from a check change, add click or user
     * emission, and onSaveClicked reads it straight from these lists.
     */
    private fun changeField(
        list: MutableList<EducationItemUiModel>,
        change: Pair<EducationItemUiModel, String>,
    ) {
        for ((index, itemUiModel) in list.withIndex()) {
            if (itemUiModel.identifier == change.first.identifier) {
                val updatedSchoolUiModel = itemUiModel.copy(
                    model = itemUiModel.model.copy(nameStudy = change.second),
                )
                list[index] = updatedSchoolUiModel
                break
            }
        }
    }
}
