/*
 * Shows the current session in a fixed card and the other sessions in a list, and forwards taps to
 * the view model to open, terminate or auto-terminate sessions. setupView wires click listeners
 * and the RecyclerView, and setupViewModel subscribes to the view model's streams with the CREATED
 * lifecycle state, so that each stream drives one part of the screen. The loading and error
 * streams switch between the progress view, the error block and the scrollable content.
 * Termination failures arrive on a separate channel and are shown as a Snackbar.
 */
package com.tordero.android.settings.presentation.sessions_manager

import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.google.android.material.snackbar.Snackbar
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.getQuantityString
import com.tordero.android.core.presentation.extension.launchObserver
import com.tordero.android.core.presentation.extension.requireNavigationUpProvider
import com.tordero.android.core.presentation.extension.toDpInt
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.BaseListDelegationAdapter
import com.tordero.android.databinding.FragmentSessionsManagerBinding
import com.tordero.android.settings.domain.error.AllSessionsTerminationException
import com.tordero.android.settings.domain.error.SessionTerminationException
import com.tordero.android.settings.domain.model.AutoSessionTerminationDuration
import com.tordero.android.settings.domain.model.SessionModel
import com.tordero.android.settings.presentation.sessions_manager.delegate.UserSessionUiModel
import com.tordero.android.settings.presentation.sessions_manager.delegate.userOtherSessionDelegate
import com.tordero.android.settings.presentation.util.formatLocationAndTime
import com.tordero.android.settings.presentation.util.iconRes
import com.tordero.android.settings.presentation.util.quantityRes
import com.tordero.android.settings.presentation.util.getSubtitle
import com.tordero.android.settings.presentation.util.getTitle
import org.koin.androidx.viewmodel.ext.android.viewModel

class SessionsManagerFragment : BaseMvvmFragment(R.layout.fragment_sessions_manager) {

    override val viewModel: SessionsManagerViewModel
        by viewModel()

    /**
     * The adapter is a lazy fragment property, so it outlives each view; clearing it here drops
     * the destroyed list's hold on it.
     */
    private val binding by viewBinding(FragmentSessionsManagerBinding::bind, onViewDestroyed = { binding ->
        binding.sessionsManagerOtherSessionsList.adapter = null
    })

    /**
     * Both callbacks pass true as the second argument, while the current-session card in
     * updateCurrentSession passes false for the same onSessionSelected call.
     */
    private val otherSessionsAdapter: BaseListDelegationAdapter<BaseItemUiModel> by lazy {
        BaseListDelegationAdapter(
            userOtherSessionDelegate(
                { item -> viewModel.onSessionSelected(item, true) },
                { item -> viewModel.terminateSession(item.id, true) }
            )
        )
    }

