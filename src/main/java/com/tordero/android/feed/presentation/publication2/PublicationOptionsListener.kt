/*
 * Handles the result of the publication options picker: it receives the picked ids, unregisters
 * itself from ResultBus and runs the action whose option id equals the first id. Simple actions go
 * straight to the view model's publicationActionsExecuter or userActionsExecuter, with
 * updatePublication passed as the callback for state changes. The privacy, report and delete
 * branches open a follow-up screen instead. Each of those branches first registers the listener or
 * coroutine that will handle the follow-up screen's answer, and only then pushes the screen. All
 * navigation goes through the one navigator owned by the view model.
 */
package com.tordero.android.feed.presentation.publication2

import androidx.lifecycle.viewModelScope

import com.tordero.android.R
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.animation.AppearFadeAnimationData
import com.tordero.android.core.presentation.navigation.fragment_controllers.DialogNavigationControllerScreen
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.util.PublicationUtil
import com.tordero.android.other.presentation.option_picker.delegate.OptionHeaderItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.check

import java.io.Serializable

import kotlinx.coroutines.launch

/**
 * Each option is kept so its id can be matched in invoke. Each branch reads its own publication
 * parameter.
 */
class PublicationOptionsListener(
	private val observerId: Int,
	private val copyLinkOption: OptionItemUiModel,
	private val addToFavoriteOption: OptionItemUiModel,
	private val removeFromFavoriteOption: OptionItemUiModel,
	private val editOption: OptionItemUiModel,
	private val pinOption: OptionItemUiModel,
	private val unpinOption: OptionItemUiModel,
	private val changeVisibilityOption: OptionItemUiModel,
	private val disableCommentsOption: OptionItemUiModel,
	private val enableCommentsOption: OptionItemUiModel,
	private val hideOption: OptionItemUiModel,
	private val reportOption: OptionItemUiModel,
	private val blockUserOption: OptionItemUiModel,
	private val unlockUserOption: OptionItemUiModel,
	private val deleteOption: OptionItemUiModel,
	private val viewModel: Publication2ViewModel,
	copyLinkViewModel: Publication2ViewModel,
	private val publication: PublicationModel,
	addToFavoriteViewModel: Publication2ViewModel,
	private val publication1: PublicationModel,
	removeFromFavoriteViewModel: Publication2ViewModel,
	private val publication2: PublicationModel,
	editViewModel: Publication2ViewModel,
	private val publication3: PublicationModel,
	changeVisibilityViewModel: Publication2ViewModel,
	private val publication4: PublicationModel,
	disableCommentsViewModel: Publication2ViewModel,
	private val publication5: PublicationModel,
	enableCommentsViewModel: Publication2ViewModel,
	private val publication6: PublicationModel,
	hideViewModel: Publication2ViewModel,
	private val publication7: PublicationModel,
	reportViewModel: Publication2ViewModel,
	private val publication8: PublicationModel,
	blockUserViewModel: Publication2ViewModel,
	private val publication9: PublicationModel,
	unlockUserViewModel: Publication2ViewModel,
	private val publication10: PublicationModel,
	deleteViewModel: Publication2ViewModel,
	private val publication11: PublicationModel
) : (List<Long>) -> Unit {
	// first() throws on an empty list, so the picker must always deliver at least one id. Only the
	// first id is used.
	override fun invoke(idsOption: List<Long>) {
		// Runs before anything else, so the listener fires at most once per registration, even
		// when the -1 path below does nothing. The privacy and report branches register fresh
		// PICK_OPTIONS listeners after this removal, so the removal cannot undo them.
		ResultBus.removeEventListeners(observerId, ResultBus.Event.PICK_OPTIONS)
		// A first id of -1 skips both the goBack and every action.
		if (idsOption.first() != -1L) {
			// Pops one screen before any action, so screens pushed by the branches below stack on
			// top of the screen beneath it.
			viewModel.navigator.goBack()
			// Branches are checked top to bottom, so if two options shared an id the earlier one
			// would win. An id matching no option leaves only the goBack done above.
			when (idsOption.first()) {
				copyLinkOption.id -> viewModel.publicationActionsExecuter.copyLink(publication, viewModel.tag)
				// The boolean is the target favorite state: true here, false for the remove option
				// below. updatePublication receives the result.
				addToFavoriteOption.id -> viewModel.publicationActionsExecuter.updateFavoriteState(publication1, true, viewModel.tag, viewModel::updatePublication)
				removeFromFavoriteOption.id -> viewModel.publicationActionsExecuter.updateFavoriteState(publication2, false, viewModel.tag, viewModel::updatePublication)
				editOption.id -> viewModel.navigator.goForward(Screens.PublicationEditor(publication3))
				// Pin and unpin do nothing here
				pinOption.id, unpinOption.id -> {}
				// Opens a radio-button picker for the audience of publication4. The selected
				// privacy state is handled later by PrivacyStateOptionListener, not here.
				changeVisibilityOption.id -> {
					val pickerObserverId = viewModel.observerId
					val navigator = viewModel.navigator
					// The picker is pre-checked from this ordinal through options.check. The add
					// order below is therefore paired with the order of the privacyState values.
					val ordinal = publication4.privacyState.ordinal
					val options = ArrayList<OptionItemUiModel>()
					val publicOption = PublicationUtil.optionsGenerator.generatePublicPrivacyOption()
					options.add(publicOption)
					val followersOption = PublicationUtil.optionsGenerator.generateFollowersPrivacyOption()
					options.add(followersOption)
					val followingsOption = PublicationUtil.optionsGenerator.generateFollowingsPrivacyOption()
					options.add(followingsOption)
					val excludeUsersOption = PublicationUtil.optionsGenerator.generateExcludeUsersPrivacyOption()
					options.add(excludeUsersOption)
					val includeUsersOption = PublicationUtil.optionsGenerator.generateIncludeUsersPrivacyOption()
					options.add(includeUsersOption)
					val onlyMeOption = PublicationUtil.optionsGenerator.generateOnlyMePrivacyOption()
					options.add(onlyMeOption)
					val anonymousOption = PublicationUtil.optionsGenerator.generateAnonymousPrivacyOption()
					options.add(anonymousOption)
					val header = OptionHeaderItemUiModel(
						title = PublicationUtil.resourceManager.getString(R.string.publication_privacy_title),
						description = PublicationUtil.resourceManager.getString(R.string.publication_privacy_desc)
					)
					val optionsBar = Screens.OptionPicker.OptionsBar(
						PublicationUtil.resourceManager.getString(R.string.publication_privacy_audience),
						R.drawable.ic_arrow_back_black
					)
					// Registered before the picker is pushed, so the answer has a listener waiting
					// for it. The constructor arguments are positional and follow a different
					// order than the list. Keep them in the order the listener's constructor
					// declares.
					ResultBus.setEventListener(
						pickerObserverId,
						ResultBus.Event.PICK_OPTIONS,
						PrivacyStateOptionListener(
							publicOption,
							onlyMeOption,
							anonymousOption,
							followersOption,
							followingsOption,
							excludeUsersOption,
							includeUsersOption,
							pickerObserverId,
							navigator,
							viewModel,
							publication4,
							publication4,
							publication4
						)
					)
					// AppearFadeAnimationData only sets how the picker screen animates in.
					navigator.goForward(
						Screens.OptionPicker(
							options.check(ordinal),
							header = header,
							toolbar = optionsBar,
							behaviour = Screens.OptionPicker.Behaviour.RADIOBUTTON,
							idObserver = pickerObserverId
						),
						AppearFadeAnimationData()
					)
				}
				// The boolean is the target comments state: false disables comments, and
				// enableCommentsOption below passes true.
				disableCommentsOption.id -> viewModel.publicationActionsExecuter.updateCommentsState(publication5, false, viewModel.tag, viewModel::updatePublication)
				enableCommentsOption.id -> viewModel.publicationActionsExecuter.updateCommentsState(publication6, true, viewModel.tag, viewModel::updatePublication)
				hideOption.id -> viewModel.publicationActionsExecuter.hide(publication7, viewModel.tag, viewModel::updatePublication)
				// Opens a single-pick list of report reasons for publication8. The chosen reason
				// is handled by PublicationReportOptionListener.
				reportOption.id -> {
					val pickerObserverId = viewModel.observerId
					val navigator = viewModel.navigator
					val title = PublicationUtil.resourceManager.getString(R.string.report_options_title)
					val options = ArrayList<OptionItemUiModel>()
					val musicOption = PublicationUtil.reportOptionsGenerator.generateMusicOption()
					options.add(musicOption)
					val spamOption = PublicationUtil.reportOptionsGenerator.generateSpamOption()
					options.add(spamOption)
					val dislikeOption = PublicationUtil.reportOptionsGenerator.generateDislikeOption()
					options.add(dislikeOption)
					val nudityOption = PublicationUtil.reportOptionsGenerator.generateNudityOption()
					options.add(nudityOption)
					val hostileStatementsOption = PublicationUtil.reportOptionsGenerator.generateHostileStatementsOption()
					options.add(hostileStatementsOption)
					val violenceOption = PublicationUtil.reportOptionsGenerator.generateViolenceOption()
					options.add(violenceOption)
					val falseInfoOption = PublicationUtil.reportOptionsGenerator.generateFalseInfoOption()
					options.add(falseInfoOption)
					val personalDataOption = PublicationUtil.reportOptionsGenerator.generatePersonalDataOption()
					options.add(personalDataOption)
					val otherOption = PublicationUtil.reportOptionsGenerator.generateOtherOption()
					options.add(otherOption)
					// The listener gets each reason option and also the full options list. As in
					// the privacy branch, argument order is positional and differs from the add
					// order.
					ResultBus.setEventListener(
						pickerObserverId,
						ResultBus.Event.PICK_OPTIONS,
						PublicationReportOptionListener(
							pickerObserverId,
							musicOption,
							spamOption,
							dislikeOption,
							nudityOption,
							violenceOption,
							falseInfoOption,
							personalDataOption,
							hostileStatementsOption,
							options,
							otherOption,
							navigator,
							navigator,
							viewModel,
							publication8,
							publication8
						)
					)
					val header = OptionHeaderItemUiModel(title)
					val picker = Screens.OptionPicker(
						options,
						header = header,
						behaviour = Screens.OptionPicker.Behaviour.PICKER,
						idObserver = pickerObserverId
					)
					// The bottom dialog container is pushed first, so the picker pushed next opens
					// on top of it.
					navigator.goForward(Screens.MainBottomDialogNavigationController())
					navigator.goForward(picker)
				}
				// Block and unlock pass identical arguments, namely only publication's publisher
				// and EventDeliveryStrategy.All. The resulting state is decided inside
				// updateBlockState.
				blockUserOption.id -> viewModel.userActionsExecuter.updateBlockState(publication9.publisher, EventDeliveryStrategy.All)
				unlockUserOption.id -> viewModel.userActionsExecuter.updateBlockState(publication10.publisher, EventDeliveryStrategy.All)
				deleteOption.id -> {
					val tag = viewModel.tag
					// The same tag value goes to both the confirmation screen and
					// PublicationDeleteConfirmation. This is what pairs the dialog's answer with
					// the code that waits for it.
					val eventTag: Serializable = "Publication2ViewModel.eventTags.confirmDeletion"
					val scope = viewModel.viewModelScope
					val navigator = viewModel.navigator
					val confirmation = Screens.ActionConfirmation(
						eventTag,
						R.string.feed_options_delete_publication_dialog_title,
						Screens.ActionConfirmation.Icon(R.drawable.nic_error),
						observerTag = tag,
						themeType = Screens.ActionConfirmation.ThemeType.Danger,
						positiveButton = Screens.ActionConfirmation.ActionButton(R.string.feed_options_delete_publication_dialog_confirm),
						negativeButton = Screens.ActionConfirmation.ActionButton(R.string.feed_options_delete_publication_dialog_dismiss)
					)
					// Launched in viewModelScope before the dialog is pushed, so its work is
					// cancelled along with the view model and is already started when the dialog
					// appears.
					scope.launch { PublicationDeleteConfirmation(tag, navigator, eventTag, viewModel, publication11) }
					// A dialog container goes first, then the confirmation screen is pushed onto
					// it.
					navigator.goForward(DialogNavigationControllerScreen())
					navigator.goForward(confirmation)
				}
			}
		}
	}
}
