package com.tordero.android.wallet

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.WindowManagerGlobal
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.tordero.android.AppTest
import com.tordero.android.R
import com.tordero.android.app.presentation.AppActivity
import com.tordero.android.user.domain.model.UserModel
import com.tordero.android.user.presentation.myprofile.MyProfileFragment
import com.tordero.android.wallet.presentation.connect.WalletConnectFragment
import com.tordero.android.wallet.presentation.investorinfo.InvestorInfoFragment
import com.tordero.android.wallet.presentation.wallet.WalletFragment
import com.walletconnect.sign.client.SignClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The wallet and its QR code, reached from the start through the user's own profile. */
class WalletJobsTest : AppTest() {

    private val address = "0x52908400098527886E0F7030069857D2E4169EE7"

    // region Compose semantics in every window

    private fun rootedNodes(): List<Pair<SemanticsNode, View>> {
        val all = mutableListOf<Pair<SemanticsNode, View>>()
        fun View.collect(root: View) {
            if (!isShown) return
            fun SemanticsNode.collect() { all += this to root; children.forEach { it.collect() } }
            if (this is ViewRootForTest) semanticsOwner.unmergedRootSemanticsNode.collect()
            if (this is android.view.ViewGroup) (0 until childCount).forEach { getChildAt(it).collect(root) }
        }
        // Only the windows of the running activity (those of earlier tests' activities may linger).
        fun View.activity(): android.app.Activity? {
            var c = context
            while (c is android.content.ContextWrapper) { if (c is android.app.Activity) return c; c = c.baseContext }
            return null
        }
        WindowManagerGlobal.getInstance().windowViews.filter { it.activity()?.isDestroyed != true }.forEach { it.collect(it) }
        return all
    }

    // endregion

    /** Whether this element shows exactly [text] or is described by it. */
    private fun SemanticsNode.named(text: String) = config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
        config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true

    /** Taps the icon button (it shows no word) standing right of the element showing [text], on its row. */
    private fun tapIconRightOf(text: String) = tapShown("an icon right of '$text'") {
        val anchor = composeNodes().lastOrNull { it.named(text) }?.boundsInWindow ?: return@tapShown null
        composeNodes().filter { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && n.boundsInWindow.let { it.left >= anchor.right && it.top < anchor.bottom && it.bottom > anchor.top } }
            .minByOrNull { it.boundsInWindow.left }
    }

    private fun AppActivity.wallet() = fragments().filterIsInstance<WalletFragment>().first { it.isResumed }.viewModel
    private fun AppActivity.connect() = fragments().filterIsInstance<WalletConnectFragment>().first().viewModel

    /** Starts the app on the own profile (its link), then ([beforeTap] done) opens the wallet from the profile's wallet entry. */
    private fun openWallet(me: Account, beforeTap: () -> Unit = {}): AppActivity {
        val activity = launch("https://tordero.com/${me.username}").get()
        waitUntil("my loaded profile", 30_000) {
            activity.shows<MyProfileFragment>() &&
                activity.fragments().filterIsInstance<MyProfileFragment>().first().viewModel.uiState.value.user != null
        }
        beforeTap()
        tapCompose(app.getString(R.string.my_wallet_balance_umma, "0"))
        waitUntil("the loaded wallet screen", 30_000) {
            activity.shows<WalletFragment>() && activity.wallet().uiState.value.let { !it.isLoading && it.currentUser != null }
        }
        return activity
    }

    private val shortAddress = address.take(7) + "..." + address.takeLast(5)

    @Test
    fun walletShowsTheLinkedAddressAndStatusAndCopiesTheAddress() {
        val ann = signedInUser()
        server.store.users[ann.id]!!.wallet = address
        server.store.users[ann.id]!!.accountStatus = "silver"
        val activity = openWallet(ann)
        val user = activity.wallet().uiState.value.currentUser!!
        assertEquals(address, user.wallet.walletAddress)
        assertEquals(UserModel.AccountStatus.Silver, user.accountStatus)
        tapCompose(app.getString(R.string.my_wallet_copy_address), described = true)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        waitUntil("the address on the clipboard") { clipboard.primaryClip?.getItemAt(0)?.text?.toString() == address }
    }

    @Test
    fun aWalletThatFailedToLoadShowsAfterRetry() {
        val ann = signedInUser()
        val me = server.store.users[ann.id]!!
        // The server answers with a status the app can't read while the wallet loads: its error view offers Retry.
        val activity = openWallet(ann) { me.accountStatus = "unreadable" }
        me.accountStatus = "gold"
        tapCompose(app.getString(R.string.retry))
        waitFor("the wallet with the gold status, the error gone") {
            activity.wallet().uiState.value.currentUser?.accountStatus == UserModel.AccountStatus.Gold &&
                shows(app.getString(R.string.wallet_connect_wallet)) && !shows(app.getString(R.string.retry))
        }
    }

