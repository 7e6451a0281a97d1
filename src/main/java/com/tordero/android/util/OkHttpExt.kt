/*
 * Suspends a coroutine on an OkHttp call. A failure resumes it with the IOException, and a
 * response resumes it with that response.
 */
package com.tordero.android.util

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.IOException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Enqueues the call and suspends until a response arrives; cancelling the coroutine cancels the call.
 */
suspend fun Call.awaitResponse(): Response {
    return suspendCancellableCoroutine { continuation ->

        continuation.invokeOnCancellation {
            cancel()
        }

        // The call is enqueued through Firebase Performance's OkHttp wrapper, so it is monitored.
        FirebasePerfOkHttpClient.enqueue(this, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                continuation.resumeWithException(e)
            }

            // The response reaches the caller still open, so the caller owns it and must close it.
            override fun onResponse(call: Call, response: Response) {
                continuation.resume(response)
            }
        })
    }
}
