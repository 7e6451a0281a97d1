package com.tordero.android.content_creation

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.recyclerview.widget.RecyclerView
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.content_creation.presentation.publication.PublicationEditorFragment
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PrivacyUtil
import com.tordero.android.feed.presentation.newsfeed.NewsFeedFragment
import com.tordero.android.feed.presentation.publication2.Publication2Fragment
import com.tordero.android.other.presentation.option_picker.OptionPickerFragment
import com.tordero.android.repost.presentation.repost_publication.RepostPublicationFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Issue 10: creating publications and short videos, editing and reposting, from the app's start. */
class CreatingJobsTest : AppTest() {

    /** The device's gallery as the system picker hands it out: content URIs with their display names. */
    class Gallery : ContentProvider() {
        private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(file(uri).name, file(uri).length())) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = if (uri.toString().endsWith(".mp4")) "video/mp4" else "image/jpeg"
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** Puts [file] into the gallery and gives its content URI. */
    private fun inGallery(file: File): Uri {
        Robolectric.setupContentProvider(Gallery::class.java, "test.gallery")
        return Uri.parse("content://test.gallery/${file.name}")
    }

    private fun photo(name: String) = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
    }

    /** Answers the content picker the screen started with [uri], as the system picker would. */
    private fun AppActivity.answerPicker(uri: Uri) {
        val started = shadowOf(this).nextStartedActivityForResult!!
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Compose semantics nodes of every window. */
    private fun composeNodes(): List<SemanticsNode> {
        val nodes = mutableListOf<SemanticsNode>()
        fun SemanticsNode.collect() { nodes += this; children.forEach { it.collect() } }
        fun View.find() {
            if (!isShown) return
            if (this is ViewRootForTest) semanticsOwner.unmergedRootSemanticsNode.collect()
            if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).find() }
        }
        WindowManagerGlobal.getInstance().windowViews.forEach { it.find() }
        return nodes
    }

    /** Taps what shows [text]: a view (or the clickable view holding it) or a Compose element. */
    private fun tap(text: String) {
        var target: View? = null
        fun View.find() {
            if (target != null || !isShown) return
            if (this is TextView && this.text.toString() == text) {
                var v: View? = this
                while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
                target = v
            }
            if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).find() }
        }
        fun View.scrollLists() {
            if (!isShown) return
            if (this is RecyclerView && canScrollVertically(1)) scrollBy(0, height / 2)
            if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).scrollLists() }
        }
        waitUntil("'$text' on screen") {
            WindowManagerGlobal.getInstance().windowViews.forEach { it.find() }
            val found = target != null || composeNodes().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
            // Further down a list, as a user scrolls to it.
            if (!found) WindowManagerGlobal.getInstance().windowViews.forEach { it.scrollLists() }
            found
        }
        target?.let { it.performClick(); return }
        var node: SemanticsNode? = composeNodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Types [text] into the Compose text field shown. */
    private fun typeInCompose(text: String) {
        composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
    }

    private fun AppActivity.openPost(postId: Long): Publication2Fragment {
        waitUntil("the publication") {
            fragments().filterIsInstance<Publication2Fragment>().any { it.isResumed && it.viewModel.uiState.value.publication != null }
        }
        return fragments().filterIsInstance<Publication2Fragment>().first { it.isResumed }
    }

    private fun AppActivity.openCreateMenu() {
        waitUntil("the news feed") { shows<NewsFeedFragment>() }
        fragments().filterIsInstance<NewsFeedFragment>().first().viewModel.onCreatePostClick()
        waitUntil("the create menu") { shows<OptionPickerFragment>() }
    }

    @Test
    fun editOwnPublication() {
        val ann = signedInUser()
        post("new_post", ann.token, "postText" to "Before the edit")
        val postId = server.store.posts.values.last { it.authorId == ann.id }.id
        val activity = launch("https://tordero.com/post/$postId").get()
        activity.openPost(postId).viewModel.onPublicationOptionsMenuClick()
        tap(app.getString(R.string.feed_options_edit))
        waitUntil("the publication editor") { activity.shows<PublicationEditorFragment>() && shows("Before the edit") }
        typeInCompose("After the edit")
        tap(app.getString(R.string.publication_editor_save_button_label))
        waitUntil("the edit on the server") { server.store.posts[postId]!!.text == "After the edit" }
    }

    @Test
    fun repostWithOwnText() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        post("new_post", bob.token, "postText" to "Worth sharing")
        val postId = server.store.posts.values.last { it.authorId == bob.id }.id
        val activity = launch("https://tordero.com/post/$postId").get()
        activity.openPost(postId).viewModel.onSharePublicationClick()
        waitUntil("the repost screen") { activity.shows<RepostPublicationFragment>() && shows("Worth sharing") }
        val view = activity.fragments().filterIsInstance<RepostPublicationFragment>().first().requireView()
        view.findViewById<EditText>(R.id.comment_repost_publication_edit_text).setText("Look at this")
        view.findViewById<View>(R.id.share_repost_publication_button).performClick()
        waitUntil("the repost on the server", 30_000) {
            server.store.posts.values.any { it.authorId == ann.id && it.parentId == postId && it.text == "Look at this" }
        }
        assertEquals(1, server.store.posts[postId]!!.shares)
    }
}
