/*
 * Builds the option-picker screen for a short video. Which menu entries appear depends on whether
 * the viewer is the publisher, on the video's favorite and comments state, on the publisher's
 * block state and on which optional callbacks were passed. The same call registers a ResultBus
 * listener under the given observer id. When the picker reports a choice, that listener removes
 * itself, runs the shared pre-action callback and then calls the callback whose option id matches.
 * The listener is registered before the screen object is returned.
 */
package com.tordero.android.umma_shorts.presentation.util

import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.model.UserModel

object UmmaShortsUtil {
    fun createOptionScreen(
        idObserver: Int,
        shortVideo: ShortVideoModel,
        publisher: BaseUserModel,
        viewer: UserModel,
        onBeforeActionClickListener: () -> Unit = {},
        onDescriptionClickListener: () -> Unit = {},
        onCopyLinkClickListener: () -> Unit = {},
        onEditDescriptionClickListener: () -> Unit = {},
        onAddToFavoriteClickListener: () -> Unit = {},
        onRemoveFromFavoriteClickListener: () -> Unit = {},
        onDownloadShortClickListener: () -> Unit = {},
        onChangeVisibilityClickListener: () -> Unit = {},
        onDisableCommentsClickListener: () -> Unit = {},
        onEnableCommentsClickListener: () -> Unit = {},
        onReportClickListener: () -> Unit = {},
        onDeleteClickListener: () -> Unit = {},
        onHideClickListener: (() -> Unit)? = null,
        onBlockUserClickListener: (() -> Unit)? = null,
        onUnlockUserClickListener: (() -> Unit)? = null
    ): Screens.OptionPicker {
        // Every option is generated even when it is not added to this list, because the result
        // listener compares the picked id against all of them.
        val options = mutableListOf<OptionItemUiModel>()
        val descriptionOption = UmmaShortsOptionGenerator.generateDescriptionOption()
        options.add(descriptionOption)
        val copyLinkOption = UmmaShortsOptionGenerator.generateCopyLinkOption()
        options.add(copyLinkOption)
        val editDescriptionOption = UmmaShortsOptionGenerator.generateEditDescriptionOption()
        // Owner-only entries are decided by comparing publisher.id with viewer.id.
        if (publisher.id == viewer.id) options.add(editDescriptionOption)
        val addToFavoriteOption = UmmaShortsOptionGenerator.generateAddToFavoriteOption()
        // Exactly one of the add-to-favorite and remove-from-favorite entries is added, depending
        // on isFavorite.
        if (!shortVideo.isFavorite) options.add(addToFavoriteOption)
        val removeFromFavoriteOption = UmmaShortsOptionGenerator.generateRemoveFromFavoriteOption()
        if (shortVideo.isFavorite) options.add(removeFromFavoriteOption)
        val downloadVideoOption = UmmaShortsOptionGenerator.generateDownloadOption()
        options.add(downloadVideoOption)
        val changeVisibilityOption =
            UmmaShortsOptionGenerator.generateChangeVisibilityOption(shortVideo.privacyState)
        if (publisher.id == viewer.id) options.add(changeVisibilityOption)
        val disableCommentsOption = UmmaShortsOptionGenerator.generateDisableCommentsOption()
        // The disable-comments entry appears only to the publisher while comments are ENABLE. The
        // enable-comments entry below is its mirror for DISABLE.
        if (publisher.id == viewer.id && shortVideo.commentsState == PublicationModel.CommentsState.ENABLE)
            options.add(disableCommentsOption)
        val enableCommentsOption = UmmaShortsOptionGenerator.generateEnableCommentsOption()
        if (publisher.id == viewer.id && shortVideo.commentsState == PublicationModel.CommentsState.DISABLE)
            options.add(enableCommentsOption)
        val hideOption = UmmaShortsOptionGenerator.generateHidePublicationOption()
        // Hiding needs both a non-null callback and a viewer who is not the publisher.
        if (onHideClickListener != null && publisher.id != viewer.id) options.add(hideOption)
        val reportOption = UmmaShortsOptionGenerator.generateReportOption()
        if (publisher.id != viewer.id) options.add(reportOption)
        // canBlock gates both the block and unblock entries below.
        val canBlock = onBlockUserClickListener != null && publisher.id != viewer.id
        val blockUserOption = UmmaShortsOptionGenerator.generateBlockUserOption()
        // Block is offered only when the publisher is blockable and not yet blocked. Unblock is
        // offered whenever the publisher is blocked, without checking isBlockable.
        if (canBlock && publisher.isBlockable && !publisher.isBlocked) options.add(blockUserOption)
        val unblockUserOption = UmmaShortsOptionGenerator.generateUnlockUserOption()
        if (canBlock && publisher.isBlocked) options.add(unblockUserOption)
        val deleteOption = UmmaShortsOptionGenerator.generateDeleteOption()
        if (publisher.id == viewer.id) options.add(deleteOption)

        // The callback removes its own registration first, so each picker result is handled by it
        // at most once.
        ResultBus.setEventListener(
            idObserver,
            ResultBus.Event.PICK_OPTIONS
        ) { idsOption: List<Long> ->
            ResultBus.removeEventListeners(idObserver, ResultBus.Event.PICK_OPTIONS)
            // A first id of -1 is ignored, so neither the pre-action callback nor any option
            // callback runs.
            if (idsOption.first() != -1L) {
                // Runs before every dispatched action, even when the id then matches no branch
                // below.
                onBeforeActionClickListener()
                // Only the first id in the list is used.
                when (idsOption.first()) {
                    descriptionOption.id -> onDescriptionClickListener()
                    copyLinkOption.id -> onCopyLinkClickListener()
                    editDescriptionOption.id -> onEditDescriptionClickListener()
                    downloadVideoOption.id -> onDownloadShortClickListener()
                    addToFavoriteOption.id -> onAddToFavoriteClickListener()
                    removeFromFavoriteOption.id -> onRemoveFromFavoriteClickListener()
                    changeVisibilityOption.id -> onChangeVisibilityClickListener()
                    disableCommentsOption.id -> onDisableCommentsClickListener()
                    enableCommentsOption.id -> onEnableCommentsClickListener()
                    // The nullable callbacks are invoked with ?. and do nothing when absent.
                    hideOption.id -> onHideClickListener?.invoke()
                    reportOption.id -> onReportClickListener()
                    blockUserOption.id -> onBlockUserClickListener?.invoke()
                    unblockUserOption.id -> onUnlockUserClickListener?.invoke()
                    deleteOption.id -> onDeleteClickListener()
                }
            }
        }
        // The same idObserver is passed to the screen, which ties the picker's result to the
        // listener registered above.
        return Screens.OptionPicker(
            options,
            behaviour = Screens.OptionPicker.Behaviour.PICKER,
            idObserver = idObserver
        )
    }
}
