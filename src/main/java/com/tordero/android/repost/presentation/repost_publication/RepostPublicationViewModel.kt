/*
 * Backs the repost screen: on creation it loads the current user id, the cached user profile and
 * the shared publication from the screen arguments into LiveData for the view. The privacy flow
 * opens an option picker, then waits on ResultBus under this instance's idObserver key for the
 * chosen option and maps it to a PrivacyState. The include and exclude choices also open a user
 * picker whose result fills one of two user lists. Publishing reads the current state and its
 * matching list, uploads in the application scope and navigates back without waiting.
 */
package com.tordero.android.repost.presentation.repost_publication

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.tordero.android.R
import com.tordero.android.auth.domain.usecase.GetMyIdUserUseCase
import com.tordero.android.content_creation.domain.usecase.UploadPublicationUseCase
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.animation.DisabledAnimationData
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.BasicPublicationDetailsModel
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.presentation.PublicationOptionsGenerator
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.other.presentation.option_picker.delegate.check
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase

import kotlinx.coroutines.launch

import me.aartikov.alligator.AndroidNavigator

import timber.log.Timber

class RepostPublicationViewModel(
    private val args: Screens.RepostPublication
) : BaseViewModel() {

	private val navigator by genInject<AndroidNavigator>()
	private val getOrUpdateCurrentUserCacheUseCase by genInject<GetOrUpdateCurrentUserCacheUseCase>()
	private val getMyIdUserUseCase by genInject<GetMyIdUserUseCase>()
	private val resourceManager by genInject<ResourceManager>()
	private val uploadPublicationUseCase by genInject<UploadPublicationUseCase>()
	private val publicationOptionsGenerator by genInject<PublicationOptionsGenerator>()

	/**
	 * Key that ties ResultBus listeners to the picker screens opened from here; each picker gets
	 * the same value so its result reaches the listener registered under it.
	 */
	private val idObserver = this.hashCode()

	/**
	 * Stays INCORRECT_ID until the init coroutine stores the result of getMyIdUserUseCase.
	 */
	private var myId = INCORRECT_ID

	private val appScope by injectApplicationScope()

	private val _reposter = MutableLiveData<UserModel?>()
	private val _publication = MutableLiveData<BasicPublicationDetailsModel?>()
	/**
	 * Starts as PUBLIC so the privacyState.value!! reads in onPublishClicked and in
	 * onSelectPrivacyClicked's default argument have a value before any choice is made.
	 */
	private val _privacyState = MutableLiveData<PrivacyState?>(PrivacyState.PUBLIC)
	private val _reportPlaces = MutableLiveData<String?>(resourceManager.getString(R.string.main_tab_news_feed))


	val reposter: LiveData<UserModel?> = _reposter
	val publication: LiveData<BasicPublicationDetailsModel?> = _publication
	val privacyState: LiveData<PrivacyState?> = _privacyState
	val reportPlaces: LiveData<String?> = _reportPlaces

	/**
	 * Include and exclude selections are kept apart, so switching between the two modes keeps each
	 * list; only the one matching the current state is uploaded.
	 */
	private var currentIncludePrivacyUsers: List<UserInfoUiModel> = emptyList()
	private var currentExcludePrivacyUsers: List<UserInfoUiModel> = emptyList()

	init {
		viewModelScope.launch {
			myId = getMyIdUserUseCase().toLong()
			_reposter.value = getOrUpdateCurrentUserCacheUseCase()
			_publication.value = args.share
		}
	}

	/**
	 * Example: state EXCLUDE_USERS with two excluded users whose identifiers are "5" and "9" gives
	 * [5, 9]; PUBLIC or any other state gives an empty list.
	 */
	private fun getCurrentSelectedForPrivacyUsersIds(): List<Long> {
		return when (privacyState.value) {
			PrivacyState.EXCLUDE_USERS -> currentExcludePrivacyUsers.map { it.identifier.toLong() }
			PrivacyState.INCLUDE_USERS -> currentIncludePrivacyUsers.map { it.identifier.toLong() }
			else -> emptyList()
		}
	}

	fun onShareClicked() = navigator.goForward(Screens.ShareLink(args.share.url), DisabledAnimationData())

	/**
	 * The upload runs in the application scope, so it can outlive this view model after goBack;
	 * any exception is only logged.
	 */
	fun onPublishClicked(publicationText: String) {
		appScope.launch {
			try {
				uploadPublicationUseCase(
					content = publicationText,
					privacyState = privacyState.value!!,
					usersForPrivacy = getCurrentSelectedForPrivacyUsersIds(),
					mediaUris = emptyList(),
					idInnerPublication = args.share.id,
				)
			} catch (e: Exception) {
				Timber.e(e)
			}
		}

		// Runs right after the launch, before the upload has finished.
		navigator.goBack()
	}

	fun onSelectPrivacyClicked(
		currentPrivacy: PrivacyState = privacyState.value!!
	) {
		val publicUiModel = publicationOptionsGenerator.generatePublicPrivacyOption()
		val followersUiModel = publicationOptionsGenerator.generateFollowersPrivacyOption()
		val followingsUiModel = publicationOptionsGenerator.generateFollowingsPrivacyOption()
		val excludePrivacyUiModel = publicationOptionsGenerator.generateExcludeUsersPrivacyOption()
		val includePrivacyUiModel = publicationOptionsGenerator.generateIncludeUsersPrivacyOption()
		val onlyMePrivacyUiModel = publicationOptionsGenerator.generateOnlyMePrivacyOption()
		val anonymousUiModel = publicationOptionsGenerator.generateAnonymousPrivacyOption()
		val list = mutableListOf(
			publicUiModel,
			followersUiModel,
			followingsUiModel,
			excludePrivacyUiModel,
			includePrivacyUiModel,
			onlyMePrivacyUiModel,
			anonymousUiModel
		)
		val headerUiModel = OptionHeaderItemUiModel(
			title = resourceManager.getString(R.string.publication_privacy_title),
			description = resourceManager.getString(R.string.publication_privacy_desc)
		)
		val optionsBar = Screens.OptionPicker.OptionsBar(
			text = resourceManager.getString(R.string.publication_privacy_audience),
			actionButtonImage = R.drawable.ic_arrow_back_black
		)

		// check receives currentPrivacy.ordinal, the index of the current state in PrivacyState's
		// declaration order.
		navigator.goForward(
			Screens.OptionPicker(
				options = list.check(currentPrivacy.ordinal),
				header = headerUiModel,
				toolbar = optionsBar,
				behaviour = Screens.OptionPicker.Behaviour.RADIOBUTTON,
				idObserver = idObserver
			)
		)
		// Registered after navigating; the picker sends a list of ids and only the first is used.
		// first() throws on an empty list. The close sentinel removes the listener. Other choices
		// leave it in place.
		ResultBus.setEventListener(idObserver, ResultBus.Event.PICK_OPTIONS) { idsOption: List<Long> ->
			val selectedId = idsOption.first()
			if (selectedId == ON_CLOSE_PICKER_INDEX) {
				ResultBus.removeEventListeners(idObserver, ResultBus.Event.PICK_OPTIONS)
				return@setEventListener
			}

			// Maps the picked id back to a state by comparing it with each option's id; an id
			// matching none of them throws.
			val privacyState: PrivacyState = when (selectedId) {
				publicUiModel.id -> PrivacyState.PUBLIC
				followersUiModel.id -> PrivacyState.FOLLOWERS
				followingsUiModel.id -> PrivacyState.FOLLOWINGS
				// The state is set to EXCLUDE_USERS before any users are chosen; the user list
				// fills in later from the user picker's result.
				excludePrivacyUiModel.id -> {
					onSelectUsersForPrivacyClicked(PrivacyState.EXCLUDE_USERS)
					PrivacyState.EXCLUDE_USERS
				}
				includePrivacyUiModel.id -> {
					onSelectUsersForPrivacyClicked(PrivacyState.INCLUDE_USERS)
					PrivacyState.INCLUDE_USERS
				}
				onlyMePrivacyUiModel.id -> PrivacyState.ONLY_ME
				anonymousUiModel.id -> PrivacyState.ANONYMOUS
				else -> throw IllegalArgumentException("privacyState is not correct")
			}
			_privacyState.value = privacyState
		}
	}

	/**
	 * Pushes the bottom dialog container first, then the send screen.
	 */
	fun sendToUser() {
		navigator.goForward(Screens.MainBottomDialogNavigationController())
		navigator.goForward(Screens.SendRepostToUser(args.share))
	}

	/**
	 * target is chosen together with currentUsers so the result listener below knows which of the
	 * two lists to overwrite.
	 */
	private fun onSelectUsersForPrivacyClicked(privacyState: PrivacyState) {
		val target: Screens.UserPicker.Target
		val currentUsers = if (privacyState == PrivacyState.EXCLUDE_USERS) {
			target = Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
			this.currentExcludePrivacyUsers
		} else {
			target = Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
			this.currentIncludePrivacyUsers
		}
		navigator.goForward(Screens.MainBottomDialogNavigationController())
		navigator.goForward(
			Screens.UserPicker(
				target = target,
				selectedUsers = currentUsers,
				idObserver = idObserver
			)
		)
		// The picker's selection replaces the whole matching list, and then the picker is closed.
		// Any other target changes nothing.
		ResultBus.setEventListener(idObserver, ResultBus.Event.SELECT_USERS) { selectedUsers: List<UserInfoUiModel> ->
			viewModelScope.launch {
				when (target) {
					Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY -> currentExcludePrivacyUsers = selectedUsers
					Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY -> currentIncludePrivacyUsers = selectedUsers
					else -> Unit
				}
				navigator.goBack()
			}
		}
	}

	companion object {
		/**
		 * Both are -1 sentinels: one marks an id not yet loaded, the other marks a picker that was
		 * closed without a choice.
		 */
		private const val INCORRECT_ID = -1L
		private const val ON_CLOSE_PICKER_INDEX = -1L
	}
}
