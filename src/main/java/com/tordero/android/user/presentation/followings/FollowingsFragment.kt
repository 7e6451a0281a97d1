/*
 * Shows a user's followings as a tabbed pager in which each tab page holds its own list of users.
 * The view model's content list supplies one tab model per page. onContentChange passes those
 * models to the outer pager adapter and feeds each tab's user list into a per-tab inner adapter
 * kept in a map. The outer tab delegate looks up those inner adapters and scroll listeners by tab
 * model, so a tab needs map entries before its page is bound. When the view is destroyed, the maps
 * and the pager adapter are cleared, but the one-time initial-tab flag keeps its value.
 */
package com.tordero.android.user.presentation.followings

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.onTabSelectedListener
import com.tordero.android.core.presentation.extension.requireNavigationUpProvider
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.BaseListDelegationAdapter
import com.tordero.android.core.presentation.recyclerview.EndNearScrollListener
import com.tordero.android.databinding.FragmentFollowingsBinding
import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.emptyDataDelegate
import com.tordero.android.feed.presentation.feed.delegate.emptyErrorDelegate
import com.tordero.android.feed.presentation.feed.delegate.progressPageDelegate
import com.tordero.android.user.presentation.followings.delegate.TabItemUiModel
import com.tordero.android.user.presentation.followings.delegate.tabItemDelegate
import com.tordero.android.user.presentation.followings.delegate.userFollowingsDelegate
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class FollowingsFragment : BaseMvvmFragment(R.layout.fragment_followings) {

    /**
     * The screen args resolved for this fragment are passed as the view model's construction
     * parameter.
     */
    override val viewModel: FollowingsViewModel by viewModel { parametersOf(args) }
    /**
     * On view destruction the pager adapter is detached and both per-tab maps are emptied, so a
     * recreated view rebuilds its inner adapters on the next content update.
     */
    private val binding: FragmentFollowingsBinding by viewBinding(
        FragmentFollowingsBinding::bind,
        onViewDestroyed = {
            it.followingsFollowingsPager.adapter = null
            endNearScrollListeners.clear()
            innerAdapters.clear()
        })

    private val screenResolver: ScreenResolver by inject()
    /**
     * Resolved lazily from this fragment, and the cast throws if the fragment was opened with
     * another screen type.
     */
    private val args: Screens.Followings by lazy {
        screenResolver.getScreen(this) as Screens.Followings
    }
    private val myProfileArg: Boolean
        get() = args.isMyProfile

    // The initial tab from the screen args is applied only on the first content update
    private val shouldSwitchToInitialTab = AtomicBoolean(true)

    /**
     * One listener instance serves every tab, so a load-more trigger from any tab reaches the same
     * view model call.
     */
    private val endNearScrollListener: EndNearScrollListener by lazy {
        EndNearScrollListener { viewModel.onEndNearScrolled() }
    }
    private val endNearScrollListeners = HashMap<TabItemUiModel, EndNearScrollListener>()
    private val innerAdapters = HashMap<TabItemUiModel, BaseListDelegationAdapter<BaseItemUiModel>>()

    /**
     * Page binding reads the two maps with getValue, which throws if a tab has no entry.
     */
    private val tabAdapter by lazy {
        BaseListDelegationAdapter(
            tabItemDelegate(
                provideUserAdapter = { tabItemUiModel -> innerAdapters.getValue(tabItemUiModel) },
                provideEndNearScrollListener = { tabItemUiModel -> endNearScrollListeners.getValue(tabItemUiModel) }
            )
        )
    }

    /**
     * Builds a fresh inner adapter for one tab and wires every user row action to the view model.
     */
    private fun userFollowingsAdapter() = BaseListDelegationAdapter(
        progressPageDelegate(),
        emptyDataDelegate(),
        emptyErrorDelegate(
            onRepeatClickListener = viewModel::onRepeatLoadFeedClicked
        ),
        userFollowingsDelegate(
            onItemClickListener = viewModel::onUserClicked,
            onFollowClickListener = viewModel::updateFollowStateUser,
            onMessageClickListener = viewModel::onMessageClicked,
            onOptionsClickListener = viewModel::onOptionsClicked,
            onAcceptClickListener = viewModel::acceptRequestState,
            onDeclineClickListener = viewModel::declineRequestState,
            onCancelRequestClickListener = viewModel::cancelFollowStateUser
        )
    )

    override fun setupView(view: View) {
        binding.backFollowingsImage.setOnClickListener { requireNavigationUpProvider().onNavigationUp() }

        // Own and other profiles use different title arrays, and the mediator matches titles to
        // pager positions by index.
        val tabsResources =
            if (myProfileArg) R.array.followings_tabs_for_my_profile else R.array.followings_tabs_for_other_profile
        val tabs = resources.getStringArray(tabsResources).toList()

        binding.followingsFollowingsPager.run {
            adapter = tabAdapter
            TabLayoutMediator(binding.followingsFollowingsTabLayout, this) { tab, position ->
                tab.text = tabs[position]
            }.attach()

            // Tab selections are reported to the view model, which decides what content to load.
            binding.followingsFollowingsTabLayout.onTabSelectedListener(viewModel::onTabSelected)
        }
    }

    override fun setupViewModel() {
        viewModel.content.observe(viewLifecycleOwner, ::onContentChange)
        viewModel.progress.observe(viewLifecycleOwner, ::onProgressChange)
    }

    private fun onContentChange(content: List<BaseItemUiModel>) {
        tabAdapter.setItems(content)

        // The flag is never reset, so view recreation does not re-apply the initial tab.
        if (shouldSwitchToInitialTab.compareAndSet(true, false)) {
            // The tab id is used directly as the page index, and the jump is made without
            // animation.
            binding.followingsFollowingsPager.setCurrentItem(args.initialTab.id.toInt(), false)
        }

        content.forEach {
            // Every content item is cast to a tab model, so content must hold only tab items.
            val tabItemUiModel = it as TabItemUiModel
            // An inner adapter is created only when the tab model has no entry yet, so matching
            // models keep their adapter across updates.
            if (innerAdapters[tabItemUiModel] == null) {
                innerAdapters[tabItemUiModel] = userFollowingsAdapter()
            }
            innerAdapters.getValue(tabItemUiModel).setItems(tabItemUiModel.users)

            // Every tab maps to the same shared listener.
            endNearScrollListeners[tabItemUiModel] = endNearScrollListener
            // A tab whose list does not end with a progress item is treated as fully loaded, and
            // because the listener is shared this marks it loaded for all tabs.
            if (tabItemUiModel.users.last() !is ProgressPageItemUiModel) {
                endNearScrollListeners.getValue(tabItemUiModel).setLoaded()
            }
        }
    }

    private fun onProgressChange(inProgress: Boolean) {
        // GONE rather than INVISIBLE, so the hidden indicator takes no layout space.
        binding.progressFollowings.visibility = if (inProgress) View.VISIBLE else View.GONE
    }

}
