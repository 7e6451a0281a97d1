/*
 * Runs a user picker screen with two paged lists, the users already selected and the full list of
 * candidates, plus a search field and close and done actions. Every tap, search edit and near-end
 * scroll is passed to UserPickerViewModel. The screen argument, resolved through ScreenResolver,
 * is given to the view model and also chooses the title texts. setupView attaches listeners and
 * adapters to the views, and setupViewModel observes the view model's streams. Each new list goes
 * to its adapter, updates the loading state of that list's end-near scroll listener and, for the
 * selected list, turns the done button on or off.
 */
package com.tordero.android.content_creation.presentation.user_picker

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tordero.android.R
import com.tordero.android.content_creation.presentation.user_picker.delegate.selectedUserPrivacyItemDelegate
import com.tordero.android.content_creation.presentation.user_picker.delegate.selectedUsersPlaceholderDelegate
import com.tordero.android.content_creation.presentation.user_picker.delegate.selectableUserPrivacyItemDelegate
import com.tordero.android.content_creation.presentation.user_picker.delegate.TextPlaceholderUiModel
import com.tordero.android.core.presentation.extension.requireNavigationUpProvider
import com.tordero.android.core.presentation.extension.toDpInt
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.BaseListDelegationAdapter
import com.tordero.android.core.presentation.recyclerview.EndNearScrollListener
import com.tordero.android.core.presentation.recyclerview.smoothSnapToPosition
import com.tordero.android.core.presentation.recyclerview.SpaceItemDecoration
import com.tordero.android.databinding.FragmentUserPickerBinding
import com.tordero.android.feed.presentation.feed.delegate.emptyDataDelegate
import com.tordero.android.feed.presentation.feed.delegate.emptyErrorDelegate
import com.tordero.android.feed.presentation.feed.delegate.progressPageDelegate
import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class UserPickerFragment : BaseMvvmFragment(R.layout.fragment_user_picker) {

    /**
     * The view model is built with screenArg as its parameter, so the screen is read from the
     * fragment the first time the view model is created.
     */
    override val viewModel: UserPickerViewModel by viewModel {
        parametersOf(screenArg)
    }

    /**
     * Adapters and scroll listeners are lazy fragment fields that live longer than the view.
     * Detaching them here, and clearing the scroll listeners, means a recreated view gets only the
     * single listener that setupView adds again.
     */
    private val binding: FragmentUserPickerBinding by viewBinding(
        FragmentUserPickerBinding::bind,
        onViewDestroyed = {
            with(it) {
                selectedUsersList.adapter = null
                selectedUsersList.clearOnScrollListeners()

                allUsersList.adapter = null
                allUsersList.clearOnScrollListeners()
            }
        }
    )

    private val screenResolver by inject<ScreenResolver>()

    /**
     * Resolved once and cached for the fragment's life, so the view model and the titles read the
     * same screen.
     */
    private val screenArg: Screens.UserPicker by lazy {
        screenResolver.getScreen(this)
    }

    /**
     * The delete action on a selected user and a tap in the full list both call
     * viewModel::onUserClicked.
     */
    private val selectedUsersAdapter: BaseListDelegationAdapter<BaseItemUiModel> by lazy {
        BaseListDelegationAdapter(
            selectedUserPrivacyItemDelegate(onDeleteClickListener = viewModel::onUserClicked),
            selectedUsersPlaceholderDelegate(),
            progressPageDelegate(),
        )
    }

    private val allUsersAdapter: BaseListDelegationAdapter<BaseItemUiModel> by lazy {
        BaseListDelegationAdapter(
            selectableUserPrivacyItemDelegate(onUserClickListener = viewModel::onUserClicked),
            emptyErrorDelegate(onRepeatClickListener = viewModel::onRepeatLoadUsersClicked),
            emptyDataDelegate(),
            progressPageDelegate(),
        )
    }

    /**
     * Calls the view model when scrolling nears the end of the selected list. The content
     * observers call setLoaded once a page has arrived.
     */
    private val selectedUsersEndNearScrollListener by lazy {
        EndNearScrollListener {
            viewModel.onSelectedUsersEndNearScrolled()
        }
    }

    private val allUsersEndNearScrollListener by lazy {
        EndNearScrollListener {
            viewModel.onAllUsersEndNearScrolled()
        }
    }

    override fun setupView(view: View) {
        with(binding) {
            closeUserPickerImage.setOnClickListener {
                requireNavigationUpProvider().onNavigationUp()
            }

            doneUserPickerText.setOnClickListener { viewModel.onDoneClicked() }

            searchUserPickerField.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    viewModel.onSearchQueryInput(s.toString())
                }
            })

            // Any other target leaves the titles as the layout sets them.
            when (screenArg.target) {
                Screens.UserPicker.Target.EXCLUDE_USERS_PRIVACY -> {
                    titleUserPickerText.text = getString(R.string.user_selection_for_privacy_exclude_users_title)
                    titleSelectedUserPickerText.text = getString(R.string.user_selection_for_privacy_selected)
                    titleAllUserUserPickerText.text = getString(R.string.user_selection_for_privacy_recommendations)
                }
                Screens.UserPicker.Target.INCLUDE_USERS_PRIVACY -> {
                    titleUserPickerText.text = getString(R.string.user_selection_for_privacy_include_users_title)
                    titleSelectedUserPickerText.text = getString(R.string.user_selection_for_privacy_selected)
                    titleAllUserUserPickerText.text = getString(R.string.user_selection_for_privacy_recommendations)
                }
                else -> Unit
            }

            selectedUsersList.apply {
                adapter = selectedUsersAdapter
                addOnScrollListener(selectedUsersEndNearScrollListener)
                // Puts 16 dp of horizontal space between the selected user items.
                addItemDecoration(SpaceItemDecoration(16.toDpInt(), SpaceItemDecoration.Orientation.HORIZONTAL))
            }

            allUsersList.apply {
                adapter = allUsersAdapter
                addOnScrollListener(allUsersEndNearScrollListener)
            }
        }
    }

    override fun setupViewModel() {
        with(viewModel) {
            // Only a true value scrolls the list; false and null are ignored.
            isUserAdded.observe(viewLifecycleOwner) { if (it == true) onUserAdded() }

            selectedUsersContent.observe(viewLifecycleOwner, ::onSelectedUsersContentChanged)
            allUsersContent.observe(viewLifecycleOwner, ::onAllUsersContentChanged)
        }
    }

    private fun onSelectedUsersContentChanged(content: List<BaseItemUiModel>) {
        with(binding) {
            selectedUsersAdapter.setItems(content)
            // A trailing progress item means a page is still loading, so the listener keeps
            // waiting; otherwise setLoaded lets the next near-end scroll ask for more. For
            // example, [user, user, progress] waits, while [user, user] or an empty list calls
            // setLoaded.
            if (content.lastOrNull() !is ProgressPageItemUiModel) {
                selectedUsersEndNearScrollListener.setLoaded()
            }
            // The done button is off only when the list ends with a TextPlaceholderUiModel; an
            // empty list leaves it on.
            doneUserPickerText.isEnabled = content.lastOrNull() !is TextPlaceholderUiModel
        }
    }

    private fun onAllUsersContentChanged(content: List<BaseItemUiModel>) {
        with(binding) {
            allUsersAdapter.setItems(content)
            // Uses last(), so this stream must never emit an empty list or the call throws.
            if (content.last() !is ProgressPageItemUiModel) {
                allUsersEndNearScrollListener.setLoaded()
            }
        }
    }

    private fun onUserAdded() {
        with(binding) {
            // Snaps the selected list to its first position after a user is added.
            selectedUsersList.smoothSnapToPosition(0)
        }
    }
}
