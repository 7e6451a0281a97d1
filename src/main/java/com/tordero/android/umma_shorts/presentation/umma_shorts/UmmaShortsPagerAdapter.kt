/*
 * Feeds a ViewPager2 with ShortVideosFragment pages whose count and sources depend on
 * haveSubscriptions. When it is true there are two pages, subscriptions at 0 and recommendations
 * at 1. When it is false, the single page 0 shows recommendations.
 */
package com.tordero.android.umma_shorts.presentation.umma_shorts

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.umma_shorts.presentation.short_videos.ShortVideosFragment

internal class UmmaShortsPagerAdapter(
  fragmentManager: FragmentManager,
  lifecycle: Lifecycle,
  private val haveSubscriptions: Boolean
) :
  FragmentStateAdapter(fragmentManager, lifecycle) {

  override fun getItemCount(): Int {
    return if (haveSubscriptions) 2 else 1
  }

  //@formatter:off
  override fun createFragment(position: Int): ShortVideosFragment {
    // Index 0 means a different source depending on the flag, so each branch checks both; for
    // example, position 0 with haveSubscriptions false falls to the third branch and yields
    // RECOMMENDATIONS.
    val source = if (position == SUBSCRIPTIONS_TAB_POSITION && haveSubscriptions) {
      Screens.ShortVideos.Source.SUBSCRIPTIONS
    } else if (position == RECOMMENDATION_TAB_POSITION && haveSubscriptions) {
      Screens.ShortVideos.Source.RECOMMENDATIONS
    } else if(position == ONLY_RECOMMENDATION_TAB_POSITION && !haveSubscriptions){
      Screens.ShortVideos.Source.RECOMMENDATIONS
    } else {
      // Reached for positions outside getItemCount, such as 1 when haveSubscriptions is false.
      throw IllegalArgumentException("position isn't correct")
    }

    return ShortVideosFragment.createFragment(Screens.ShortVideos(source, emptyList()))
  }
  //@formatter:on

  companion object {
    private const val SUBSCRIPTIONS_TAB_POSITION = 0
    private const val RECOMMENDATION_TAB_POSITION = 1
    private const val ONLY_RECOMMENDATION_TAB_POSITION = 0
  }
}
