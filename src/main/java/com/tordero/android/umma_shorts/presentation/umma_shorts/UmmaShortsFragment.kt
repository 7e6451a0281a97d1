/*
 * Shows short videos in a two-page pager (subscriptions and recommendations) and keeps the pager
 * position, the two tab labels and the view model's current sort in step. Label taps and page
 * swipes both report to the view model. The view model then emits currentSort, and the fragment
 * scrolls the pager and bolds the matching label. The fragment also draws an upload progress card
 * and a loading indicator from LiveData. When the view is torn down it detaches the pager adapter
 * and callback and restores the primary status bar color.
 */
package com.tordero.android.umma_shorts.presentation.umma_shorts

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Typeface
import android.view.View
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.requireStatusBarChanger
import com.tordero.android.core.presentation.extension.statusBarChanger
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.util.LocalizationHelper
import com.tordero.android.databinding.FragmentUmmaShortsBinding
import com.tordero.android.umma_shorts.domain.model.UmmaShortsSortMethods
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.roundToInt

class UmmaShortsFragment :
    BaseMvvmFragment(layoutResId = R.layout.fragment_umma_shorts) {

    override val viewModel: UmmaShortsViewModel by viewModel()

    companion object {
        private const val SUBSCRIPTIONS_TAB_POSITION = 0
        private const val RECOMMENDATIONS_TAB_POSITION = 1
    }

    /**
     * When the view is destroyed, the adapter is cleared and the page callback unregistered so the
     * pager drops them. The status bar reset here undoes the black color set in setupView.
     */
    private val binding: FragmentUmmaShortsBinding by viewBinding(
        FragmentUmmaShortsBinding::bind,
        onViewDestroyed = {
            it.ummaShortsPager.adapter = null
            it.ummaShortsPager.unregisterOnPageChangeCallback(onPageChangeCallback)
            statusBarChanger?.changeStatusBarColor(R.color.status_bar_primary)
        }
    )

    /**
     * Page positions other than 0 and 1 are ignored. setCurrentItem in onCurrentSortChange also
     * fires this callback when the page actually changes, so the view model gets a second call for
     * the sort it just emitted.
     */
    private val onPageChangeCallback: ViewPager2.OnPageChangeCallback =
        object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    SUBSCRIPTIONS_TAB_POSITION -> viewModel.onSubscriptionsClicked()
                    RECOMMENDATIONS_TAB_POSITION -> viewModel.onRecommendationClicked()
                }
            }
        }

    override fun setupView(view: View) {
        // Stays black for as long as this view exists and is reset only in the binding teardown.
        requireStatusBarChanger().changeStatusBarColor(R.color.status_bar_black)

        binding.subscriptionsUmmaShortsText.setOnClickListener {
            viewModel.onSubscriptionsClicked()
        }
        binding.recommendationsUmmaShortsText.setOnClickListener {
            viewModel.onRecommendationClicked()
        }
        binding.ummaShortsPager.registerOnPageChangeCallback(onPageChangeCallback)
    }

    override fun setupViewModel() {
        viewModel.uploadProgress.observe(viewLifecycleOwner) { onUploadChange(it) }
        viewModel.currentSort.observe(viewLifecycleOwner) { onCurrentSortChange(it) }
        viewModel.haveSubscriptionVideos.observe(viewLifecycleOwner) { onHaveSubscriptionsChange(it) }
        viewModel.progress.observe(viewLifecycleOwner) { onProgressChange(it) }
    }

    /**
     * The triple holds the current item index, the total count and a progress fraction. For
     * example, (2, 5, 0.456f) gives the counter "2" of "5" and a progress of 46, both formatted
     * with the localized number format.
     */
    private fun onUploadChange(progressTriple: Triple<Int, Int, Float>) {
        val (currentIndex, totalCount, progress) = progressTriple
        val countCurrentStr = LocalizationHelper.numberFormat.format(currentIndex)
        val countTotalStr = LocalizationHelper.numberFormat.format(totalCount)
        with(binding) {
            titleIndicatorUmmaShortsText.text = buildString {
                append(getString(R.string.upload_indicator_title))
                append("\n")
                append(getString(R.string.counter, countCurrentStr, countTotalStr))
            }
            val progressInt = (progress * 100).roundToInt()
            progressUploadIndicatorUmmaShortsIndicator.setProgressCompat(progressInt, true)
            progressUploadIndicatorUmmaShortsText.text = getString(
                R.string.percentage,
                LocalizationHelper.numberFormat.format(progressInt),
            )
        }
        with(binding.uploadIndicatorUmmaShortsCard) {
            // The card stays shown until the rounded percentage reaches 100
            val showCard = (progress * 100).roundToInt() < 100
            // Animating only when the visibility must change stops repeated emissions from
            // restarting the fade. A progress of 0.996 rounds to 100, so that value already hides
            // the card.
            if (isVisible != showCard) {
                if (showCard) {
                    alpha = 0f
                } else {
                    alpha = 1f
                }
                // The card is made visible in both directions so a fade-out can be seen. Its final
                // visibility is applied only when the animation ends, with GONE after fading out.
                visibility = View.VISIBLE
                animate()
                    .setDuration(300L)
                    .alpha(if (showCard) 1f else 0f)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            visibility = if (showCard) View.VISIBLE else View.GONE
                        }
                    })
            }
        }
    }

    private fun onProgressChange(show: Boolean) {
        binding.ummaShortsProgress.isVisible = show
    }

    /**
     * Each emission builds a new adapter and replaces the old one, passing it the flag. Without
     * subscriptions, both labels and the separator are hidden.
     */
    private fun onHaveSubscriptionsChange(haveSubscriptions: Boolean) {
        val ummaShortsPagerAdapter = UmmaShortsPagerAdapter(
            childFragmentManager,
            viewLifecycleOwner.lifecycle,
            haveSubscriptions
        )
        binding.ummaShortsPager.adapter = ummaShortsPagerAdapter
        binding.subscriptionsUmmaShortsText.isVisible = haveSubscriptions
        binding.separateUmmaShortsView.isVisible = haveSubscriptions
        binding.recommendationsUmmaShortsText.isVisible = haveSubscriptions
    }

    /**
     * The when covers both sort values and maps each to a page. For example, RECOMMENDATIONS gives
     * page 1 with a smooth scroll, and its label is bold while the other label is regular.
     */
    private fun onCurrentSortChange(sortMethods: UmmaShortsSortMethods) {
        val newItem = when (sortMethods) {
            UmmaShortsSortMethods.SUBSCRIPTIONS -> SUBSCRIPTIONS_TAB_POSITION
            UmmaShortsSortMethods.RECOMMENDATIONS -> RECOMMENDATIONS_TAB_POSITION
        }
        binding.ummaShortsPager.setCurrentItem(newItem, true)
        binding.subscriptionsUmmaShortsText.typeface =
            if (sortMethods == UmmaShortsSortMethods.SUBSCRIPTIONS)
                Typeface.DEFAULT_BOLD else Typeface.DEFAULT

        binding.recommendationsUmmaShortsText.typeface =
            if (sortMethods == UmmaShortsSortMethods.RECOMMENDATIONS)
                Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }
}
