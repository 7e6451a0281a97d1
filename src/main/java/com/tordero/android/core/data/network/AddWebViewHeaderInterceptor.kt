/*
 * Sets a fixed User-Agent header on each request before passing it down the chain.
 */
package com.tordero.android.core.data.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Marks every request with the WebView user agent.
 */
class AddWebViewHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so a User-Agent already on the request is kept next to this one.
        return chain.proceed(
            chain.request()
                .newBuilder()
                .addHeader(USER_AGENT_KEY, USER_AGENT_VALUE)
                .build()
        )
    }

    companion object {

        private const val USER_AGENT_KEY = "User-Agent"
        private const val USER_AGENT_VALUE = "WebView"
    }
}
