/*
 * Builds the repost composer screen: it resolves its screen arguments, passes them to the view
 * model, and fills the layout from four LiveData streams (the reposter, the shared publication,
 * the privacy state and the repost places). setupViewModel attaches the observers and setupView
 * wires the click listeners, each of which forwards to a view model method. Publishing also passes
 * along the comment typed into the edit text. Nulls from any stream are ignored, so each block
 * keeps whatever it last displayed.
 */
package com.tordero.android.repost.presentation.repost_publication

import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import com.tordero.android.R
import com.tordero.android.core.presentation.extension.addEndDrawable
import com.tordero.android.core.presentation.extension.drawable
import com.tordero.android.core.presentation.extension.textStr
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.databinding.FragmentRepostPublicationBinding
import com.tordero.android.feed.domain.model.BasicPublicationDetailsModel
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.presentation.privacyStateResources
import com.tordero.android.user.domain.model.UserModel
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RepostPublicationFragment :
    BaseMvvmFragment(R.layout.fragment_repost_publication) {
    /**
     * Creating the view model reads args, so the first access to viewModel also triggers the
     * screen lookup below.
     */
    override val viewModel: RepostPublicationViewModel by viewModel { parametersOf(args) }
    private val binding by viewBinding(FragmentRepostPublicationBinding::bind)

    private val screenResolver: ScreenResolver by inject()
    /**
     * This is resolved lazily from the fragment's navigation data on first use. screenResolver is
     * itself a lazy Koin delegate, so it is ready by that time.
     */
    private val args: Screens.RepostPublication by lazy {
        val screen = screenResolver.getScreen<Screens.RepostPublication>(this)
        screen
    }

    override fun setupViewModel() {
        viewModel.reposter.observe(viewLifecycleOwner) {
            // The return exits only this lambda, so a null emission leaves the previous reposter
            // on screen.
            setReposterBlock(it ?: return@observe)
        }

        viewModel.publication.observe(viewLifecycleOwner) {
            setPublicationBlock(it ?: return@observe)
        }

        viewModel.privacyState.observe(viewLifecycleOwner) {
            setPrivacyState(it ?: return@observe)
        }

        viewModel.reportPlaces.observe(viewLifecycleOwner) {
            setReportPlaces(it ?: return@observe)
        }
    }

    override fun setupView(view: View) {
        binding.shareRepostPublicationImage.setOnClickListener {
            viewModel.onShareClicked()
        }

        binding.sendToMessageRepostPublicationText.setOnClickListener {
            viewModel.sendToUser()
        }

        binding.privacyStateRepostPublicationText.setOnClickListener {
            viewModel.onSelectPrivacyClicked()
        }

        binding.shareRepostPublicationButton.setOnClickListener {
            // The comment is read at click time, so the latest edit is what gets published.
            viewModel.onPublishClicked(binding.commentRepostPublicationEditText.textStr)
        }
    }

    private fun setReportPlaces(reportPlaces: String) {
        binding.repostPlacesRepostPublicationText.setText(reportPlaces)
    }

    private fun setReposterBlock(reposter: UserModel) {
        ImageLoader.load(binding.reposterAvatarRepostPublicationImage, reposter.avatar)
        binding.reposterNameRepostPublicationText.setText(reposter.fullName)
    }

    private fun setPrivacyState(privacyState: PrivacyState) {
        // The !! throws if a PrivacyState has no entry in privacyStateResources. The first value
        // is a drawable id and the second is a text id.
        val drawable = privacyStateResources[privacyState]!!.first
        val text = privacyStateResources[privacyState]!!.second

        binding.privacyStateRepostPublicationText.addEndDrawable(
            ctx.drawable(drawable)
        )
        binding.privacyStateRepostPublicationText.setText(ctx.getText(text))
    }

    private fun setPublicationBlock(shared: BasicPublicationDetailsModel) {
        // Title preview: text content, then first media source, then first audio, then article title
        val text =
            if (shared.content.isNotBlank()) shared.content else if (shared.appMedia.isNotEmpty()) shared.appMedia[0].src else if (shared.audio.isNotEmpty()) shared.audio[0] else shared.article?.title
                ?: ""
        // The ?: "" applies only to the last branch. For example, content "   " counts as blank,
        // and with no media, no audio and a null article, the text becomes "".
        binding.publicationNameRepostPublicationText.setText(text)
        binding.namePublicationRepostPublicationText.setText(shared.publisher.displayName)

        ImageLoader.load(binding.avatarPublicationRepostPublicationImage, shared.publisher.avatar)
    }
}
