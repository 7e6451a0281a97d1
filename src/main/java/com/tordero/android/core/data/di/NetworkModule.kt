/*
 * Registers the networking dependencies in a Koin module: interceptors and an unauthenticated-user
 * handler, Gson and its converter factory, three OkHttp clients, two Retrofit instances and a
 * WebSocketsManager. Clients and Retrofit instances share a type, so each is told apart by a
 * qualifier that callers must repeat.
 */
package com.tordero.android.core.data.di

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.google.gson.Gson
import com.tordero.android.core.data.network.AccessTokenInterceptor
import com.tordero.android.core.data.network.AddServerKeyInterceptor
import com.tordero.android.core.data.network.DevServerBasicAuthInterceptor
import com.tordero.android.core.data.network.UnauthenticatedUserHandler
import com.tordero.android.core.data.ws.WebSocketsManager
import okhttp3.OkHttpClient
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NetworkModule {

    /** The server key part of the multipart upload requests (the form requests get it from [AddServerKeyInterceptor]). */
    val API_PARAM_SERVER_KEY: Pair<String, String> = "server_key" to "YOUR_SERVER_KEY"

    /** `Authorization` value of the development server, from the system property `tordero.devServer.auth`. */
    val devServerBasicAuthCredentials: String get() = System.getProperty("tordero.devServer.auth").orEmpty()

    /**
     * Exposed so injection sites can use the same type qualifier that the generic client is
     * registered under.
     */
    val genericHttpClientQualifier = named<GenericClientQualifier>()

    fun networkModule() = module {

        singleOf(::UnauthenticatedUserHandler)
        // Each lookup builds a fresh interceptor, while the handler above is one shared instance.
        factoryOf(::AddServerKeyInterceptor)
        factoryOf(::AccessTokenInterceptor)
        factoryOf(::DevServerBasicAuthInterceptor)

        // Qualified by the converter factory type, so an unqualified Gson lookup does not resolve
        // to it.
        single<Gson>(named<GsonConverterFactory>()) { createGson() }
        factory<GsonConverterFactory> { createGsonConverterFactory() }

        factory<ChuckerInterceptor> { createChuckerInterceptor() }

        // String qualifiers are unchecked; a misspelled name fails only when Koin resolves it.
        single<OkHttpClient>(named("default")) { createOkHttpClient() }
        single<OkHttpClient>(named("multipart_file_upload")) { createMultipartOkHttpClient() }
        single<OkHttpClient>(named<GenericClientQualifier>()) { createGenericOkHttpClient() }

        single<Retrofit>(named("default")) { createRetrofit() }
        single<Retrofit>(named("multipart_file_upload")) { createMultipartRetrofit() }

        single<WebSocketsManager> { createWebSocketsManager() }
    }
}
