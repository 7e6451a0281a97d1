/*
 * Runs the app end to end under Robolectric against a stub server, covering one publication, its
 * comments and replies, and the video player's comment sheet. Each test seeds users, posts and
 * comments through server requests or straight into `server.store`, then launches the activity,
 * usually from a post link. It acts on Compose semantics nodes and on Views, and finishes by
 * waiting until both the server store and the screen show the result. The helpers build on each
 * other: `openPost`, `openReplies` and `openVideo` reach a screen, `tapCommentMenu` must run
 * before `pick` opens an option, and the edit tests call `focusInputField` before the menu. View
 * models are read from the resumed fragment only to check state that the screen does not show.
 */
package com.tordero.android.feed

import android.view.View
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.feed.presentation.publication2.Publication2Fragment
import com.tordero.android.feed.presentation.publication2.Publication2ViewModel
import org.junit.Assert.assertTrue
import androidx.compose.ui.text.AnnotatedString
import com.tordero.android.feed.presentation.comments.replies.CommentRepliesFragment
import com.tordero.android.feed.presentation.comments.replies.CommentRepliesViewModel
import com.tordero.android.core.presentation.navigation.fragment_controllers.MainTabNavigationControllerFragment
import com.tordero.android.feed.presentation.comments.bottomsheet.CommentsBottomSheetFragment
import com.tordero.android.feed.presentation.comments.replies.CommentRepliesBottomSheetFragment
import com.tordero.android.feed.presentation.home.HomeFeedFragment
import com.tordero.android.feed.presentation.home.HomeFeedListItem
import com.tordero.android.feed.presentation.media_viewer.MediaViewerFragment
import com.tordero.android.feed.presentation.player.PlayerFragment
import com.tordero.android.other.presentation.reports.ReportSubmittedFragment
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import stub.server.MediaFile
import stub.server.Post
import org.junit.Test
import com.tordero.android.user.presentation.profile.Profile2Fragment
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull

/** One publication and its comments, opened from a /post/<id> link into the running app. */
class PublicationJobsTest : AppTest() {


    /**
     * Takes the last resumed `Publication2Fragment` in the order `fragments()` returns them;
     * `last` throws if none is resumed.
     */
    private fun AppActivity.publication(): Publication2ViewModel =
        fragments().filterIsInstance<Publication2Fragment>().last { it.isResumed }.viewModel

    /** Opens [postId] from a link and waits until its text shows. */
    private fun openPost(postId: Long, text: String): AppActivity {
        val activity = launch("https://tordero.com/post/$postId").get()
        // Requires both the fragment and the text, so returning means the content has loaded, not
        // just that the screen is attached.
        waitFor("the publication") { activity.shows<Publication2Fragment>() && shows(text) }
        return activity
    }

    /**
     * Taps the input field as a user does before picking Edit: under Robolectric Compose lays text out only when a
     * window is drawn, so focusing the field first keeps its focus from measuring the filled-in text against a stale layout.
     */
    private fun focusInputField() {
        // The first node exposing `EditableText` counts as the input field; its `RequestFocus`
        // action is invoked directly, and `!!` fails if the node offers none.
        composeNodes().first { it.config.getOrNull(SemanticsProperties.EditableText) != null }
            .config[SemanticsActions.RequestFocus].action!!.invoke()
        // Any node reporting `Focused == true` ends the wait, since focus lands only after the
        // action is processed.
        waitFor("the focused field") { composeNodes().any { it.config.getOrNull(SemanticsProperties.Focused) == true } }
    }

    /**
     * The comment is added through a server request as `author`, then its id is read back as the
     * last comment by that author in the store's iteration order; `last` throws if the author has
     * none.
     */
    private fun commentBy(author: Account, postId: Long, text: String): Long {
        post("comments-add", author.token, "post_id" to "$postId", "text" to text)
        return server.store.comments.values.last { it.authorId == author.id }.id
    }

