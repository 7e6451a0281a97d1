/*
 * Shows a video playback screen. The view model supplies both the player and a list of detail
 * items, which the fragment renders in a delegate-based list and whose clicks it routes back to
 * view model methods. On setup, the current orientation decides between normal and immersive
 * system-bar mode, and ResultBus tells the rest of the app whether to show bottom navigation.
 * onDestroy restores the bars and navigation. Screen arguments come from ScreenResolver and reach
 * the view model as Koin parameters. Messages from the view model appear as short Snackbars.
 */
package com.tordero.android.feed.presentation.player

import android.content.res.Configuration
import android.view.View
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.tordero.android.R
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.extension.requireNavigationUpProvider
import com.tordero.android.core.presentation.extension.toDpInt
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.BaseListDelegationAdapter
import com.tordero.android.core.presentation.recyclerview.SpaceItemDecoration
import com.tordero.android.core.presentation.recyclerview.horizontalDividerDelegate
import com.tordero.android.core.presentation.recyclerview.titleDelegate
import com.tordero.android.databinding.FragmentPlayerBinding
import com.tordero.android.feed.presentation.feed.delegate.progressPageDelegate
import com.tordero.android.feed.presentation.home.delegate.videoDelegate
import com.tordero.android.feed.presentation.player.delegate.videoDetailsDelegate
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PlayerFragment : BaseMvvmFragment(R.layout.fragment_player) {

    /**
     * The view model is created lazily with args as its Koin parameter, so its first access also
     * resolves the screen through screenResolver.
     */
    override val viewModel: PlayerViewModel by viewModel { parametersOf(args) }

    /**
     * Clearing the player, adapter and scroll listeners when the view is destroyed stops the
     * view-model-owned player and the fragment-held adapter from referencing the dead view
     * hierarchy.
     */
    private val binding by viewBinding(FragmentPlayerBinding::bind, onViewDestroyed = {
        it.videoPlayer.player = null
        it.detailsPlayerList.adapter = null
        it.detailsPlayerList.clearOnScrollListeners()
    })

    private val screenResolver by inject<ScreenResolver>()
    /**
     * If the resolved screen is not Screens.Player, the cast throws ClassCastException on first
     * access.
     */
    private val args by lazy { screenResolver.getScreen(this) as Screens.Player }

    /**
     * The adapter is held by the fragment rather than by the view, so it survives view recreation
     * and is attached again in setupView.
     */
    private val detailsAdapter: BaseListDelegationAdapter<BaseItemUiModel> by lazy {
        BaseListDelegationAdapter(
            progressPageDelegate(),
            horizontalDividerDelegate(),
            titleDelegate(),
            videoDetailsDelegate(
                onUserClickListener = viewModel::onUserClicked,
                onReactionPickListener = viewModel::onReactionPicked,
                onShareClickListener = viewModel::onShareClicked,
                onCommentClickListener = viewModel::onCommentClicked,
                onFavoriteClickListener = viewModel::onFavoriteClicked,
                onDescriptionClickListener = viewModel::onDescriptionLongClicked,
                onHashtagClickListener = viewModel::onHashtagClickListener,
                onMentionUserClickListener = viewModel::onMentionUserClickListener
            ),
            videoDelegate(
                onOptionsClickListener = viewModel::onOptionsClicked,
                onItemClickListener = viewModel::onRecommendationVideoClicked
            )
        )
    }

    override fun setupView(view: View) {
        // In portrait, system bars and bottom navigation are shown. Any other orientation hides
        // both for fullscreen playback.
        if (requireActivity().resources.configuration.orientation
            == Configuration.ORIENTATION_PORTRAIT
        ) {
            showSystemUI()
            ResultBus.sendEvent(ResultBus.Event.SHOW_BOTTOM_NAVIGATION)
        } else {
            hideSystemUI()
            ResultBus.sendEvent(ResultBus.Event.HIDE_BOTTOM_NAVIGATION)
        }
        // These bindings are nullable, so the views exist only in some layout variants, and the
        // listeners are set only where the views exist.
        binding.backPlayerImage?.setOnClickListener {
            requireNavigationUpProvider().onNavigationUp()
        }
        binding.optionsPlayerImage?.setOnClickListener {
            viewModel.onOptionsClicked()
        }
        binding.videoPlayer.player = viewModel.player
        binding.detailsPlayerList.apply {
            adapter = detailsAdapter
            addItemDecoration(SpaceItemDecoration(space = 16.toDpInt()))
        }
    }

    override fun setupViewModel() {
        // Both observers are tied to viewLifecycleOwner, so updates stop once the view is
        // destroyed and never reach a released binding.
        viewModel.content.observe(viewLifecycleOwner, ::onContentChange)
        viewModel.message.observe(viewLifecycleOwner, ::showMessage)
    }

    private fun onContentChange(content: List<BaseItemUiModel>) {
        // Each emission replaces the adapter's whole item list.
        detailsAdapter.items = content
    }

    /**
     * requireActivity() can throw once the fragment is detached.
     * The exception is swallowed so super.onDestroy() still runs, while bars and bottom navigation
     * are restored whenever possible.
     */
    override fun onDestroy() {
        try {
            showSystemUI()
            ResultBus.sendEvent(ResultBus.Event.SHOW_BOTTOM_NAVIGATION)
        } catch (e: Exception) {
            // do nothing
        }
        super.onDestroy()
    }

    internal fun showMessage(message: String) {
        // The view is null before creation and after destruction, and in that case the message is
        // dropped.
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
    }

    private fun hideSystemUI() {
        val window = requireActivity().window
        // Passing false lets content draw behind the system bars. The bars are then hidden and
        // reappear only transiently on swipe.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        val windowInsetsController = WindowInsetsControllerCompat(window, binding.root)
        windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
        windowInsetsController.systemBarsBehavior =
            WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }

    private fun showSystemUI() {
        val window = requireActivity().window
        WindowCompat.setDecorFitsSystemWindows(window, true)

        // The decor view is used instead of the binding, so this path does not depend on the
        // fragment's view, which matters when it runs from onDestroy.
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.show(WindowInsetsCompat.Type.systemBars())
    }
}
