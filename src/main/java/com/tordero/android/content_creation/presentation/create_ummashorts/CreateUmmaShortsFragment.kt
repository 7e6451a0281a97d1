/*
 * Screen for creating a new short video post, or for editing the description of an existing one
 * when the resolved screen args carry a shortVideo. In create mode it sets up pickers for a video
 * and a custom preview image, a privacy selector and a publish button, and redraws from the view
 * model's user, video, preview and privacy streams. In edit mode those controls are made
 * non-clickable and are filled once from the existing video. In both modes the description field
 * reports its text and cursor to the view model. The view model answers with mention suggestions,
 * a chosen user to insert as a coloured mention, and error messages shown in a timed top snackbar.
 */
package com.tordero.android.content_creation.presentation.create_ummashorts

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.coroutineScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.tordero.android.R
import com.tordero.android.content_creation.domain.model.UserGeneralModel
import com.tordero.android.content_creation.presentation.create_ummashorts.delegate.UserGeneralItemUiModel
import com.tordero.android.content_creation.presentation.create_ummashorts.delegate.userToMentionItemDelegate
import com.tordero.android.core.presentation.extension.color
import com.tordero.android.core.presentation.extension.drawable
import com.tordero.android.core.presentation.extension.textStr
import com.tordero.android.core.presentation.extension.hideKeyboard
import com.tordero.android.core.presentation.extension.setSelectionChangedListener
import com.tordero.android.core.presentation.extension.showKeyBoard
import com.tordero.android.core.presentation.mvvm.BaseMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.recyclerview.BaseListDelegationAdapter
import com.tordero.android.core.presentation.util.ImageLoader
import com.tordero.android.databinding.FragmentCreateUmmaShortsBinding
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.presentation.privacyStateResources
import com.tordero.android.user.domain.model.BaseUserModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.aartikov.alligator.ScreenResolver
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class CreateUmmaShortsFragment :
    BaseMvvmFragment(R.layout.fragment_create_umma_shorts) {

    /**
     * The resolved screen args are passed as the view model's parameter, so the first access to
     * viewModel also forces args to resolve.
     */
    override val viewModel: CreateUmmaShortsViewModel by koinViewModel {
        parametersOf(args)
    }
    /**
     * The adapter is a lazy fragment-level value that outlives each view, so it is detached here
     * when a view is destroyed and attached again in setupView.
     */
    private val binding by viewBinding(FragmentCreateUmmaShortsBinding::bind, onViewDestroyed = {
        it.mentionNewPublicationList.adapter = null
    })
    private val screenResolver: ScreenResolver by inject()
    /**
     * The cast throws if the resolver returns any screen other than CreateUmmaShorts.
     */
    private val args by lazy { screenResolver.getScreen(this) as Screens.CreateUmmaShorts }
    /**
     * Recomputed from args on every read; videoToEdit throws outside editing mode, so it is only
     * read behind an isEditingMode check.
     */
    private val isEditingMode get() = args.shortVideo != null
    private val videoToEdit get() = requireNotNull(args.shortVideo)

    /**
     * Both pickers are registered as property initializers because the Activity Result API needs
     * registration before the fragment starts; a cancelled pick yields a null uri, which is
     * ignored.
     */
    private val videoPicker =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                viewModel.onVideoPicked(uri)
            }
        }
    private val previewPicker =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
            if (uri != null) {
                viewModel.onPreviewPicked(uri)
            }
        }

    /**
     * Clicking a suggestion reports that item to the view model's onUserToMentionClicked.
     */
    private val usersToMentionAdapter by lazy {
        BaseListDelegationAdapter(
            userToMentionItemDelegate(viewModel::onUserToMentionClicked)
        )
    }

    override fun setupView(view: View) {
        with(binding) {
            // In edit mode the video, privacy and preview cannot be changed: they are made
            // non-clickable and get no listeners. The preview image is shown up front only when
            // editing; in create mode onVideoChange controls its visibility.
            emptyDataCreateUmmashortsView.isClickable = !isEditingMode
            selectPrivacyCreateUmmashortsButton.isClickable = !isEditingMode
            previewCreateUmmashortsImage.isVisible = isEditingMode
            previewCreateUmmashortsImage.isClickable = !isEditingMode

            if (isEditingMode) {
                inputNewPublicationField.setText(videoToEdit.description)
                titleCreateUmmashortsText.setText(R.string.create_ummashorts_title_edit)
                onUserChange(videoToEdit.publisher)
                onPrivacyChange(videoToEdit.privacyState)
                ImageLoader.load(previewCreateUmmashortsImage, videoToEdit.preview)
                this@CreateUmmaShortsFragment.showKeyBoard(inputNewPublicationField)
            } else {
                removeCreateUmmashortsImage.setOnClickListener {
                    viewModel.onVideoPicked(null)
                }
                emptyDataCreateUmmashortsView.setOnClickListener {
                    videoPicker.launch(VIDEO_MIME_TYPE)
                }
                selectPrivacyCreateUmmashortsButton.setOnClickListener {
                    viewModel.onSelectPrivacyClicked()
                }
                previewCreateUmmashortsImage.setOnClickListener {
                    videoPicker.launch(VIDEO_MIME_TYPE)
                }
                pickPreviewCreateUmmashortsImage.setOnClickListener {
                    // The action depends on the tag that onPreviewChange last set: "remove" clears
                    // the custom preview and "edit" opens the image picker. Before any tag is set,
                    // a click does nothing.
                    when (it.tag) {
                        REMOVE_TAG -> viewModel.onRemovePreviewClicked()
                        EDIT_TAG -> {
                            previewPicker.launch(
                                IMAGE_MIME_TYPE
                            )
                        }
                    }
                }
            }
            // A selection listener fires on cursor moves as well as edits. The full text and the
            // selection end let the view model look at the word being typed before the cursor.
            inputNewPublicationField.setSelectionChangedListener { editText, selStart, selEnd ->
                viewModel.onTextChanged(editText.textStr, selEnd)
                // This only has an effect in edit mode.
                updateSubmitButtonState(editText.textStr)
            }
            closeCreateUmmashortsImage.setOnClickListener {
                this@CreateUmmaShortsFragment.hideKeyboard(inputNewPublicationField)
                viewModel.openExitConfirmationDialog()
            }
            submitCreateUmmashortsButton.text = getString(
                if (isEditingMode) R.string.create_ummashorts_save_button
                else R.string.create_ummashorts_positive_button
            )
            // The description is trimmed before it is sent; edit mode saves it to the existing
            // video, and create mode publishes a new one.
            submitCreateUmmashortsButton.setOnClickListener {
                val newDescription = inputNewPublicationField.textStr.trim()
                this@CreateUmmaShortsFragment.hideKeyboard(inputNewPublicationField)
                if (isEditingMode) {
                    viewModel.updateVideoDescription(newDescription)
                } else {
                    viewModel.onPublishClicked(newDescription)
                }
            }
        }
        binding.mentionNewPublicationList.adapter = usersToMentionAdapter
    }

    override fun setupViewModel() {
        // The observers are bound to viewLifecycleOwner, so they stop when the view is destroyed
        // and are registered again for each new view.
        viewModel.mentions.observe(viewLifecycleOwner, ::onMentionListChange)
        viewModel.mentionedUser.observe(viewLifecycleOwner, ::onMentionedUserChange)
        viewModel.errorMessage.observe(viewLifecycleOwner, ::onErrorMessageChange)
        // In edit mode these streams are not observed, because setupView already filled those
        // views from videoToEdit.
        if (!isEditingMode) {
            viewModel.user.observe(viewLifecycleOwner, ::onUserChange)
            viewModel.video.observe(viewLifecycleOwner, ::onVideoChange)
            viewModel.preview.observe(viewLifecycleOwner, ::onPreviewChange)
            viewModel.privacyState.observe(viewLifecycleOwner, ::onPrivacyChange)
        }
    }

    /**
     * The pair holds the picked video first and the custom image second, and the custom image
     * wins. For example, (video, image) shows the image with a "remove" action, (video, null)
     * shows a frame from the video with an "add" action, and (null, null) hides the button but
     * leaves the image as it was.
     */
    private fun onPreviewChange(previewData: Pair<Uri?, Uri?>) {
        with(binding) {
            val (autoPreview, customPreview) = previewData
            when {
                customPreview != null -> {
                    pickPreviewCreateUmmashortsImage.isVisible = true
                    pickPreviewCreateUmmashortsImage.setText(R.string.content_creation_remove_preview)
                    pickPreviewCreateUmmashortsImage.tag = REMOVE_TAG
                    Glide.with(ctx)
                        .load(customPreview)
                        .into(previewCreateUmmashortsImage)
                }

                autoPreview != null -> {
                    // Reads one frame from the picked video. On any failure it logs the error and
                    // leaves the button untouched, and release in finally frees the retriever on
                    // both paths.
                    val mmr = MediaMetadataRetriever()
                    try {
                        mmr.setDataSource(context, autoPreview)
                        previewCreateUmmashortsImage.setImageBitmap(mmr.frameAtTime)
                        pickPreviewCreateUmmashortsImage.isVisible = true
                        pickPreviewCreateUmmashortsImage.setText(R.string.content_creation_add_preview)
                        pickPreviewCreateUmmashortsImage.tag = EDIT_TAG
                    } catch (e: Exception) {
                        Timber.e(e)
                    } finally {
                        mmr.release()
                    }
                }

                else -> {
                    pickPreviewCreateUmmashortsImage.isVisible = false
                }
            }
        }
    }

    /**
     * Blank messages are ignored. Otherwise the top bar is styled as an error, fades in over 300
     * ms if hidden, and fades out after the delay.
     */
    private fun onErrorMessageChange(errorMessage: String) {
        if (errorMessage.isNotBlank()) {
            with(binding.topSnackbarCreateUmmashortsInclude) {
                root.background = ctx.drawable(R.drawable.bg_snackbar_red)
                startBlockSnakbarImage.setImageDrawable(
                    ctx.drawable(R.drawable.ic_warning_white_red)
                )
                descriptionBlockSnakbarText.setTextColor(
                    ColorStateList.valueOf(
                        ctx.color(R.color.text_primary)
                    )
                )
                descriptionBlockSnakbarText.text = errorMessage

                // This runs in the fragment's lifecycle scope. A message that arrives while the
                // bar is showing only swaps the text, and the earlier coroutine's timer can still
                // hide the bar first.
                lifecycle.coroutineScope.launch {
                    if (!root.isVisible) {
                        root.alpha = 0f
                        root.isVisible = true
                        root.animate().setDuration(300).alpha(1f).setListener(object :
                            AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                root.isVisible = true
                            }
                        })
                    }

                    // animate() does not suspend, so the fade-in overlaps the first 300 ms of this
                    // wait.
                    delay(2300)

                    // Checked again because another pending coroutine may already have hidden the
                    // bar.
                    if (root.isVisible) {
                        root.alpha = 1f
                        root.isVisible = true
                        root.animate().setDuration(300).alpha(0f).setListener(object :
                            AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                root.isVisible = false
                            }
                        })
                    }
                }
            }
        }
    }

    private fun onMentionListChange(mentionedUsers: List<UserGeneralItemUiModel>) {
        usersToMentionAdapter.items = mentionedUsers
    }

    /**
     * privacyStateResources gives an icon and a string for each state, and !! throws for a state
     * that is missing from it. The state icon goes on the left and a "more" icon on the right.
     */
    private fun onPrivacyChange(privacyState: PrivacyState) {
        binding.selectPrivacyCreateUmmashortsButton.setCompoundDrawablesWithIntrinsicBounds(
            ctx.drawable(privacyStateResources[privacyState]!!.first),
            null,
            ctx.drawable(R.drawable.ic_more_tiny),
            null
        )
        binding.selectPrivacyCreateUmmashortsButton.text =
            getString(privacyStateResources[privacyState]!!.second)
    }

    private fun onVideoChange(videoUri: Uri?) {
        with(binding) {
            val hasVideo = videoUri != null
            // Fade the preview and the remove button in or out when their visibility has to change
            for (view in arrayOf<View>(previewCreateUmmashortsImage, removeCreateUmmashortsImage)) {
                if (hasVideo != view.isVisible) {
                    // The fade starts from the opposite alpha, and the view stays visible until
                    // the fade-out ends, when it is hidden.
                    view.alpha = if (hasVideo) 0f else 1f
                    view.isVisible = true
                    view.animate().setDuration(300).alpha(if (hasVideo) 1f else 0f).setListener(object :
                        AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            view.isVisible = hasVideo
                        }
                    })
                }
            }
            // Publishing needs a picked video.
            submitCreateUmmashortsButton.isEnabled = hasVideo
        }
    }

    private fun onMentionedUserChange(mentionedUser: UserGeneralModel) {
        // The trailing space lets typing continue after the inserted mention.
        val usernameValue = getString(R.string.dog, mentionedUser.username) + " "
        with(binding.inputNewPublicationField) {
            // Replace the typed "@..." fragment before the cursor with the chosen username
            val lastDogIndex =
                this.textStr.substring(0, this.selectionEnd).lastIndexOf('@')
            val lastDogIndexEnd =
                this.textStr.substring(0, this.selectionEnd).length
            // No '@' before the cursor (lastIndexOf gives -1): nothing to replace, the pick is ignored.
            if (lastDogIndex < 0) return

            // Example: "hi @ab|cd" with the cursor at 6 replaces "@ab" (3..6) with the formatted
            // username plus a space.
            text?.replace(lastDogIndex, lastDogIndexEnd, usernameValue)

            // The '@' is found again in the edited text, and the span runs for usernameValue's
            // length from there, which relies on the formatted username starting with '@'.
            val lastDogIndexNew =
                this.textStr.substring(0, this.selectionEnd).lastIndexOf('@')
            val lastDogIndexEndNew = lastDogIndexNew + usernameValue.length

            // With exclusive-exclusive, text typed at either edge of the mention is not coloured.
            text?.setSpan(
                ForegroundColorSpan(ctx.getColor(R.color.text_app_secondary)),
                lastDogIndexNew,
                lastDogIndexEndNew,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // This puts the cursor after the inserted trailing space.
            setSelection(lastDogIndexEndNew)

            // Drop the rest of the partially typed word that followed the cursor
            val remainedTextAfterMention = this.textStr.substring(this.selectionEnd)
            val firstSuffix = remainedTextAfterMention.substringBefore(' ')

            // Continuing "hi @ab|cd more", the remainder is "cd more", so "cd" is removed. With no
            // space after the cursor, substringBefore returns the whole remainder and everything
            // after the cursor is removed.
            text?.replace(this.selectionEnd, this.selectionEnd + firstSuffix.length, "")
        }
    }

    /**
     * Shows the avatar and display name; it is used for the observed user in create mode and for
     * the video's publisher in edit mode.
     */
    private fun onUserChange(user: BaseUserModel) {
        with(binding) {
            ImageLoader.load(avatarCreateUmmashortsImage, user.avatar)
            fullNameCreateUmmashortsText.text = user.displayName
        }
    }

    /**
     * In create mode the button state is left to onVideoChange. In edit mode, saving is enabled
     * only when the raw input differs from the original description, so an added trailing space
     * counts as a change even though the save trims it.
     */
    private fun updateSubmitButtonState(currentInput: String) {
        if (!isEditingMode) {
            return
        }
        val isButtonEnabled = isEditingMode && videoToEdit.description != currentInput
        with(binding.submitCreateUmmashortsButton) {
            isEnabled = isButtonEnabled
            isClickable = isButtonEnabled
        }
    }

    /**
     * The two tags are set by onPreviewChange and matched in the pick-preview click handler.
     */
    private companion object {
        private const val VIDEO_MIME_TYPE = "video/*"
        private const val IMAGE_MIME_TYPE = "image/*"
        private const val EDIT_TAG = "edit"
        private const val REMOVE_TAG = "remove"
    }
}