    /**
     * Same as `commentBy`, but the id is taken from the last comment whose `parentCommentId`
     * matches, whoever wrote it.
     */
    private fun replyBy(author: Account, commentId: Long, text: String): Long {
        post("comments-reply-add", author.token, "comment_id" to "$commentId", "text" to text)
        return server.store.comments.values.last { it.parentCommentId == commentId }.id
    }

    /** Types [text] into the topmost comment field and taps the send button beside it. */
    private fun typeAndSend(text: String) {
        // Declared as a local function so that each call searches the current node tree instead of
        // holding a node from an earlier frame.
        fun field() = composeNodes().lastOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
        waitFor("a comment field") { field() != null }
        // `SetText` sets the field's whole content, so in the edit tests the new text takes the
        // place of whatever the field held.
        field()!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        // Waiting for the text to show ensures the field's state has taken the text before the
        // send button is tapped.
        waitFor("the typed text") { shows(text) }
        // The send button stands right after the text field.
        tapShown("the send button") { field()?.let { f -> f.parent!!.children.let { it.getOrNull(it.indexOfFirst { n -> n.id == f.id } + 1) } } }
    }

    /** Holds a finger on the text [text] until its reactions open, then taps the first one, a like. */
    private fun reactTo(text: String) = tapFirstReaction { press(composeNodes().first { it.says(text) }, ms = 1_000) }

    /** Taps the [index]th media tile of the publication showing [text]: the tiles follow its text. */
    private fun tapMedia(text: String, index: Int) = tapShown("media $index") {
        // Only clickable siblings of the text node are counted, so `index` 1 picks the second of
        // them. A null anywhere along the chain yields null.
        composeNodes().firstOrNull { it.says(text) }?.parent?.children?.filter { it.config.getOrNull(SemanticsActions.OnClick) != null }?.getOrNull(index)
    }

    /** Waits for the open menu to offer [option] and picks it. */
    private fun pick(option: String) {
        // The menu opens asynchronously, so the option is clicked only once its text is on screen.
        waitFor("the menu offering \"$option\"") { shows(option) }
        clickView(option)
    }

    /** Opens [postId] and the replies of its comment [commentId] from the comment's reply button, until [text] shows. */
    private fun openReplies(postId: Long, commentId: Long, text: String): Pair<AppActivity, CommentRepliesViewModel> {
        // Waits for the parent comment's text rather than the reply's; the `!!` requires
        // `commentId` to exist in the store.
        val activity = openPost(postId, server.store.comments[commentId]!!.text)
        tapCompose(app.getString(R.string.comments_reply_action))
        waitFor("the replies") { activity.shows<CommentRepliesFragment>() && shows(text) }
        // Returns the view model of the first resumed replies fragment, so callers can check state
        // that is not on screen.
        return activity to activity.fragments().filterIsInstance<CommentRepliesFragment>().first { it.isResumed }.viewModel
    }

    /** Picks "Report", then the spam reason, and waits for the thanks screen and the report [what] on the server. */
    private fun AppActivity.reportAsSpam(what: String, by: Account) {
        // Reports go through the menu that the caller has already opened, for example with
        // `tapCommentMenu`.
        val report = app.getString(R.string.feed_options_report)
        pick(report)
        val spam = app.getString(R.string.report_options_spam)
        waitFor("the report reasons") { shows(spam) }
        clickView(spam)
        // The store records each report as a string. A spam report from user 3 on comment 12 reads
        // "by 3: comment 12: " followed by the spam reason's label, so `what` must carry the kind
        // and the id.
        waitFor("the thanks screen and the report on the server") {
            shows<ReportSubmittedFragment>() && shows(app.getString(R.string.thanks_dialog_complaint_sent_successfully)) &&
                server.store.reports.any { it == "by ${by.id}: $what: $spam" }
        }
    }

