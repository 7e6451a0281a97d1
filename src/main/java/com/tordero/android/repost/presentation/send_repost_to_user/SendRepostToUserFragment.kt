/*
 * Shows a screen for sending a shared publication to another user: a preview of the publication, a
 * search field and a paged list of recommended users. The fragment reads its screen arguments and
 * passes them to the view model, then renders the view model's share and recommendations LiveData.
 * Scrolling near the list end asks the view model for the next page of users. Each text change in
 * the search field sends the current query to the view model, and tapping a user row shows a
 * snackbar.
 */
package com.tordero.android.repost.presentation.send_repost_to_user

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.requireNavigationUpProvider
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseItemUiModel
import com.tordero.android.core.presentation.recyclerview.BaseListDelegationAdapter
import com.tordero.android.core.presentation.recyclerview.EndNearScrollListener
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.databinding.FragmentSendRepostToUserBinding
import com.tordero.android.feed.domain.model.BasicPublicationDetailsModel
import com.tordero.android.feed.presentation.feed.delegate.ProgressPageItemUiModel
import com.tordero.android.feed.presentation.feed.delegate.emptyDataDelegate
import com.tordero.android.feed.presentation.feed.delegate.emptyErrorDelegate
import com.tordero.android.feed.presentation.feed.delegate.progressPageDelegate
import com.tordero.android.repost.presentation.send_repost_to_user.delegate.sendRepostToUserItemDelegate
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SendRepostToUserFragment : BaseMvvmFragment(R.layout.fragment_send_repost_to_user) {

    /**
     * The scroll listener is a fragment-level lazy value that outlives the view, so it is removed
     * here when the view is destroyed; otherwise it would stay attached to the old RecyclerView.
     */
    private val binding: FragmentSendRepostToUserBinding by viewBinding(
        FragmentSendRepostToUserBinding::bind,
        onViewDestroyed = { binding ->
            binding.sendRepostUsersList.removeOnScrollListener(endNearScrollListener)
        }
    )

    /**
     * The same instance is added in setupView and removed when the view is destroyed; its callback
     * asks the view model for the next page of recommended users.
     */
    private val endNearScrollListener by lazy {
        EndNearScrollListener { viewModel.onRecommendationUsersEndNearScrolled() }
    }

    private val sendRepostUsersAdapter by lazy {
        BaseListDelegationAdapter<BaseItemUiModel>(
            delegates = arrayOf(
                sendRepostToUserItemDelegate(
                    sendRepostClickListener = {
                        sendRepost()
                    }
                ),

                emptyErrorDelegate(),
                emptyDataDelegate(),
                progressPageDelegate()
            )
        )
    }

    private val screenResolver: ScreenResolver by inject()
    /**
     * Resolved from the screen resolver on first access, which happens when the view model is
     * created, since the arguments are its construction parameter.
     */
    private val args: Screens.SendRepostToUser by lazy {
        screenResolver.getScreen(this)
    }

    override val viewModel: SendRepostToUserViewModel by viewModel {
        parametersOf(args)
    }

    /**
     * Both observers use the view lifecycle, so they are dropped with the view and registered
     * again each time the view is recreated.
     */
    override fun setupViewModel() {
        viewModel.share.observe(viewLifecycleOwner) {
            setPublicationBlock(it)
        }
        viewModel.recommendations.observe(viewLifecycleOwner) {
            onRecommendationUsersContentChanged(it)
        }
    }

    override fun setupView(view: View) {
        binding.closeSendRepostToUserImage.setOnClickListener { requireNavigationUpProvider().onNavigationUp() }
        binding.sendRepostUsersList.adapter = sendRepostUsersAdapter
        binding.sendRepostUsersList.addOnScrollListener(endNearScrollListener)

        // Only afterTextChanged is used, so the view model receives the whole current query on
        // every edit, including deletions.
        binding.searchSendRepostToUserField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.onSearchQueryInput(s.toString())
            }
        })
    }

    /**
     * Each recommendations emission replaces the whole adapter list.
     */
    private fun onRecommendationUsersContentChanged(content: List<BaseItemUiModel>) {
        sendRepostUsersAdapter.setItems(content)

        // No trailing progress item means no further page is being loaded
        if (content.last() !is ProgressPageItemUiModel) {
            endNearScrollListener.setLoaded()
        }
    }

    private fun setPublicationBlock(sharedPublication: BasicPublicationDetailsModel) {
        // The title comes from the first non-empty source, in order: text content, first media
        // item's src, first audio entry, then article title, else an empty string. For example, a
        // post with blank text and two images shows the first image's src.
        val publicationTitle = when {
            sharedPublication.content.isNotBlank() -> {
                sharedPublication.content
            }
            sharedPublication.appMedia.isNotEmpty() -> {
                sharedPublication.appMedia[0].src
            }
            sharedPublication.audio.isNotEmpty() -> {
                sharedPublication.audio[0]
            }
            else -> {
                sharedPublication.article?.title ?: ""
            }
        }

        binding.publicationNameSendRepostToUserText.text = publicationTitle
        binding.namePublicationSendRepostToUserText.text = sharedPublication.publisher.displayName

        ImageLoader.load(
            binding.avatarPublicationSendRepostToUserImage,
            sharedPublication.publisher.avatar
        )
    }

    /**
     * Invoked by every user row's click listener, whichever user was tapped; it shows a short
     * snackbar with the menu_feature_under_development string.
     */
    fun sendRepost() {
        Snackbar.make(requireView(), getString(R.string.menu_feature_under_development), Snackbar.LENGTH_SHORT).show()
    }
}
