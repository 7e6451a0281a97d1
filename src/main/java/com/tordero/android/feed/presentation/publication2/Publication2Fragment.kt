/*
 * Shows one publication with its comments in Compose. The fragment gets its Screens.Publication2
 * arguments from the ScreenResolver, builds Publication2ViewModel through Koin with them and
 * renders PublicationScreen. PublicationScreen collects the view model's uiState and shows a
 * spinner, an error view with retry, or a LazyColumn whose first item is the publication details
 * and whose next items are comments, followed by optional page-error and page-loading rows. The
 * comment input sits in the bottom bar only while comments are enabled, and each click or text
 * change is passed to a view model method.
 */
package com.tordero.android.feed.presentation.publication2

import androidx.compose.runtime.Composable
import com.tordero.android.core.presentation.mvvm.BaseComposeMvvmFragment
import com.tordero.android.core.presentation.navigation.Screens
import kotlin.LazyThreadSafetyMode
import me.aartikov.alligator.ScreenResolver
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.tordero.android.R
import com.tordero.android.core.presentation.design_system.ErrorView
import com.tordero.android.core.presentation.design_system.MainTopAppBarIconButton
import com.tordero.android.core.presentation.design_system.PageLoading
import com.tordero.android.core.presentation.design_system.pageErrorComposableKeyType
import com.tordero.android.core.presentation.design_system.pageLoadingComposableKeyType
import com.tordero.android.core.presentation.design_system.uimessages.UiMessagesContainer
import com.tordero.android.core.presentation.extension.LaunchPrefetchDistanceNotifier
import com.tordero.android.core.presentation.util.KeyGenerator
import com.tordero.android.core.presentation.util.KeyType
import com.tordero.android.core.presentation.util.ValueKey
import com.tordero.android.core.presentation.util.text.TextEntity
import com.tordero.android.feed.domain.model.AppMedia
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.presentation.comments.CommentsUiEvent
import com.tordero.android.feed.presentation.comments.uielements.CommentInputField
import com.tordero.android.feed.presentation.comments.uielements.CommentsDetailsBar
import com.tordero.android.feed.presentation.comments.uielements.CommentsDisabledBanner
import com.tordero.android.feed.presentation.uielements.FeedPublication
import com.tordero.android.user.domain.model.UserModel
import kotlinx.coroutines.delay

/**
 * The three properties form a lazy chain: viewModel needs args, which needs screenResolver, so the
 * first read of viewModel resolves the screen from this fragment; the screen must therefore be
 * available by the time viewModel is first read.
 */
class Publication2Fragment : BaseComposeMvvmFragment() {

    /**
     * Taken from Koin's global context instead of constructor injection, and looked up only once,
     * on first access.
     */
    private val screenResolver: ScreenResolver by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ScreenResolver>(ScreenResolver::class.java)
    }

    private val args: Screens.Publication2 by lazy {
        // The unchecked cast throws ClassCastException when this fragment was reached with any
        // other screen type.
        screenResolver.getScreen(this) as Screens.Publication2
    }

    /**
     * Koin's viewModel delegate scopes the instance to this fragment and passes args as its only
     * definition parameter, so a recreated fragment gets the retained view model instead of a new
     * one.
     */
    override val viewModel: Publication2ViewModel by viewModel {
        parametersOf(args)
    }

    @Composable
    override fun ComposeContent() {
        PublicationScreen(
            viewModel = viewModel,
            args = args
        )
    }
}

