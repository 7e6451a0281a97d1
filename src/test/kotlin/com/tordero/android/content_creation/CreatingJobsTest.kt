package com.tordero.android.content_creation

import android.widget.EditText
import androidx.compose.ui.text.input.TextFieldValue
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.content_creation.presentation.publication.PublicationEditorFragment
import com.tordero.android.feed.presentation.newsfeed.NewsFeedFragment
import com.tordero.android.feed.presentation.publication2.Publication2Fragment
import com.tordero.android.other.presentation.option_picker.OptionPickerFragment
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.repost.presentation.repost_publication.RepostPublicationFragment
import com.tordero.android.content_creation.presentation.user_picker.UserPickerFragment
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.repost.presentation.send_repost_to_user.SendRepostToUserFragment
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.tordero.android.content_creation.presentation.create_ummashorts.CreateUmmaShortsFragment
import com.tordero.android.feed.domain.model.PrivacyUtil
import com.tordero.android.feed.domain.model.PrivacyState
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** Issue 10: creating publications, editing them and reposting, from the app's start. */
class CreatingJobsTest : AppTest() {

    @Test
    fun repostWithOwnText() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        post("new_post", bob.token, "postText" to "Worth sharing")
        val postId = server.store.posts.values.last { it.authorId == bob.id }.id
        val activity = launch("https://tordero.com/post/$postId").get()
        waitUntil("the publication") {
            activity.fragments().filterIsInstance<Publication2Fragment>().any { it.isResumed && it.viewModel.uiState.value.publication != null }
        }
        activity.fragments().filterIsInstance<Publication2Fragment>().first { it.isResumed }.viewModel.onSharePublicationClick()
        waitUntil("the repost screen") { activity.shows<RepostPublicationFragment>() && shows("Worth sharing") }
        val view = activity.fragments().filterIsInstance<RepostPublicationFragment>().first().requireView()
        view.findViewById<EditText>(R.id.comment_repost_publication_edit_text).setText("Look at this")
        view.findViewById<android.view.View>(R.id.share_repost_publication_button).performClick()
        waitUntil("the repost on the server", 30_000) {
            server.store.posts.values.any { it.authorId == ann.id && it.parentId == postId && it.text == "Look at this" }
        }
        assertEquals(1, server.store.posts[postId]!!.shares)
    }
}
