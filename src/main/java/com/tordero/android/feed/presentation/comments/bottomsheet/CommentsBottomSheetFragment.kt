/*
 * Hosts the comments bottom sheet: the fragment resolves its screen arguments, passes them to a
 * Koin-built PublicationCommentsViewModel, and renders CommentsBottomSheetScreen. The screen
 * collects the view model's CommentsBottomSheetScreenState and drives a swipeable sheet that user
 * gestures cannot hide. Every click from the top bar, comment list and input field is routed back
 * into a view model method. Closing the sheet animates it to Hidden first and only then tells the
 * view model to dismiss. The body shows a spinner, an error view, an empty message or the list,
 * chosen from the loading and error flags of both the screen state and the comments state.
 */
package com.tordero.android.feed.presentation.comments.bottomsheet

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeFullScreenHostMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.ScreenResolver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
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
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.util.LocalizationHelper
import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.presentation.comments.Comments
import com.tordero.android.feed.presentation.comments.uielements.CommentInputField
import com.tordero.android.user.domain.model.UserModel
import kotlinx.coroutines.launch

class CommentsBottomSheetFragment : BaseComposeFullScreenHostMvvmFragment() {
    /**
     * Fetched from Koin's global context on first use; the synchronized lazy ensures that
     * concurrent first reads still create it only once.
     */
    private val screenResolver: ScreenResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ScreenResolver::class.java)
    }
    /**
     * Resolved on first access from this fragment, so it must not be read before the fragment
     * carries its screen data; the view model's parameters are what first read it.
     */
    private val args: Screens.CommentsBottomSheet by lazy {
        screenResolver.getScreen<Screens.CommentsBottomSheet>(this)
    }

    /**
     * The resolved screen arguments reach the view model's Koin definition as a parameter, so each
     * view model is built for the screen this fragment was opened with.
     */
    override val viewModel: PublicationCommentsViewModel by viewModel { parametersOf(args) }

    @Composable
    override fun ComposeContent() {
        CommentsBottomSheetScreen(viewModel = viewModel)
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CommentsBottomSheetScreen(viewModel: PublicationCommentsViewModel) {
    // Collection pauses while the lifecycle is below started; the latest state appears once the
    // screen is visible again.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val commentsState = state.commentsState
    val scope = rememberCoroutineScope()
    // Starts Hidden. confirmStateChange rejects Hidden, so a swipe that would end hidden is
    // refused. The programmatic animateTo in dismissWithAnimation still reaches Hidden.
    val swipeableState = rememberSwipeableState(
        initialValue = BottomSheetExpansionState.Hidden,
        confirmStateChange = { it != BottomSheetExpansionState.Hidden },
    )

    // The close button is the exit path here. The animation runs first and onDismiss second, so
    // the sheet slides away before the view model dismisses. If the remembered scope is cancelled
    // mid-animation, onDismiss is never reached.
    val dismissWithAnimation: () -> Unit = {
        scope.launch {
            swipeableState.animateTo(BottomSheetExpansionState.Hidden)
            viewModel.onDismiss()
        }
    }

    // The paddings handed to the content slot are applied only to the list area, not to the top
    // bar or divider.
    CommentsBottomSheet(
        modifier = Modifier.fillMaxSize(),
        swipeableState = swipeableState,
        bottomSheetContent = { paddings ->
            CommentsBottomSheetTopAppBar(
                commentsCount = state.commentsCount,
                onCloseClick = dismissWithAnimation,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp)
            )
            HorizontalDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                thickness = 1.dp,
            )
            CommentsBottomSheetContent(
                state,
                onRefreshClick = viewModel::onRefreshClick,
                onRequestLoadNextPage = viewModel::loadNextCommentsPage,
                onPublisherClick = viewModel::onPublisherClick,
                onTextEntityClick = viewModel::onTextEntityClick,
                onMenuClick = viewModel::onCommentMenuClicked,
                onReplyClick = viewModel::onReplyToCommentClick,
                onReactionClick = viewModel::onCommentReactionClick,
                onTranslateClick = viewModel::onTranslateCommentClick,
                onBackTranslateClick = viewModel::onRevertCommentTranslationClick,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .padding(paddings),
            )
        },
        commentInputField = {
            val publication = state.publication
            if (publication?.isCommentsEnabled == true) {
                // The divider and input appear only for a loaded publication with comments
                // enabled; a null publication hides them just as disabled comments do.
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth(),
                    thickness = 1.dp,
                )

                // These values come from this composition's commentsState. The send and edit
                // lambdas below are rebuilt on every recomposition, so they submit the latest
                // input text.
                val newCommentText = commentsState.newCommentText
                val onTextChange = viewModel::onCommentTextInputChange
                val onCreateNewComment = {
                    viewModel.onCreateNewComment(commentsState.newCommentText.text)
                }
                val isInEditMode = commentsState.isInEditMode
                val isSendingComment = commentsState.isSendingComment
                val commentToEdit = commentsState.commentToEdit
                // Empty when no comment is being edited, so the field always receives a non-null
                // original text.
                val originalCommentText = commentToEdit?.oldCommentText?.text.orEmpty()
                // Editing commits the current input text through editComment, separately from the
                // create path above.
                val onCommitCommentEditing = {
                    viewModel.editComment(commentsState.newCommentText.text)
                }

                // Arguments are positional, so their order must match CommentInputField's
                // parameter list. Swapping same-typed arguments, such as the two Booleans
                // isSendingComment and isInEditMode, would still compile.
                CommentInputField(
                    newCommentText,
                    isSendingComment,
                    onTextChange,
                    onCreateNewComment,
                    Modifier.fillMaxWidth(),
                    onCommitCommentEditing,
                    viewModel::cancelCommentEditing,
                    originalCommentText,
                    isInEditMode,
                )
            }
        }
    )
}

