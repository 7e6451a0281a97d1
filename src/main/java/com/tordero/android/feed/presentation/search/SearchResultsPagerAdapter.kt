/*
 * Backs a ViewPager2 search screen with four SearchResultFragment pages that share one query, and
 * each page's result type is chosen from its position.
 */
package com.tordero.android.feed.presentation.search

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.feed.presentation.search_result.SearchResultFragment

class SearchResultsPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val query: String
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Must equal the number of position constants below, because createFragment throws for any
     * position from 4 upward.
     */
    override fun getItemCount(): Int = 4

    /**
     * For example, position 2 builds Screens.SearchResult(query, VIDEOS), and FragmentStateAdapter
     * keeps page state through the given FragmentManager and Lifecycle.
     */
    override fun createFragment(position: Int): SearchResultFragment = SearchResultFragment.createFragment(
        Screens.SearchResult(
            query,
            when (position) {
                PEOPLE_TAB_POSITION -> Screens.SearchResult.Type.PEOPLE
                UMMA_SHORTS_TAB_POSITION -> Screens.SearchResult.Type.SHORT_VIDEOS
                VIDEOS_TAB_POSITION -> Screens.SearchResult.Type.VIDEOS
                PUBLICATIONS_TAB_POSITION -> Screens.SearchResult.Type.PUBLICATIONS
                else -> throw IllegalArgumentException("position isn't correct")
            }
        )
    )

    /**
     * Positions run from 0 to 3 with no gaps, so reordering these values changes which result type
     * each tab shows but not the page count.
     */
    companion object {
        private const val PEOPLE_TAB_POSITION = 0
        private const val UMMA_SHORTS_TAB_POSITION = 1
        private const val VIDEOS_TAB_POSITION = 2
        private const val PUBLICATIONS_TAB_POSITION = 3
    }
}
