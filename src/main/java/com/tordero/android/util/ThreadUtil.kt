package com.tordero.android.util

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process

@Suppress("unused")
object ThreadUtil {
    /**
     * Priority for important background work.
     */
    const val PRIORITY_BACKGROUND_IMPORTANT = 1

    /**
     * Use for lower priority tasks. This will get allotted less CPU time.
     */
    const val PRIORITY_BACKGROUND = Process.THREAD_PRIORITY_BACKGROUND // 10

    @Volatile
    private var handler: Handler? = null

    /**
     * Double-checked lazy init. The volatile read skips the lock once set, and the re-read under
     * the lock ensures only one Handler is ever stored.
     */
    private fun requireHandler(): Handler {
        return handler
            ?: synchronized(ThreadUtil::class) {
                handler
                    ?: Handler(Looper.getMainLooper()).also {
                        handler = it
                    }
            }
    }

    val isMainThread: Boolean
        /**
         * Checks if we are currently operating on the main thread.
         */
        get() = Looper.myLooper() == Looper.getMainLooper()

    fun assertMainThread() {
        if (!isMainThread) {
            throw AssertionError("This method must run on the main thread.")
        }
    }

    /**
     * Post [runnable] on the main thread.
     */
    fun postOnMainThread(runnable: Runnable) {
        requireHandler().post(runnable)
    }

    /**
     * Run [runnable] on the main thread.
     */
    fun runOnMainThread(runnable: Runnable) {
        // On the main thread this runs synchronously before returning; elsewhere it is queued and
        // runs later.
        if (isMainThread) {
            runnable.run()
        } else {
            requireHandler().post(runnable)
        }
    }

    /**
     * Run [runnable] on the main thread in [delayMillis] milliseconds.
     */
    fun runOnMainThread(runnable: Runnable, delayMillis: Long) {
        // Always posted, even from the main thread. The delay is counted on the uptime clock, so
        // deep sleep doesn't count.
        requireHandler().postDelayed(runnable, delayMillis)
    }

    /**
     * Removes only pending posts of this same instance; a run already in progress is unaffected.
     */
    fun cancelRunnableOnMain(runnable: Runnable) {
        requireHandler().removeCallbacks(runnable)
    }

    /**
     * Creates a new [HandlerThread] and starts it.
     */
    fun getAndStartHandlerThread(name: String, priority: Int): HandlerThread {
        // Started before returning, so its looper can be obtained right away.
        return HandlerThread(name, priority).apply { start() }
    }
}