@Composable
private fun CommentsBottomSheetTopAppBar(
    commentsCount: Int?,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When a count is known, the title is followed by two tabs and the compact-formatted count
        // in the dimmer onSurfaceVariant colour. A null count shows the title alone.
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.comments_title))
                if (commentsCount != null) {
                    append("\t\t")
                    withStyle(SpanStyle(color = MaterialTheme.colorScheme.onSurfaceVariant)) {
                        append(LocalizationHelper.formatCompactNumber(commentsCount.toLong()))
                    }
                }
            },
            style = MaterialTheme.typography.titleMedium,
            modifier = Modifier.weight(1f),
        )
        // The text takes the row's remaining width through weight, which keeps this button at the
        // end; its label reuses the platform cancel string.
        IconButton(onCloseClick) {
            Icon(
                ImageVector.vectorResource(R.drawable.ic_close),
                contentDescription = stringResource(android.R.string.cancel),
            )
        }
    }
}

/**
 * Chooses one of four bodies. Loading in either the screen state or the comments state takes
 * priority, so an error that arrives while either is still loading stays behind the spinner.
 * Example: with state.loading false, commentsState.loading true and commentsState.hasError true,
 * the spinner shows; once loading clears, the error view shows.
 */
@Composable
private fun CommentsBottomSheetContent(
    state: CommentsBottomSheetScreenState,
    onRefreshClick: () -> Unit,
    onRequestLoadNextPage: () -> Unit,
    onPublisherClick: (UserModel) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    onMenuClick: (CommentModel) -> Unit,
    onReplyClick: (CommentModel) -> Unit,
    onTranslateClick: (CommentModel) -> Unit,
    onBackTranslateClick: (CommentModel) -> Unit,
    onReactionClick: (Int, CommentModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    val commentsState = state.commentsState
    Box(modifier, contentAlignment = Alignment.Center) {
        if (!state.loading && !commentsState.loading) {
            // An error in either state shows one shared message, and retry calls the same refresh
            // the list uses.
            if (state.hasError || commentsState.hasError) {
                ErrorView(
                    Modifier.fillMaxSize(),
                    messageRes = R.string.comments_error,
                    onRetryClick = onRefreshClick
                )
            } else if (state.commentsState.comments.isNullOrEmpty()) {
                // Reached for both a null and an empty comment list.
                Text(
                    text = stringResource(R.string.comments_empty),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            } else {
                // Receives the nested comments state rather than the whole screen state, along
                // with the next-page loader and all per-comment callbacks.
                Comments(
                    commentsState,
                    onRefreshClick = onRefreshClick,
                    onRequestLoadNextPage = onRequestLoadNextPage,
                    onPublisherClick = onPublisherClick,
                    onTextEntityClick = onTextEntityClick,
                    onMenuClick = onMenuClick,
                    onReplyClick = onReplyClick,
                    onTranslateClick = onTranslateClick,
                    onBackTranslateClick = onBackTranslateClick,
                    onReactionClick = onReactionClick,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 20.dp),
                )
            }
        } else {
            CircularProgressIndicator()
        }
    }
}
