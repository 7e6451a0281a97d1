/*
 * Shows the replies under one comment. The fragment reads its screen arguments, builds a
 * CommentRepliesViewModel keyed by the comment id, and hands that model to CommentRepliesScreen.
 * The screen collects the model's state flow and picks one of three bodies: a spinner, an error
 * view with retry, or the scrollable comment and its replies. The top bar shows a title and an
 * optional reply count. The bottom input bar is added only when the loaded publication allows
 * comments, and user actions are passed back to view model methods as method references.
 */
package com.tordero.android.feed.presentation.comments.replies

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import me.aartikov.alligator.ScreenResolver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.MainTopAppBarIconButton
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.util.LocalizationHelper
import com.tordero.android.feed.presentation.comments.uielements.CommentInputField
import com.tordero.android.feed.presentation.comments.uielements.CommentRepliesScrollableContent

class CommentRepliesFragment : BaseComposeMvvmFragment() {
    /**
     * Injected lazily through Koin's Java API, so it is resolved on first use, which is when args
     * is first read.
     */
    private val screenResolver: ScreenResolver by KoinJavaComponent.inject(ScreenResolver::class.java)
    /**
     * Resolved from this fragment on first access and then cached; the view model factory below
     * reads it, so the screen data must already be attached to the fragment when the view model is
     * first requested.
     */
    private val args: Screens.CommentReplies by lazy { screenResolver.getScreen(this) }
    /**
     * The comment id from the screen arguments is handed to the view model as a Koin constructor
     * parameter.
     */
    override val viewModel by viewModel<CommentRepliesViewModel> { parametersOf(args.commentId) }

    @Composable
    override fun ComposeContent() {
        CommentRepliesScreen(model = viewModel)
    }
}

@Composable
fun CommentRepliesScreen(model: CommentRepliesViewModel) {
    // Collection runs only while the lifecycle is at least STARTED, and each new state object
    // recomposes the reads below.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            CommentRepliesTopAppBar(
                repliesCount = uiState.replies?.size,
                onBackClick = model::onBackClick,
                onOptionsMenuClick = model::onCommentMenuClick
            )
        },
        bottomBar = {
            if (uiState.isCommentsEnabled) {
                // Stacks a 1 dp divider above the input so the bar is visually separated from the
                // scrolling content.
                Column {
                    HorizontalDivider(
                        Modifier.fillMaxWidth(),
                        thickness = 1.dp
                    )

                    // One field serves both new replies and edits: isInEditMode and oldCommentText
                    // both come from replyToEdit, so they are set or unset together, and the field
                    // switches to its edit actions only while a reply is being edited.
                    CommentInputField(
                        value = uiState.newReplyText,
                        isSendingComment = uiState.isSendingReply,
                        onValueChange = model::onReplyTextFieldChange,
                        onCreateCommentClick = model::onCreateReplyClick,
                        modifier = Modifier.fillMaxWidth(),
                        onEditCommentClick = model::onEditReplyClick,
                        onCancelEditingClick = model::cancelReplyEditing,
                        oldCommentText = uiState.replyToEdit?.oldReplyText?.text,
                        isInEditMode = uiState.isInEditMode
                    )
                }
            }
        },
        snackbarHost = {
            UiMessagesContainer(model.uiMessagesChannel)
        },
        containerColor = MaterialTheme.colorScheme.surface
    ) { paddingValues ->
        Box(
            Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            // This check comes before hasError, so while loading the spinner is shown even if an
            // error is set. A null comment shows the spinner only while no error is set.
            if (uiState.loading || (uiState.comment == null && !uiState.hasError)) {
                CircularProgressIndicator()
            } else if (uiState.hasError) {
                // Shown only once loading has finished and an error is set; retry goes to
                // onRefreshClick.
                ErrorView(
                    onRetryClick = model::onRefreshClick,
                    modifier = Modifier.fillMaxSize(),
                    messageRes = R.string.comments_error
                )
            } else {
                // requireNotNull cannot throw here, because the earlier branches already catch a
                // null comment; it is needed since a property read through the delegated state is
                // not smart-cast.
                CommentRepliesScrollableContent(
                    mainComment = requireNotNull(uiState.comment),
                    replies = uiState.replies,
                    pageLoading = uiState.pageLoading,
                    pageError = uiState.pageError,
                    onPublisherClick = model::onPublisherClick,
                    onTextEntityClick = model::onTextEntityClick,
                    onCommentReactionClick = model::onCommentReactionClick,
                    onReplyMenuClick = model::onReplyMenuClick,
                    onReplyToReplyClick = model::onReplyToReplyClick,
                    onReplyReactionClick = model::onReplyReactionClick,
                    onRequestLoadNextRepliesPage = model::onRequestLoadNextRepliesPage,
                    onTranslateClick = model::onTranslateClick,
                    onBackTranslateClick = model::onRevertTranslationClick,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }
    }
}

/**
 * Title column with a fixed heading and, when a count is known, a compact reply count beneath it;
 * back and options taps are forwarded to the given callbacks.
 */
@Composable
private fun CommentRepliesTopAppBar(
    repliesCount: Int?,
    onBackClick: () -> Unit,
    onOptionsMenuClick: () -> Unit
) {
    // The title is centered, and the container switches to the primary color when the bar's scroll
    // state reports content scrolled under it.
    CenterAlignedTopAppBar(
        title = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.comment_replies_title),
                    style = MaterialTheme.typography.titleMedium
                )
                // Checked for null rather than zero, so a count of 0 still renders its plural
                // line.
                if (repliesCount != null) {
                    // The plural form is chosen from the exact count, while the number shown in
                    // the text is the compact string from LocalizationHelper, so large counts are
                    // shortened without changing grammatical agreement.
                    Text(
                        text = pluralStringResource(
                            R.plurals.comment_replies_count,
                            repliesCount,
                            LocalizationHelper.formatCompactNumber(repliesCount.toLong())
                        ),
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
        },
        navigationIcon = {
            IconButton(
                onClick = onBackClick
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Default.ArrowBack,
                    tint = MaterialTheme.colorScheme.primary,
                    contentDescription = null
                )
            }
        },
        actions = {
            MainTopAppBarIconButton(
                iconRes = R.drawable.nic_more_horiz,
                onClick = onOptionsMenuClick
            )
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            scrolledContainerColor = MaterialTheme.colorScheme.primary
        ),
        scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    )
}
