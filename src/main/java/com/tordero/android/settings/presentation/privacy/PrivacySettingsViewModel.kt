/*
 * Backs the privacy settings screen. It watches the cached current user and builds one option list
 * per privacy setting, with the user's current choice checked. It opens an option picker for a
 * setting and writes the picked option back into its list. On submit it turns the chosen labels
 * back into numeric positions (or a key, for post privacy), sends them to the server, and on
 * success refreshes the user cache and navigates back. `currentOptionsMap` is the shared state:
 * `bindContent` fills it, the picker listener edits it, and every change is published through
 * `content`.
 */
package com.tordero.android.settings.presentation.privacy

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.settings.domain.usecase.UpdateUserPrivacyUseCase
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import java.net.HttpURLConnection
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import timber.log.Timber

class PrivacySettingsViewModel(
    private val navigator: AndroidNavigator,
    private val resourceManager: ResourceManager,
    private val getOrUpdateCurrentUserCacheUseCase: GetOrUpdateCurrentUserCacheUseCase,
    private val getCurrentUserFromCacheUseCase: GetCurrentUserFromCacheUseCase,
    private val updateUserPrivacyUseCase: UpdateUserPrivacyUseCase
) : BaseViewModel() {

    /**
     * Key for this instance's `ResultBus` listeners, so `onCleared` can remove exactly the
     * listeners this ViewModel registered.
     */
    private val idObserver: Int = hashCode()

    private val _user: MutableLiveData<UserModel> = MutableLiveData()
    val user: LiveData<UserModel> get() = _user

    private val _content: MutableLiveData<Map<String, List<OptionItemUiModel>>> = MutableLiveData()
    val content: LiveData<Map<String, List<OptionItemUiModel>>> get() = _content

    private val _progress: MutableLiveData<Boolean> = MutableLiveData()
    val progress: LiveData<Boolean> get() = _progress

    /**
     * Keyed by localized section title strings. `changeOptionsByPicker` uses `getValue`, so it
     * throws `NoSuchElementException` if called before `bindContent` has run or with a title that
     * is not a key. The same map instance is re-posted to `_content` after each change.
     */
    private val currentOptionsMap: MutableMap<String, MutableList<OptionItemUiModel>> = mutableMapOf()

    /**
     * For each of these lists, an item's position is both the value sent on submit (via `indexOf`)
     * and the enum ordinal that `bindContent` checks, so reordering a string array changes what
     * each position means.
     */
    private val followPrivacyList by lazy {
        resourceManager.getStringArray(R.array.privacy_settings_options_follow_privacy).asList()
    }

    private val messagePrivacyList by lazy {
        resourceManager.getStringArray(R.array.privacy_settings_options_message_privacy).asList()
    }

    private val friendPrivacyList by lazy {
        resourceManager.getStringArray(R.array.privacy_settings_options_friend_privacy).asList()
    }

    /**
     * Pairs each key with the label at the same position. `zip` drops any extra entries from the
     * longer array, and a duplicate key keeps only its last label. `bindContent` checks by
     * position in `values`, while submit sends the matching key.
     */
    private val postPrivacyList by lazy {
        resourceManager.getStringArray(R.array.privacy_settings_options_post_privacy_key)
            .zip(resourceManager.getStringArray(R.array.privacy_settings_options_post_privacy))
            .toMap()
    }

    private val birthPrivacyList by lazy {
        resourceManager.getStringArray(R.array.privacy_settings_options_birth_privacy).asList()
    }

    private val confirmFollowersPrivacyList by lazy {
        resourceManager.getStringArray(R.array.privacy_settings_options_confirm_followers_privacy)
            .asList()
    }

    private val confirmAddToGroupPrivacyList by lazy {
        resourceManager.getStringArray(R.array.privacy_settings_options_confirm_add_to_group_privacy)
            .asList()
    }

    private val visitPrivacyList by lazy {
        resourceManager.getStringArray(R.array.privacy_settings_options_visit_privacy).asList()
    }

    private val showActivitiesPrivacyList by lazy {
        resourceManager.getStringArray(R.array.privacy_settings_options_show_activities_privacy)
            .asList()
    }

    private val shareMyLocationPrivacyList by lazy {
        resourceManager.getStringArray(R.array.privacy_settings_options_share_my_location_privacy)
            .asList()
    }

    init {
        getCurrentUserFromCacheUseCase
            .asFlow()
            .filterNotNull()
            .onEach {
                // Rebinding rebuilds every section from the user's stored state, which would
                // discard picks not yet submitted. This comparison skips that when the cache
                // re-emits an equal user.
                if (user.value != it) {
                    _user.value = it
                    bindContent(it)
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * `parameter` must be one of the section titles used as keys in `bindContent`.
     */
    fun changeOptionsByPicker(parameter: String) {
        openOptionPickerDialog(parameter, currentOptionsMap.getValue(parameter))
    }

    fun onDoneClicked(
        followPrivacy: String,
        friendPrivacy: String,
        postPrivacy: String,
        messagePrivacy: String,
        confirmFollowersPrivacy: String,
        confirmAddToGroupPrivacy: String,
        showActivitiesPrivacy: String,
        birthPrivacy: String,
        visitPrivacy: String,
        shareLocationPrivacy: String
    ) {
        viewModelScope.launch {
            try {
                // The `finally` block resets progress whether the request succeeds, returns
                // another status, or throws.
                _progress.value = true
                // `indexOf` returns -1 for a label not in its list, and that -1 is passed to the
                // use case unchanged.
                val followForMap: Int = followPrivacyList.indexOf(followPrivacy)
                val addFriendMap: Int = friendPrivacyList.indexOf(friendPrivacy)
                // Reverse lookup from label to key: if the label sits at position 1 of the labels
                // array, the key at position 1 is sent. If no label matches, `first()` throws, the
                // catch below logs it, and nothing is sent.
                val postMap: String =
                    postPrivacyList.filter { postPrivacy == it.value }.keys.first()
                val messageMap: Int = messagePrivacyList.indexOf(messagePrivacy)
                val confirmFollowersMap: Int =
                    confirmFollowersPrivacyList.indexOf(confirmFollowersPrivacy)
                val addGroupMap: Int =
                    confirmAddToGroupPrivacyList.indexOf(confirmAddToGroupPrivacy)
                val showActivitiesMap: Int =
                    showActivitiesPrivacyList.indexOf(showActivitiesPrivacy)
                val birthMap: Int = birthPrivacyList.indexOf(birthPrivacy)
                val visitMap: Int = visitPrivacyList.indexOf(visitPrivacy)
                val shareMyLocationMap: Int =
                    shareMyLocationPrivacyList.indexOf(shareLocationPrivacy)

                val result = updateUserPrivacyUseCase.invoke(
                    followForMap,
                    addFriendMap,
                    postMap,
                    messageMap,
                    confirmFollowersMap,
                    addGroupMap,
                    showActivitiesMap,
                    birthMap,
                    visitMap,
                    shareMyLocationMap
                )

                // Only an HTTP 200 status refreshes the cache and closes the screen. Any other
                // status leaves the screen open with no message.
                if (result.apiStatus == HttpURLConnection.HTTP_OK) {
                    getOrUpdateCurrentUserCacheUseCase.invoke(forceUpdate = true)
                    navigator.goBack()
                }
            } catch (e: Exception) {
                Timber.e(e)
            } finally {
                _progress.value = false
            }
        }
    }


    /**
     * Replaces each section's list with a fresh one whose checked item is the user's stored state
     * ordinal. For example, a `followPrivacyState` with ordinal 2 checks the third follow option.
     */
    private fun bindContent(user: UserModel) {
        currentOptionsMap[resourceManager.getString(R.string.privacy_settings_follow_privacy_title)] =
            generateOptionsWithCheck(followPrivacyList, user.followPrivacyState.ordinal)

        currentOptionsMap[resourceManager.getString(R.string.privacy_settings_message_privacy_title)] =
            generateOptionsWithCheck(messagePrivacyList, user.messagePrivacyState.ordinal)

        currentOptionsMap[resourceManager.getString(R.string.privacy_settings_friend_privacy_title)] =
            generateOptionsWithCheck(friendPrivacyList, user.friendPrivacyState.ordinal)

        currentOptionsMap[resourceManager.getString(R.string.privacy_settings_post_privacy_title)] =
            generateOptionsWithCheck(postPrivacyList.values.toList(), user.postPrivacyState.ordinal)

        currentOptionsMap[resourceManager.getString(R.string.privacy_settings_birth_privacy_title)] =
            generateOptionsWithCheck(birthPrivacyList, user.birthPrivacyState.ordinal)

        currentOptionsMap[resourceManager.getString(R.string.privacy_settings_confirm_followers_privacy_title)] =
            generateOptionsWithCheck(confirmFollowersPrivacyList, user.confirmFollowers.ordinal)

        currentOptionsMap[resourceManager.getString(R.string.privacy_settings_confirm_add_to_group_privacy_title)] =
            generateOptionsWithCheck(confirmAddToGroupPrivacyList, user.confirmAddToGroup.ordinal)

        currentOptionsMap[resourceManager.getString(R.string.privacy_settings_visit_privacy_title)] =
            generateOptionsWithCheck(visitPrivacyList, user.visitPrivacyState.ordinal)

        currentOptionsMap[resourceManager.getString(R.string.privacy_settings_show_activities_privacy_title)] =
            generateOptionsWithCheck(showActivitiesPrivacyList, user.showActivities.ordinal)

        currentOptionsMap[resourceManager.getString(R.string.privacy_settings_share_my_location_privacy_title)] =
            generateOptionsWithCheck(
                shareMyLocationPrivacyList,
                user.shareMyLocationPrivacy.ordinal
            )

        _content.value = currentOptionsMap
    }

    private fun openOptionPickerDialog(
        title: String,
        optionUiList: List<OptionItemUiModel>
    ) {
        // The dialog container screen is pushed first and the picker on top of it. The single
        // `goBack` after a pick then pops one screen.
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(
            Screens.OptionPicker(
                options = optionUiList,
                header = OptionHeaderItemUiModel(title = title),
                idObserver = idObserver
            )
        )
        // Registered on every picker open under the same `idObserver`, and removed here only when
        // the picker reports a close.
        ResultBus.setEventListener<List<Long>>(idObserver, ResultBus.Event.PICK_OPTIONS) {
            val optionId = it.first()
            // -1 is the sentinel for a picker closed without a choice. It drops the listener and
            // leaves the section unchanged.
            if (optionId == ON_CLOSE_PICKER_INDEX) {
                ResultBus.removeEventListeners(idObserver, ResultBus.Event.PICK_OPTIONS)
                return@setEventListener
            }
            viewModelScope.launch {
                // `optionUiList` is the same list object stored in the map, so this overwrites
                // elements in place without changing its size. Only the element whose id matches
                // is checked. Picking id 2 out of four options yields checks false, false, true,
                // false.
                optionUiList.forEachIndexed { index, optionUiModel ->
                    currentOptionsMap[title]!![index] =
                        optionUiModel.copy(check = optionUiModel.id == optionId)
                }
                // Waits 400 ms before closing the picker and publishing the new selection.
                delay(ANIM_DURATION)
                navigator.goBack()
                _content.value = currentOptionsMap
            }
        }
    }

    /**
     * Each option's id is its position, which the picker listener compares against the picked id.
     * If `checked` is out of range, for example -1, no option is checked.
     */
    private fun generateOptionsWithCheck(
        optionList: List<String>,
        checked: Int
    ): MutableList<OptionItemUiModel> =
        mutableListOf<OptionItemUiModel>().apply {
            optionList.forEachIndexed { index, option ->
                if (checked == index) {
                    // `index` always equals the current size here, so `add(index, …)` appends.
                    add(index, OptionItemUiModel(id = index.toLong(), title = option, check = true))
                } else {
                    add(index, OptionItemUiModel(id = index.toLong(), title = option))
                }
            }
        }

    override fun onCleared() {
        // Removes every listener registered under this instance's key, including one left by a
        // picker that was never closed.
        ResultBus.removeEventListeners(idObserver)
        super.onCleared()
    }

    companion object {
        /**
         * Id the picker returns when it closes without a selection. It cannot collide with a real
         * option, since option ids start at 0.
         */
        private const val ON_CLOSE_PICKER_INDEX = -1L
        private const val ANIM_DURATION = 400L
    }
}
