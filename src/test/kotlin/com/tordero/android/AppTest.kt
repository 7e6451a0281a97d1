package com.tordero.android

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.widget.TextView
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultEvent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect as ComposeRect
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.tordero.android.app.presentation.AppActivity
import androidx.recyclerview.widget.RecyclerView
import com.tordero.android.content_creation.presentation.user_picker.UserPickerFragment
import com.tordero.android.other.presentation.option_picker.delegate.UserInfoUiModel
import com.tordero.android.other.presentation.option_picker.OptionPickerFragment
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.auth.data.pref.AuthPref
import com.tordero.android.core.data.network.ServerConfig
import com.tordero.android.core.presentation.util.AppTheme
import com.tordero.android.core.presentation.util.Language
import com.tordero.android.core.presentation.util.LanguageHelper
import com.tordero.android.core.presentation.util.ThemeHelper
import com.tordero.android.user.domain.model.BaseUserModel
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.compose.LocalKoinApplication
import org.koin.compose.LocalKoinScope
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import stub.server.StubServer
import java.io.File
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import java.util.concurrent.atomic.AtomicInteger

/**
 * Base of the app's Robolectric tests: App from the manifest, stubs/server started once per class
 * (its address given to the app through [ServerConfig.SERVER_URL_PROPERTY] before the app starts),
 * accounts made on it over HTTP, and AppActivity launched as the launcher would.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {

    companion object {
        lateinit var server: StubServer
        private val accounts = AtomicInteger()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServer().start(0)
            System.setProperty(ServerConfig.SERVER_URL_PROPERTY, server.baseUrl)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /** An account on stubs/server: what the app keeps of a sign-in. */
    data class Account(val id: Long, val token: String, val hash: String, val username: String)

    private val http = OkHttpClient()
    private val controllers = mutableListOf<ActivityController<AppActivity>>()
    protected val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun resetAppState() {
        // Robolectric gives every test a new App but keeps the app's singletons (objects) and
        // preferences models: start each test as a fresh install.
        AuthPref.clear()
        LanguageHelper.selectedLanguage = Language.System
        ThemeHelper.switchOn(AppTheme.System)
        // Sent by the language test only; the others leave WorkManager idle.
        LanguageHelper.LanguagePrefs.isInitialRemoteLanguageUpdateFulfilled = true
        // Robolectric's default network is connected but not validated, which WorkManager reads as
        // offline: make the device online as a phone on a working network is.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // Robolectric leaves the app's process name unset, so WorkManager would take this for a
        // secondary process and never run work here.
        app.applicationInfo.processName = app.packageName
        // WorkManager, once the app has started it, stays bound to the App of an earlier test (one
        // instance a process): bind it to this test's App, as a new process would be.
        if (WorkManager.isInitialized()) WorkManagerImpl.setDelegate(WorkManagerImpl(app, WorkManagerImpl.getInstance(app).configuration))
        followTheRunningKoin()
        freshComposeDispatcher()
        // Robolectric's unpaused Choreographer moves the clock on to the next frame at once whenever
        // one is asked for, so an endless animation (a spinner) would keep the main looper busy
        // forever: frames come with the looper's clock, 15 ms apart, as on a phone.
        ShadowChoreographer.setPaused(true)
        // Each of Events' objects keeps one flow a view model for the whole process. A view model of an
        // earlier test whose event was still posted when Robolectric emptied the main looper never takes
        // it, and every later emit (to all view models, one after another) waits behind it.
        val flows = ResultEvent::class.java.getDeclaredField("flows").apply { isAccessible = true }
        Events::class.java.declaredClasses.mapNotNull { runCatching { it.getField("INSTANCE").get(null) as? ResultEvent<*> }.getOrNull() }
            .forEach { (flows.get(it) as MutableMap<*, *>).clear() }
    }

    /**
     * Compose's main-thread dispatcher is made once a process and keeps the Choreographer and the
     * "frame scheduled" marks of the test that made it, whose frames Robolectric drops: give it this
     * test's Choreographer and an empty queue, as a new process would.
     */
    private fun freshComposeDispatcher() {
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        listOf(AndroidUiDispatcher.Main, AndroidUiDispatcher.CurrentThread).map { it[ContinuationInterceptor] as AndroidUiDispatcher }.distinct().forEach {
            field("choreographer").set(it, Choreographer.getInstance())
            field("scheduledTrampolineDispatch").setBoolean(it, false)
            field("scheduledFrameDispatch").setBoolean(it, false)
            (field("toRunTrampolined").get(it) as MutableCollection<*>).clear()
            (field("toRunOnFrame").get(it) as MutableCollection<*>).clear()
        }
    }

    /**
     * Koin's Compose locals keep the Koin of the first App that reads them (a phone has one Koin a
     * process); Robolectric starts a new App and Koin every test, and the closed one would answer
     * every koinViewModel() with "Scope '_root_' is closed": make them read the Koin running now.
     */
    private fun followTheRunningKoin() {
        fun CompositionLocal<*>.follow(current: () -> Any) {
            val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }.get(this)
            holder.javaClass.getDeclaredField("current\$delegate").apply { isAccessible = true }
                .set(holder, object : Lazy<Any> {
                    override val value: Any get() = current()
                    override fun isInitialized() = true
                })
        }
        LocalKoinScope.follow { GlobalContext.get().scopeRegistry.rootScope }
        LocalKoinApplication.follow { GlobalContext.get() }
    }

    @After
    fun closeApp() {
        // An activity that a failed test leaves alive must not hear the next test's theme reset.
        controllers.forEach { ThemeHelper.unsubscribe(it.get()); runCatching { it.pause().stop().destroy() } }
        stopKoin()
    }

    // region stubs/server

    fun post(path: String, token: String? = null, vararg fields: Pair<String, String>): JSONObject =
        post(path, token, FormBody.Builder().apply { fields.forEach { add(it.first, it.second) }; add("server_key", "key") }.build())

    fun post(path: String, token: String?, body: RequestBody): JSONObject {
        val url = "${server.baseUrl}/api/$path" + (token?.let { "?access_token=$it" } ?: "")
        http.newCall(Request.Builder().url(url).post(body).build()).execute().use { return JSONObject(it.body!!.string()) }
    }

    /** Signs up by e-mail with the code the server issued and fills the required profile. */
    fun signUp(name: String = "Ann"): Account {
        val email = "${name.lowercase()}${accounts.incrementAndGet()}@example.test"
        post("check-email", null, "email" to email)
        post("confirm-email", null, "email" to email, "code" to server.store.codes["signup:$email"]!!.code)
        val token = post("create-account", null, "email" to email, "password" to "secret1").getString("access_token")
        post("create-account-more", token, "first_name" to name, "last_name" to "Test", "gender" to "female")
        val auth = post("auth", null, "username" to email, "password" to "secret1")
        val id = auth.getLong("user_id")
        return Account(id, auth.getString("access_token"), auth.getString("hash"), server.store.users[id]!!.username)
    }

    /** A signed-up user whose sign-in the app keeps, as the sign-in screens store it. */
    /**
     * The device's gallery and documents as the system picker hands them out: content URIs of files in the cache dir,
     * with their display names and sizes. Their bytes come through Robolectric's content resolver (see [inGallery]):
     * closing a provider's file descriptor needs java.io opened to Robolectric, which JDK 17 refuses here, so the
     * descriptors handed out are left open.
     */
    class Gallery : ContentProvider() {
        private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf(file(uri).name, file(uri).length())) }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            object : ParcelFileDescriptor(ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)) { override fun close() {} }
        override fun getType(uri: Uri) = when (uri.lastPathSegment!!.substringAfterLast('.')) {
            "mp4" -> "video/mp4"
            "pdf" -> "application/pdf"
            else -> "image/jpeg"
        }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    /** Puts [file] (in the cache dir) into the gallery and gives its content URI. */
    fun inGallery(file: File): Uri {
        Robolectric.setupContentProvider(Gallery::class.java, "test.gallery")
        return Uri.parse("content://test.gallery/${file.name}").also { shadowOf(app.contentResolver).registerInputStreamSupplier(it) { file.inputStream() } }
    }

    fun signedInUser(name: String = "Ann"): Account = signUp(name).also {
        AuthPref.idUser = it.id
        AuthPref.accessToken = it.token
        AuthPref.webSocketHash = it.hash
        AuthPref.gender = BaseUserModel.Gender.FEMALE.name
    }

    // endregion

    // region the app

    /** Starts AppActivity as the launcher does, or as a VIEW intent for [link]. */
    fun launch(link: String? = null): ActivityController<AppActivity> {
        val intent = Intent(app, AppActivity::class.java).apply {
            if (link == null) {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
            } else {
                action = Intent.ACTION_VIEW
                data = Uri.parse(link)
            }
        }
        return Robolectric.buildActivity(AppActivity::class.java, intent).setup().also { controllers += it }
    }

    /** Runs the main looper (advancing its clock) while background work goes on, until [done]. */
    fun waitUntil(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; screens: ${screenNames()}; texts: ${shownTexts()}")
            Thread.sleep(20)
        }
    }

    /** Lets the app run for [ms] of main-looper and real time. */
    fun settle(ms: Long = 1_000) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /** Every fragment added to the activity, depth first. */
    fun AppActivity.fragments(): List<Fragment> {
        fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
        return supportFragmentManager.all()
    }

    inline fun <reified T : Fragment> AppActivity.shows(): Boolean = fragments().any { it is T && it.isResumed }

    private fun screenNames(): List<String> = controllers.lastOrNull()?.get()?.fragments()?.map { it.javaClass.simpleName }.orEmpty()

    /** Texts shown in every window (the activity, dialogs): text views and Compose text. */
    fun shownTexts(): List<String> {
        val texts = mutableListOf<String>()
        fun SemanticsNode.collect() {
            config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
            children.forEach { it.collect() }
        }
        fun View.collect() {
            if (!isShown) return
            if (this is TextView) texts += text.toString()
            if (this is ViewRootForTest) semanticsOwner.unmergedRootSemanticsNode.collect()
            if (this is ViewGroup) (0 until childCount).forEach { getChildAt(it).collect() }
        }
        WindowManagerGlobal.getInstance().windowViews.forEach { it.collect() }
        return texts
    }

    fun shows(text: String): Boolean = shownTexts().any { it.contains(text) }

    /**
     * Draws every window as the display would. Compose measures and lays out content that changed
     * after the first frame (lazy lists, pagers) in its draw pass, which Robolectric never runs.
     */
    fun drawWindows() = WindowManagerGlobal.getInstance().windowViews.forEach { v ->
        if (v.isShown && v.width > 0 && v.height > 0) v.draw(Canvas(Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)))
    }

    /** [waitUntil] with a drawn frame before every check. */
    fun waitFor(what: String, timeoutMs: Long = 15_000, done: () -> Boolean) = waitUntil(what, timeoutMs) { drawWindows(); done() }

    /** Clicks the shown view whose text is [text] (or its nearest clickable parent), topmost window first, once laid out and scrolled to. */
    fun clickView(text: String) {
        fun View.find(): View? {
            if (!isShown) return null
            if (this is TextView && this.text.toString() == text) return this
            if (this is ViewGroup) (0 until childCount).forEach { i -> getChildAt(i).find()?.let { return it } }
            return null
        }
        var view: View? = null
        waitFor("a laid-out view showing \"$text\"") {
            view = WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOfOrNull { it.find() }
            view?.let { it.width > 0 && it.height > 0 } == true
        }
        view!!.scrolledTo().tap()
    }

    /**
     * Taps this view as a finger would: it must show inside its window (bring it there first with
     * [scrolledTo]); the click goes to it or to the nearest clickable view holding it.
     */
    fun View.tap() {
        if (!isShown || !getGlobalVisibleRect(Rect())) throw AssertionError("no finger reaches $this: it shows nowhere in its window")
        var view = this
        while (!view.isClickable && view.parent is View) view = view.parent as View
        view.performClick()
    }

    /** Scrolls the screen holding this view (a bottom sheet dragged open, its scroll views and lists) until the view shows, as a finger would. */
    fun <T : View> T.scrolledTo(): T = apply {
        if (getGlobalVisibleRect(Rect())) return@apply
        sheetsOpened()
        requestRectangleOnScreen(Rect(0, 0, width, height), true)
    }

    /** Drags open the bottom sheets holding this view that are not open yet; whether there were any. */
    private fun View.sheetsOpened(): Boolean =
        generateSequence(this) { it.parent as? View }.mapNotNull { (it.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? BottomSheetBehavior }
            .filter { it.state != BottomSheetBehavior.STATE_EXPANDED }.onEach { it.state = BottomSheetBehavior.STATE_EXPANDED; settle(300) }.count() > 0

    /** [author]'s new publication with [text], made over HTTP; its id. */
    fun postBy(author: Account, text: String): Long {
        post("new_post", author.token, "postText" to text)
        return server.store.posts.values.last { it.authorId == author.id }.id
    }

    /** Picks [title] in the option picker shown. */
    fun AppActivity.pickListedOption(title: String) {
        waitFor("the option \"$title\"") {
            // The picker's list shows only the rows that fit: bring the option into view.
            fragments().filterIsInstance<OptionPickerFragment>().lastOrNull { it.isResumed }?.let { p ->
                val i = p.viewModel.content.value.orEmpty().indexOfFirst { it is OptionItemUiModel && it.title == title }
                if (i >= 0) p.requireView().findViewById<RecyclerView>(R.id.option_picker_list).scrollToPosition(i)
            }
            shows(title)
        }
        clickView(title)
    }

    /** In the privacy options shown, picks "include users", then [usernames] in the user picker, then Done, which closes the picker. */
    fun AppActivity.includeInPrivacy(vararg usernames: String) {
        pickListedOption(app.getString(R.string.publication_privacy_include_users_title))
        for (username in usernames) {
            waitFor("$username offered in the user picker") {
                // The list shows only the rows that fit: bring the user into view.
                fragments().filterIsInstance<UserPickerFragment>().lastOrNull { it.isResumed }?.let { p ->
                    val i = p.viewModel.allUsersContent.value.orEmpty().indexOfFirst { (it as? UserInfoUiModel)?.model?.fullName == username }
                    if (i >= 0) p.requireView().findViewById<RecyclerView>(R.id.all_users_list).scrollToPosition(i)
                }
                shows<UserPickerFragment>() && shows(username)
            }
            clickView(username)
            waitFor("$username selected") { shownTexts().count { it == username } >= 2 }
        }
        clickView(app.getString(R.string.label_done))
        waitFor("the user picker closed") { !shows<UserPickerFragment>() }
    }

    /** Answers the content picker the screen started with [uri], as the system picker would. */
    fun AppActivity.answerPicker(uri: Uri) {
        val started = shadowOf(this).nextStartedActivityForResult!!
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    /** Compose semantics nodes of every window. */
    fun composeNodes(): List<SemanticsNode> = WindowManagerGlobal.getInstance().windowViews.flatMap { it.composeNodes() }

    /** Compose semantics nodes of the Compose views shown inside this window. */
    private fun View.composeNodes(): List<SemanticsNode> = composeViews().flatMap { (it as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.all() }

    /** This node and every node under it. */
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

    /** The Compose views shown inside this window. */
    fun View.composeViews(): List<View> = when {
        !isShown -> emptyList()
        this is ViewRootForTest -> listOf(this)
        else -> (0 until ((this as? ViewGroup)?.childCount ?: 0)).flatMap { (this as ViewGroup).getChildAt(it).composeViews() }
    }

    /** The Compose view showing [node]. */
    fun viewOf(node: SemanticsNode): View = WindowManagerGlobal.getInstance().windowViews.flatMap { it.composeViews() }
        .first { (it as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.layoutInfo === generateSequence(node) { n -> n.parent }.last().layoutInfo }

    /** Whether this element shows [text] or is described by it. */
    fun SemanticsNode.says(text: String) =
        config.getOrNull(SemanticsProperties.Text)?.any { it.text.contains(text) } == true ||
            config.getOrNull(SemanticsProperties.ContentDescription)?.any { it.contains(text) } == true

    /** The part of [node] a finger reaches: its bounds in its window (clipped by its scroll parents) within what its Compose view shows of the window. */
    private fun shownPart(node: SemanticsNode): ComposeRect {
        val shown = Rect()
        return if (viewOf(node).getGlobalVisibleRect(shown)) node.boundsInWindow.intersect(shown.toComposeRect()) else ComposeRect.Zero
    }

    /**
     * One move of a finger bringing [node] into its window: it drags open the bottom sheet holding it, else scrolls the
     * nearest scrolling Compose parent that shows and can still move toward it (by its ScrollBy action, else a drag) until
     * it shows there, else asks the View scroll containers holding its Compose view for it.
     */
    private fun bringIntoWindow(node: SemanticsNode) {
        val view = viewOf(node)
        if (view.sheetsOpened()) return
        val top = node.positionInWindow.y
        val bottom = top + node.size.height
        fun ScrollAxisRange.canMove(down: Boolean) = if (down != reverseScrolling) value() < maxValue() else value() > 0
        var dy = 0f
        val scroller = generateSequence(node.parent) { it.parent }.firstOrNull { s ->
            val range = s.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) ?: return@firstOrNull false
            val part = shownPart(s).takeUnless { it.isEmpty } ?: return@firstOrNull false
            dy = if (bottom > part.bottom) minOf(bottom - part.bottom, top - part.top) else maxOf(top - part.top, bottom - part.bottom)
            range.canMove(down = dy > 0)
        }
        when {
            scroller == null -> node.positionInRoot.let { view.requestRectangleOnScreen(Rect(it.x.toInt(), it.y.toInt(), it.x.toInt() + node.size.width, it.y.toInt() + node.size.height), true) }
            SemanticsActions.ScrollBy in scroller.config -> scroller.config[SemanticsActions.ScrollBy].action!!.invoke(0f, dy)
            else -> press(scroller, dy = dy)
        }
        settle(300)
    }

    /** Waits for the node [find] gives and brings it into its window as a finger would ([bringIntoWindow]) until part of it shows there; gives it. */
    fun reached(what: String, find: () -> SemanticsNode?): SemanticsNode {
        var node: SemanticsNode? = null
        waitFor("$what inside the window") {
            val n = find()?.also { node = it } ?: return@waitFor false
            !shownPart(n).isEmpty || false.also { bringIntoWindow(n) }
        }
        return node!!
    }

    /** The node holding this one that takes a click: itself or its nearest clickable parent. */
    private fun SemanticsNode.clickable(): SemanticsNode? = generateSequence(this) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }

    /** Taps the element [find] gives as a finger would: once its clickable holder is enabled, [reached] inside the window, the holder takes the click. */
    fun tapShown(what: String, find: () -> SemanticsNode?) {
        val node = reached(what) { find()?.takeIf { it.clickable()?.config?.contains(SemanticsProperties.Disabled) == false } }
        node.clickable()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** Taps the Compose element showing [text] (or, [described], described by it) as [tapShown] does: the topmost window's first that takes a click. */
    fun tapCompose(text: String, described: Boolean = false) = tapShown("'$text'") {
        fun SemanticsNode.has() = if (described) config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true
            else config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        WindowManagerGlobal.getInstance().windowViews.reversed().firstNotNullOfOrNull { w -> w.composeNodes().firstOrNull { it.has() && it.clickable() != null } }
    }

    /** A finger down on [node] (its middle unless [at], in its Compose view), moved up by [dy] (none: a hold of [ms]), then lifted. */
    fun press(node: SemanticsNode, dy: Float = 0f, ms: Long = 100, at: Offset = node.boundsInRoot.center) {
        val view = viewOf(node)
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at.x, y, 0))
        touch(MotionEvent.ACTION_DOWN, at.y)
        (1..5).forEach { settle(ms / 5); touch(MotionEvent.ACTION_MOVE, at.y - dy * it / 5) }
        touch(MotionEvent.ACTION_UP, at.y - dy)
    }

    /** Opens the reactions popup by [open] and taps its first reaction, a like, in the window it opened. */
    fun tapFirstReaction(open: () -> Unit) {
        val windows = WindowManagerGlobal.getInstance().windowViews.size
        open()
        tapShown("the reactions") {
            WindowManagerGlobal.getInstance().windowViews.drop(windows).flatMap { it.composeNodes() }.firstOrNull { SemanticsActions.OnClick in it.config }
        }
    }

    /** The dialog fragment of type [T] the app shows, if any. */
    inline fun <reified T : DialogFragment> AppActivity.dialog(): T? = fragments().filterIsInstance<T>().firstOrNull { it.dialog?.isShowing == true }

    /** Writes what the activity's window shows to target/screenshots/<name>.png. */
    fun screenshot(activity: AppActivity, name: String) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screenshots/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    // endregion
}
