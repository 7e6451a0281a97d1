/*
 * Shows a publication's media in a horizontal list that snaps one item per page, with images and
 * videos drawn by two delegates in one adapter. When a scroll settles, the snapped position goes
 * to viewModel.onPositionScrolled; the view model's content feeds the adapter and its counter
 * feeds the "n/total" text. Image taps flip the toolbar, while the video controller shows or hides
 * it along with its own visibility.
 */
package com.tordero.android.feed.presentation.media_viewer

import android.view.View
import androidx.core.view.isVisible
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.requireNavigationUpProvider
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.BaseListDelegationAdapter
import com.tordero.android.core.presentation.recyclerview.createHorizontalLinearLayoutManager
import com.tordero.android.core.presentation.recyclerview.getSnapPosition
import com.tordero.android.databinding.FragmentMediaViewerBinding
import com.tordero.android.feed.presentation.media_viewer.delegate.mediaImageDelegate
import com.tordero.android.feed.presentation.media_viewer.delegate.mediaVideoDelegate
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Pages through a publication's photos and videos full screen; the toolbar shows "n/total" and is
 * toggled by a tap on a photo or with the video controller.
 */
class MediaViewerFragment : BaseMvvmFragment(R.layout.fragment_media_viewer) {

    private val screenResolver: ScreenResolver by inject()

    /**
     * Resolved on first use; the cast throws if the fragment was opened with a screen of another
     * type.
     */
    private val args: Screens.MediaViewer by lazy { screenResolver.getScreen(this) as Screens.MediaViewer }

    /**
     * The screen arguments are passed to the view model as a Koin parameter, so reading viewModel
     * also resolves args.
     */
    override val viewModel: MediaViewerViewModel by viewModel { parametersOf(args) }

    /**
     * When the view is destroyed, the list drops the adapter and its scroll listeners, so the dead
     * view keeps no link to the adapter, which lives as long as the fragment.
     */
    private val binding by viewBinding(FragmentMediaViewerBinding::bind, onViewDestroyed = {
        it.mediaViewerList.adapter = null
        it.mediaViewerList.clearOnScrollListeners()
    })

    /**
     * Built once per fragment on first access, which happens in setupView. It reads
     * viewLifecycleOwner's lifecycle at that moment, so it must first be touched while a view
     * exists.
     */
    private val mediaAdapter: BaseListDelegationAdapter<BaseItemUiModel> by lazy {
        BaseListDelegationAdapter(
            mediaImageDelegate(onItemClickListener = ::toggleToolbar),
            mediaVideoDelegate(
                exoPlayer = viewModel.exoPlayer,
                lifecycle = viewLifecycleOwner.lifecycle,
                onPlayerControllerVisibilityChange = PlayerView.ControllerVisibilityListener { visibility ->
                    binding.toolbarMediaViewerContainer.isVisible = visibility == View.VISIBLE
                }
            )
        )
    }

    override fun setupView(view: View) {
        binding.backMediaViewerImage.setOnClickListener {
            requireNavigationUpProvider().onNavigationUp()
        }
        with(binding.mediaViewerList) {
            layoutManager = createHorizontalLinearLayoutManager()
            adapter = mediaAdapter
            val snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(this)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Only the idle state is handled, so the view model hears once per settled
                    // page instead of on every drag or fling.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                    val position = snapHelper.getSnapPosition(recyclerView)
                    // NO_POSITION is skipped, for example when no item is snapped.
                    if (position != RecyclerView.NO_POSITION) viewModel.onPositionScrolled(position)
                }
            })
            // Opens on the item at startPosition without animating.
            scrollToPosition(args.startPosition)
        }
    }

    override fun setupViewModel() {
        viewModel.content.observe(viewLifecycleOwner) { mediaAdapter.items = it }
        // The total is args.appMedia.size, fixed when the screen opens, not the size of the
        // current content; a counter of 3 with five media reads "3/5".
        viewModel.counter.observe(viewLifecycleOwner) { position ->
            binding.countViewerText.text = "$position/${args.appMedia.size}"
        }
    }

    private fun toggleToolbar() {
        binding.toolbarMediaViewerContainer.isVisible = !binding.toolbarMediaViewerContainer.isVisible
    }
}
