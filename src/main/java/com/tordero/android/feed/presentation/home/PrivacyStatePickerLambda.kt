/*
 * Turns the id chosen in the short-video privacy option picker into a privacy change for one short
 * video. The class is itself a function of a list of ids. Its invoke reads only the first id,
 * matches it against the seven option models passed in, and fixes a PrivacyState for that branch.
 * For INCLUDE_USERS and EXCLUDE_USERS it opens the user picker and registers a ResultBus listener
 * that later sends the chosen users through viewModel.shortVideoActionExecuter; every other state
 * navigates back. Each matched branch then calls updatePrivacyState on the same executer without
 * waiting for any user selection.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import me.aartikov.alligator.AndroidNavigator

/**
 * Holds everything one picker result needs: the seven option models whose ids are the keys
 * compared in invoke, the ResultBus key observerId, the navigator, the view model whose executer
 * and tag every request uses, and the video plus its feed list item. Being a (List<Long>) -> Unit,
 * an instance can be passed wherever such a callback is expected.
 */
internal class PrivacyStatePickerLambda(
    val publicPrivacyOption: OptionItemUiModel,
    val onlyMePrivacyOption: OptionItemUiModel,
    val anonymousPrivacyOption: OptionItemUiModel,
    val followersPrivacyOption: OptionItemUiModel,
    val followingsPrivacyOption: OptionItemUiModel,
    val excludeUsersPrivacyOption: OptionItemUiModel,
    val includeUsersPrivacyOption: OptionItemUiModel,
    val observerId: Int,
    val navigator: AndroidNavigator,
    val viewModel: HomeFeedViewModel,
    val shortVideo: ShortVideoModel,
    val item: HomeFeedListItem.ShortVideosList.ShortVideo,
) : (List<Long>) -> Unit {

    /**
     * Only list.first() is read, so for [id of the followers option, 5L] the trailing 5L is
     * ignored; an empty list makes first() throw NoSuchElementException before the -1 check can
     * run.
     */
    override fun invoke(list: List<Long>) {
        // -1 means no option was picked
        if (list.first() == -1L) return

        // The when compares against the option ids in declaration order and takes the first match,
        // so if two options share an id only the earlier branch runs; an id that matches none of
        // them falls through with no navigation and no request.
        when (list.first()) {

            publicPrivacyOption.id -> {
                // Each branch pins privacyState to one constant, so the branch alone decides the
                // inner when. Here PUBLIC is neither INCLUDE_USERS nor EXCLUDE_USERS, so the else
                // path, navigator.goBack(), is the one taken.
                val privacyState = PrivacyState.PUBLIC

                when (privacyState) {
                    PrivacyState.INCLUDE_USERS,
                    PrivacyState.EXCLUDE_USERS,
                    -> {
                        // Only EXCLUDE_USERS maps to the exclude target; INCLUDE_USERS, the sole
                        // other state reaching this block, gets the include target.
                        val target =
                            if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                            else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY

                        // The picker screen is given viewModel.observerId and the video id, while
                        // the listener below is keyed by this class's own observerId field.
                        navigator.goForward(
                            Screens.UserPicker(
                                target = target,
                                idObserver = viewModel.observerId,
                                idShortVideo = shortVideo.id
                            )
                        )

                        // The listener runs when a SELECT_USERS event for observerId arrives and
                        // forwards the result unchanged as the selected user ids, along with the
                        // captured privacyState and video; ShortVideoMenuGoBack(viewModel) is
                        // handed over as the pre-execute step.
                        ResultBus.setEventListener<List<Long>>(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                        ) { result ->

                            viewModel.shortVideoActionExecuter.addPrivacyStateUsers(
                                shortVideo = shortVideo,
                                selectedUsers = result,
                                privacyState = privacyState,
                                senderTag = viewModel.tag,
                                onPreExecute = ShortVideoMenuGoBack(viewModel))
                        }
                    }
                    else -> navigator.goBack()
                }

                // Runs after the inner when in every branch, so it is requested whether the code
                // navigated back or opened the user picker; ShortVideoMenuPrivacyUpdate gets both
                // the view model and the feed item.
                viewModel.shortVideoActionExecuter.updatePrivacyState(
                    shortVideo = shortVideo,
                    newPrivacyState = privacyState,
                    senderTag = viewModel.tag,
                    onPreExecute = ShortVideoMenuPrivacyUpdate(viewModel, item)
                )
            }

            // Same flow as the public branch with ONLY_ME, which also takes the goBack path.
            onlyMePrivacyOption.id -> {
                val privacyState = PrivacyState.ONLY_ME
                when (privacyState) {
                    PrivacyState.INCLUDE_USERS,
                    PrivacyState.EXCLUDE_USERS,
                    -> {
                        val target =
                            if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                            else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY

                        navigator.goForward(
                            Screens.UserPicker(
                                target = target,
                                idObserver = viewModel.observerId,
                                idShortVideo = shortVideo.id
                            )
                        )

                        ResultBus.setEventListener<List<Long>>(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                        ) { result ->

                            viewModel.shortVideoActionExecuter.addPrivacyStateUsers(
                                shortVideo = shortVideo,
                                selectedUsers = result,
                                privacyState = privacyState,
                                senderTag = viewModel.tag,
                                onPreExecute = ShortVideoMenuGoBack(viewModel))
                        }
                    }
                    else -> navigator.goBack()
                }
                viewModel.shortVideoActionExecuter.updatePrivacyState(
                    shortVideo = shortVideo,
                    newPrivacyState = privacyState,
                    senderTag = viewModel.tag,
                    onPreExecute = ShortVideoMenuPrivacyUpdate(viewModel, item)
                )
            }

            // ANONYMOUS likewise falls into the else path of the inner when, then updates the
            // state.
            anonymousPrivacyOption.id -> {
                val privacyState = PrivacyState.ANONYMOUS
                when (privacyState) {
                    PrivacyState.INCLUDE_USERS,
                    PrivacyState.EXCLUDE_USERS,
                    -> {
                        val target =
                            if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                            else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY

                        navigator.goForward(
                            Screens.UserPicker(
                                target = target,
                                idObserver = viewModel.observerId,
                                idShortVideo = shortVideo.id
                            )
                        )

                        ResultBus.setEventListener<List<Long>>(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                        ) { result ->

                            viewModel.shortVideoActionExecuter.addPrivacyStateUsers(
                                shortVideo = shortVideo,
                                selectedUsers = result,
                                privacyState = privacyState,
                                senderTag = viewModel.tag,
                                onPreExecute = ShortVideoMenuGoBack(viewModel))
                        }
                    }
                    else -> navigator.goBack()
                }
                viewModel.shortVideoActionExecuter.updatePrivacyState(
                    shortVideo = shortVideo,
                    newPrivacyState = privacyState,
                    senderTag = viewModel.tag,
                    onPreExecute = ShortVideoMenuPrivacyUpdate(viewModel, item)
                )
            }

            // FOLLOWERS is handled the same way: back navigation, then updatePrivacyState.
            followersPrivacyOption.id -> {
                val privacyState = PrivacyState.FOLLOWERS
                when (privacyState) {
                    PrivacyState.INCLUDE_USERS,
                    PrivacyState.EXCLUDE_USERS,
                    -> {
                        val target =
                            if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                            else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY

                        navigator.goForward(
                            Screens.UserPicker(
                                target = target,
                                idObserver = viewModel.observerId,
                                idShortVideo = shortVideo.id
                            )
                        )

                        ResultBus.setEventListener<List<Long>>(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                        ) { result ->

                            viewModel.shortVideoActionExecuter.addPrivacyStateUsers(
                                shortVideo = shortVideo,
                                selectedUsers = result,
                                privacyState = privacyState,
                                senderTag = viewModel.tag,
                                onPreExecute = ShortVideoMenuGoBack(viewModel))
                        }
                    }
                    else -> navigator.goBack()
                }
                viewModel.shortVideoActionExecuter.updatePrivacyState(
                    shortVideo = shortVideo,
                    newPrivacyState = privacyState,
                    senderTag = viewModel.tag,
                    onPreExecute = ShortVideoMenuPrivacyUpdate(viewModel, item)
                )
            }

            // FOLLOWINGS follows the same path as the four branches above it.
            followingsPrivacyOption.id -> {
                val privacyState = PrivacyState.FOLLOWINGS
                when (privacyState) {
                    PrivacyState.INCLUDE_USERS,
                    PrivacyState.EXCLUDE_USERS,
                    -> {
                        val target =
                            if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                            else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY

                        navigator.goForward(
                            Screens.UserPicker(
                                target = target,
                                idObserver = viewModel.observerId,
                                idShortVideo = shortVideo.id
                            )
                        )

                        ResultBus.setEventListener<List<Long>>(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                        ) { result ->
                            viewModel.shortVideoActionExecuter.addPrivacyStateUsers(
                                shortVideo = shortVideo,
                                selectedUsers = result,
                                privacyState = privacyState,
                                senderTag = viewModel.tag,
                                onPreExecute = ShortVideoMenuGoBack(viewModel))
                        }
                    }
                    else -> navigator.goBack()
                }
                viewModel.shortVideoActionExecuter.updatePrivacyState(
                    shortVideo = shortVideo,
                    newPrivacyState = privacyState,
                    senderTag = viewModel.tag,
                    onPreExecute = ShortVideoMenuPrivacyUpdate(viewModel, item)
                )
            }

            // EXCLUDE_USERS is the first of the two states that enter the user-picker block
            // instead of navigating back.
            excludeUsersPrivacyOption.id -> {
                val privacyState = PrivacyState.EXCLUDE_USERS
                when (privacyState) {
                    PrivacyState.INCLUDE_USERS,
                    PrivacyState.EXCLUDE_USERS,
                    -> {
                        val target =
                            if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                            else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY

                        navigator.goForward(
                            Screens.UserPicker(
                                target = target,
                                idObserver = viewModel.observerId,
                                idShortVideo = shortVideo.id
                            )
                        )

                        // Unlike the first five branches, this listener expects the event payload
                        // as List<UserInfoUiModel> and maps each entry to model.id. A picker
                        // returning users with ids 7 and 9 therefore yields selectedUsers [7, 9].
                        ResultBus.setEventListener<List<UserInfoUiModel>>(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                        ) { result ->
                            viewModel.shortVideoActionExecuter.addPrivacyStateUsers(
                                shortVideo = shortVideo,
                                selectedUsers = result.map { it.model.id },
                                privacyState = privacyState,
                                senderTag = viewModel.tag,
                                onPreExecute = ShortVideoMenuGoBack(viewModel))
                        }
                    }
                    else -> navigator.goBack()
                }
                // Called right after the listener is registered, without waiting for the picker's
                // result, with EXCLUDE_USERS as the new state.
                viewModel.shortVideoActionExecuter.updatePrivacyState(
                    shortVideo = shortVideo,
                    newPrivacyState = privacyState,
                    senderTag = viewModel.tag,
                    onPreExecute = ShortVideoMenuPrivacyUpdate(viewModel, item)
                )
            }

            // INCLUDE_USERS mirrors the exclude branch but resolves to the include target at the
            // check below.
            includeUsersPrivacyOption.id -> {
                val privacyState = PrivacyState.INCLUDE_USERS
                when (privacyState) {
                    PrivacyState.INCLUDE_USERS,
                    PrivacyState.EXCLUDE_USERS,
                    -> {
                        val target =
                            if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                            else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY

                        navigator.goForward(
                            Screens.UserPicker(
                                target = target,
                                idObserver = viewModel.observerId,
                                idShortVideo = shortVideo.id
                            )
                        )

                        // Same payload handling as the exclude branch: UserInfoUiModel entries are
                        // reduced to their model ids before addPrivacyStateUsers.
                        ResultBus.setEventListener<List<UserInfoUiModel>>(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                        ) { result ->
                            viewModel.shortVideoActionExecuter.addPrivacyStateUsers(
                                shortVideo = shortVideo,
                                selectedUsers = result.map { it.model.id },
                                privacyState = privacyState,
                                senderTag = viewModel.tag,
                                onPreExecute = ShortVideoMenuGoBack(viewModel))
                        }
                    }
                    else -> navigator.goBack()
                }
                // As in every branch, this request goes out right after navigation and listener
                // setup, here with INCLUDE_USERS as the new state.
                viewModel.shortVideoActionExecuter.updatePrivacyState(
                    shortVideo = shortVideo,
                    newPrivacyState = privacyState,
                    senderTag = viewModel.tag,
                    onPreExecute = ShortVideoMenuPrivacyUpdate(viewModel, item)
                )
            }
        }
    }
}
