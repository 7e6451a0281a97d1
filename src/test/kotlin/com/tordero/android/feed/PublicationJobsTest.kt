package com.tordero.android.feed

import android.graphics.Canvas
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.feed.presentation.publication2.Publication2Fragment
import com.tordero.android.feed.presentation.publication2.Publication2ViewModel
import com.tordero.android.other.presentation.action_confirmation.ActionConfirmationFragment
import org.junit.Assert.assertTrue
import androidx.compose.ui.text.input.TextFieldValue
import com.tordero.android.feed.presentation.comments.replies.CommentRepliesFragment
import com.tordero.android.core.presentation.navigation.fragment_controllers.MainTabNavigationControllerFragment
import com.tordero.android.feed.presentation.comments.bottomsheet.CommentsBottomSheetFragment
import com.tordero.android.feed.presentation.comments.replies.CommentRepliesBottomSheetFragment
import com.tordero.android.feed.presentation.home.HomeFeedFragment
import com.tordero.android.feed.presentation.home.HomeFeedListItem
import com.tordero.android.feed.presentation.media_viewer.MediaViewerFragment
import com.tordero.android.feed.presentation.player.PlayerFragment
import com.tordero.android.feed.presentation.player.delegate.VideoDetailsUiModel
import androidx.recyclerview.widget.RecyclerView
import stub.server.MediaFile
import stub.server.Post
import org.junit.Test

/** One publication and its comments, opened from a /post/<id> link into the running app. */
class PublicationJobsTest : AppTest() {


    private fun AppActivity.publication(): Publication2ViewModel =
        fragments().filterIsInstance<Publication2Fragment>().last { it.isResumed }.viewModel

    /** Opens [postId] from a link and waits until its text shows. */
    private fun openPost(postId: Long, text: String): AppActivity {
        val activity = launch("https://tordero.com/post/$postId").get()
        waitFor("the publication") { activity.shows<Publication2Fragment>() && shows(text) }
        return activity
    }

    private fun commentBy(author: Account, postId: Long, text: String): Long {
        post("comments-add", author.token, "post_id" to "$postId", "text" to text)
        return server.store.comments.values.last { it.authorId == author.id }.id
    }

    /** Bob's video, opened from the home feed in the player, and its comment sheet opened from there. */
    private fun openVideoComments(video: Post, until: String): Pair<AppActivity, CommentsBottomSheetFragment> {
        server.store.posts[video.id] = video.apply { files += MediaFile("${server.baseUrl}/files/v.mp4", "video/mp4") }
        val activity = launch().get()
        waitFor("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        activity.findViewById<View>(R.id.main_navigation_videos_feed).performClick()
        val home = { activity.fragments().filterIsInstance<HomeFeedFragment>().first { it.isResumed }.viewModel }
        waitFor("the video in the home feed") {
            activity.shows<HomeFeedFragment>() && home().uiState.value.feed?.values.orEmpty().any { it is HomeFeedListItem.Publication && it.model.id == video.id }
        }
        home().onFeedItemClicked(home().uiState.value.feed!!.values.first { it is HomeFeedListItem.Publication && it.model.id == video.id })
        val player = { activity.fragments().filterIsInstance<PlayerFragment>().first { it.isResumed }.viewModel }
        waitFor("the player") { activity.shows<PlayerFragment>() && player().content.value.orEmpty().any { it is VideoDetailsUiModel } }
        player().onCommentClicked(player().content.value!!.filterIsInstance<VideoDetailsUiModel>().first())
        waitFor("the comment sheet") { activity.shows<CommentsBottomSheetFragment>() && shows(until) }
        return activity to activity.fragments().filterIsInstance<CommentsBottomSheetFragment>().first { it.isResumed }
    }

    @Test
    fun openAPublicationFromALink() {
        val ann = signedInUser()
        val postId = postBy(ann, "Hello from the link")
        openPost(postId, "Hello from the link")
    }

    @Test
    fun writeAComment() {
        val ann = signedInUser()
        val postId = postBy(ann, "Comment on me")
        val activity = openPost(postId, "Comment on me")
        activity.publication().onCreateNewComment("First comment")
        waitFor("the comment on the server and on screen") {
            server.store.comments.values.any { it.postId == postId && it.text == "First comment" } && shows("First comment")
        }
    }

    @Test
    fun reactToAComment() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(ann, "Reactions here")
        val commentId = commentBy(bob, postId, "Bob says hi")
        val activity = openPost(postId, "Bob says hi")
        val vm = activity.publication()
        val comment = vm.uiState.value.commentsState.comments!!.first { it.comment.id == commentId }.comment
        vm.onCommentReactionClick(1, comment)
        waitFor("the reaction on the server") { server.store.comments[commentId]!!.reactions.byUser[ann.id] == 1 }
    }