@Composable
internal fun PublicationScreen(
    viewModel: Publication2ViewModel,
    args: Screens.Publication2,
) {
    // Each new uiState value triggers recomposition; collection stops while the lifecycle is below
    // STARTED and resumes with the latest value.
    val publicationUiState by viewModel.uiState.collectAsStateWithLifecycle()
    val commentsState = publicationUiState.commentsState

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = MaterialTheme.colorScheme.surface,
        topBar = {
            PublicationTopAppBar(
                onBackClick = viewModel::onBackClick,
                onOptionsMenuClick = viewModel::onPublicationOptionsMenuClick
            )
        },
        bottomBar = {
            val publication = publicationUiState.publication
            val isCommentsEnabled = publication?.isCommentsEnabled == true
            if (!isCommentsEnabled) return@Scaffold

            Column {
                // Reached only when the publication is present and has comments enabled; a null
                // publication, as while it loads, also hides the input.
                HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 1.dp)

                // The create and edit clicks read newCommentText from the commentsState of the
                // current composition, which is refreshed on every state change; oldCommentText is
                // null unless a comment is being edited.
                CommentInputField(
                    modifier = Modifier.fillMaxWidth(),
                    value = commentsState.newCommentText,
                    isSendingComment = commentsState.isSendingComment,
                    oldCommentText = commentsState.commentToEdit?.oldCommentText?.text,
                    isInEditMode = commentsState.isInEditMode,
                    onValueChange = viewModel::onCommentTextInputChange,
                    onCreateCommentClick = { viewModel.onCreateNewComment(commentsState.newCommentText.text) },
                    onEditCommentClick = { viewModel.editComment(commentsState.newCommentText.text) },
                    onCancelEditingClick = viewModel::cancelCommentEditing
                )
            }
        },
        snackbarHost = { UiMessagesContainer(viewModel.uiMessagesChannel) },
        content = { contentPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding),
                contentAlignment = Alignment.Center
            ) {
                // Loading wins over error: if either the publication or the comments are still
                // loading, only the spinner shows, even when the other load has already failed.
                if (publicationUiState.loading || commentsState.loading) {
                    CircularProgressIndicator()
                    return@Box
                }

                // Either failure replaces the whole list with one error view, and retry reloads
                // through onRefreshClick.
                if (publicationUiState.hasError || commentsState.hasError) {
                    ErrorView(
                        modifier = Modifier.fillMaxSize(),
                        onRetryClick = viewModel::onRefreshClick
                    )
                    return@Box
                }

                // Only reached with no loading and no error flag set; the content then requires
                // publication and currentUserId to be non-null.
                PublicationScreenScrollableContent(
                    modifier = Modifier.fillMaxSize(),
                    state = publicationUiState,
                    onMarkEventAsHandled = viewModel::markUiEventAsHandled,
                    onPublicationClick = viewModel::onPublicationClick,
                    onTextEntityClick = viewModel::onTextEntityClick,
                    onPublisherClick = viewModel::onPublisherClick,
                    onPublicationMediaClick = viewModel::onPublicationMediaClick,
                    onPublicationReactionClick = viewModel::onPublicationReactionClick,
                    onSharePublicationClick = viewModel::onSharePublicationClick,
                    onSavePublicationClick = viewModel::onSavePublicationClick,
                    onUrlClick = viewModel::onUrlClick,
                    onRequestLoadNextCommentsPage = viewModel::loadNextCommentsPage,
                    onCommentMenuClick = viewModel::onCommentMenuClicked,
                    onReplyToCommentClick = viewModel::onReplyToCommentClick,
                    onCommentReactionClick = viewModel::onCommentReactionClick,
                    onTranslateCommentClick = viewModel::onTranslateCommentClick,
                    onRevertCommentTranslationClick = viewModel::onRevertCommentTranslationClick,
                    onTranslatePublicationClick = viewModel::onTranslatePublicationClick,
                    onRevertPublicationTranslationClick = viewModel::onRevertTranslationClick,
                    autoScrollToComments = args.skipToComments,
                )
            }
        }
    )
}

/**
 * Owns the list scroll state; the publication details are always item 0 and comments start at item
 * 1, which the auto-scroll target relies on.
 */
