/*
 * Exercises the messenger end to end under Robolectric against a stub server. Each test first
 * fills the server's store with users, messages or follows. It then launches the app, opens the
 * messenger tab and acts through Compose semantics nodes the way a user would. Finally it checks
 * what the store now holds or what the screen shows. The helpers build on each other:
 * openMessenger gives the activity, openChat gives the open chat's view model, attach answers the
 * document picker, and sentMedia reads back the stored attachment. Every read and write of
 * server.store in this class happens inside synchronized(server.store).
 */
package com.tordero.android.messenger

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.core.presentation.navigation.fragment_controllers.MainTabNavigationControllerFragment
import com.tordero.android.messenger.domain.model.MessageMediaType
import com.tordero.android.messenger.presentation.chat.Chat2ViewModel
import com.tordero.android.messenger.presentation.contacts.NewChatUserPickerFragment
import com.tordero.android.messenger.presentation.mediaviewer.ChatMediaViewerFragment
import com.tordero.android.messenger.presentation.messenger.MessengerFragment
import io.socket.client.IO
import io.socket.client.Socket
import org.json.JSONObject
import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.compose.ui.semantics.Role
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.net.URL
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin
import org.robolectric.shadows.ShadowAudioRecord
import org.junit.Assert.assertEquals
import org.junit.Test
import stub.server.Message

/** The messenger's jobs from the app's start against stubs/server. */
class MessengerJobsTest : AppTest() {

    /** Signed in, the app started and the messenger tab opened as the user taps it. */
    private fun openMessenger(): AppActivity {
        // get() yields the launched activity; nothing below can look for fragments until the main
        // tabs are shown.
        val activity = launch().get()
        waitUntil("the main tabs") { activity.shows<MainTabNavigationControllerFragment>() }
        // Only a resumed tabs fragment counts; first throws if none is resumed, which the wait
        // above is meant to prevent.
        val tabs = activity.fragments().filterIsInstance<MainTabNavigationControllerFragment>().first { it.isResumed }
        // Taps the messenger item of the bottom navigation view, the same path a user takes,
        // rather than navigating programmatically.
        tabs.requireView().findViewById<android.view.View>(R.id.main_navigation_messenger).tap()
        waitUntil("the messenger") { activity.shows<MessengerFragment>() }
        return activity
    }

    /** Opens the chat whose row shows [text], as the user taps it. */
    private fun openChat(activity: AppActivity, text: String): Chat2ViewModel {
        // The row is found by its visible text, usually the chat's last message, so that message
        // must already be in the store.
        waitFor("the chat row '$text'") { shows(text) }
        tapCompose(text)
        waitFor("the chat screen") { chatFragment(activity) != null }
        // chatModel uses !!, so it is only reached once the wait above has seen a resumed chat
        // fragment.
        return chatModel(activity)
    }

    /**
     * The fragment is matched by its simple class name and must be resumed; the result is null
     * when no chat screen is up.
     */
    private fun chatFragment(activity: AppActivity) =
        activity.fragments().firstOrNull { it.javaClass.simpleName == "ChatFragment" && it.isResumed }

    /**
     * Reaches the fragment's view model through its public getViewModel getter by reflection. A
     * missing getter throws NoSuchMethodException, and a different type throws ClassCastException.
     */
    private fun chatModel(activity: AppActivity): Chat2ViewModel {
        val fragment = chatFragment(activity)!!
        return fragment.javaClass.getMethod("getViewModel").invoke(fragment) as Chat2ViewModel
    }

    /**
     * Null while no media viewer is resumed, so callers can poll it with ?. until the viewer
     * appears.
     */
    private fun viewer(activity: AppActivity) =
        activity.fragments().filterIsInstance<ChatMediaViewerFragment>().firstOrNull { it.isResumed }?.viewModel

    /**
     * Appends straight to the store under a fresh id from nextId, so the app sees the message as
     * history when it loads.
     */
    private fun message(from: Account, to: Account, text: String) = synchronized(server.store) {
        server.store.messages += Message(server.store.nextId(), from.id, to.id, text)
    }

    /**
     * Matches sender, recipient and exact text and returns the earliest such message, or null when
     * none is stored.
     */
    private fun stored(from: Account, to: Account, text: String) = synchronized(server.store) {
        server.store.messages.firstOrNull { it.fromId == from.id && it.toId == to.id && it.text == text }
    }

