/*
 * Decides per request whether to attach an Authorization header taken from NetworkModule, based on
 * the DebugUtils flag.
 */
package com.tordero.android.core.data.network

import com.tordero.android.core.data.di.NetworkModule
import com.tordero.android.util.DebugUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the dev server basic auth credentials to requests while debugging is enabled.
 */
class DevServerBasicAuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // The flag is read on every call, so changing it affects the next request; addHeader keeps
        // any Authorization header already present.
        return if (DebugUtils.isDebuggingEnabled) {
            chain.proceed(
                chain.request()
                    .newBuilder()
                    .addHeader(
                        name = "Authorization",
                        value = NetworkModule.devServerBasicAuthCredentials
                    )
                    .build()
            )
        } else {
            chain.proceed(chain.request())
        }
    }
}