    /** Bob's video, opened from the home feed in the player; the view [id] of its details. */
    private fun openVideo(video: Post, id: Int): Pair<AppActivity, View> {
        // `apply` adds the video file to the caller's `Post` object itself before storing it, so
        // the post has playable media before the app starts.
        server.store.posts[video.id] = video.apply { files += MediaFile("${server.baseUrl}/files/v.mp4", "video/mp4") }
        // Without a link the app opens on the main tabs, from which the videos feed is reached.
        val activity = launch().get()
        waitFor("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        activity.findViewById<View>(R.id.main_navigation_videos_feed).tap()
        // Kept as a lambda so that each poll reads the view model of the fragment that is resumed
        // at that moment.
        val home = { activity.fragments().filterIsInstance<HomeFeedFragment>().first { it.isResumed }.viewModel }
        // Waits until the feed holds a `Publication` item with the video's id; a null feed counts
        // as empty.
        waitFor("the video in the home feed") {
            activity.shows<HomeFeedFragment>() && home().uiState.value.feed?.values.orEmpty().any { it is HomeFeedListItem.Publication && it.model.id == video.id }
        }
        tapCompose(video.text)
        var view: View? = null
        // The view is captured inside the wait through `also`, so the `!!` below holds once the
        // wait returns.
        waitFor("the player") { activity.shows<PlayerFragment>() && activity.findViewById<View>(id)?.also { view = it } != null }
        return activity to view!!
    }

    @Test
    fun includeChosenUsersInThePrivacyOfYourVideoFromThePlayersMenu() {
        // Ann follows Carl through a server request before the app starts.
        val ann = signedInUser()
        val carl = signUp("Carl").also { post("follow-user", ann.token, "user_id" to "${it.id}") }
        val video = Post(server.store.nextId(), ann.id, "Ann's video")
        // Opens the player on the options icon of Ann's video.
        val (activity, menu) = openVideo(video, R.id.options_player_image)
        menu.tap()
        pick(app.getString(R.string.feed_options_change_visibility))
        activity.includeInPrivacy(carl.username)
        // The check reads the post's `privacyUsers` in the store, not the screen.
        waitFor("carl on the server") { carl.id in server.store.posts[video.id]!!.privacyUsers }
    }

    /** Bob's video in the player, and its comment sheet opened from there. */
    private fun openVideoComments(video: Post, until: String): AppActivity {
        // Opens the player on the video's comment icon.
        val (activity, comment) = openVideo(video, R.id.comment_video_details_image)
        comment.tap()
        // `until` is whatever the sheet must show: the empty-list text or an existing comment.
        waitFor("the comment sheet") { activity.shows<CommentsBottomSheetFragment>() && shows(until) }
        return activity
    }

    @Test
    fun openAPublicationFromALink() {
        val ann = signedInUser()
        // `postBy` returns the new post's id, which is then opened by link.
        val postId = postBy(ann, "Hello from the link")
        openPost(postId, "Hello from the link")
    }

    @Test
    fun writeAComment() {
        val ann = signedInUser()
        val postId = postBy(ann, "Comment on me")
        openPost(postId, "Comment on me")
        typeAndSend("First comment")
        // Both conditions must hold at once: the comment is stored under this post, and it is
        // shown.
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
        openPost(postId, "Bob says hi")
        // The long press opens the reactions, and the first one is tapped.
        reactTo("Bob says hi")
        // `byUser` maps each user id to the reaction they chose; the test expects Ann's entry to
        // be 1.
        waitFor("the reaction on the server") { server.store.comments[commentId]!!.reactions.byUser[ann.id] == 1 }
    }

    /** Taps the ⋯ button of the comment showing [text]: the icon without a description that comes just before it. */
    private fun tapCommentMenu(text: String) = tapShown("the ⋯ of \"$text\"") {
        // Looks at the nodes before the first one that shows `text`, and takes the last of them
        // whose content description is exactly one empty string. For nodes [avatar, "", "Pin me
        // please"] it picks the middle one; if the text is absent the result is null.
        val nodes = composeNodes()
        nodes.indexOfFirst { it.says(text) }.takeIf { it >= 0 }
            ?.let { i -> nodes.take(i).lastOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") } }
    }

    @Test
    fun pinAndUnpinACommentFromItsMenu() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(ann, "Pin one")
        val commentId = commentBy(bob, postId, "Pin me please")
        openPost(postId, "Pin me please")
        // Pins the comment first and then unpins it; each pair holds the menu option and the
        // pinned state it should lead to.
        for ((option, pinned) in listOf(R.string.comments_pin_comment to true, R.string.comments_unpin_comment to false)) {
            tapCommentMenu("Pin me please")
            pick(app.getString(option))
            // The screen's pinned label, not the view model's list: the list changes in place before the screen takes it.
            waitFor("pinned = $pinned on the server and the screen, the menu closed") {
                // The check also requires the option's text to be gone, so the next pass does not
                // find the menu still open.
                server.store.comments[commentId]!!.pinned == pinned && shows("Закреплен") == pinned && !shows(app.getString(option))
            }
        }
    }

    @Test
    fun deleteYourCommentAfterConfirming() {
        val ann = signedInUser()
        val postId = postBy(ann, "Delete below")
        val commentId = commentBy(ann, postId, "Regrettable words")
        openPost(postId, "Regrettable words")
        tapCommentMenu("Regrettable words")
        // Picks the menu's delete option, then confirms in the dialog.
        pick(app.getString(R.string.personal_info_settings_birthday_delete))
        tapCompose(app.getString(R.string.feed_options_delete_publication_dialog_confirm))
        // Checks that the comment is removed from the store and has left the screen.
        waitFor("the comment gone") { commentId !in server.store.comments && !shows("Regrettable words") }
    }

    @Test
    fun readRepliesAndWriteOne() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(ann, "Thread here")
        val commentId = commentBy(bob, postId, "Start of a thread")
        // The reply's id is not needed, only its text for `openReplies` to wait on.
        replyBy(bob, commentId, "Bob replies first")
        openReplies(postId, commentId, "Bob replies first")
        typeAndSend("Ann answers")
        waitFor("the reply on the server and on screen") {
            server.store.comments.values.any { it.parentCommentId == commentId && it.authorId == ann.id && it.text == "Ann answers" } && shows("Ann answers")
        }
    }