    /**
     * Puts [bytes] among the device's documents as [name], taps the chat's attach button (the bottom bar's
     * leftmost button) and answers the system picker with that document's content URI.
     */
    private fun attach(activity: AppActivity, name: String, bytes: ByteArray) {
        // The bytes go to a file in the app's cache; inGallery turns that file into the URI the
        // picker result carries.
        val uri = inGallery(File(app.cacheDir, name).apply { writeBytes(bytes) })
        // Only nodes that are both buttons and clickable take part in the search.
        val buttons = composeNodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsActions.OnClick) != null }
        // Treats everything within 200 px of the lowest button's bottom edge as the bottom bar.
        // For example, if the lowest bottom is 1900, the threshold is 1700, and only buttons whose
        // bottom exceeds 1700 qualify. maxOf throws when no button exists.
        val barTop = buttons.maxOf { it.boundsInRoot.bottom } - 200
        val button = buttons.filter { it.boundsInRoot.bottom > barTop }.minBy { it.boundsInRoot.left }
        // Runs the click action directly instead of sending touch events.
        button.config[SemanticsActions.OnClick].action!!.invoke()
        settle(300)
        // The click must have started an activity for result; !! fails the test when the attach
        // button opened nothing.
        val started = shadowOf(activity).nextStartedActivityForResult!!
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.action)
        // Hands the picker's answer back as RESULT_OK with the document URI as the intent's data.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Waits for [from]'s [type] message to [to] on the server; gives its one attachment's source. */
    private fun sentMedia(from: Account, to: Account, type: String): String {
        // The 30_000 limit allows for an upload taking its time before the message reaches the
        // store.
        waitFor("the $type message on the server", 30_000) {
            synchronized(server.store) { server.store.messages.any { it.fromId == from.id && it.toId == to.id && it.type == type } }
        }
        // Reads the newest message from [from], whatever its type or recipient, so nothing else
        // from that user may be stored after the awaited one. single() throws unless that message
        // has exactly one attachment.
        return synchronized(server.store) { server.store.messages.last { it.fromId == from.id }.media.single()["src"].toString() }
    }

    /** Another user's own client: a socket.io connection as the app makes one. */
    private fun socketOf(user: Account): Socket = IO.socket(server.baseUrl, IO.Options().apply {
        // The user's hash goes in the handshake query, and websocket is the only transport
        // allowed.
        query = "hash=${user.hash}"
        transports = arrayOf("websocket")
    }).connect().also { socket -> waitFor("${user.id} connected") { socket.connected() } }

    // region Compose semantics in every window

    /** Holds a finger on the element showing [text] until its long press fires. */
    private fun longPress(text: String) {
        // When several nodes say [text], the last in node order is pressed. A 1 s hold is well
        // past the platform's long-press timeout.
        press(composeNodes().last { it.says(text) }, ms = 1_000)
        settle(300)
    }

    /** Opens the menu of the message showing [text] and picks [item]. */
    private fun messageMenu(text: String, item: Int) {
        // The message must be on screen before it can be long-pressed.
        waitFor("the message '$text'") { composeNodes().any { it.says(text) } }
        longPress(text)
        // [item] is a string resource id, resolved here to the label the menu shows.
        val label = app.getString(item)
        waitFor("the menu item $label") { shows(label) }
        tapCompose(label)
    }

    /** Taps the element whose text matches [pattern], the first unless [pick] chooses another. */
    private fun tap(pattern: Regex, pick: List<SemanticsNode>.() -> SemanticsNode = { first() }) {
        // Regex.matches needs the whole text to match, not just part of it. With no matching node,
        // the default first() throws.
        press(composeNodes().filter { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { pattern.matches(it.text) } == true }.pick(), ms = 50)
        settle(500)
    }

    /** Clicks the button lying lowest by [place] of its bounds: a bar's arrow or action in its corner. */
    private fun tapButton(place: (Rect) -> Float) {
        // A screen just opened may not have laid out its buttons yet.
        tapShown("a button") {
            // [place] turns each button's bounds into a score, and the lowest score wins. For
            // example, { it.top + it.left } picks the top-left button, and { -it.bottom - it.right
            // } picks the bottom-right one. A null result means no button was found yet.
            composeNodes().filter { it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.config.getOrNull(SemanticsActions.OnClick) != null }.minByOrNull { place(it.boundsInRoot) }
        }
        settle(300)
    }

    /** Holds a finger on the chat's mic button (right of the message field) for [ms]. */
    private fun holdMic(ms: Long) {
        // The message field is the first node that accepts SetText.
        val field = composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        // The root node's width is the screen width, found by following parents to the top.
        val width = generateSequence(field) { it.parent }.last().size.width
        // Presses halfway between the field's right edge and the screen's right edge. With a field
        // ending at 800 px on a 1080 px screen, the press lands at x 940.
        press(field, ms = ms, at = Offset((field.boundsInRoot.right + width) / 2, field.boundsInRoot.center.y))
        settle(300)
    }

    /**
     * Holds a finger on the chat's mic button until recording has gone on over a second, slides it up just past the lock
     * (the button rises 0.7 of the finger's way and locks past 1.3 × its 56 dp box) and lifts it 50 ms later, while the
     * button is still springing back.
     */
    private fun lockMic(chat: Chat2ViewModel) {
        val field = composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }
        val view = viewOf(field)
        // Uses the same x and y as holdMic: midway right of the field, level with its centre.
        val x = (field.boundsInRoot.right + generateSequence(field) { it.parent }.last().size.width) / 2
        val y = field.boundsInRoot.center.y
        // The button rises 0.7 px per finger px and locks past 1.3 × 56 = 72.8 dp. The finger must
        // therefore travel 72.8 / 0.7 = 104 dp, and 10 % more gives 114.4 dp. Over five moves at
        // density 1, each move is 22.88 px.
        val step = 56 * 1.3f / 0.7f * 1.1f * app.resources.displayMetrics.density / 5
        // All events share one down time, so the view treats them as a single gesture.
        val down = SystemClock.uptimeMillis()
        // Subtracting dy moves the finger up the screen.
        fun touch(action: Int, dy: Float) = view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y - dy, 0))
        touch(MotionEvent.ACTION_DOWN, 0f)
        waitFor("the recording started") { chat.chatBottomBarState.value.voiceRecorderState.isRecording }
        // Keeps the finger down long enough for the recording to pass one second before sliding.
        settle(1_500)
        (1..5).forEach { touch(MotionEvent.ACTION_MOVE, step * it); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(if (it < 5) 100 else 50)) }
        // Lifts at the full distance of 5 steps, just past the lock point.
        touch(MotionEvent.ACTION_UP, step * 5)
    }

    /** Types [text] into the shown text field, as the keyboard does. */
    private fun type(text: String) {
        waitFor("a text field") { composeNodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        // SetText replaces the field's whole content at once rather than typing key by key.
        composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        settle(300)
    }

    /** Types [text] into the chat's message field and taps its send button. */
    private fun send(text: String) {
        type(text)
        // The send button is found by its content description, not by visible text.
        tapCompose(app.getString(R.string.chat_actions_send_message), described = true)
    }

    // endregion

    @Test
    fun chatListShowsTheChatsWithTheirLastMessage() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        // Seeded before launch so the chat list's first load already has the chat.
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
        // Opens the search field through its described icon; type then fills the first text field,
        // which is the search box.
        tapCompose(app.getString(R.string.messenger_search), described = true)
        type("Carl")
        waitFor("only carl's chat") { shows("from carl") && !shows("from bob") }
    }

    @Test
    fun deletingAChatRemovesItForTheUser() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "to be deleted")
        val activity = openMessenger()
        waitFor("bob's chat") { shows("to be deleted") }
        tapCompose(activity.getString(R.string.chat_actions_delete), described = true)
        waitFor("the confirmation") { shows(activity.getString(R.string.chat_actions_delete_confirm)) }
        tapCompose(activity.getString(R.string.chat_actions_delete_confirm))
        waitFor("the chat gone from the list and the server") {
            // The chat must vanish on screen and the server must record ann in deletedFor. The
            // message stays stored, so stored(...)!! must not be null.
            !shows("to be deleted") && ann.id in stored(bob, ann, "to be deleted")!!.deletedFor
        }
    }

    @Test
    fun openingAChatShowsItsHistory() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(ann, bob, "first words")
        message(bob, ann, "an answer")
        val activity = openMessenger()
        // The row is found by its last message, the answer from bob.
        openChat(activity, "an answer")
        waitFor("the history") { shows("first words") && shows("an answer") }
    }

    @Test
    fun sendingATextMessageReachesTheServer() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "say something")
        val activity = openMessenger()
        openChat(activity, "say something")
        send("Hello Bob")
        waitFor("the message on the server") { stored(ann, bob, "Hello Bob") != null }
        waitFor("the message in the chat") { shows("Hello Bob") }
    }

    @Test
    fun openingAChatMarksItRead() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "unread one")
        val activity = openMessenger()
        openChat(activity, "unread one")
        // Opening the chat must make the app report bob's message as seen.
        waitFor("the message seen on the server") { stored(bob, ann, "unread one")!!.seen }
    }

    @Test
    fun twoUsersSeeEachOthersMessages() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(ann, bob, "are you there")
        val activity = openMessenger()
        openChat(activity, "are you there")
        val bobSocket = socketOf(bob)
        try {
            val received = mutableListOf<String>()
            // The listener is set before ann sends, so her message cannot arrive before it is
            // registered. Each payload is kept as text.
            bobSocket.on("on_new_message_chatroom") { args -> synchronized(received) { received += args[0].toString() } }
            // Bob's client sends to ann's chat through the socket, so the message reaches ann's
            // open chat live, not through a reload.
            bobSocket.emit("private_message_umma", JSONObject().put("chatId", ann.id).put("message", "yes I am").put("messageAuthorId", bob.token))
            waitFor("bob's message in ann's chat") { shows("yes I am") }
            send("great")
            waitFor("ann's message at bob's socket") { synchronized(received) { received.any { it.contains("great") } } }
        } finally {
            bobSocket.close()
        }
    }

    @Test
    fun clearingAChatEmptiesIt() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "old talk")
        val activity = openMessenger()
        openChat(activity, "old talk")
        // Opens the chat's overflow menu by its content description.
        tapCompose(app.getString(R.string.action_show_more), described = true)
        waitFor("the chat's menu") { shows(app.getString(R.string.chat_drop_down_menu_clear_chat)) }
        tapCompose(app.getString(R.string.chat_drop_down_menu_clear_chat))
        waitFor("the clear dialog") { shows(app.getString(R.string.chat_actions_clear_title)) }
        tapCompose(app.getString(R.string.action_confirmation_default_delete))
        waitFor("the chat cleared") { !shows("old talk") && ann.id in stored(bob, ann, "old talk")!!.deletedFor }
    }

    @Test
    fun viewingTheChatsPhotosFromItsTilesDeletingOneAndLeavingTheChat() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        synchronized(server.store) {
            // Bob's photo message has empty text and one image entry pointing at the server's
            // files path.
            server.store.messages += Message(server.store.nextId(), bob.id, ann.id, "").apply {
                type = "image"
                media = listOf(mapOf("title" to "p.jpg", "src" to "${server.baseUrl}/files/p.jpg", "type" to "image"))
            }
        }
        // Encodes a blank 64 × 48 bitmap as JPEG at quality 100, giving real JPEG bytes to upload.
        val jpeg = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        val activity = openMessenger()
        // The chat row is opened by bob's name, since his only message has no text.
        openChat(activity, synchronized(server.store) { server.store.users[bob.id]!!.name() })
        attach(activity, "beach.jpg", jpeg.toByteArray())
        sentMedia(ann, bob, "image")
        // The newest message from ann is the photo just sent.
        val mine = synchronized(server.store) { server.store.messages.last { it.fromId == ann.id }.id }
        // Matches a tile's whole time label, such as 9:05 or 12:30 PM, with .* allowing a suffix.
        val time = Regex("\\d{1,2}:\\d{2}.*")
        // Two time labels mean both photo tiles are shown. No Cancel label means the upload has
        // finished.
        waitFor("both photo tiles, the sent one confirmed") { shownTexts().count { time.matches(it) } == 2 && composeNodes().none { it.says(app.getString(R.string.chat_actions_cancel)) } }
        settle() // the sent photo's image loads: a tap while the tile recomposes is lost
        tap(time) { maxBy { it.boundsInRoot.right } } // own tiles stand at the end side
        // The viewer must open at ann's photo, not bob's.
        waitFor("the viewer at the sent photo") { viewer(activity)?.uiState?.value?.currentMediaItem?.messageRemoteId == mine }
        // Scoring by -bottom - right picks the bottom-right button.
        tapButton { -it.bottom - it.right } // the bottom bar's delete
        waitFor("the delete question") { shows("Delete this message?") }
        tapCompose(app.getString(R.string.chat_delete_message_dialog_confirm))
        // Only bob's photo remains in the viewer.
        waitFor("the photo gone from the viewer") { viewer(activity)!!.uiState.value.media?.size == 1 }
        // Deletion marks the message deleted for ann and keeps it in the store.
        assert(ann.id in synchronized(server.store) { server.store.messages.first { it.id == mine }.deletedFor })
        tapButton { it.top + it.left } // the viewer's back arrow
        // Back in the chat, only one photo tile is left.
        waitFor("the chat without the photo") { chatFragment(activity) != null && shownTexts().count { time.matches(it) } == 1 }
        settle()
        tap(time)
        waitFor("the viewer again") { viewer(activity)?.uiState?.value?.media != null }
        // Reopening the viewer must not bring back the deleted photo.
        assert(viewer(activity)!!.uiState.value.media!!.none { it.messageRemoteId == mine })
        tapButton { it.top + it.left }
        waitFor("the chat") { chatFragment(activity) != null }
        tapCompose(app.getString(R.string.action_go_back), described = true) // the chat's back arrow
        waitFor("the chat list") { activity.shows<MessengerFragment>() && chatFragment(activity) == null }
    }

    @Test
    fun replyingToAMessageSendsTheReply() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "question for you")
        val activity = openMessenger()
        openChat(activity, "question for you")
        messageMenu("question for you", R.string.chat_drop_down_menu_reply)
        send("my reply")
        waitFor("the reply on the server") { stored(ann, bob, "my reply") != null }
        // The reply's replyId must equal the id of the message it answers.
        assertEquals(stored(bob, ann, "question for you")!!.id, stored(ann, bob, "my reply")!!.replyId)
    }

    @Test
    fun editingAMessageChangesItOnTheServer() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(ann, bob, "helo wrld")
        val activity = openMessenger()
        openChat(activity, "helo wrld")
        // The user taps the input first: focusing it only once edit mode has put the old text in crashes
        // Compose 1.7's text field here (stale layout, see the report), which stops the screen.
        composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.RequestFocus].action!!.invoke()
        // Gives the focus request time to settle before the edit menu is used.
        settle(300)
        messageMenu("helo wrld", R.string.chat_drop_down_menu_edit)
        send("hello world")
        // Editing changes the same stored message and sets its edited flag, rather than storing a
        // new one.
        waitFor("the edit on the server") { stored(ann, bob, "hello world")?.edited == true }
        waitFor("the new text in the chat") { shows("hello world") && !shows("helo wrld") }
    }

    @Test
    fun closingTheEditBarThenSendingSendsANewMessage() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(ann, bob, "keep me as I am")
        val activity = openMessenger()
        openChat(activity, "keep me as I am")
        // Focused first, as in editingAMessageChangesItOnTheServer.
        composeNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.RequestFocus].action!!.invoke()
        settle(300)
        messageMenu("keep me as I am", R.string.chat_drop_down_menu_edit)
        tapCompose(app.getString(R.string.dismiss), described = true) // the edit bar's close icon
        // The close icon's description disappearing shows that edit mode has ended.
        waitFor("the edit bar closed") { composeNodes().none { it.says(app.getString(R.string.dismiss)) } }
        send("brand new")
        waitFor("a new message on the server") { stored(ann, bob, "brand new") != null }
        // The original must still exist and be unedited; a missing message also fails this check.
        assert(stored(ann, bob, "keep me as I am")?.edited == false)
    }

    @Test
    fun copyingAMessagePutsItsTextOnTheClipboard() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "copy me please")
        val activity = openMessenger()
        openChat(activity, "copy me please")
        messageMenu("copy me please", R.string.chat_drop_down_menu_copy)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // Only the first clip item is checked, and it must hold exactly the message text.
        waitFor("the text on the clipboard") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == "copy me please" }
    }

    @Test
    fun deletingMessagesForMeAndForAll() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(ann, bob, "only mine gone")
        message(ann, bob, "gone for both")
        val activity = openMessenger()
        val chat = openChat(activity, "gone for both")
        waitFor("both messages") { shows("only mine gone") && shows("gone for both") }

        messageMenu("only mine gone", R.string.chat_drop_down_menu_delete)
        waitFor("the delete dialog") { shows(app.getString(R.string.chat_delete_message_dialog_confirm)) }
        tapCompose(app.getString(R.string.chat_delete_message_dialog_confirm))
        // A plain delete marks only ann in deletedFor.
        waitFor("deleted for ann only") { !shows("only mine gone") && stored(ann, bob, "only mine gone")!!.deletedFor == setOf(ann.id) }

        messageMenu("gone for both", R.string.chat_drop_down_menu_delete)
        waitFor("the delete dialog") { shows(app.getString(R.string.chat_delete_message_dialog_confirm)) }
        // The delete-for-all option's label includes the chat's name from the view model, and
        // tapping it selects that choice before confirming.
        tapCompose(app.getString(R.string.chat_delete_message_dialog_delete_for_all, chat.uiState.value.simpleChatInfo.name))
        tapCompose(app.getString(R.string.chat_delete_message_dialog_confirm))
        // Deleting for everyone puts both users in deletedFor.
        waitFor("deleted for both") { !shows("gone for both") && stored(ann, bob, "gone for both")!!.deletedFor == setOf(ann.id, bob.id) }
    }

    @Test
    fun sendingAPhotoUploadsItAndSendsTheMessage() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "show me the beach")
        val jpeg = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        val activity = openMessenger()
        openChat(activity, "show me the beach")
        attach(activity, "beach.jpg", jpeg.toByteArray())
        // The stored source keeps the uploaded file's name at its end.
        assert(sentMedia(ann, bob, "image").endsWith("beach.jpg"))
    }

    @Test
    fun startingAChatFromContactsSendsTheFirstMessage() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        // Ann follows bob, which is what puts him in the new-chat contact picker.
        synchronized(server.store) { server.store.follows.getOrPut(ann.id) { mutableSetOf() } += bob.id }
        val activity = openMessenger()
        tapCompose(app.getString(R.string.messenger_create_new_chat), described = true)
        waitFor("the contacts sheet") { activity.shows<NewChatUserPickerFragment>() }
        val name = synchronized(server.store) { server.store.users[bob.id]!!.name() }
        waitFor("bob among the contacts") { shows(name) }
        tapCompose(name)
        // No messages exist yet, so the chat screen is reached from the picker, not from the chat
        // list.
        waitFor("the chat screen") { chatFragment(activity) != null }
        send("first hello")
        waitFor("the first message on the server") { stored(ann, bob, "first hello") != null }
    }

    @Test
    fun sendingAVideoUploadsItAndSendsTheMessage() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "show me the waves")
        val activity = openMessenger()
        openChat(activity, "show me the waves")
        // The bytes run 0 to 255 and repeat, wrapping through toByte; for example, index 300 gives
        // 44.
        attach(activity, "waves.mp4", ByteArray(2048) { it.toByte() })
        assert(sentMedia(ann, bob, "video").endsWith("waves.mp4"))
    }

    @Test
    fun seekingInAVideoBeforeItsLengthIsKnownKeepsTheViewer() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "show me the waves")
        val activity = openMessenger()
        openChat(activity, "show me the waves")
        // Bytes no player can read: the video's length stays unknown.
        attach(activity, "waves.mp4", ByteArray(2048) { it.toByte() })
        sentMedia(ann, bob, "video")
        waitFor("the sent video confirmed") { composeNodes().none { it.says(app.getString(R.string.chat_actions_cancel)) } }
        settle()
        // Scoring by bottom picks the lowest tile, which is the video just sent.
        tap(Regex("\\d{1,2}:\\d{2}.*")) { maxBy { it.boundsInRoot.bottom } } // the sent video's tile, the lowest
        waitFor("the viewer at the video") { viewer(activity)?.uiState?.value?.currentMediaItem?.type == MessageMediaType.Video }
        // Scoring by left - bottom picks the leftmost button of the bottom row.
        tapButton { it.left - it.bottom } // the controls' seek back, leftmost in their bottom row
        settle()
        // The viewer must still be resumed after the seek.
        assert(viewer(activity) != null)
    }

    @Test
    fun sendingAFileUploadsItAndSendsTheMessage() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "send me the notes")
        val activity = openMessenger()
        openChat(activity, "send me the notes")
        // The content starts with a PDF header and is otherwise plain text.
        attach(activity, "notes.pdf", "%PDF-1.4 notes".toByteArray())
        assert(sentMedia(ann, bob, "file").endsWith("notes.pdf"))
        waitFor("the file in the chat") { shows("notes.pdf") }
    }

    @Test
    fun theChatListShowsANewMessageLive() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "earlier words")
        openMessenger()
        waitFor("bob's chat") { shows("earlier words") }
        val bobSocket = socketOf(bob)
        try {
            // Bob's socket message goes to ann while she is still on the chat list.
            bobSocket.emit("private_message_umma", JSONObject().put("chatId", ann.id).put("message", "fresh news").put("messageAuthorId", bob.token))
            waitFor("the new message in the list") { shows("fresh news") }
        } finally {
            bobSocket.close()
        }
    }

    @Test
    fun cancellingAPendingUploadRemovesTheMessage() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "send it when you can")
        // Offline (connected, not validated): the upload waits for the network and the message stays pending.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Capabilities from newInstance carry none, so the active network is not treated as
        // validated.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val activity = openMessenger()
        openChat(activity, "send it when you can")
        attach(activity, "clip.mp4", ByteArray(2048) { it.toByte() })
        val cancel = app.getString(R.string.chat_actions_cancel)
        waitFor("the pending video") { composeNodes().any { it.says(cancel) } }
        tapCompose(cancel, described = true)
        waitFor("the pending video gone") { composeNodes().none { it.says(cancel) } }
        // After the cancel, the server holds no message from ann at all.
        assert(synchronized(server.store) { server.store.messages.none { it.fromId == ann.id } })
    }

    /** The microphone, allowed, hears a 440 Hz tone, a read taking as long as its samples last at 48 kHz. */
    private fun hearTone() {
        // Recording needs the permission granted first, or the app would ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // n persists across reads, so the tone's phase carries on from one buffer to the next.
        var n = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(buffer: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                // At 48 kHz there are 48 samples per millisecond, so a 960-sample read sleeps 20
                // ms.
                Thread.sleep(size / 48L)
                // Amplitude 8000 keeps the sine well inside the 16-bit range.
                for (i in 0 until size) buffer[offset + i] = (8000 * sin(2 * PI * 440 * n++ / 48_000)).toInt().toShort()
                return size
            }
        })
    }

    @Test
    fun holdingTheMicSendsAVoiceMessage() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "say it aloud")
        hearTone()
        val activity = openMessenger()
        openChat(activity, "say it aloud")
        holdMic(2_000)
        // ISO_8859_1 maps each byte to one char, so the binary file can be searched for its text
        // markers.
        val ogg = URL(sentMedia(ann, bob, "audio")).readBytes().toString(Charsets.ISO_8859_1)
        // OggS begins every Ogg page and OpusHead is the Opus identification header; together they
        // show an Ogg Opus file was uploaded.
        assert(ogg.startsWith("OggS") && "OpusHead" in ogg)
    }

    @Test
    fun aShortHoldOfTheMicSendsNothing() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "say it aloud")
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The microphone's first samples come after the finger is lifted.
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Each read sleeps 2 s and returns without filling the buffer.
            override fun readInShortArray(buffer: ShortArray, offset: Int, size: Int, blocking: Boolean) = size.also { Thread.sleep(2_000) }
        })
        val activity = openMessenger()
        openChat(activity, "say it aloud")
        // A 600 ms hold ends before any sample arrives.
        holdMic(600)
        // Waits out the delayed read, so any upload it might trigger would have reached the store.
        settle(2_000)
        assert(chatFragment(activity) != null && synchronized(server.store) { server.store.messages.none { it.fromId == ann.id } })
    }

    @Test
    fun sendingALockedRecordingAtOnceLeavesTheMicReadyForTheNext() {
        val ann = signedInUser()
        val bob = signUp("Bob")
        message(bob, ann, "say it aloud")
        hearTone()
        val activity = openMessenger()
        lockMic(openChat(activity, "say it aloud"))
        // The locked mic button turned send button, tapped before it is back in place.
        tapButton { -(it.right + it.bottom) }
        // Counts only ann's audio messages, so each recording is counted once.
        fun voiceMessages() = synchronized(server.store) { server.store.messages.count { it.fromId == ann.id && it.type == "audio" } }
        waitFor("the locked recording on the server", 30_000) { voiceMessages() == 1 }
        settle() // the mic button springs back into place
        // A second normal hold must record and send again after the locked recording.
        holdMic(2_000)
        waitFor("a second voice message on the server", 30_000) { voiceMessages() == 2 }
    }
}