@Composable
private fun PublicationScreenScrollableContent(
    modifier: Modifier = Modifier,
    state: PublicationScreenState,
    autoScrollToComments: Boolean = false,
    onMarkEventAsHandled: () -> Unit,
    onPublicationClick: (PublicationModel) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    onPublisherClick: (UserModel) -> Unit,
    onPublicationMediaClick: (Int, List<AppMedia>) -> Unit,
    onPublicationReactionClick: (Int) -> Unit,
    onSharePublicationClick: () -> Unit,
    onSavePublicationClick: () -> Unit,
    onUrlClick: (url: String) -> Unit,
    onRequestLoadNextCommentsPage: () -> Unit,
    onCommentMenuClick: (CommentModel) -> Unit,
    onReplyToCommentClick: (CommentModel) -> Unit,
    onCommentReactionClick: (like: Int, comment: CommentModel) -> Unit,
    onTranslateCommentClick: (CommentModel) -> Unit,
    onRevertCommentTranslationClick: (CommentModel) -> Unit,
    onTranslatePublicationClick: (PublicationModel, Boolean) -> Unit,
    onRevertPublicationTranslationClick: (PublicationModel, Boolean) -> Unit,
) {
    val lazyListState = rememberLazyListState()
    // requireNotNull throws IllegalArgumentException if the state lacks either value, so this
    // composable must only be shown once both have loaded.
    val publication = requireNotNull(state.publication)
    val currentUserId = requireNotNull(state.currentUserId)
    val commentsState = state.commentsState

    // Converts the 150 dp offset to pixels with the current density, e.g. 150 dp at density 2.75
    // becomes 412.5 and is truncated to 412 px.
    val autoScrollOffsetPx = LocalDensity.current.run { AutoScrollToCommentsOffset.toPx().toInt() }

    // A non-null uiEvent starts an effect keyed by that event, so each new event runs once; when
    // it finishes, onMarkEventAsHandled reports it handled to the view model.
    commentsState.uiEvent?.let { uiEvent ->
        LaunchedEffect(uiEvent) {
            when (uiEvent) {
                is CommentsUiEvent.ScrollToEnd -> Unit
            }
            onMarkEventAsHandled()
        }
    }

    // Keyed by the flag, so this runs on first composition and again only if the flag value
    // changes, not on every state update.
    LaunchedEffect(autoScrollToComments) {
        if (!autoScrollToComments) return@LaunchedEffect
        // Only scroll when there are comments and they are not visible yet
        if (lazyListState.layoutInfo.totalItemsCount <= 1) return@LaunchedEffect
        if (lazyListState.layoutInfo.visibleItemsInfo.size > 1) return@LaunchedEffect
        // The 500 ms wait comes after the checks, so they judge the layout as it was when the
        // effect started.
        delay(AutoScrollToCommentsDelayMillis)
        // Scrolls to the first comment with a negative scrollOffset, so the last
        // autoScrollOffsetPx of the publication details stay visible above it.
        lazyListState.animateScrollToItem(index = 1, scrollOffset = -autoScrollOffsetPx)
    }

    // Requests the next comments page through the view model, driven by lazyListState; the trigger
    // rule lives in LaunchPrefetchDistanceNotifier.
    LaunchPrefetchDistanceNotifier(lazyListState) { onRequestLoadNextCommentsPage() }

    LazyColumn(
        modifier = modifier,
        state = lazyListState,
        contentPadding = PaddingValues(bottom = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // A fixed key and contentType keep this item's identity stable, so scrolling and
        // recomposition reuse it instead of recreating it.
        item(
            key = publicationDetailsItemKey,
            contentType = publicationDetailsItemKey,
        ) {
            PublicationDetails(
                publication = publication,
                currentUserId = currentUserId,
                onPublicationClick = onPublicationClick,
                onTextEntityClick = onTextEntityClick,
                onPublisherClick = onPublisherClick,
                onMediaClick = onPublicationMediaClick,
                onReactionClick = onPublicationReactionClick,
                onShareClick = onSharePublicationClick,
                onSaveClick = onSavePublicationClick,
                onUrlClick = onUrlClick,
                onTranslateClick = onTranslatePublicationClick,
                onRevertTranslationClick = onRevertPublicationTranslationClick
            )
        }


        // A null comment list is treated as empty, which leaves only the details item and makes
        // the auto-scroll return early.
        val comments = commentsState.comments.orEmpty()
        // Keys prefer CommentKeySelector and fall back to item.key when it returns null;
        // LazyColumn throws on duplicate keys, so these must be unique. CommentItemContent
        // receives the whole list and is invoked with this scope and the index; the callbacks
        // unwrap each item's comment, and the reaction callback reorders its arguments to
        // (reactionId, comment).
        itemsIndexed(
            items = comments,
            key = { _, item -> CommentKeySelector(item) ?: item.key },
            contentType = { _, item -> CommentItemContentType(item) },
            itemContent = { index, _ ->
                CommentItemContent(
                    items = comments,
                    onTextEntityClick = onTextEntityClick,
                    onCommentMenuClick = { onCommentMenuClick(it.comment) },
                    onReplyToCommentClick = { onReplyToCommentClick(it.comment) },
                    onPublisherClick = { onPublisherClick(it.comment.publisher) },
                    onCommentReactionClick = { item, reactionId -> onCommentReactionClick(reactionId, item.comment) },
                    onTranslateCommentClick = { onTranslateCommentClick(it.comment) },
                    onRevertCommentTranslationClick = { onRevertCommentTranslationClick(it.comment) }
                )(this, index)
            }
        )

        // Shown whenever pageError is set; its retry uses the same next-page callback as the
        // prefetch notifier.
        commentsState.pageError?.let {
            item(key = KeyGenerator.generateTypedKey(pageErrorComposableKeyType.type)) {
                with(PageErrorItem(onRequestLoadNextCommentsPage)) { Content() }
            }
        }

        // Placed after the error row; if the state sets both pageError and pageLoading, both rows
        // appear.
        if (commentsState.pageLoading) {
            item(key = KeyGenerator.generateTypedKey(pageLoadingComposableKeyType.type)) {
                PageLoading()
            }
        }
    }
}

/**
 * Renders the publication with no line limit (Int.MAX_VALUE) and no options menu, then a divider,
 * the comment count bar and, when comments are off, a banner. Both read-more and publication
 * clicks go to onPublicationClick, and comment clicks are ignored here.
 */
@Composable
internal fun PublicationDetails(
    publication: PublicationModel,
    currentUserId: Long,
    onPublicationClick: (PublicationModel) -> Unit,
    onTextEntityClick: (TextEntity) -> Unit,
    onPublisherClick: (UserModel) -> Unit,
    onMediaClick: (Int, List<AppMedia>) -> Unit,
    onReactionClick: (Int) -> Unit,
    onShareClick: () -> Unit,
    onSaveClick: () -> Unit,
    onUrlClick: (url: String) -> Unit,
    onTranslateClick: (PublicationModel, Boolean) -> Unit,
    onRevertTranslationClick: (PublicationModel, Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        FeedPublication(
            publication = publication,
            currentUserId = currentUserId,
            onPublisherClick = onPublisherClick,
            // The screen's top bar holds the options menu; the full text is shown here.
            onMenuClick = {},
            onPublicationClick = onPublicationClick,
            onTextEntityClick = onTextEntityClick,
            onReadMoreClick = onPublicationClick,
            onMediaClick = onMediaClick,
            onReactionClick = onReactionClick,
            onCommentClick = {},
            onShareClick = onShareClick,
            onSaveClick = onSaveClick,
            onUrlClick = onUrlClick,
            onTranslateClick = onTranslateClick,
            modifier = Modifier.fillMaxWidth(),
            showOptionsMenu = false,
            textMaxLines = Int.MAX_VALUE,
            onRevertTranslationClick = onRevertTranslationClick
        )

        // The divider starts 16 dp below the publication and is inset 16 dp on each side.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp)
                .padding(horizontal = 16.dp)
        )

        CommentsDetailsBar(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 12.dp)
                .padding(horizontal = 16.dp),
            commentsCount = publication.commentsCount
        )

        // Matches the bottom bar, which hides the comment input under the same condition.
        if (!publication.isCommentsEnabled) {
            CommentsDisabledBanner(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 20.dp, bottom = 5.dp)
                    .padding(horizontal = 16.dp)
            )
        }
    }
}

/**
 * Shows back navigation and an options button; both only forward clicks, so the view model decides
 * what they open.
 */
@Composable
private fun PublicationTopAppBar(
    onBackClick: () -> Unit,
    onOptionsMenuClick: () -> Unit,
) {
    val scrollBehaviour = TopAppBarDefaults.pinnedScrollBehavior()

    CenterAlignedTopAppBar(
        title = { Text(text = stringResource(id = R.string.publication_screen_title)) },
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_left_24),
                    contentDescription = null
                )
            }
        },
        scrollBehavior = scrollBehaviour,
        actions = {
            MainTopAppBarIconButton(
                iconRes = R.drawable.nic_more_horiz,
                onClick = onOptionsMenuClick,
                contentDescription = stringResource(R.string.action_show_more)
            )
        }
    )
}

/**
 * Serves as both key and contentType of the details item.
 */
private val publicationDetailsItemKey = ValueKey("publicationDetails")
internal val commentItemKeyType = KeyType("comment")
/**
 * Space left between the list top and the first comment after auto-scroll; converted to pixels at
 * composition.
 */
private val AutoScrollToCommentsOffset = 150.dp
/**
 * Pause before the automatic scroll to comments starts.
 */
private const val AutoScrollToCommentsDelayMillis = 500L
