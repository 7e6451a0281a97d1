package com.tordero.android.core.data.di

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tordero.android.core.data.network.AccessTokenInterceptor
import com.tordero.android.core.data.network.AddServerKeyInterceptor
import com.tordero.android.core.data.network.DevServerBasicAuthInterceptor
import com.tordero.android.core.data.network.ServerConfig
import com.tordero.android.core.data.ws.WebSocketsManager
import com.tordero.android.core.domain.extension.registerJsonDeserializer
import com.tordero.android.feed.domain.FeedNetModelJsonDeserializer
import com.tordero.android.feed.domain.RepostedPublicationNetModelJsonDeserializer
import com.tordero.android.messenger.data.webrtc.model.CallControlDataChannelMessage
import com.tordero.android.util.DebugUtils
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Qualifier of the plain OkHttp client: no access token, no server key (media, downloads).
 */
object GenericClientQualifier

private const val DEFAULT_CLIENT = "default"
private const val MULTIPART_FILE_UPLOAD_CLIENT = "multipart_file_upload"
private const val TIMEOUT_SECONDS = 30L
private const val UPLOAD_TIMEOUT_SECONDS = 300L

/** The Retrofit of the app's own REST API. */
fun Scope.getTordeRoRetrofit(): Retrofit = get(named(DEFAULT_CLIENT))

/** The Retrofit of the API's multipart uploads (no form rewriting of the body). */
fun Scope.getMultipartFileUploadRetrofit(): Retrofit = get(named(MULTIPART_FILE_UPLOAD_CLIENT))

internal fun createGson(): Gson = GsonBuilder()
    .registerJsonDeserializer(FeedNetModelJsonDeserializer())
    .registerJsonDeserializer(RepostedPublicationNetModelJsonDeserializer())
    .registerJsonDeserializer(CallControlDataChannelMessage.JsonAdapter())
    .create()

internal fun Scope.createGsonConverterFactory(): GsonConverterFactory =
    GsonConverterFactory.create(get<Gson>(named<GsonConverterFactory>()))

internal fun Scope.createChuckerInterceptor(): ChuckerInterceptor =
    ChuckerInterceptor.Builder(androidContext())
        .collector(ChuckerCollector(androidContext()))
        .build()

/**
 * Every request of the API is a form POST: the server key is added to its body, the access token
 * to its query.
 */
internal fun Scope.createOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .addInterceptor(get<AddServerKeyInterceptor>())
    .addInterceptor(get<AccessTokenInterceptor>())
    .addInterceptor(get<DevServerBasicAuthInterceptor>())
    .addDebugInterceptors(this)
    .build()

/**
 * Multipart bodies carry the server key as a part of their own, so only the access token is added.
 */
internal fun Scope.createMultipartOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .readTimeout(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .writeTimeout(UPLOAD_TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .addInterceptor(get<AccessTokenInterceptor>())
    .addInterceptor(get<DevServerBasicAuthInterceptor>())
    .addDebugInterceptors(this)
    .build()

internal fun Scope.createGenericOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
    .addDebugInterceptors(this)
    .build()

internal fun Scope.createRetrofit(): Retrofit = Retrofit.Builder()
    .baseUrl(ServerConfig.apiUrl)
    .client(get(named(DEFAULT_CLIENT)))
    .addConverterFactory(get<GsonConverterFactory>())
    .build()

internal fun Scope.createMultipartRetrofit(): Retrofit = Retrofit.Builder()
    .baseUrl(ServerConfig.apiUrl)
    .client(get(named(MULTIPART_FILE_UPLOAD_CLIENT)))
    .addConverterFactory(get<GsonConverterFactory>())
    .build()

/**
 * The socket shares the plain client: its hash goes in the handshake query, not through the API's
 * interceptors.
 */
internal fun Scope.createWebSocketsManager(): WebSocketsManager = WebSocketsManager(
    localAuthRepository = get(),
    httpClient = get(named<GenericClientQualifier>()),
    gson = get(named<GsonConverterFactory>()),
)

/** Chucker records the traffic only in debugging builds. */
private fun OkHttpClient.Builder.addDebugInterceptors(scope: Scope): OkHttpClient.Builder = apply {
    if (DebugUtils.isDebuggingEnabled) addInterceptor(scope.get<ChuckerInterceptor>())
}
