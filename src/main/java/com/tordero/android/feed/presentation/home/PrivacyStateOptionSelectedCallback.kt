/*
 * Turns the id chosen in a privacy option list into a PrivacyState, then navigates and requests
 * the privacy change for one publication. Only the first id of the list is read. For the two
 * user-list states it opens the user picker and registers a ResultBus listener, so the users
 * picked later are added to publicationForUsers. Every other state navigates back instead. In both
 * cases the state change itself is requested right away on publicationForUpdate.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import me.aartikov.alligator.AndroidNavigator

class PrivacyStateOptionSelectedCallback(
    private val publicPrivacyOption: OptionItemUiModel,
    private val onlyMePrivacyOption: OptionItemUiModel,
    private val anonymousPrivacyOption: OptionItemUiModel,
    private val followersPrivacyOption: OptionItemUiModel,
    private val followingsPrivacyOption: OptionItemUiModel,
    private val excludeUsersPrivacyOption: OptionItemUiModel,
    private val includeUsersPrivacyOption: OptionItemUiModel,
    private val observerId: Int,
    private val androidNavigator: AndroidNavigator,
    private val viewModel: HomeFeedViewModel,
    private val publication: PublicationModel,
    private val publicationForUsers: PublicationModel,
    private val publicationForUpdate: PublicationModel,
    private val item: HomeFeedListItem.Publication
) : Function1<List<Long>, Unit> {
    override fun invoke(idsOption: List<Long>) {
        // The list must hold at least one id, because first() throws on an empty list; -1 counts
        // as no selection and skips everything below.
        if (idsOption.first() != -1L) {
            // An id matching none of the options does nothing
            val privacyState = when (idsOption.first()) {
                publicPrivacyOption.id -> PrivacyState.PUBLIC
                onlyMePrivacyOption.id -> PrivacyState.ONLY_ME
                anonymousPrivacyOption.id -> PrivacyState.ANONYMOUS
                followersPrivacyOption.id -> PrivacyState.FOLLOWERS
                followingsPrivacyOption.id -> PrivacyState.FOLLOWINGS
                excludeUsersPrivacyOption.id -> PrivacyState.EXCLUDE_USERS
                includeUsersPrivacyOption.id -> PrivacyState.INCLUDE_USERS
                else -> return
            }

            when (privacyState) {
                // These two states need a user list. The picker opens, and the chosen users arrive
                // later through ResultBus.
                PrivacyState.EXCLUDE_USERS, PrivacyState.INCLUDE_USERS -> {
                    // The picker target follows the state; for example, EXCLUDE_USERS opens the
                    // picker with EXCLUDE_USERS_PRIVACY. The picker is keyed by publication.id and
                    // by the view model's observerId.
                    val target = if (privacyState == PrivacyState.EXCLUDE_USERS)
                        Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY
                    else
                        Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY
                    androidNavigator.goForward(
                        Screens.UserPicker(
                            target, publication.id, idObserver = viewModel.observerId
                        )
                    )
                    val usersCallback = if (privacyState == PrivacyState.EXCLUDE_USERS)
                        AddExcludedUsersCallback(privacyState, viewModel, publicationForUsers)
                    else
                        AddIncludedUsersCallback(privacyState, viewModel, publicationForUsers)
                    // The listener is registered for SELECT_USERS under the constructor's
                    // observerId, not viewModel.observerId. The ids it receives are applied to
                    // publicationForUsers, which is passed separately from publication.
                    ResultBus.setEventListener(
                        observerId,
                        ResultBus.Event.SELECT_USERS,
                        usersCallback
                    )
                }
                else -> {
                    androidNavigator.goBack()
                }
            }
            // This runs for every recognised state, the two user-list states included, so the
            // privacy change is requested without waiting for the picker's result.
            // PublicationMenuPinAndPrivacyUpdate receives the list item.
            viewModel.publicationActionsExecuter.updatePrivacyState(publicationForUpdate, privacyState, viewModel.tag,
                PublicationMenuPinAndPrivacyUpdate(viewModel, item))
        }
    }

}
