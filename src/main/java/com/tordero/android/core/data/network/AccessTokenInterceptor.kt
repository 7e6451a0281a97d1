/*
 * Signs outgoing requests with the locally stored access token as a query parameter, and hands any
 * signed response whose body reports an API status of 401 to the injected handler.
 */
package com.tordero.android.core.data.network

import com.tordero.android.auth.domain.repository.LocalAuthRepository
import okhttp3.Interceptor
import okhttp3.Response

class AccessTokenInterceptor(
    private val localAuthRepo: LocalAuthRepository,
    private val handler: UnauthenticatedUserHandler
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val accessToken = localAuthRepo.getAccessToken()

        // With no token the request goes out unchanged, and its response is not checked.
        if (accessToken == null) {
            return chain.proceed(request)
        }

        val url = request.url.newBuilder()
            .addQueryParameter(ACCESS_TOKEN_KEY, accessToken)
            .build()

        return chain.proceed(request.newBuilder().url(url).build()).also(::handle401StatusIfPossible)
    }

    private fun handle401StatusIfPossible(response: Response) {
        // peekBody leaves the body unread for later consumers, and only its first 50 bytes are
        // searched for this exact marker text, including its single space.
        if (response.peekBody(BODY_PEEK_SIZE_BYTES).string().contains(API_STATUS_401_STRING)) {
            handler.handle()
        }
    }

    companion object {

        private const val ACCESS_TOKEN_KEY = "access_token"
        private const val API_STATUS_401_STRING = "\"api_status\": 401"
        private const val BODY_PEEK_SIZE_BYTES = 50L
    }
}
