/*
 * Shows one user session's details: a header with the platform icon, title and relative time, then
 * a list of labelled rows, plus a terminate button when the screen allows it. Navigation arguments
 * are read through the screen resolver, and the session they carry is passed into the Koin-built
 * view model. The fragment fills the adapter once from the view model's row list and calls the
 * view model to terminate the session.
 */
package com.tordero.android.settings.presentation.session_details

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.divider.MaterialDividerItemDecoration
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.toDpInt
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.BaseListDelegationAdapter
import com.tordero.android.databinding.FragmentSessionDetailsBinding
import com.tordero.android.settings.domain.model.SessionModel
import com.tordero.android.settings.presentation.session_details.delegate.userSessionDetailsItemDelegate
import com.tordero.android.settings.presentation.util.iconRes
import com.tordero.android.settings.presentation.util.getRelativeTime
import com.tordero.android.settings.presentation.util.getTitle
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SessionDetailsFragment : BaseMvvmFragment(R.layout.fragment_session_details) {

    private val screenResolver: ScreenResolver by inject()

    /**
     * The fragment's screen arguments are resolved on first use; since the view model factory
     * reads the session, creating the view model also triggers this resolution.
     */
    private val args: Screens.SessionDetailsScreen by lazy { screenResolver.getScreen(this) }

    private val session: SessionModel by lazy { args.session }

    override val viewModel: SessionDetailsViewModel by viewModel {
        parametersOf(session)
    }

    /**
     * The adapter is a lazy field that lives as long as the fragment, so detaching it when the
     * view is destroyed lets a recreated view attach the same instance.
     */
    private val binding: FragmentSessionDetailsBinding by viewBinding(
        FragmentSessionDetailsBinding::bind,
        onViewDestroyed = { it.sessionDetailsList.adapter = null },
    )

    private val sessionDetailsAdapter: BaseListDelegationAdapter<BaseItemUiModel> by lazy {
        BaseListDelegationAdapter(userSessionDetailsItemDelegate())
    }

    /**
     * This is built lazily because it needs a context, so it must first be touched after the
     * fragment is attached, as it is in setupView.
     */
    private val dividerDecoration: MaterialDividerItemDecoration by lazy {
        MaterialDividerItemDecoration(requireContext(), MaterialDividerItemDecoration.VERTICAL).apply {
            isLastItemDecorated = false
            dividerThickness = 1.toDpInt()
            dividerInsetEnd = 16.toDpInt()
            dividerInsetStart = 16.toDpInt()
            setDividerColorResource(requireContext(), R.color.divider_absolut)
        }
    }

    override fun setupView(view: View) {
        binding.sessionDetailsTerminateButton.run {
            // When termination is not allowed, the button is hidden and no listener is set, so the
            // view model is never asked to terminate from here.
            visibility = if (args.canTerminate) View.VISIBLE else View.GONE
            if (args.canTerminate) {
                setOnClickListener { viewModel.terminateSession(session.id) }
            }
        }

        // The header comes straight from the session model, with no view model involvement.
        binding.sessionDetailsDeviceIcon.setImageResource(session.platform.type.iconRes)
        binding.sessionDetailsDeviceTitle.text = session.platform.getTitle(requireContext())
        binding.sessionDetailsDeviceTime.text = session.getRelativeTime(requireContext())

        binding.sessionDetailsList.run {
            adapter = sessionDetailsAdapter
            layoutManager = LinearLayoutManager(requireContext())
            // The same decoration instance is added again to whichever RecyclerView the current
            // view holds.
            addItemDecoration(dividerDecoration)
        }
    }

    override fun setupViewModel() {
        // The list is assigned once rather than observed, so the rows reflect the session as it
        // was when the screen opened.
        sessionDetailsAdapter.items = viewModel.getSessionDetailsItems()
    }
}
