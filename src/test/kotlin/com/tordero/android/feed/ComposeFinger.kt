package com.tordero.android.feed

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.tordero.android.AppTest

// A finger on the Compose screens of the feed's job tests (FeedJobsTest, PublicationJobsTest).

internal fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }

/** The Compose views inside this window. */
internal fun View.composeViews(): List<View> =
    if (this is ViewRootForTest) listOf(this) else (0 until ((this as? ViewGroup)?.childCount ?: 0)).flatMap { (this as ViewGroup).getChildAt(it).composeViews() }

/** The Compose view showing [node] and [node]'s whole tree of it. */
private fun viewOf(node: SemanticsNode): View = WindowManagerGlobal.getInstance().windowViews.flatMap { it.composeViews() }
    .first { v -> (v as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.all().any { it.layoutInfo === node.layoutInfo } }

/** A finger down on [node]'s middle, moved up by [dy] (none: a hold of [ms]), then lifted. */
internal fun AppTest.press(node: SemanticsNode, dy: Float = 0f, ms: Long = 100) {
    val view = viewOf(node)
    val (x, y) = node.boundsInRoot.center
    val down = SystemClock.uptimeMillis()
    fun touch(action: Int, at: Float) = view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, at, 0))
    touch(MotionEvent.ACTION_DOWN, y)
    (1..5).forEach { settle(ms / 5); touch(MotionEvent.ACTION_MOVE, y - dy * it / 5) }
    touch(MotionEvent.ACTION_UP, y - dy)
}

/**
 * Taps the element [find] gives as a finger would: the scrolling part around it that shows most is dragged up first
 * until the element shows inside the window; its clickable holder takes the tap.
 */
internal fun AppTest.tapShown(what: String, find: () -> SemanticsNode?) {
    var node: SemanticsNode? = null
    waitFor("$what inside the window") {
        val n = find()?.also { node = it } ?: return@waitFor false
        !n.boundsInRoot.isEmpty || false.also {
            generateSequence(n) { it.parent }.filter { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
                .maxByOrNull { it.boundsInRoot.height }?.let { press(it, dy = it.boundsInRoot.height / 3) }
        }
    }
    while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node!!.parent
    node!!.config[SemanticsActions.OnClick].action!!.invoke()
}

internal fun AppTest.tapShown(text: String) = tapShown("\"$text\"") { composeNodes().firstOrNull { it.says(text) } }

/** Opens the reactions popup by [open] and taps its first reaction, a like, in the window it opened. */
internal fun AppTest.tapFirstReaction(open: () -> Unit) {
    val windows = WindowManagerGlobal.getInstance().windowViews.size
    open()
    tapShown("the reactions") {
        WindowManagerGlobal.getInstance().windowViews.drop(windows).flatMap { it.composeViews() }
            .flatMap { (it as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode.all() }.firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null }
    }
}
