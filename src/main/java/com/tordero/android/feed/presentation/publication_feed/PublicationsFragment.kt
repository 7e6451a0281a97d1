/*
 * Shows a scrollable feed of publications for one Screens.Publications screen, using a vertical
 * list, or a three-column grid for short-video search results. The screen comes from the
 * navigation resolver, or from the fragment arguments written by createFragment if that lookup
 * fails, and is passed to the view model as a Koin parameter. setupView attaches the lazily built
 * adapter, layout manager, scroll listeners and spacing to the RecyclerView. setupViewModel then
 * sends each content list into the diffing adapter and each message to a Snackbar. Clicks inside
 * publication items go straight to view model methods, and scrolling near the end asks the view
 * model for more.
 */
package com.tordero.android.feed.presentation.publication_feed

import android.os.Build
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.toDpInt
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseDiffUtil
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.EndNearScrollListener
import com.tordero.android.core.presentation.recyclerview.SpaceItemDecoration
import com.tordero.android.core.presentation.recyclerview.UpOrDownScrollListener
import com.tordero.android.databinding.RecyclerviewBinding
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.defaultPublicationDelegate
import com.tordero.android.feed.presentation.feed.delegate.emptyDataDelegate
import com.tordero.android.feed.presentation.feed.delegate.emptyErrorDelegate
import com.tordero.android.feed.presentation.feed.delegate.emptyProgressDelegate
import com.tordero.android.feed.presentation.feed.delegate.feedSeparatorDelegate
import com.tordero.android.feed.presentation.feed.delegate.payloads
import com.tordero.android.feed.presentation.feed.delegate.progressPageDelegate
import com.tordero.android.feed.presentation.feed.delegate.repostPublicationDelegate
import me.aartikov.alligator.Screen
import me.aartikov.alligator.ScreenResolver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent

class PublicationsFragment :
    BaseMvvmFragment(R.layout.recyclerview) {
    /**
     * The adapter, layout manager and listeners are fragment-level lazies that outlive the view.
     * Detaching them here releases the destroyed RecyclerView, so setupView can attach the same
     * instances to the next view. A LayoutManager can belong to only one RecyclerView at a time.
     */
    private val binding by viewBinding(
        RecyclerviewBinding::bind,
        onViewDestroyed = {
            with(it.recyclerView) {
                adapter = null
                layoutManager = null
                clearOnScrollListeners()
            }
        }
    )

    private val screenResolver: ScreenResolver by KoinJavaComponent.inject<ScreenResolver>(ScreenResolver::class.java)

    /**
     * Resolves the screen on first access. Any exception, such as a failed resolver lookup or a
     * wrong cast, falls back to the Bundle. On API 33 and above the typed getSerializable is used,
     * and the !! throws if the key is absent.
     */
    private val args: Screens.Publications by lazy {
        try {
            screenResolver.getScreen<Screen>(this) as Screens.Publications
        } catch (ex: Exception) {
            // Fall back to the screen stored in the fragment arguments
            if (Build.VERSION.SDK_INT >= 33) requireArguments().getSerializable(SCREEN_EXTRA_KEY, Screens.Publications::class.java)!!
            else requireArguments().getSerializable(SCREEN_EXTRA_KEY) as Screens.Publications
        }
    }

    /**
     * Reading args here means the screen is resolved when the view model is first created, and
     * that same screen is handed to its constructor.
     */
    override val viewModel: PublicationsViewModel by viewModel { parametersOf(args) }

    private val upOrDownScrollListener by lazy {
        UpOrDownScrollListener(
            upScroll = { _, _, _ -> },
            downScroll = { _,_,_ -> }
        )
    }

    /**
     * Spacing between items, given as 16 and converted by toDpInt.
     */
    private val spaceItemDecoration by lazy {
        SpaceItemDecoration(
            space = 16.toDpInt(),
        )
    }

    /**
     * Calls viewModel.onEndNearScrolled when scrolling approaches the end of the list. showContent
     * reports finished loads back through setLoaded.
     */
    private val endNearScrollListener by lazy {
        EndNearScrollListener {
            viewModel.onEndNearScrolled()
        }
    }

    /**
     * Chosen once from args.source and kept for the fragment's lifetime, so a recreated view gets
     * the same layout type.
     */
    private val contentLayoutManager: RecyclerView.LayoutManager by lazy {
        getLayoutManager(args.source)
    }

    /**
     * Building this adapter reads viewModel for every callback, so the first setupView call also
     * creates the view model if it does not exist yet.
     */
    private val contentAdapter: AsyncListDifferDelegationAdapter<BaseItemUiModel> by lazy {
        AsyncListDifferDelegationAdapter(
            object : BaseDiffUtil<BaseItemUiModel>() {
                // When both items are publications, payloads() describes what changed so the
                // delegate can rebind only those parts instead of the whole row. Any other pair
                // uses the BaseDiffUtil default.
                override fun getChangePayload(oldItem: BaseItemUiModel, newItem: BaseItemUiModel): Any? {
                    if (oldItem is PublicationUiModel && newItem is PublicationUiModel) {
                        return oldItem.payloads(newItem)
                    }
                    return super.getChangePayload(oldItem, newItem)
                }
            },
            defaultPublicationDelegate(
                onUserClickListener = viewModel::onUserClicked,
                onOptionsClickListener = viewModel::onPublicationOptionsClicked,
                onMediaClickListener = { media, medias, _ -> viewModel.onMediaClicked(media, medias) },
                onGoToWebsiteListener = viewModel::onGoWebsiteClicked,
                onReactionPickListener = viewModel::onReactionPicked,
                onShareClickListener = viewModel::onShareClicked,
                onCommentClickListener = viewModel::onCommentClicked,
                onFavoriteClickListener = viewModel::onFavoritePublicationClicked,
                onPrivacyClickListener = viewModel::onChangeVisibilityClicked,
                onHashtagClickListener = viewModel::onHashtagClickListener,
                onMentionUserClickListener = viewModel::onMentionUserClickListener,
                onContentTextClickListener = viewModel::onContentTextLongClicked,
            ),
            repostPublicationDelegate(
                onUserClickListener = viewModel::onUserClicked,
                onOptionsClickListener = viewModel::onPublicationOptionsClicked,
                onMediaClickListener = { media, medias, _ -> viewModel.onMediaClicked(media, medias) },
                onGoToWebsiteListener = viewModel::onGoWebsiteClicked,
                onReactionPickListener = viewModel::onReactionPicked,
                onShareClickListener = viewModel::onShareClicked,
                onCommentClickListener = viewModel::onCommentClicked,
                onFavoriteClickListener = viewModel::onFavoritePublicationClicked,
                onPrivacyClickListener = viewModel::onChangeVisibilityClicked,
                onContentTextClickListener = viewModel::onContentTextLongClicked,
                onInnerContentTextClickListener = viewModel::onInnerContentTextLongClicked,
                onHashtagClickListener = viewModel::onHashtagClickListener,
                onMentionUserClickListener = viewModel::onMentionUserClickListener,
            ),
            feedSeparatorDelegate(),
            emptyProgressDelegate(),
            emptyErrorDelegate(),
            emptyDataDelegate(),
            progressPageDelegate()
        )
    }

    /**
     * Called with a fresh view each time, which is why the same instances can be added again after
     * the binding cleanup detached them.
     */
    override fun setupView(view: View) {
        with(binding.recyclerView) {
            layoutManager = this@PublicationsFragment.contentLayoutManager
            adapter = contentAdapter
            addOnScrollListener(endNearScrollListener)
            addOnScrollListener(upOrDownScrollListener)
            addItemDecoration(spaceItemDecoration)
        }
    }

    /**
     * Observing with viewLifecycleOwner stops delivery once the view is destroyed, so showContent
     * and showMessage never touch a torn-down binding.
     */
    override fun setupViewModel() {
        viewModel.apply {
            content.observe(viewLifecycleOwner) { showContent(it) }
            message.observe(viewLifecycleOwner, ::showMessage)
        }
    }

    /**
     * A null list is ignored. setLoaded is called only when the list does not end in a progress
     * item. For example, [pub, pub, progress] skips it while a page is pending, but [pub, pub]
     * calls it.
     */
    private fun showContent(content: List<BaseItemUiModel>?) {
        binding.apply {
            content?.let {
                contentAdapter.setItems(it)
                if (it.lastOrNull() !is ProgressPageItemUiModel) {
                    endNearScrollListener.setLoaded()
                }
            }
        }
    }

    /**
     * If the view is already gone, the message is silently dropped.
     */
    private fun showMessage(message: String) {
        view?.let { v ->
            Snackbar.make(v, message, Snackbar.LENGTH_SHORT).show()
        }
    }

    /**
     * Only Search with type UMMA_SHORTS gets a GridLayoutManager of 3 columns. Every other source
     * and search type gets a vertical LinearLayoutManager. Because the when has no else branch,
     * adding a new source or search type will not compile until it is handled here.
     */
    private fun getLayoutManager(source: Screens.Publications.Source): RecyclerView.LayoutManager {
        return when (source) {
            is Screens.Publications.Source.Publication -> {
                LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            }
            is Screens.Publications.Source.CommonFeed -> {
                LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            }
            is Screens.Publications.Source.Favorite -> {
                LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            }
            is Screens.Publications.Source.Profile -> {
                LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
            }
            is Screens.Publications.Source.Search -> {
                when (source.type) {
                    Screens.Publications.Source.Search.Type.UMMA_SHORTS -> {
                        GridLayoutManager(ctx, 3, RecyclerView.VERTICAL, false)
                    }
                    Screens.Publications.Source.Search.Type.UMMA_VIDEO -> {
                        LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
                    }
                    Screens.Publications.Source.Search.Type.PUBLICATIONS -> {
                        LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
                    }
                }
            }
        }
    }

    companion object {
        private const val SCREEN_EXTRA_KEY = "screen"

        /**
         * Stores the screen under SCREEN_EXTRA_KEY, which is where the args fallback reads it.
         * Because it is read back with getSerializable, the screen must be Serializable.
         */
        fun createFragment(screen: Screens.Publications): PublicationsFragment {
            return PublicationsFragment().apply {
                arguments = bundleOf(SCREEN_EXTRA_KEY to screen)
            }
        }
    }
}