    @Test
    fun editYourComment() {
        val ann = signedInUser()
        val postId = postBy(ann, "Edit below")
        val commentId = commentBy(ann, postId, "First draft")
        val activity = openPost(postId, "First draft")
        // The view model is captured once and its `uiState` is read again inside each later wait.
        val vm = activity.publication()
        focusInputField()
        tapCommentMenu("First draft")
        pick(app.getString(R.string.feed_options_edit))
        // The text is typed only once the view model holds the comment being edited.
        waitFor("the comment in the edit field") { vm.uiState.value.commentsState.commentToEdit?.id == commentId }
        typeAndSend("Second draft")
        waitFor("the new text on the server and on screen") {
            // The same `commentId` must now hold the new text, so the edit changed the stored
            // comment.
            server.store.comments[commentId]!!.text == "Second draft" && shows("Second draft")
        }
    }

    @Test
    fun editYourReply() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(ann, "Replies to edit")
        val commentId = commentBy(bob, postId, "Bob opens")
        val replyId = replyBy(ann, commentId, "Ann's first reply")
        // Only the replies view model is kept, to check `replyToEdit`.
        val (_, replies) = openReplies(postId, commentId, "Ann's first reply")
        focusInputField()
        tapCommentMenu("Ann's first reply")
        pick(app.getString(R.string.feed_options_edit))
        // The new text is typed only once `replyToEdit` matches the reply being edited.
        waitFor("the reply in the edit field") { replies.uiState.value.replyToEdit?.id == replyId }
        typeAndSend("Ann's better reply")
        waitFor("the new text on the server and on screen") {
            server.store.comments[replyId]!!.text == "Ann's better reply" && shows("Ann's better reply")
        }
    }

    @Test
    fun copyACommentsText() {
        val ann = signedInUser()
        val postId = postBy(ann, "Copy below")
        val commentId = commentBy(ann, postId, "Copy this line")
        openPost(postId, "Copy this line")
        tapCommentMenu("Copy this line")
        pick(app.getString(R.string.comments_copy_text))
        // Reads the system clipboard and compares the text of its first clip item with the
        // comment.
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)
        waitFor("the text on the clipboard") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "Copy this line" }
    }

    @Test
    fun reactToAndSaveThePublication() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(bob, "Bob's public post")
        val activity = openPost(postId, "Bob's public post")
        // The reactions control is found by its content description (`described = true`), not by
        // visible text.
        tapFirstReaction { tapCompose(app.getString(R.string.notification_settings_section_label_reactions), described = true) }
        waitFor("the reaction on the server") { server.store.posts[postId]!!.reactions.byUser[ann.id] == 1 }
        // The favorite button is also found by its content description.
        tapCompose(app.getString(R.string.feed_options_add_favorite_publication), described = true)
        waitFor("the post saved") { ann.id in server.store.posts[postId]!!.savedBy }
        // After the server records the save, the view model's publication must be marked favorite;
        // the `!!` requires the publication to be loaded.
        assertTrue(activity.publication().uiState.value.publication!!.isFavorite)
    }

    @Test
    fun openThePublisherOfAVideo() {
        signedInUser()
        val bob = signUp("Bob")
        // Opens the player on the publisher's name text view.
        val (activity, user) = openVideo(Post(server.store.nextId(), bob.id, "Bob's video"), R.id.user_video_details_text)
        // The name is scrolled into view before the tap.
        user.scrolledTo().tap()
        waitFor("bob's profile") { activity.shows<Profile2Fragment>() }
    }

    @Test
    fun commentOnAVideoInItsSheet() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val video = Post(server.store.nextId(), bob.id, "Bob's video")
        // With no comments yet, the sheet is expected to show the empty-list text.
        openVideoComments(video, app.getString(R.string.comments_empty))
        typeAndSend("Nice video")
        waitFor("the comment on the server and in the sheet") {
            server.store.comments.values.any { it.postId == video.id && it.authorId == ann.id && it.text == "Nice video" } && shows("Nice video")
        }
    }

    @Test
    fun replyToACommentInTheSheet() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val video = Post(server.store.nextId(), bob.id, "Bob's video")
        // The post is stored before commenting so that the comment request can find it;
        // `openVideo` stores it again with the video file added.
        server.store.posts[video.id] = video
        val commentId = commentBy(bob, video.id, "Bob comments his video")
        val activity = openVideoComments(video, "Bob comments his video")
        tapCompose(app.getString(R.string.comments_reply_action))
        waitFor("the replies sheet") { activity.shows<CommentRepliesBottomSheetFragment>() }
        val replies = activity.fragments().filterIsInstance<CommentRepliesBottomSheetFragment>().first { it.isResumed }.viewModel
        // Typing waits until the replies sheet has loaded the parent comment.
        waitFor("the comment in the replies sheet") { replies.uiState.value.comment != null }
        typeAndSend("Ann answers in the sheet")
        waitFor("the reply on the server and in the sheet") {
            server.store.comments.values.any { it.parentCommentId == commentId && it.authorId == ann.id && it.text == "Ann answers in the sheet" } &&
                shows("Ann answers in the sheet")
        }
    }

    @Test
    fun viewAPublicationsPhotoFullScreen() {
        val ann = signedInUser()
        // Two image files make a post whose second tile is a photo.
        val photos = Post(server.store.nextId(), ann.id, "Two photos").apply {
            files += MediaFile("${server.baseUrl}/files/a.jpg", "image/jpeg")
            files += MediaFile("${server.baseUrl}/files/b.jpg", "image/jpeg")
        }
        server.store.posts[photos.id] = photos
        val activity = openPost(photos.id, "Two photos")
        // Index 1 taps the second photo's tile.
        tapMedia("Two photos", 1)
        waitFor("the second photo full screen") {
            // The "2/2" counter shows the second item opened, and an adapter count of 2 shows the
            // viewer received both photos.
            activity.shows<MediaViewerFragment>() && shows("2/2") &&
                activity.fragments().filterIsInstance<MediaViewerFragment>().first().requireView().findViewById<RecyclerView>(R.id.media_viewer_list).adapter?.itemCount == 2
        }
    }

    @Test
    fun reportAComment() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(ann, "Report below")
        val commentId = commentBy(bob, postId, "Rude words")
        // The menu opened below is the one on Bob's comment.
        val activity = openPost(postId, "Rude words")
        tapCommentMenu("Rude words")
        // Passes the kind and the id in the form the store records, for example "comment 12".
        activity.reportAsSpam("comment $commentId", ann)
    }

    @Test
    fun reactToAndReportAReply() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(ann, "Replies to judge")
        val commentId = commentBy(bob, postId, "Bob starts")
        val replyId = replyBy(bob, commentId, "Bob's rude reply")
        val (activity, _) = openReplies(postId, commentId, "Bob's rude reply")
        // The reply is reacted to first, then reported from its menu.
        reactTo("Bob's rude reply")
        waitFor("the reaction on the server") { server.store.comments[replyId]!!.reactions.byUser[ann.id] == 1 }
        tapCommentMenu("Bob's rude reply")
        // Replies are recorded as "reply" plus the id, not "comment".
        activity.reportAsSpam("reply $replyId", ann)
    }

    @Test
    fun deleteYourReplyAfterConfirming() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val postId = postBy(bob, "Bob's thread")
        val commentId = commentBy(bob, postId, "Bob asks")
        val replyId = replyBy(ann, commentId, "Ann's hasty reply")
        openReplies(postId, commentId, "Ann's hasty reply")
        tapCommentMenu("Ann's hasty reply")
        // Picks the same delete option used for comments, then confirms.
        pick(app.getString(R.string.personal_info_settings_birthday_delete))
        tapCompose(app.getString(R.string.feed_options_delete_publication_dialog_confirm))
        // Checks that the reply is removed from the store and has left the screen.
        waitFor("the reply gone") { replyId !in server.store.comments && !shows("Ann's hasty reply") }
    }

    @Test
    fun viewAPublicationsVideoFullScreen() {
        val ann = signedInUser()
        val video = "${server.baseUrl}/files/v.mp4"
        // A photo comes first and the video second, so index 1 opens the video.
        val post = Post(server.store.nextId(), ann.id, "A photo and a video").apply {
            files += MediaFile("${server.baseUrl}/files/a.jpg", "image/jpeg")
            files += MediaFile(video, "video/mp4")
        }
        server.store.posts[post.id] = post
        val activity = openPost(post.id, "A photo and a video")
        tapMedia("A photo and a video", 1)
        waitFor("the video playing full screen") {
            // Fails this poll until a resumed viewer exists.
            val viewer = activity.fragments().filterIsInstance<MediaViewerFragment>().firstOrNull { it.isResumed } ?: return@waitFor false
            // The holder at position 1 is null until the list lays it out, and each step on the
            // chain stays nullable.
            val player = viewer.requireView().findViewById<RecyclerView>(R.id.media_viewer_list).findViewHolderForAdapterPosition(1)
                ?.itemView?.findViewById<PlayerView>(R.id.video_item_media_video_player)?.player
            // The item's player must be the same instance as the view model's `exoPlayer`, playing
            // the video's URL; a null uri becomes the string "null", so the comparison fails
            // instead of throwing.
            shows("2/2") && player === viewer.viewModel.exoPlayer && player?.currentMediaItem?.localConfiguration?.uri.toString() == video
        }
    }
}