    @Test
    fun pinACommentFromItsMenu() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(ann, "Pin one")
        val commentId = commentBy(bob, postId, "Pin me please")
        val activity = openPost(postId, "Pin me please")
        val vm = activity.publication()
        vm.onCommentMenuClicked(vm.uiState.value.commentsState.comments!!.first { it.comment.id == commentId }.comment)
        val pin = app.getString(R.string.comments_pin_comment)
        waitFor("the comment menu") { shows(pin) }
        clickView(pin)
        waitFor("the pinned comment") { server.store.comments[commentId]!!.pinned }
    }

    @Test
    fun deleteYourCommentAfterConfirming() {
        val ann = signedInUser()
        val postId = postBy(ann, "Delete below")
        val commentId = commentBy(ann, postId, "Regrettable words")
        val activity = openPost(postId, "Regrettable words")
        val vm = activity.publication()
        vm.onCommentMenuClicked(vm.uiState.value.commentsState.comments!!.first { it.comment.id == commentId }.comment)
        val delete = app.getString(R.string.personal_info_settings_birthday_delete)
        waitFor("the comment menu") { shows(delete) }
        clickView(delete)
        waitFor("the confirmation") { activity.shows<ActionConfirmationFragment>() }
        activity.fragments().filterIsInstance<ActionConfirmationFragment>().first().viewModel.onPositiveClicked()
        waitFor("the comment gone") { commentId !in server.store.comments && !shows("Regrettable words") }
    }

    @Test
    fun readRepliesAndWriteOne() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(ann, "Thread here")
        val commentId = commentBy(bob, postId, "Start of a thread")
        post("comments-reply-add", bob.token, "comment_id" to "$commentId", "text" to "Bob replies first")
        val activity = openPost(postId, "Start of a thread")
        val vm = activity.publication()
        vm.onReplyToCommentClick(vm.uiState.value.commentsState.comments!!.first { it.comment.id == commentId }.comment)
        waitFor("the replies") { activity.shows<CommentRepliesFragment>() && shows("Bob replies first") }
        val replies = activity.fragments().filterIsInstance<CommentRepliesFragment>().first { it.isResumed }.viewModel
        replies.onReplyTextFieldChange(TextFieldValue("Ann answers"))
        replies.onCreateReplyClick()
        waitFor("the reply on the server and on screen") {
            server.store.comments.values.any { it.parentCommentId == commentId && it.authorId == ann.id && it.text == "Ann answers" } && shows("Ann answers")
        }
    }

    @Test
    fun copyACommentsText() {
        val ann = signedInUser()
        val postId = postBy(ann, "Copy below")
        val commentId = commentBy(ann, postId, "Copy this line")
        val activity = openPost(postId, "Copy this line")
        val vm = activity.publication()
        vm.onCommentMenuClicked(vm.uiState.value.commentsState.comments!!.first { it.comment.id == commentId }.comment)
        val copy = app.getString(R.string.comments_copy_text)
        waitFor("the comment menu") { shows(copy) }
        clickView(copy)
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)
        waitFor("the text on the clipboard") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "Copy this line" }
    }

    @Test
    fun reactToAndSaveThePublication() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(bob, "Bob's public post")
        val activity = openPost(postId, "Bob's public post")
        activity.publication().onPublicationReactionClick(1)
        waitFor("the reaction on the server") { server.store.posts[postId]!!.reactions.byUser[ann.id] == 1 }
        activity.publication().onSavePublicationClick()
        waitFor("the post saved") { ann.id in server.store.posts[postId]!!.savedBy }
        assertTrue(activity.publication().uiState.value.publication!!.isFavorite)
    }

    @Test
    fun commentOnAVideoInItsSheet() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val video = Post(server.store.nextId(), bob.id, "Bob's video")
        val (_, sheet) = openVideoComments(video, app.getString(R.string.comments_empty))
        sheet.viewModel.onCreateNewComment("Nice video")
        waitFor("the comment on the server and in the sheet") {
            server.store.comments.values.any { it.postId == video.id && it.authorId == ann.id && it.text == "Nice video" } && shows("Nice video")
        }
    }

    @Test
    fun replyToACommentInTheSheet() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val video = Post(server.store.nextId(), bob.id, "Bob's video")
        server.store.posts[video.id] = video
        val commentId = commentBy(bob, video.id, "Bob comments his video")
        val (activity, sheet) = openVideoComments(video, "Bob comments his video")
        sheet.viewModel.onReplyToCommentClick(sheet.viewModel.uiState.value.commentsState.comments!!.first { it.comment.id == commentId }.comment)
        waitFor("the replies sheet") { activity.shows<CommentRepliesBottomSheetFragment>() }
        val replies = activity.fragments().filterIsInstance<CommentRepliesBottomSheetFragment>().first { it.isResumed }.viewModel
        waitFor("the comment in the replies sheet") { replies.uiState.value.comment != null }
        replies.onReplyTextFieldChange(TextFieldValue("Ann answers in the sheet"))
        replies.onCreateReplyClick()
        waitFor("the reply on the server and in the sheet") {
            server.store.comments.values.any { it.parentCommentId == commentId && it.authorId == ann.id && it.text == "Ann answers in the sheet" } &&
                shows("Ann answers in the sheet")
        }
    }

    @Test
    fun viewAPublicationsPhotoFullScreen() {
        val ann = signedInUser()
        val photos = Post(server.store.nextId(), ann.id, "Two photos").apply {
            files += MediaFile("${server.baseUrl}/files/a.jpg", "image/jpeg")
            files += MediaFile("${server.baseUrl}/files/b.jpg", "image/jpeg")
        }
        server.store.posts[photos.id] = photos
        val activity = openPost(photos.id, "Two photos")
        val publication = activity.publication().uiState.value.publication!!
        activity.publication().onPublicationMediaClick(1, publication.appMedia)
        waitFor("the second photo full screen") {
            activity.shows<MediaViewerFragment>() && shows("2/2") &&
                activity.fragments().filterIsInstance<MediaViewerFragment>().first().requireView().findViewById<RecyclerView>(R.id.media_viewer_list).adapter?.itemCount == 2
        }
    }
}
