/*
 * Touch listener that tells a single tap from a double tap by timing. A down that comes within the
 * platform double-tap timeout of the previous up fires onDoubleTap at once and drops the pending
 * single tap. A short press that is not the second half of a double schedules onSingleTap to run
 * after that same timeout.
 */
package com.tordero.android.core.presentation.util

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Helps to catch click and double click simultaneously.
 */
abstract class OnDoubleTapListener : View.OnTouchListener {

    private val handler = Handler(Looper.getMainLooper())
    private val doubleTapTimeOut = ViewConfiguration.getDoubleTapTimeout().toLong()

    private var lastTapDownMs = 0L
    private var lastTapUpMs = 0L
    private var singleTapRunnable: Runnable? = null
    private var isDoubleClick = false

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTapDownMs = System.currentTimeMillis()
                // Because lastTapUpMs starts at 0, the first touch ever is never taken as a double
                // tap.
                isDoubleClick = lastTapDownMs - lastTapUpMs < doubleTapTimeOut
                if (isDoubleClick) {
                    // Cancels the single tap still queued from the first press, so a double tap
                    // yields only onDoubleTap.
                    handler.removeCallbacksAndMessages(null)
                    onDoubleTap(v)
                }
            }
            MotionEvent.ACTION_UP -> {
                lastTapUpMs = System.currentTimeMillis()
                // A press held longer than the tap timeout counts as neither kind of tap.
                if (!isDoubleClick && lastTapUpMs - lastTapDownMs < ViewConfiguration.getTapTimeout()) {
                    scheduleSingleTap(v)
                }
            }
        }

        // Consumes every action, so the view gets no other touch or click handling.
        return true
    }

    /**
     * Override this in subclass to support [onDoubleTap] action.
     */
    open fun onDoubleTap(view: View) {

    }

    /**
     * Override this in subclass to support [onSingleTap] action.
     */
    open fun onSingleTap(view: View) {

    }

    private fun scheduleSingleTap(v: View) {
        if (singleTapRunnable == null) {
            singleTapRunnable = Runnable {
                onSingleTap(v)
            }
        }


        handler.postDelayed(singleTapRunnable!!, doubleTapTimeOut)
    }
}
