/*
 * Reacts to a choice in a privacy option picker. It maps the picked id to a PrivacyState, moves
 * the navigator, and asks the view model's publicationActionsExecuter to apply that state. Each of
 * the seven option branches fixes its state. A nested when on that state then either opens the
 * user picker and registers a per-state users listener on ResultBus for SELECT_USERS, or goes
 * back. Every matched branch then calls updatePrivacyState with updatePublication, the chosen
 * state, viewModel.tag and a new PrivacyUpdateCallback. The class itself is the picker's callback
 * and takes the list of picked ids.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.util.FeedListContainerHelper
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import me.aartikov.alligator.AndroidNavigator

/**
 * Holds the seven option models whose ids are compared with the picked id, and three publications
 * used for different steps. publication supplies the id passed to the user picker,
 * listenerPublication goes to the users listener, and updatePublication is the one whose privacy
 * state is updated. The three may be the same object or different ones, and nothing here compares
 * them.
 */
class PrivacyStateOptionListener(
    private val publicPrivacyOption: OptionItemUiModel,
    private val onlyMePrivacyOption: OptionItemUiModel,
    private val anonymousPrivacyOption: OptionItemUiModel,
    private val followersPrivacyOption: OptionItemUiModel,
    private val followingsPrivacyOption: OptionItemUiModel,
    private val excludeUsersPrivacyOption: OptionItemUiModel,
    private val includeUsersPrivacyOption: OptionItemUiModel,

    private val observerId: Int,
    private val navigator: AndroidNavigator,
    private val viewModel: Publication2ViewModel,
    private val publication: PublicationModel,
    private val listenerPublication: PublicationModel,
    private val updatePublication: PublicationModel
) : (List<Long>) -> Unit {

    /**
     * The picked ids arrive as a list, but only its first element decides the outcome; any further
     * ids are ignored.
     */
    override fun invoke(ids: List<Long>) {
        // first() throws NoSuchElementException on an empty list, so the picker must pass at least
        // one id.
        val id = ids.first()
        // An id of -1 returns before any branch runs, so there is no navigation, no listener
        // registration and no privacy update.
        if (id == -1L) return

        // Conditions are tested in order and the first option whose id equals the picked id wins.
        // If two options shared an id, the earlier branch would apply. An id that matches none of
        // the seven options does nothing at all, not even going back.
        when {
            // Each branch compares against one option's id; the option models are read only for
            // their id here.
            id == publicPrivacyOption.id -> {
                // Picking the public option fixes the state to PUBLIC, which matches neither
                // user-picker branch below.
                val privacyState = PrivacyState.PUBLIC
                // The nested when switches on the fixed state, so for PUBLIC only its else branch
                // runs and the navigator goes back before the update is sent.
                when (privacyState) {
                    PrivacyState.INCLUDE_USERS -> {
                        FeedListContainerHelper
                        navigator.goForward(Screens.UserPicker(if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY, idObserver = viewModel.observerId, idPublication = publication.id))
                        ResultBus.setEventListener(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                            PublicPrivacyUsersListener(
                                privacyState,
                                viewModel,
                                listenerPublication,
                            )
                        )
                    }
                    PrivacyState.EXCLUDE_USERS -> {
                        FeedListContainerHelper
                        navigator.goForward(Screens.UserPicker(if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY, idObserver = viewModel.observerId, idPublication = publication.id))
                        ResultBus.setEventListener(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                            PublicPrivacyUsersListener(
                                privacyState,
                                viewModel,
                                listenerPublication,
                            )
                        )
                    }

                    else -> navigator.goBack()
                }
                // Runs after the nested when in every matched branch, so the privacy state is sent
                // for updatePublication whatever navigation took place. viewModel.tag and a
                // freshly built PrivacyUpdateCallback are passed along with it.
                viewModel.publicationActionsExecuter.updatePrivacyState(
                    updatePublication,
                    privacyState,
                    viewModel.tag,
                    PrivacyUpdateCallback(viewModel)
                )
            }

            id == onlyMePrivacyOption.id -> {
                // ONLY_ME, like PUBLIC, reaches the else branch, so the navigator goes back and
                // then updatePrivacyState runs with ONLY_ME.
                val privacyState = PrivacyState.ONLY_ME
                when (privacyState) {
                    PrivacyState.INCLUDE_USERS -> {
                        FeedListContainerHelper
                        navigator.goForward(Screens.UserPicker(if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY, idObserver = viewModel.observerId, idPublication = publication.id))
                        ResultBus.setEventListener(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                            OnlyMePrivacyUsersListener(
                                privacyState,
                                viewModel,
                                listenerPublication,
                            )
                        )
                    }
                    PrivacyState.EXCLUDE_USERS -> {
                        FeedListContainerHelper
                        navigator.goForward(Screens.UserPicker(if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY, idObserver = viewModel.observerId, idPublication = publication.id))
                        ResultBus.setEventListener(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                            OnlyMePrivacyUsersListener(
                                privacyState,
                                viewModel,
                                listenerPublication,
                            )
                        )
                    }
                    else -> navigator.goBack()

                }
                viewModel.publicationActionsExecuter.updatePrivacyState(
                    updatePublication,
                    privacyState,
                    viewModel.tag,
                    PrivacyUpdateCallback(viewModel)
                )
            }

            id == anonymousPrivacyOption.id -> {
                // ANONYMOUS also goes back without opening the user picker, and the update is then
                // sent with ANONYMOUS.
                val privacyState = PrivacyState.ANONYMOUS
                when (privacyState) {
                    PrivacyState.INCLUDE_USERS -> {
                        FeedListContainerHelper
                        navigator.goForward(Screens.UserPicker(if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY, idObserver = viewModel.observerId, idPublication = publication.id))
                        ResultBus.setEventListener(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                            AnonymousPrivacyUsersListener(
                                privacyState,
                                viewModel,
                                listenerPublication,
                            )
                        )
                    }
                    PrivacyState.EXCLUDE_USERS -> {
                        FeedListContainerHelper
                        navigator.goForward(Screens.UserPicker(if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY, idObserver = viewModel.observerId, idPublication = publication.id))
                        ResultBus.setEventListener(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                            AnonymousPrivacyUsersListener(
                                privacyState,
                                viewModel,
                                listenerPublication,
                            )
                        )
                    }
                    else -> navigator.goBack()
                }
                viewModel.publicationActionsExecuter.updatePrivacyState(
                    updatePublication,
                    privacyState,
                    viewModel.tag,
                    PrivacyUpdateCallback(viewModel)
                )
            }

            id == followersPrivacyOption.id -> {
                // FOLLOWERS takes the else path as well, so no users listener is registered for
                // this option.
                val privacyState = PrivacyState.FOLLOWERS
                when (privacyState) {
                    PrivacyState.INCLUDE_USERS -> {
                        FeedListContainerHelper
                        navigator.goForward(Screens.UserPicker(if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY, idObserver = viewModel.observerId, idPublication = publication.id))
                        ResultBus.setEventListener(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                            FollowersPrivacyUsersListener(
                                privacyState,
                                viewModel,
                                listenerPublication,
                            )
                        )
                    }
                    PrivacyState.EXCLUDE_USERS -> {
                        FeedListContainerHelper
                        navigator.goForward(Screens.UserPicker(if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY, idObserver = viewModel.observerId, idPublication = publication.id))
                        ResultBus.setEventListener(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                            FollowersPrivacyUsersListener(
                                privacyState,
                                viewModel,
                                listenerPublication,
                            )
                        )
                    }
                    else -> navigator.goBack()
                }
                viewModel.publicationActionsExecuter.updatePrivacyState(
                    updatePublication,
                    privacyState,
                    viewModel.tag,
                    PrivacyUpdateCallback(viewModel)
                )
            }

            id == followingsPrivacyOption.id -> {
                // FOLLOWINGS takes the else path too; apart from going back, the update is its
                // only action.
                val privacyState = PrivacyState.FOLLOWINGS
                when (privacyState) {
                    PrivacyState.INCLUDE_USERS -> {
                        FeedListContainerHelper
                        navigator.goForward(Screens.UserPicker(if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY, idObserver = viewModel.observerId, idPublication = publication.id))
                        ResultBus.setEventListener(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                            FollowingsPrivacyUsersListener(
                                privacyState,
                                viewModel,
                                listenerPublication,
                            )
                        )
                    }
                    PrivacyState.EXCLUDE_USERS -> {
                        FeedListContainerHelper
                        navigator.goForward(Screens.UserPicker(if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY, idObserver = viewModel.observerId, idPublication = publication.id))
                        ResultBus.setEventListener(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                            FollowingsPrivacyUsersListener(
                                privacyState,
                                viewModel,
                                listenerPublication,
                            )
                        )
                    }
                    else -> navigator.goBack()
                }
                viewModel.publicationActionsExecuter.updatePrivacyState(
                    updatePublication,
                    privacyState,
                    viewModel.tag,
                    PrivacyUpdateCallback(viewModel)
                )
            }

            id == excludeUsersPrivacyOption.id -> {
                // EXCLUDE_USERS is one of the two states that open the user picker instead of
                // going back.
                val privacyState = PrivacyState.EXCLUDE_USERS
                when (privacyState) {
                    PrivacyState.INCLUDE_USERS -> {
                        FeedListContainerHelper
                        navigator.goForward(Screens.UserPicker(if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY, idObserver = viewModel.observerId, idPublication = publication.id))
                        ResultBus.setEventListener(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                            ExcludeUsersPrivacyUsersListener(
                                privacyState,
                                viewModel,
                                listenerPublication,
                            )
                        )
                    }
                    // This is the branch that runs for the exclude-users option. It opens the user
                    // picker and registers ExcludeUsersPrivacyUsersListener, and never calls
                    // goBack.
                    PrivacyState.EXCLUDE_USERS -> {
                        FeedListContainerHelper
                        // With privacyState EXCLUDE_USERS, the inline if picks
                        // Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY. The screen gets
                        // viewModel.observerId as idObserver and publication.id as idPublication.
                        navigator.goForward(Screens.UserPicker(if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY, idObserver = viewModel.observerId, idPublication = publication.id))
                        // Registers the listener on ResultBus for the SELECT_USERS event, after
                        // goForward in the same call. It hands the listener the state, the view
                        // model and listenerPublication. The listener is keyed by this class's
                        // observerId, while the picker screen was given viewModel.observerId.
                        ResultBus.setEventListener(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                            ExcludeUsersPrivacyUsersListener(
                                privacyState,
                                viewModel,
                                listenerPublication,
                            )
                        )
                    }
                    else -> navigator.goBack()
                }
                // The update is issued in this same call, right after the picker is opened and the
                // listener is registered. It therefore does not wait for any user selection, and
                // it sends EXCLUDE_USERS for updatePublication.
                viewModel.publicationActionsExecuter.updatePrivacyState(
                    updatePublication,
                    privacyState,
                    viewModel.tag,
                    PrivacyUpdateCallback(viewModel)
                )
            }

            id == includeUsersPrivacyOption.id -> {
                // INCLUDE_USERS is the other state that opens the user picker; here the nested
                // when takes its first branch.
                val privacyState = PrivacyState.INCLUDE_USERS
                when (privacyState) {
                    PrivacyState.INCLUDE_USERS -> {
                        FeedListContainerHelper
                        // The state is not EXCLUDE_USERS, so the inline if yields
                        // Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY. As in the exclude
                        // branch, idObserver and idPublication come from viewModel.observerId and
                        // publication.id.
                        navigator.goForward(Screens.UserPicker(if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY, idObserver = viewModel.observerId, idPublication = publication.id))
                        // IncludeUsersPrivacyUsersListener is registered under observerId for
                        // SELECT_USERS, with INCLUDE_USERS, the view model and
                        // listenerPublication.
                        ResultBus.setEventListener(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                            IncludeUsersPrivacyUsersListener(
                                privacyState,
                                viewModel,
                                listenerPublication,
                            )
                        )
                    }
                    PrivacyState.EXCLUDE_USERS -> {
                        FeedListContainerHelper
                        navigator.goForward(Screens.UserPicker(if (privacyState == PrivacyState.EXCLUDE_USERS) Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY else Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY, idObserver = viewModel.observerId, idPublication = publication.id))
                        ResultBus.setEventListener(
                            observerId,
                            ResultBus.Event.SELECT_USERS,
                            IncludeUsersPrivacyUsersListener(
                                privacyState,
                                viewModel,
                                listenerPublication,
                            )
                        )
                    }
                    else -> navigator.goBack()
                }
                // As in the exclude branch, INCLUDE_USERS is sent for updatePublication in this
                // same call, after the picker is opened. It is sent with viewModel.tag and a new
                // PrivacyUpdateCallback.
                viewModel.publicationActionsExecuter.updatePrivacyState(
                    updatePublication,
                    privacyState,
                    viewModel.tag,
                    PrivacyUpdateCallback(viewModel)
                )
            }
        }
    }

}
