/*
 * Builds the Koin module for content creation data, registering every entry as a single shared
 * instance. The two Retrofit API interfaces are created from different Retrofit instances, a
 * general one and a multipart upload one, and the remaining classes get their constructor
 * arguments resolved from this container.
 */
package com.tordero.android.content_creation.data

import com.tordero.android.content_creation.data.api.ContentCreationApi
import com.tordero.android.content_creation.data.api.CreatePublicationApi
import com.tordero.android.content_creation.data.repository.ContentCreationRepositoryImpl
import com.tordero.android.content_creation.domain.repository.ContentCreationRepository
import com.tordero.android.core.data.di.getMultipartFileUploadRetrofit
import com.tordero.android.core.data.di.getTordeRoRetrofit
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

fun contentCreationDataModule() = module {
  single {
    getTordeRoRetrofit().create(ContentCreationApi::class.java)
  }
  single {
    getMultipartFileUploadRetrofit().create(CreatePublicationApi::class.java)
  }
  // The bind lets callers request the implementation by the ContentCreationRepository interface.
  singleOf(::ContentCreationRepositoryImpl) bind ContentCreationRepository::class
  singleOf(::ContentUploadManager)
  singleOf(::UploadWorkerRequestHelper)
  singleOf(::UploadNotificationHelper)
}
