/*
 * Shows search results of one screen type in a paged RecyclerView and forwards every user action
 * to the view model. The screen comes lazily from the resolver or, failing that, from the
 * arguments; Koin passes it to the view model. The view model publishes a content list and one-off
 * messages. Each list goes into a diffing delegation adapter whose delegates route clicks back to
 * view model methods. After each update the scroll listener is told loading is done unless a
 * paging progress item is last, and for short videos the grid switches between one and two
 * columns.
 */
package com.tordero.android.feed.presentation.search_result

import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.setPaddingHorizontal
import com.tordero.android.core.presentation.extension.setPaddingVertical
import com.tordero.android.core.presentation.extension.toDpInt
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseDiffUtil
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.EndNearScrollListener
import com.tordero.android.core.presentation.recyclerview.SpaceItemDecoration
import com.tordero.android.core.presentation.recyclerview.createVerticalGridLayoutManager
import com.tordero.android.databinding.RecyclerviewBinding
import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.PublicationUiModel
import com.tordero.android.feed.presentation.feed.delegate.defaultPublicationDelegate
import com.tordero.android.feed.presentation.feed.delegate.emptyDataDelegate
import com.tordero.android.feed.presentation.feed.delegate.emptyErrorDelegate
import com.tordero.android.feed.presentation.feed.delegate.emptyProgressDelegate
import com.tordero.android.feed.presentation.feed.delegate.payloads
import com.tordero.android.feed.presentation.feed.delegate.progressPageDelegate
import com.tordero.android.feed.presentation.feed.delegate.repostPublicationDelegate
import com.tordero.android.feed.presentation.home.delegate.ShortVideoUiModel
import com.tordero.android.feed.presentation.home.delegate.videoDelegate
import com.tordero.android.feed.presentation.search.delegate.userDelegate
import com.tordero.android.feed.presentation.search_result.delegate.shortVideoSearchResultDelegate
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchResultFragment : BaseMvvmFragment(R.layout.recyclerview) {

    companion object {

        /**
         * Bundle key that createFragment writes and the screen fallback reads back.
         */
        private const val SCREEN_EXTRA = "screen"

        private const val SINGLE_SPAN = 1
        private const val TWO_SPANS = 2

        /**
         * Storing the screen in the arguments keeps it available whenever the resolver cannot
         * supply it.
         */
        fun createFragment(screen: Screens.SearchResult): SearchResultFragment {
            return SearchResultFragment().apply {
                arguments = bundleOf(SCREEN_EXTRA to screen)
            }
        }
    }

    /**
     * Reading viewModel forces the lazy screen, so the resolver or the arguments must be able to
     * supply it by then.
     */
    override val viewModel by viewModel<SearchResultViewModel> {
        parametersOf(screen)
    }

    /**
     * The adapter is a lazy fragment field that outlives each view, so it is detached when the
     * view is destroyed.
     */
    private val binding by viewBinding(
        RecyclerviewBinding::bind,
        onViewDestroyed = { it.recyclerView.adapter = null },
    )

    private val screenResolver by inject<ScreenResolver>()

    // Falls back to the fragment arguments when the resolver can't provide the screen
    private val screen: Screens.SearchResult by lazy {
        // Any exception from the resolver or from the cast falls through to the arguments;
        // requireArguments throws if there are none, and a missing key makes that cast fail too.
        try {
            screenResolver.getScreen(this) as Screens.SearchResult
        } catch (e: Exception) {
            requireArguments().get(SCREEN_EXTRA) as Screens.SearchResult
        }
    }

    private val searchResultAdapter by lazy {
        AsyncListDifferDelegationAdapter(
            object : BaseDiffUtil<BaseItemUiModel>() {
                // Supplies the payload used to rebind a changed row in place.
                override fun getChangePayload(
                    oldItem: BaseItemUiModel,
                    newItem: BaseItemUiModel,
                ): Any? {
                    // Only a pair of publications gets a field-level payload from payloads; every
                    // other pair, including a publication replaced by another item kind, uses the
                    // base behaviour.
                    if (oldItem is PublicationUiModel && newItem is PublicationUiModel) {
                        return oldItem.payloads(newItem)
                    }
                    return super.getChangePayload(oldItem, newItem)
                }
            },
            userDelegate(
                viewModel::onUserClicked,
                viewModel::onUserOptionsClicked,
                viewModel::onFollowClicked,
                viewModel::onFollowClicked,
            ),
            shortVideoSearchResultDelegate(
                onItemClickListener = viewModel::onShortVideoClicked,
                onUserClickListener = viewModel::onUserClicked,
            ),
            videoDelegate(
                onOptionsClickListener = { viewModel.onPublicationOptionsClicked(videoUi = it) },
                onItemClickListener = viewModel::onVideoClicked,
            ),
            defaultPublicationDelegate(
                onUserClickListener = viewModel::onUserClicked,
                onOptionsClickListener = { viewModel.onPublicationOptionsClicked(publicationUi = it) },
                onMediaClickListener = { media, medias, _ ->
                    viewModel.onMediaClicked(media, medias)
                },
                onGoToWebsiteListener = viewModel::onGoWebsiteClicked,
                onReactionPickListener = viewModel::onReactionPicked,
                onShareClickListener = viewModel::onShareClicked,
                onCommentClickListener = { viewModel.onCommentClickListener(it) },
                onFavoriteClickListener = { viewModel.onFavoritePublicationClicked(publicationUi = it) },
                onPrivacyClickListener = { viewModel.onChangeVisibilityClicked(it) },
                onHashtagClickListener = viewModel::onHashtagClickListener,
                onMentionUserClickListener = viewModel::onMentionUserClickListener,
                onContentTextClickListener = viewModel::onContentTextLongClicked,
            ),
            repostPublicationDelegate(
                onUserClickListener = viewModel::onUserClicked,
                onOptionsClickListener = { viewModel.onPublicationOptionsClicked(publicationUi = it) },
                onMediaClickListener = { media, medias, _ ->
                    viewModel.onMediaClicked(media, medias)
                },
                onGoToWebsiteListener = viewModel::onGoWebsiteClicked,
                onReactionPickListener = viewModel::onReactionPicked,
                onShareClickListener = viewModel::onShareClicked,
                onCommentClickListener = { viewModel.onCommentClickListener(it) },
                onFavoriteClickListener = { viewModel.onFavoritePublicationClicked(publicationUi = it) },
                onPrivacyClickListener = { viewModel.onChangeVisibilityClicked(it) },
                onHashtagClickListener = viewModel::onHashtagClickListener,
                onMentionUserClickListener = viewModel::onMentionUserClickListener,
            ),
            emptyErrorDelegate(onRepeatClickListener = viewModel::onRepeatLoadResultsClicked),
            emptyDataDelegate(),
            emptyProgressDelegate(),
            progressPageDelegate(),
        )
    }

    /**
     * Created once per fragment, so the same listener is added to each new RecyclerView; nearing
     * the end asks the view model for the next page.
     */
    private val endNearScrollListener by lazy {
        EndNearScrollListener {
            viewModel.onEndNearScrolled()
        }
    }

    /**
     * Every type starts with a one-column grid; only short videos later change the span count.
     */
    override fun setupView(view: View) {
        binding.recyclerView.apply {
            layoutManager = createVerticalGridLayoutManager(SINGLE_SPAN)
            adapter = searchResultAdapter
            addOnScrollListener(endNearScrollListener)

            // Spacing depends on the type: people get 8dp gaps, videos and publications 16dp, and
            // short videos side padding instead. Any other type gets no decoration.
            when (screen.type) {
                Screens.SearchResult.Type.PEOPLE -> {
                    addItemDecoration(
                        SpaceItemDecoration(
                            space = 8.toDpInt()
                        )
                    )
                }
                Screens.SearchResult.Type.VIDEOS, Screens.SearchResult.Type.PUBLICATIONS -> {
                    addItemDecoration(
                        SpaceItemDecoration(
                            space = 16.toDpInt()
                        )
                    )
                }
                // Horizontal padding frames the two-column grid without adding gaps between the
                // cells.
                Screens.SearchResult.Type.SHORT_VIDEOS -> {
                    setPaddingHorizontal(12.toDpInt())
                }
                else -> Unit
            }

            // Applied to every type after the type-specific spacing.
            setPaddingVertical(8.toDpInt())
        }
    }

    override fun setupViewModel() {
        // Both observers are bound to the view lifecycle, so they stop with the view and reattach
        // on the next one.
        viewModel.content.observe(viewLifecycleOwner) { onContentChange(it) }
        viewModel.message.observe(viewLifecycleOwner) { onMessageChange(it) }
    }

    private fun onContentChange(resultsUiModels: List<BaseItemUiModel>) {
        // The differ compares the new list with the current one off the main thread and applies
        // the changes when done.
        searchResultAdapter.setItems(resultsUiModels)

        // The list must never be empty, because last() throws on an empty list. A trailing
        // progress item means another page is still loading, so the listener is left waiting. Any
        // other last item, such as an error or empty state, marks loading finished.
        if (resultsUiModels.last() !is ProgressPageItemUiModel) {
            endNearScrollListener.setLoaded()
        }

        // The span count follows only the last item. For example, short video, short video,
        // progress page gives two columns. A list ending in an error or empty-data item gives one
        // column, so that placeholder spans the whole width.
        if (screen.type == Screens.SearchResult.Type.SHORT_VIDEOS) {
            // Short videos are shown in two columns, other items take the full width
            (binding.recyclerView.layoutManager as GridLayoutManager).spanCount =
                when (resultsUiModels.last()) {
                    is ShortVideoUiModel, is ProgressPageItemUiModel -> TWO_SPANS
                    else -> SINGLE_SPAN
                }
        }
    }

    /**
     * requireView is safe to call here because this is only reached through an observer bound to
     * the live view.
     */
    private fun onMessageChange(message: String) {
        Snackbar.make(
            requireView(),
            message,
            Snackbar.LENGTH_SHORT
        ).show()
    }
}
