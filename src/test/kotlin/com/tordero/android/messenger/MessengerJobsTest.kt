package com.tordero.android.messenger

import android.content.ClipboardManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.input.TextFieldValue
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.core.presentation.navigation.fragment_controllers.MainTabNavigationControllerFragment
import com.tordero.android.messenger.presentation.chat.Chat2ViewModel
import com.tordero.android.messenger.presentation.mediaviewer.ChatMediaViewerFragment
import com.tordero.android.messenger.presentation.messenger.MessengerFragment
import com.tordero.android.messenger.presentation.messenger.MessengerViewModel
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import stub.server.Message

/** Issue 13: the messenger's jobs from the app's start against stubs/server. */
class MessengerJobsTest : AppTest() {


    /** Signed in, the app started and the messenger tab opened as the user taps it. */
    private fun openMessenger(): AppActivity {
        val activity = launch().get()
        waitUntil("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        val tabs = activity.fragments().filterIsInstance<MainTabNavigationControllerFragment>().first { it.isResumed }
        tabs.requireView().findViewById<BottomNavigationView>(R.id.main_tab_controller).selectedItemId = R.id.main_navigation_messenger
        waitUntil("the messenger") { activity.shows<MessengerFragment>() }
        return activity
    }

    /** Opens the chat whose row shows [text], as the user taps it. */
    private fun openChat(activity: AppActivity, text: String): Chat2ViewModel {
        waitFor("the chat row '$text'") { shows(text) }
        click(text)
        waitFor("the chat screen") { chatFragment(activity) != null }
        return chatModel(activity)
    }

    private fun chatFragment(activity: AppActivity) =
        activity.fragments().firstOrNull { it.javaClass.simpleName == "ChatFragment" && it.isResumed }

    private fun chatModel(activity: AppActivity): Chat2ViewModel {
        val fragment = chatFragment(activity)!!
        return fragment.javaClass.getMethod("getViewModel").invoke(fragment) as Chat2ViewModel
    }

    private fun messengerModel(activity: AppActivity): MessengerViewModel =
        activity.fragments().filterIsInstance<MessengerFragment>().first().viewModel

    private fun message(from: Account, to: Account, text: String) = synchronized(server.store) {
        server.store.messages += Message(server.store.nextId(), from.id, to.id, text)
    }

    private fun stored(from: Account, to: Account, text: String) = synchronized(server.store) {
        server.store.messages.firstOrNull { it.fromId == from.id && it.toId == to.id && it.text == text }
    }

    // region Compose semantics in every window

    private fun nodes(): List<SemanticsNode> = rootedNodes().map { it.first }

    private fun rootedNodes(): List<Pair<SemanticsNode, android.view.View>> {
        val all = mutableListOf<Pair<SemanticsNode, android.view.View>>()
        fun android.view.View.collect() {
            if (!isShown) return
            val root = this
            fun SemanticsNode.collect() { all += this to root; children.forEach { it.collect() } }
            if (this is ViewRootForTest) semanticsOwner.unmergedRootSemanticsNode.collect()
            if (this is android.view.ViewGroup) (0 until childCount).forEach { getChildAt(it).collect() }
        }
        WindowManagerGlobal.getInstance().windowViews.forEach { it.collect() }
        return all
    }

    private fun SemanticsNode.says(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true ||
            config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.contains(text) } == true

    /** Taps the clickable element showing [text] (or described by it). */
    private fun click(text: String) {
        var node: SemanticsNode? = nodes().last { it.says(text) }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        settle(300)
    }

    /** Holds a finger on the element showing [text] until its long press fires. */
    private fun longPress(text: String) {
        val (node, view) = rootedNodes().last { it.first.says(text) }
        val c = node.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        settle(1_000)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, c.x, c.y, 0))
        settle(300)
    }

    /** Taps the first element whose text matches [pattern]. */
    private fun tap(pattern: Regex) {
        val (node, view) = rootedNodes().first { (n, _) -> n.config.getOrNull(SemanticsProperties.Text)?.any { pattern.matches(it.text) } == true }
        val c = node.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        settle(50)
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, c.x, c.y, 0))
        settle(500)
    }

    /** Opens the menu of the message showing [text] and picks [item]. */
    private fun messageMenu(text: String, item: Int) {
        longPress(text)
        val label = app.getString(item)
        waitFor("the menu item $label") { shows(label) }
        click(label)
    }

    // endregion

    @Test
    fun chatListShowsTheChatsWithTheirLastMessage() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "Hi Ann from Bob")
        openMessenger()
        waitFor("bob's chat in the list") { shows("Hi Ann from Bob") }
    }

    @Test
    fun searchFiltersTheChatList() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        val carl = signUp("Carl")
        message(bob, ann, "from bob")
        message(carl, ann, "from carl")
        val activity = openMessenger()
        waitFor("both chats") { shows("from bob") && shows("from carl") }
        messengerModel(activity).onSearchQueryChange(TextFieldValue("Carl"))
        waitFor("only carl's chat") { shows("from carl") && !shows("from bob") }
    }

    @Test
    fun deletingAChatRemovesItForTheUser() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "to be deleted")
        val activity = openMessenger()
        waitFor("bob's chat") { shows("to be deleted") }
        click(activity.getString(R.string.chat_actions_delete))
        waitFor("the confirmation") { shows(activity.getString(R.string.chat_actions_delete_confirm)) }
        click(activity.getString(R.string.chat_actions_delete_confirm))
        waitFor("the chat gone from the list and the server") {
            !shows("to be deleted") && ann.id in stored(bob, ann, "to be deleted")!!.deletedFor
        }
    }

}
