/*
 * Hosts the comment-replies bottom sheet. The fragment resolves its screen arguments through the
 * navigation ScreenResolver, obtains a CommentRepliesViewModel built with the comment id, and
 * renders the screen composable. That composable collects the view model's UI state and fills a
 * CommentsBottomSheet with a top bar, a loading, error or replies area, and an input field shown
 * only when commenting is enabled. User actions are passed to the view model by method references,
 * and closing animates the sheet to Hidden before the view model's back handler runs.
 */
package com.tordero.android.feed.presentation.comments.replies

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeFullScreenHostMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.ScreenResolver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.util.LocalizationHelper
import com.tordero.android.feed.presentation.comments.bottomsheet.BottomSheetExpansionState
import com.tordero.android.feed.presentation.comments.bottomsheet.CommentsBottomSheet
import com.tordero.android.feed.presentation.comments.uielements.CommentInputField
import com.tordero.android.feed.presentation.comments.uielements.CommentRepliesScrollableContent

class CommentRepliesBottomSheetFragment :
    BaseComposeFullScreenHostMvvmFragment() {

    /**
     * Fetched from Koin on first access; the synchronized lazy makes concurrent first reads share
     * one lookup.
     */
    private val screenResolver: ScreenResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ScreenResolver::class.java)
    }

    /**
     * The cast throws ClassCastException if the screen resolved for this fragment is of another
     * type; being lazy, it runs only when first read, which happens when the view model is
     * created.
     */
    private val args: Screens.CommentRepliesBottomSheet by lazy {
        screenResolver.getScreen(this) as Screens.CommentRepliesBottomSheet
    }

    /**
     * The comment id is passed as a Koin parameter, so the view model is built for the comment
     * this screen was opened with.
     */
    override val viewModel: CommentRepliesViewModel by viewModel {
        parametersOf(args.commentId)
    }

    @Composable
    override fun ComposeContent() {
        CommentRepliesBottomSheetScreen(viewModel)
    }
}

@Composable
internal fun CommentRepliesBottomSheetScreen(
    model: CommentRepliesViewModel
) {
    // Collected with lifecycle awareness, so updates are gathered only while the host lifecycle is
    // at least STARTED.
    val state by model.uiState.collectAsStateWithLifecycle()

    val coroutineScope = rememberCoroutineScope()
    // confirmStateChange returns false for Hidden, so a swipe cannot settle the sheet there;
    // hiding goes through dismissWithAnimation instead.
    val swipeableState = rememberSwipeableState(
        initialValue = BottomSheetExpansionState.Hidden,
        confirmStateChange = {
            it != BottomSheetExpansionState.Hidden
        }
    )

    // Uses the composition-bound scope; if the composable leaves composition mid-animation, the
    // coroutine is cancelled and onBackClick is not reached.
    val dismissWithAnimation: () -> Unit = {
        coroutineScope.launch {
            swipeableState.animateTo(BottomSheetExpansionState.Hidden)
            // Called only after animateTo returns, so navigation waits until the hide animation
            // finishes.
            model.onBackClick()
        }
    }

    CommentsBottomSheet(
        bottomSheetContent = { paddingValues ->
            val repliesCount = state.comment?.repliesCount ?: 0
            CommentRepliesBottomSheetTopAppBar(
                repliesCount = repliesCount,
                onBackClick = dismissWithAnimation,
                modifier = Modifier.fillMaxWidth()
            )

            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                thickness = 1.dp
            )

            Box(
                modifier = Modifier
                    .weight(weight = 1f)
                    .fillMaxWidth()
                    .padding(paddingValues = paddingValues),
                contentAlignment = Alignment.Center
            ) {
                // A missing comment shows the spinner unless hasError is set, in which case the
                // error branch below is shown.
                if (state.loading || (state.comment == null && !state.hasError)) {
                    // Example: loading is false, comment is null and hasError is false; the first
                    // condition holds, so the spinner is shown.
                    CircularProgressIndicator()
                } else if (state.hasError) {
                    // Reached only when loading is false and hasError is true, whether or not a
                    // comment is present.
                    ErrorView()
                } else {
                    // This branch requires loading and hasError to be false and comment to be
                    // non-null, because the first branch catches a null comment without an error;
                    // requireNotNull therefore never throws here.
                    CommentRepliesScrollableContent(
                        modifier = Modifier.fillMaxSize(),
                        mainComment = requireNotNull(state.comment),
                        replies = state.replies,
                        pageError = state.pageError,
                        pageLoading = state.pageLoading,
                        onPublisherClick = model::onPublisherClick,
                        onTextEntityClick = model::onTextEntityClick,
                        onCommentReactionClick = model::onCommentReactionClick,
                        onReplyMenuClick = model::onReplyMenuClick,
                        onReplyToReplyClick = model::onReplyToReplyClick,
                        onReplyReactionClick = model::onReplyReactionClick,
                        onRequestLoadNextRepliesPage = model::onRequestLoadNextRepliesPage,
                        onTranslateClick = model::onTranslateClick,
                        onBackTranslateClick = model::onRevertTranslationClick
                    )
                }
            }
        },
        commentInputField = {
            if (state.isCommentsEnabled) {
                // The divider and the field are both inside the isCommentsEnabled check, so with
                // commenting disabled the input area is empty.
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 1.dp
                )
                // oldCommentText is null unless a reply is being edited (replyToEdit set); editing
                // and creating use separate callbacks chosen by isInEditMode.
                CommentInputField(
                    modifier = Modifier.fillMaxWidth(),
                    value = state.newReplyText,
                    isSendingComment = state.isSendingReply,
                    onValueChange = model::onReplyTextFieldChange,
                    onCreateCommentClick = model::onCreateReplyClick,
                    oldCommentText = state.replyToEdit?.oldReplyText?.text,
                    onEditCommentClick = model::onEditReplyClick,
                    isInEditMode = state.isInEditMode,
                    onCancelEditingClick = model::cancelReplyEditing
                )
            }
        },
        modifier = Modifier.fillMaxSize(),
        swipeableState = swipeableState
    )

}

/**
 * Lays out a back button and a title that fills the remaining width. The title shows the replies
 * label followed by the count.
 */
@Composable
private fun CommentRepliesBottomSheetTopAppBar(
    repliesCount: Int,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onBackClick,
            content = {
                Icon(
                    painter = painterResource(R.drawable.icon_back_24px),
                    contentDescription = null
                )
            }
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            modifier = Modifier.weight(1f),
            text = buildAnnotatedString {
                // The count is appended after two tab characters, in the same Text.
                append(stringResource(R.string.comment_replies_title))

                append("\t\t")

                withStyle(
                    style = SpanStyle(color = MaterialTheme.colorScheme.onSurfaceVariant)
                ) {
                    // The count is widened to Long for the formatter. It is drawn in
                    // onSurfaceVariant so it is set apart from the label.
                    append(LocalizationHelper.formatCompactNumber(repliesCount.toLong()))
                }
            },
            style = MaterialTheme.typography.titleMedium
        )
    }
}