    /**
     * The first access calls requireContext, so it must happen while the fragment is attached, as
     * it does in setupView. The divider is 1dp thick, inset 16dp on each side, and is not drawn
     * after the last row.
     */
    private val dividerDecoration: MaterialDividerItemDecoration by lazy {
        MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL).apply {
            dividerThickness = 1.toDpInt()
            dividerInsetStart = 16.toDpInt()
            dividerInsetEnd = 16.toDpInt()
            setDividerColorResource(requireContext(), R.color.divider_absolut)
            isLastItemDecorated = false
        }
    }

    /**
     * setupView runs for each new view, and each run adds the same fragment-scoped decoration
     * instance to that view's new RecyclerView.
     */
    override fun setupView(view: View) = with(binding) {
        sessionsManagerToolbar.setNavigationOnClickListener {
            requireNavigationUpProvider().onNavigationUp()
        }
        sessionsManagerTerminateAllButton.setOnClickListener {
            viewModel.terminateAllSessions()
        }
        sessionsManagerAutoTerminateSessionsButton.setOnClickListener {
            viewModel.updateAutoSessionTermination()
        }
        sessionsManagerOtherSessionsList.run {
            adapter = otherSessionsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            addItemDecoration(dividerDecoration)
        }
    }

    override fun setupViewModel(): Unit = with(viewModel) {
        val owner = this@SessionsManagerFragment
        val state = Lifecycle.State.CREATED
        // Both initialError and initialLoading set the visibility of the scrollable content, so
        // whichever emits last decides whether it is shown.
        initialError.launchObserver(owner, state, ::handleError)
        initialLoading.launchObserver(owner, state, ::handleLoading)
        currentSession.launchObserver(owner, state, ::updateCurrentSession)
        otherSessions.launchObserver(owner, state, ::updateOtherSessions)
        errorMessageChannel.launchObserver(owner, state, ::showErrorMessage)
        allSessionsTerminationLoading.launchObserver(owner, state, ::updateTerminateAllButton)
        autoSessionTerminationWeeks.launchObserver(owner, state, ::updateAutoTerminationButton)
    }

    private fun updateCurrentSession(currentSession: SessionModel?) {
        // A null session leaves the card showing whatever it showed before.
        currentSession ?: return
        binding.sessionsManagerCurrentSessionInclude.run {
            userSessionDeviceIcon.setImageResource(currentSession.platform.type.iconRes)
            userSessionDeviceTitle.text = currentSession.platform.getTitle(requireContext())
            userSessionDeviceSubtitle.text = currentSession.platform.getSubtitle(requireContext())
            userSessionTimeLocation.text = currentSession.formatLocationAndTime(requireContext())
            // The listener is replaced on every emission, so a tap always opens the latest session
            // value.
            userSessionContainer.setOnClickListener {
                viewModel.onSessionSelected(currentSession, false)
            }
        }
    }

    /**
     * An empty list hides the label, the list container, the divider and the terminate-all button.
     * setItems still receives the empty list, so rows from an earlier emission are cleared.
     */
    private fun updateOtherSessions(otherSessions: List<UserSessionUiModel>) = with(binding) {
        val hasOtherSessions = otherSessions.isNotEmpty()
        sessionsManagerOtherSessionsLabel.isVisible = hasOtherSessions
        sessionsManagerOtherSessionsListContainer.isVisible = hasOtherSessions
        sessionsManagerTerminateAllButton.isVisible = hasOtherSessions
        sessionsManagerCurrentSessionDivider.isVisible = hasOtherSessions
        otherSessionsAdapter.setItems(otherSessions)
    }

    /**
     * While termination of all sessions runs, the progress indicator takes the place of the button
     * text.
     */
    private fun updateTerminateAllButton(loading: Boolean) {
        with(binding) {
            sessionsManagerTerminateAllText.isVisible = !loading
            sessionsManagerTerminateAllProgress.isVisible = loading
        }
    }

    private fun updateAutoTerminationButton(duration: AutoSessionTerminationDuration) {
        // displayValue is passed twice: the first value picks the plural form of quantityRes and
        // the second fills its format argument. For example, 2 selects the plural form for 2 and
        // puts 2 into the text.
        binding.sessionsManagerAutoTerminateSessionsDuration.text = requireContext().getQuantityString(
            duration.quantityRes,
            duration.displayValue,
            duration.displayValue
        )
    }

    private fun showErrorMessage(error: Exception) {
        // Unknown exception types fall back to the default error text, so every error on the
        // channel produces some message.
        val message = when (error) {
            is SessionTerminationException -> R.string.sessions_manager_error_terminating_session
            is AllSessionsTerminationException -> R.string.sessions_manager_error_terminating_all
            else -> R.string.default_error
        }
        Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * The scrollable content stays hidden while loading and returns when loading is false.
     */
    private fun handleLoading(loading: Boolean) = with(binding) {
        sessionsManagerProgress.isVisible = loading
        sessionsManagerScrollableContent.isGone = loading
    }

    /**
     * A null error shows the content and hides the error block. The retry listener is set again on
     * each emission and calls loadSessionsData to reload.
     */
    private fun handleError(error: Exception?) = with(binding) {
        sessionsManagerScrollableContent.isVisible = error == null
        sessionsManagerErrorView.blockErrorContainer.isVisible = error != null
        sessionsManagerErrorView.refreshBlockErrorButton.setOnClickListener {
            viewModel.loadSessionsData()
        }
    }
}
