/*
 * Builds the option-picker screens for a comment and for a reply. Which actions appear depends on
 * the viewer, the item's author and the publication's owner. Each builder makes its option models
 * from one lazily created generator and keeps only the options the viewer may use. It then
 * registers a one-shot ResultBus listener under the observer id and returns a picker screen that
 * carries that same id. Registration happens before the screen is returned, so the picker's result
 * already has a listener waiting.
 */
package com.tordero.android.feed.domain.util

import com.tordero.android.R
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.presentation.PublicationOptionsGenerator
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import org.koin.java.KoinJavaComponent

object CommentsUtil {
    /**
     * This singleton object resolves the manager from Koin on first access instead of taking it by
     * injection, and concurrent first callers share one instance.
     */
    val resourceManager: ResourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ResourceManager::class.java)
    }
    /**
     * Reading this for the first time also triggers the Koin lookup of resourceManager.
     */
    val publicationOptionsGenerator: PublicationOptionsGenerator by lazy {
        PublicationOptionsGenerator(
            resourceManager
        )
    }

    /**
     * For pin, unpin and edit, a null listener hides that option. The other callbacks default to
     * doing nothing.
     */
    fun createCommentOptionsScreen(
        observerId: Int,
        currentUserId: Long,
        comment: CommentModel,
        publicationPublisherId: Long,
        onEditClickListener: (() -> Unit)? = null,
        onPinClickListener: (() -> Unit)? = null,
        onUnpinClickListener: (() -> Unit)? = null,
        onReportClickListener: (() -> Unit)? = null,
        onBeforeActionClickListener: () -> Unit = {},
        onCopyTextClickListener: () -> Unit = {},
        onCopyLinkClickListener: () -> Unit = {},
        onDeleteClickListener: () -> Unit = {}
    ): Screens.OptionPicker {
        val options = arrayListOf<OptionItemUiModel>()

        val publisherId = comment.publisher.id

        // Every option is generated even when it is not shown, because the listener below matches
        // picked ids against all of them.
        val pinOption = publicationOptionsGenerator.generateCommentPinOption()
        // Only the publication's owner may pin, and the isPinned checks mean pin and unpin never
        // both appear.
        if (onPinClickListener != null && !comment.isPinned && publicationPublisherId == currentUserId) {
            options.add(pinOption)
        }

        val unpinOption = publicationOptionsGenerator.generateCommentUnpinOption()
        if (onUnpinClickListener != null && comment.isPinned && publicationPublisherId == currentUserId) {
            options.add(unpinOption)
        }

        val editOption = publicationOptionsGenerator.generateEditOption()
        // Edit is offered only to the comment's own author.
        if (onEditClickListener != null && publisherId == currentUserId) {
            options.add(editOption)
        }

        // Copy text and copy link are added unconditionally.
        val copyTextOption = publicationOptionsGenerator.generateCopyTextOption()
        options.add(copyTextOption)

        val copyLinkOption = publicationOptionsGenerator.generateCopyLinkOption()
        options.add(copyLinkOption)

        val reportOption = publicationOptionsGenerator.generateReportOption()
        // Report is offered only on other people's comments. For example, if the author is 5 and
        // the viewer is 7, report appears; if the viewer is 5, it does not.
        if (publisherId != currentUserId) {
            options.add(reportOption)
        }

        // The copy keeps the generated id but replaces the label with this string resource and
        // sets the third value to null.
        val deleteOption = publicationOptionsGenerator.generateDeleteOption().let { option ->
            val optionHandleText =
                resourceManager.getString(R.string.personal_info_settings_birthday_delete)
            option.copy(option.id, optionHandleText, null)
        }
        // Either the publication's owner or the comment's author may delete.
        if (publicationPublisherId == currentUserId
            || publisherId == currentUserId
        ) {
            options.add(deleteOption)
        }

        // The listener removes itself on its first result, so a later PICK_OPTIONS event for this
        // observer does not rerun these callbacks.
        ResultBus.setEventListener<List<Long>>(observerId, ResultBus.Event.PICK_OPTIONS) { ids ->
            ResultBus.removeEventListeners(observerId, ResultBus.Event.PICK_OPTIONS)

            when {
                // -1 means no option was picked
                ids.first() == -1L -> {}
                else -> {
                    // This runs before any chosen action, but not when the result is -1.
                    onBeforeActionClickListener.invoke()

                    // Only the first picked id is used, and first() throws on an empty list.
                    when (ids.first()) {
                        pinOption.id -> onPinClickListener?.invoke()
                        unpinOption.id -> onUnpinClickListener?.invoke()
                        editOption.id -> onEditClickListener?.invoke()
                        copyTextOption.id -> onCopyTextClickListener.invoke()
                        copyLinkOption.id -> onCopyLinkClickListener.invoke()
                        reportOption.id -> onReportClickListener?.invoke()
                        deleteOption.id -> onDeleteClickListener.invoke()
                    }
                }
            }
        }

        // idObserver must equal the id the listener was registered under, or the pick never
        // reaches it.
        return Screens.OptionPicker(
            options,
            behaviour = Screens.OptionPicker.Behaviour.PICKER,
            idObserver = observerId
        )
    }

    /**
     * Both ids are optional here, and a null id never matches the viewer. For example, with
     * commentPublisherId null there is no edit, report is shown, and delete depends only on the
     * publication's owner.
     */
    fun createReplyOptionsScreen(
        observerId: Int,
        currentUserId: Long,
        commentPublisherId: Long? = null,
        publicationPublisherId: Long? = null,
        onEditClickListener: () -> Unit = {},
        onBeforeActionClickListener: () -> Unit = {},
        onCopyTextClickListener: () -> Unit = {},
        onCopyLinkClickListener: () -> Unit = {},
        onReportClickListener: () -> Unit = {},
        onDeleteClickListener: () -> Unit = {}
    ): Screens.OptionPicker {
        val options = arrayListOf<OptionItemUiModel>()

        val editOption = publicationOptionsGenerator.generateEditOption()
        if (commentPublisherId != null && commentPublisherId == currentUserId) {
            options.add(editOption)
        }

        val copyTextOption = publicationOptionsGenerator.generateCopyTextOption()
        options.add(copyTextOption)

        val copyLinkOption = publicationOptionsGenerator.generateCopyLinkOption()
        options.add(copyLinkOption)

        val reportOption = publicationOptionsGenerator.generateReportOption()
        // An unknown author counts as someone else, so report stays available.
        if (commentPublisherId == null || commentPublisherId != currentUserId) {
            options.add(reportOption)
        }

        val deleteOption = publicationOptionsGenerator.generateDeleteOption().let { option ->
            val optionHandleText =
                resourceManager.getString(R.string.personal_info_settings_birthday_delete)
            option.copy(option.id, optionHandleText, null)
        }
        // A null id never grants delete, so with both ids null the option is hidden.
        if ((publicationPublisherId != null && publicationPublisherId == currentUserId)
            || (commentPublisherId != null && commentPublisherId == currentUserId)
        ) {
            options.add(deleteOption)
        }

        ResultBus.setEventListener<List<Long>>(observerId, ResultBus.Event.PICK_OPTIONS) { ids ->
            ResultBus.removeEventListeners(observerId, ResultBus.Event.PICK_OPTIONS)

            when {
                // -1 means no option was picked
                ids.first() == -1L -> {}
                else -> {
                    onBeforeActionClickListener.invoke()

                    // Edit, copy, report and delete map to their callbacks by id; no other id
                    // triggers a callback.
                    when (ids.first()) {
                        editOption.id -> onEditClickListener.invoke()
                        copyTextOption.id -> onCopyTextClickListener.invoke()
                        copyLinkOption.id -> onCopyLinkClickListener.invoke()
                        reportOption.id -> onReportClickListener.invoke()
                        deleteOption.id -> onDeleteClickListener.invoke()
                    }
                }
            }
        }

        // The screen reuses observerId so the result reaches the listener registered above.
        return Screens.OptionPicker(
            options,
            behaviour = Screens.OptionPicker.Behaviour.PICKER,
            idObserver = observerId
        )
    }
}
