/*
 * Shows short videos as a vertically paged list backed by ShortVideosViewModel, with one item
 * snapped into view at a time. The screen argument is resolved lazily, first through the
 * ScreenResolver and then from the fragment arguments, and is passed to the view model as a Koin
 * parameter. setupView wires up the adapter, the snap helper and the scroll listeners.
 * setupViewModel subscribes to LiveData that toggles the progress and error views, replaces the
 * list items and shows snackbar messages. Each content update also marks paging as loaded unless a
 * progress page is the last item.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.PagerSnapHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.tordero.android.R
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.BaseListDelegationAdapter
import com.tordero.android.core.presentation.recyclerview.EndNearScrollListener
import com.tordero.android.core.presentation.recyclerview.SnapOnScrollListener
import com.tordero.android.databinding.FragmentShortVideosBinding
import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.progressPageDelegate
import com.tordero.android.umma_shorts.presentation.short_videos.delegate.shortVideoDelegate
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import me.aartikov.alligator.ScreenResolver

class ShortVideosFragment : BaseMvvmFragment(R.layout.fragment_short_videos) {
    companion object {
        private const val SCREEN_EXTRA = "screen"
        /**
         * The screen is stored under SCREEN_EXTRA so that the fallback branch of args can read it
         * back when the resolver fails.
         */
        fun createFragment(screen: Screens.ShortVideos) = ShortVideosFragment().apply {
            arguments = bundleOf(SCREEN_EXTRA to screen)
        }
    }

    /**
     * Because args is lazy, the screen is resolved the first time viewModel is accessed, not when
     * the fragment is constructed.
     */
    override val viewModel by viewModel<ShortVideosViewModel> {
        parametersOf(args)
    }
    /**
     * When the view is destroyed, the adapter and all scroll listeners are detached from the list
     * so it does not hold them afterwards; setupView attaches them again for each new view.
     */
    private val binding by viewBinding(FragmentShortVideosBinding::bind, onViewDestroyed = {
        it.shortVideosList.adapter = null
        it.shortVideosList.clearOnScrollListeners()
    })
    private val screenResolver by inject<ScreenResolver>()

    // Falls back to the fragment arguments when the resolver cannot provide the screen
    private val args: Screens.ShortVideos by lazy {
        // Any exception, including a failed cast, falls through to the arguments bundle. If the
        // bundle lacks a Screens.ShortVideos, that cast throws too.
        try {
            screenResolver.getScreen(this@ShortVideosFragment) as Screens.ShortVideos
        } catch (e: Exception) {
            requireArguments().get(SCREEN_EXTRA) as Screens.ShortVideos
        }
    }
    /**
     * The adapter is created once per fragment instance and is reused across view recreations. It
     * receives the fragment lifecycle, not the view lifecycle, together with the view model's
     * player.
     */
    private val shortVideoAdapter by lazy {
        BaseListDelegationAdapter<BaseItemUiModel>(
            progressPageDelegate(),
            shortVideoDelegate(
                exoPlayer = viewModel.exoPlayer,
                lifecycle = lifecycle,
                onVideoClickListener = {
                    viewModel.onVideoClicked()
                },
                onAvatarClickListener = viewModel::onPublisherClicked,
                onFollowClickListener = viewModel::onFollowClicked,
                onLikeClickListener = viewModel::onReactionPicked,
                onCommentsClickListener = viewModel::onCommentsClicked,
                onShareClickListener = viewModel::onShareClicked,
                onDescriptionClickListener = viewModel::onDescriptionClicked,
                onFavoriteClickListener = viewModel::onFavoriteShortVideoClicked,
                onMenuShortClickListener = viewModel::onMenuShortClicked,
                onUsernameClickListener = viewModel::onUsernameClicked,
                onHashtagClickListener = viewModel::onHashtagClickListener,
                onMentionUserClickListener = viewModel::onMentionUserClickListener,
                onTranslateClickListener = viewModel::onTranslateClicked,
                onRevertTranslationClickListener = viewModel::onRevertTranslationClicked,
            )
        )
    }
    /**
     * This listener is kept in a field so that onContentChange can call setLoaded on the same
     * instance that setupView adds to the list.
     */
    private val endNearScrollListener = EndNearScrollListener {
        viewModel.onEndNearScrolled()
    }

    override fun setupView(view: View) {
        with(binding) {
            backShortPlayerImage.isVisible = args.showBackArrow
            backShortPlayerImage.setOnClickListener {
                viewModel.onBackClicked()
            }
            with(shortVideosList) {
                adapter = shortVideoAdapter
                // PagerSnapHelper settles each fling on a single item. The SnapOnScrollListener
                // below reports a changed snapped position to the view model only when scrolling
                // becomes idle.
                val snapHelper = PagerSnapHelper()
                snapHelper.attachToRecyclerView(this)
                addOnScrollListener(endNearScrollListener)
                addOnScrollListener(SnapOnScrollListener(
                    snapHelper,
                    SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                    onSnapPositionChangeListener = viewModel::onPositionScrolled
                ))
            }
            shortVideosError.refreshEmptyErrorText.setOnClickListener {
                viewModel.onRepeatClicked()
            }
        }
    }

    override fun setupViewModel() {
        with(viewModel) {
            // Observing with viewLifecycleOwner stops the callbacks once the view is destroyed, so
            // they do not reach a binding whose view is gone.
            emptyProgress.observe(viewLifecycleOwner) { onEmptyProgressChange(it) }
            emptyError.observe(viewLifecycleOwner) { onEmptyErrorChange(it) }
            content.observe(viewLifecycleOwner) { onContentChange(it) }
            message.observe(viewLifecycleOwner) { onMessageChange(it) }
        }
    }

    private fun onEmptyErrorChange(show: Boolean) {
        binding.shortVideosError.root.isVisible = show
    }

    private fun onEmptyProgressChange(show: Boolean) {
        binding.shortVideosProgress.isVisible = show
    }

    private fun onMessageChange(message: String) {
        Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
    }

    private fun onContentChange(content: List<BaseItemUiModel>) {
        shortVideoAdapter.items = content
        // If the new list ends with a ProgressPageItemUiModel, another page is still pending and
        // the listener is left as it is. If a list of ten videos ends with no progress item,
        // setLoaded is called on the near-end listener.
        if (content.lastOrNull() !is ProgressPageItemUiModel) {
            endNearScrollListener.setLoaded()
        }
    }
}