    @Test
    fun unlinkTheWallet() {
        val ann = signedInUser()
        server.store.users[ann.id]!!.wallet = address
        val activity = openWallet(ann)
        tapCompose(app.getString(R.string.wallet_diconnect_wallet))
        waitUntil("the wallet unlinked on the server") { server.store.users[ann.id]!!.wallet == null }
        waitUntil("no address on the wallet screen") {
            activity.wallet().uiState.value.currentUser?.wallet?.walletAddress == null
        }
    }

    @Test
    fun investorLevelExplanationOpensFromTheStatus() {
        val ann = signedInUser()
        val activity = openWallet(ann)
        tapIconRightOf(app.getString(R.string.account_status_regular_account))
        waitUntil("the investor explanation") { activity.fragments().any { it is InvestorInfoFragment } }
    }

    /** Opens the link sheet from a wallet screen with no wallet and waits for the paired wallet list. */
    private fun openLinkSheet(activity: AppActivity) {
        tapCompose(app.getString(R.string.wallet_connect_wallet))
        waitUntil("the wallet list", 30_000) {
            activity.fragments().any { it is WalletConnectFragment } &&
                activity.connect().uiState.value.let { it.pairing != null && it.wallets?.size == 3 }
        }
    }

    @Test
    fun linkAWalletThroughTheWalletApp() {
        val ann = signedInUser()
        val activity = openWallet(ann)
        openLinkSheet(activity)
        waitFor("the search field") { composeNodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        composeNodes().last { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("test"))
        waitUntil("only the matching wallet") { activity.connect().uiState.value.wallets?.map { it.name } == listOf("Test Wallet") }
        // Pick it: its app opens with the pairing.
        tapCompose("Test Wallet")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started!!.action)
        val opened: Uri = started.data!!
        assertEquals("test-wallet", opened.scheme)
        assertEquals(activity.connect().uiState.value.pairing!!.uri, opened.getQueryParameter("uri"))
        // The wallet approves: the address is saved and shown.
        assertTrue(SignClient.approvePendingProposal(address))
        waitUntil("the wallet saved on the server") { server.store.users[ann.id]!!.wallet == address }
        waitUntil("the sheet closed and the address on the wallet screen") {
            activity.fragments().none { it is WalletConnectFragment } &&
                activity.wallet().uiState.value.currentUser?.wallet?.walletAddress == address
        }
    }

    @Test
    fun linkAWalletByItsQrCode() {
        val ann = signedInUser()
        val activity = openWallet(ann)
        openLinkSheet(activity)
        // The scan button: the QR icon right of the sheet's title.
        tapIconRightOf(app.getString(R.string.wallet_connect_select_wallet_title))
        assertEquals(activity.connect().uiState.value.pairing!!.uri, decodeQr())
        assertTrue(SignClient.approvePendingProposal(address))
        waitUntil("the wallet saved on the server") { server.store.users[ann.id]!!.wallet == address }
    }

    /** Draws the window showing the QR image and decodes the code with zxing. */
    private fun decodeQr(): String {
        fun qr() = rootedNodes().lastOrNull { (n, _) ->
            n.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("content description") == true
        }
        // Frames drawn until the code sits still and whole in its window: the sheet grows to the QR content
        // (Compose lays it out in the draw pass) over several frames, and a code caught mid-way is cut off.
        var last: Rect? = null
        waitFor("the whole QR code standing still on screen") {
            val b = qr()?.first?.boundsInWindow
            (b != null && b == last && b.width == b.height).also { last = b }
        }
        val (node, root) = qr()!!
        val window = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(window))
        val b = node.boundsInWindow
        val code = Bitmap.createBitmap(window, b.left.toInt(), b.top.toInt(), b.width.toInt(), b.height.toInt())
        // A white quiet zone around the code, as a scanner sees it on the screen's white card.
        val margin = code.width / 8
        val framed = Bitmap.createBitmap(code.width + 2 * margin, code.height + 2 * margin, Bitmap.Config.ARGB_8888)
        Canvas(framed).apply { drawColor(Color.WHITE); drawBitmap(code, margin.toFloat(), margin.toFloat(), null) }
        val pixels = IntArray(framed.width * framed.height)
        framed.getPixels(pixels, 0, framed.width, 0, 0, framed.width, framed.height)
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(framed.width, framed.height, pixels)))
        return QRCodeReader().decode(image, mapOf(DecodeHintType.TRY_HARDER to true)).text
    }
}
