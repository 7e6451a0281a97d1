/*
 * Reacts to the option chosen in a privacy picker for one publication by turning the first
 * returned id into a PrivacyState and saving it. The id is compared with each option model's id in
 * a fixed order, and the first match decides the state; a leading -1, or an id that matches no
 * option, changes nothing. For the exclude-users and include-users states it opens the user picker
 * and registers a ResultBus listener that later adds the chosen users; for every other state it
 * goes back. In each matched case it then calls updatePrivacyState, so the state is saved before
 * any users are picked.
 */
package com.tordero.android.feed.presentation.feedlist.vm

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import kotlin.jvm.internal.Lambda
import me.aartikov.alligator.AndroidNavigator

/**
 * Each option model only supplies an id to compare against. observerId keys the ResultBus
 * listener, while the user picker screen gets viewModel.observerId. publication supplies the id
 * passed to the picker, publication1 goes to the users callback, and publication2 is the one whose
 * privacy state is updated.
 */
class PrivacyStatePickerListener(
    private val publicPrivacyOption: OptionItemUiModel,
    private val onlyMePrivacyOption: OptionItemUiModel,
    private val anonymousPrivacyOption: OptionItemUiModel,
    private val followersPrivacyOption: OptionItemUiModel,
    private val followingsPrivacyOption: OptionItemUiModel,
    private val excludeUsersPrivacyOption: OptionItemUiModel,
    private val includeUsersPrivacyOption: OptionItemUiModel,
    private val observerId: Int,
    private val navigator: AndroidNavigator,
    private val viewModel: FeedListViewModel,
    private val publication: PublicationModel,
    private val publication1: PublicationModel,
    private val publication2: PublicationModel,
) : Lambda<Unit>(1), (List<Long>) -> Unit {
    /**
     * Only the first element of ids is read, and any further ids are ignored. An empty list makes
     * first() throw NoSuchElementException before any check runs.
     */
    override fun invoke(ids: List<Long>) {
        // A first id of -1 skips every branch, so neither navigation nor the update happens.
        // Example: ids = [-1, 5] does nothing, while [5, -1] is matched against the options by its
        // 5.
        if (ids.first() != -1L) {
                val selectedId: Long = ids.first()
                // The checks run in this order: public, only-me, anonymous, followers, followings,
                // exclude-users, include-users. If two options shared an id, the earlier one in
                // this order would win.
                if (selectedId == publicPrivacyOption.id) {
                    // The state is fixed in each branch, so the when below is decided by this
                    // constant: PUBLIC is neither EXCLUDE_USERS nor INCLUDE_USERS, so the else arm
                    // calls goBack.
                    val privacyState: PrivacyState = PrivacyState.PUBLIC
                    when (privacyState) {
                        // Only EXCLUDE_USERS and INCLUDE_USERS enter this arm, which opens the
                        // user picker and waits for ids through ResultBus; every other state takes
                        // the else arm and calls goBack.
                        PrivacyState.EXCLUDE_USERS, PrivacyState.INCLUDE_USERS -> {
                            navigator.goForward(
                                Screens.UserPicker(
                                    if (privacyState == PrivacyState.EXCLUDE_USERS) {
                                        // EXCLUDE_USERS selects the exclude target; INCLUDE_USERS,
                                        // the only other state that reaches this arm, selects the
                                        // include target.
                                        Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                                    } else {
                                        Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                                    },
                                    publication.id,
                                    idObserver = viewModel.observerId
                                )
                            )
                            // The chosen user ids arrive later through ResultBus under observerId
                            // and SELECT_USERS, and PublicPrivacyUsersCallback adds them with this
                            // state.
                            ResultBus.setEventListener<List<Long>>(
                                observerId, ResultBus.Event.SELECT_USERS,
                                PublicPrivacyUsersCallback(
                                    privacyState,
                                    viewModel,
                                    publication1,
                                )
                            )
                        }
                        else -> navigator.goBack()
                    }
                    // Runs after the navigation step for every matched option, saving the chosen
                    // state on publication2; a new UpdatePublicationCallback built on the view
                    // model is passed along with observerTag.
                    viewModel.publicationActionsExecuter.updatePrivacyState(
                        publication2, privacyState,
                        viewModel.observerTag, UpdatePublicationCallback(viewModel)
                    )
                } else {
                    // Reached only when the id differs from the public option's id; each later
                    // else nests one more check in the same order.
                    if (selectedId == onlyMePrivacyOption.id) {
                        // ONLY_ME also takes the goBack arm of the when below and is then saved by
                        // updatePrivacyState.
                        val privacyState: PrivacyState = PrivacyState.ONLY_ME
                        when (privacyState) {
                            PrivacyState.EXCLUDE_USERS, PrivacyState.INCLUDE_USERS -> {
                                navigator.goForward(
                                    Screens.UserPicker(
                                        if (privacyState == PrivacyState.EXCLUDE_USERS) {
                                            Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                                        } else {
                                            Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                                        },
                                        publication.id,
                                        idObserver = viewModel.observerId
                                    )
                                )
                                ResultBus.setEventListener<List<Long>>(
                                    observerId, ResultBus.Event.SELECT_USERS,
                                    OnlyMePrivacyUsersCallback(
                                        privacyState,
                                        viewModel,
                                        publication1,
                                    )
                                )
                            }
                            else -> navigator.goBack()
                        }
                        // Every branch's save call uses the same observerTag and builds a new
                        // UpdatePublicationCallback.
                        viewModel.publicationActionsExecuter.updatePrivacyState(
                            publication2, privacyState,
                            viewModel.observerTag, UpdatePublicationCallback(viewModel)
                        )
                    } else {
                        if (selectedId == anonymousPrivacyOption.id) {
                            // ANONYMOUS takes the goBack path below before its state is saved.
                            val privacyState: PrivacyState = PrivacyState.ANONYMOUS
                            when (privacyState) {
                                PrivacyState.EXCLUDE_USERS, PrivacyState.INCLUDE_USERS -> {
                                    navigator.goForward(
                                        Screens.UserPicker(
                                            if (privacyState == PrivacyState.EXCLUDE_USERS) {
                                                Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                                            } else {
                                                Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                                            },
                                            publication.id,
                                            idObserver = viewModel.observerId
                                        )
                                    )
                                    ResultBus.setEventListener<List<Long>>(
                                        observerId, ResultBus.Event.SELECT_USERS,
                                        AnonymousPrivacyUsersCallback(
                                            privacyState,
                                            viewModel,
                                            publication1,
                                        )
                                    )
                                }
                                else -> navigator.goBack()
                            }
                            // Same save step as the other branches, here with publication2 and
                            // ANONYMOUS.
                            viewModel.publicationActionsExecuter.updatePrivacyState(
                                publication2, privacyState,
                                viewModel.observerTag, UpdatePublicationCallback(viewModel)
                            )
                        } else {
                            if (selectedId == followersPrivacyOption.id) {
                                // FOLLOWERS likewise goes back and is then saved.
                                val privacyState: PrivacyState = PrivacyState.FOLLOWERS
                                when (privacyState) {
                                    PrivacyState.EXCLUDE_USERS, PrivacyState.INCLUDE_USERS -> {
                                        navigator.goForward(
                                            Screens.UserPicker(
                                                if (privacyState == PrivacyState.EXCLUDE_USERS) {
                                                    Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                                                } else {
                                                    Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                                                },
                                                publication.id,
                                                idObserver = viewModel.observerId
                                            )
                                        )
                                        ResultBus.setEventListener<List<Long>>(
                                            observerId, ResultBus.Event.SELECT_USERS,
                                            FollowersPrivacyUsersCallback(
                                                privacyState,
                                                viewModel,
                                                publication1,
                                            )
                                        )
                                    }
                                    else -> navigator.goBack()
                                }
                                // As in every branch, goBack has already been requested before
                                // this save call is made.
                                viewModel.publicationActionsExecuter.updatePrivacyState(
                                    publication2, privacyState,
                                    viewModel.observerTag, UpdatePublicationCallback(viewModel)
                                )
                            } else {
                                if (selectedId == followingsPrivacyOption.id) {
                                    // FOLLOWINGS is the last state checked that goes back instead
                                    // of opening the user picker.
                                    val privacyState: PrivacyState = PrivacyState.FOLLOWINGS
                                    when (privacyState) {
                                        PrivacyState.EXCLUDE_USERS, PrivacyState.INCLUDE_USERS -> {
                                            navigator.goForward(
                                                Screens.UserPicker(
                                                    if (privacyState == PrivacyState.EXCLUDE_USERS) {
                                                        Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                                                    } else {
                                                        Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                                                    },
                                                    publication.id,
                                                    idObserver = viewModel.observerId
                                                )
                                            )
                                            ResultBus.setEventListener<List<Long>>(
                                                observerId, ResultBus.Event.SELECT_USERS,
                                                FollowingsPrivacyUsersCallback(
                                                    privacyState,
                                                    viewModel,
                                                    publication1,
                                                )
                                            )
                                        }
                                        else -> navigator.goBack()
                                    }
                                    // After this branch, only the two user-list options remain to
                                    // be checked.
                                    viewModel.publicationActionsExecuter.updatePrivacyState(
                                        publication2, privacyState,
                                        viewModel.observerTag, UpdatePublicationCallback(viewModel)
                                    )
                                } else {
                                    if (selectedId == excludeUsersPrivacyOption.id) {
                                        // EXCLUDE_USERS is one of the two states that enter the
                                        // first when arm, so the user picker opens instead of
                                        // going back.
                                        val privacyState: PrivacyState = PrivacyState.EXCLUDE_USERS
                                        when (privacyState) {
                                            PrivacyState.EXCLUDE_USERS, PrivacyState.INCLUDE_USERS -> {
                                                // The picker gets publication.id and
                                                // viewModel.observerId; navigation comes before the
                                                // listener is registered and before the state is
                                                // saved.
                                                navigator.goForward(
                                                    Screens.UserPicker(
                                                        if (privacyState == PrivacyState.EXCLUDE_USERS) {
                                                            // Selected here because privacyState is
                                                            // EXCLUDE_USERS; the else target applies only to
                                                            // INCLUDE_USERS.
                                                            Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                                                        } else {
                                                            Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                                                        },
                                                        publication.id,
                                                        idObserver = viewModel.observerId
                                                    )
                                                )
                                                // ExcludedPrivacyUsersSelected keeps EXCLUDE_USERS, so
                                                // the ids picked later are added under that state.
                                                ResultBus.setEventListener<List<Long>>(
                                                    observerId, ResultBus.Event.SELECT_USERS,
                                                    ExcludedPrivacyUsersSelected(
                                                        privacyState,
                                                        viewModel,
                                                        publication1,
                                                    )
                                                )
                                            }
                                            else -> navigator.goBack()
                                        }
                                        // The state is saved now, before the picker returns, and
                                        // the selected users are added later when
                                        // ExcludedPrivacyUsersSelected runs, so the executer
                                        // receives the state and the users as two separate calls.
                                        viewModel.publicationActionsExecuter.updatePrivacyState(
                                            publication2, privacyState,
                                            viewModel.observerTag, UpdatePublicationCallback(viewModel)
                                        )
                                    } else {
                                        // Last check; if this also fails, the chosen id matches no
                                        // option and the method ends with no effect.
                                        if (selectedId == includeUsersPrivacyOption.id) {
                                            // INCLUDE_USERS also opens the user picker, this time
                                            // with the include target.
                                            val privacyState: PrivacyState = PrivacyState.INCLUDE_USERS
                                            when (privacyState) {
                                                PrivacyState.EXCLUDE_USERS, PrivacyState.INCLUDE_USERS -> {
                                                    // Same picker screen as for exclusion; only the
                                                    // target differs, taken from the if below.
                                                    navigator.goForward(
                                                        Screens.UserPicker(
                                                            if (privacyState == PrivacyState.EXCLUDE_USERS) {
                                                                Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                                                            } else {
                                                                // INCLUDE_USERS reaches this else, so the include
                                                                // target is used.
                                                                Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                                                            },
                                                            publication.id,
                                                            idObserver = viewModel.observerId
                                                        )
                                                    )
                                                    // IncludedPrivacyUsersSelected keeps INCLUDE_USERS for
                                                    // the ids that arrive later.
                                                    ResultBus.setEventListener<List<Long>>(
                                                        observerId, ResultBus.Event.SELECT_USERS,
                                                        IncludedPrivacyUsersSelected(
                                                            privacyState,
                                                            viewModel,
                                                            publication1,
                                                        )
                                                    )
                                                }
                                                else -> navigator.goBack()
                                            }
                                            // Saves INCLUDE_USERS on publication2 right away;
                                            // IncludedPrivacyUsersSelected later adds the picked
                                            // ids through addPrivacyStateUsers.
                                            viewModel.publicationActionsExecuter.updatePrivacyState(
                                                publication2, privacyState,
                                                viewModel.observerTag, UpdatePublicationCallback(viewModel)
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

        }
    }
}
