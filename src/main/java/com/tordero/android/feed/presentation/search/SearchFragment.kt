/*
 * Drives a search screen that switches between a list of recent searches and a tabbed pager of
 * results for the current query. The view model supplies list content, a progress flag, the query
 * and a save-state signal as LiveData, and the fragment feeds them into one delegation adapter, a
 * fading progress view and a pager rebuilt for each query. Focus on the search field decides which
 * pane shows: gaining focus shows and refreshes recent searches, while losing focus or receiving a
 * query shows results. Scrolling near the end of the list asks the view model for more items.
 */
package com.tordero.android.feed.presentation.search

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.textStr
import com.tordero.android.core.presentation.extension.hideKeyboard
import com.tordero.android.core.presentation.extension.setSearchClickListener
import com.tordero.android.core.presentation.extension.showKeyBoard
import com.tordero.android.core.presentation.extension.requireNavigationUpProvider
import com.tordero.android.core.presentation.extension.onToggleTabBoldListener
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseDiffUtil
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.EndNearScrollListener
import com.tordero.android.databinding.FragmentSearchBinding
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.defaultPublicationDelegate
import com.tordero.android.feed.presentation.feed.delegate.emptyDataDelegate
import com.tordero.android.feed.presentation.feed.delegate.emptyErrorDelegate
import com.tordero.android.feed.presentation.feed.delegate.emptyProgressDelegate
import com.tordero.android.feed.presentation.feed.delegate.progressPageDelegate
import com.tordero.android.feed.presentation.feed.delegate.payloads
import com.tordero.android.feed.presentation.search.delegate.recentSearchDelegate
import com.tordero.android.feed.presentation.search.delegate.titleDelegate
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchFragment : BaseMvvmFragment(R.layout.fragment_search) {

    /**
     * The view model is built with the screen arguments, so its first access also resolves args.
     */
    override val viewModel by viewModel<SearchViewModel> { parametersOf(args) }

    // Adapters are detached when the view is destroyed
    private val binding by viewBinding(FragmentSearchBinding::bind, onViewDestroyed = {
        it.searchesSearchList.adapter = null
        it.searchResultsSearchPager.adapter = null
    })

    private val screenResolver by inject<ScreenResolver>()

    /**
     * Lazy, so the screen lookup for this fragment runs only on first use, which is the view model
     * creation.
     */
    private val args by lazy {
        screenResolver.getScreen<Screens.Search>(this)
    }

    /**
     * One adapter serves the title row, recent searches, empty, error and progress states, the
     * paging row and publication cards. It captures view model method references, so creating it
     * also creates the view model.
     */
    private val searchesAdapter by lazy {
        AsyncListDifferDelegationAdapter(
            object : BaseDiffUtil<BaseItemUiModel>() {
                override fun getChangePayload(
                    oldItem: BaseItemUiModel,
                    newItem: BaseItemUiModel
                ): Any? {
                    // Publication pairs return their own payloads so a changed card can rebind in
                    // part; all other pairs fall back to the base diff behaviour.
                    return when {
                        oldItem is PublicationUiModel && newItem is PublicationUiModel -> oldItem.payloads(newItem)
                        oldItem is PublicationUiModel && newItem is PublicationUiModel -> oldItem.payloads(newItem)
                        else -> super.getChangePayload(oldItem, newItem)
                    }
                }
            },
            titleDelegate(onActionClickListener = viewModel::onClearSearchHistoryClicked),
            recentSearchDelegate(
                onItemClickListener = viewModel::onRecentSearchClicked,
                onDeleteClickListener = viewModel::onDeleteSearchFromHistoryClicked
            ),
            emptyErrorDelegate(onRepeatClickListener = viewModel::onRepeatLoadResultsClicked),
            emptyDataDelegate(),
            emptyProgressDelegate(),
            progressPageDelegate(),
            defaultPublicationDelegate(
                onOptionsClickListener = viewModel::onPublicationOptionsClicked,
                onPrivacyClickListener = viewModel::onChangeVisibilityClicked
            )
        )
    }

    /**
     * onContentChange calls setLoaded on this listener once the list no longer ends in a paging
     * row.
     */
    private val endNearScrollListener by lazy {
        EndNearScrollListener(onEndNearScrolled = { viewModel.onEndNearScrolled() })
    }

    override fun setupView(view: View) {
        with(binding) {
            backSearchImage.setOnClickListener {
                requireNavigationUpProvider().onNavigationUp()
            }

            // The end icon and the keyboard search action both submit the field's current text.
            searchSearchFieldContainer.setEndIconOnClickListener {
                viewModel.onSearchClicked(searchSearchField.textStr)
            }
            searchSearchField.apply {
                setSearchClickListener { viewModel.onSearchClicked(it.textStr) }
                // Gaining focus passes false and shows recent searches; losing focus passes true
                // and shows results.
                setOnFocusChangeListener { _, hasFocus -> showSearchResults(!hasFocus) }

                // An existing query is put back into the field; with no query yet the keyboard
                // opens so the user can type.
                viewModel.getCurrentSearchQuery().value?.let { setText(it) } ?: showKeyBoard()
            }

            searchesSearchList.adapter = searchesAdapter
            searchesSearchList.addOnScrollListener(endNearScrollListener)

            sortSearchResultsSearchTabsContainer.onToggleTabBoldListener()
        }
    }

    override fun setupViewModel() {
        viewModel.getContent().observe(viewLifecycleOwner) { onContentChange(it) }
        viewModel.getProgress().observe(viewLifecycleOwner) { onProgressChange(it) }
        viewModel.getSaveCurrentSearchState().observe(viewLifecycleOwner) { saveSearchState ->
            if (saveSearchState) saveCurrentSearchState()
        }

        // The text is set only when it differs, so the same query does not reset what is already
        // in the field. Each emission then switches to results and builds a fresh pager for the
        // query, with null treated as an empty query.
        viewModel.getCurrentSearchQuery().observe(viewLifecycleOwner) { searchQuery ->
            with(binding) {
                if (searchSearchField.textStr != searchQuery) {
                    searchSearchField.setText(searchQuery)
                }

                showSearchResults()
                setupSearchResultsPager(searchQuery.orEmpty())
            }
        }
    }

    private fun onContentChange(searchesUiModels: List<BaseItemUiModel>) {
        searchesAdapter.setItems(searchesUiModels)

        // A final row other than the paging progress row means no page is loading.
        if (searchesUiModels.last() !is ProgressPageItemUiModel) {
            endNearScrollListener.setLoaded()
        }
    }

    /**
     * The results pane shows only when show is true and the query is non-empty. For example, a
     * null query with show true still leaves the recent list visible. Clearing focus fires the
     * focus listener with hasFocus false, which calls this again with true and ends in the same
     * state.
     */
    private fun showSearchResults(show: Boolean = true) {
        if (!show) viewModel.refreshRecentSearches() else hideKeyboard()

        val showResults = show && !viewModel.getCurrentSearchQuery().value.isNullOrEmpty()
        with(binding) {
            searchResultsSearchContainer.visibility =
                if (showResults) View.VISIBLE else View.GONE
            searchesSearchList.visibility = if (showResults) View.GONE else View.VISIBLE
            if (showResults) searchSearchField.clearFocus()
        }
    }

    /**
     * A new adapter is created per query, tied to the child fragment manager and the view
     * lifecycle.
     */
    private fun setupSearchResultsPager(query: String) {
        val pagerAdapter = SearchResultsPagerAdapter(
            fragmentManager = childFragmentManager,
            lifecycle = viewLifecycleOwner.lifecycle,
            query = query
        )
        with(binding) {
            searchResultsSearchPager.apply {
                adapter = pagerAdapter
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    // The selected tab is stored in the view model so it can be restored after the
                    // pager is rebuilt.
                    override fun onPageSelected(position: Int) {
                        viewModel.setCurrentTabIndex(position)
                    }
                })
            }

            // Tab titles come from a string array and are picked by page position.
            val titles = resources.getStringArray(R.array.search_results_tabs).toList()
            TabLayoutMediator(
                sortSearchResultsSearchTabsContainer,
                searchResultsSearchPager
            ) { tab, position ->
                tab.text = titles[position]
            }.attach()

            // A stored index is applied only when it is below the title count. With three titles,
            // index 2 is restored and index 3 is ignored. The jump is posted so it runs after the
            // pager takes its new adapter, and it skips smooth scrolling.
            viewModel.currentTabIndex?.let { index ->
                if (index < titles.size) {
                    searchResultsSearchPager.post { searchResultsSearchPager.setCurrentItem(index, false) }
                }
            }
        }
    }

    /**
     * The field text is rewritten from the current query before the results pane is shown.
     */
    private fun saveCurrentSearchState() {
        binding.searchSearchField.setText(viewModel.getCurrentSearchQuery().value)
        showSearchResults()
    }

    /**
     * Fades the progress view over 300 ms and returns early when it is already in the requested
     * state.
     */
    private fun onProgressChange(show: Boolean) = with(binding.searchProgress) {
        if (show == (visibility == View.VISIBLE)) return@with

        // Showing starts from transparent so it fades in; hiding starts from opaque.
        if (show) alpha = 0f else alpha = 1f
        // The view stays visible during the fade so a fade-out can be seen.
        visibility = View.VISIBLE
        animate()
            .setDuration(300)
            .alpha(if (show) 1f else 0f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // A view that has finished hiding becomes GONE only once the fade ends.
                    visibility = if (show) View.VISIBLE else View.GONE
                }
            })
    }

}
