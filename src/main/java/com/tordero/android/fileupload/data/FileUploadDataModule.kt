/*
 * Registers the upload notification manager, work-request helper, both observers and the
 * repository as Koin singletons that are created lazily, each once, on first request.
 */
package com.tordero.android.fileupload.data

import com.tordero.android.fileupload.data.notifications.UploadNotificationManager
import com.tordero.android.fileupload.data.observer.FileUploadRequestNotificationUpdater
import com.tordero.android.fileupload.data.observer.GlobalFileUploadRequestObserver
import com.tordero.android.fileupload.data.repository.FileUploadRepositoryImpl
import com.tordero.android.fileupload.data.util.FileUploadWorkRequestHelper
import com.tordero.android.fileupload.domain.repository.FileUploadRepository
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/** A Koin module to organize file-upload dependencies. */
public fun fileUploadDataModule(): Module =
    module(createdAtStart = false) {
        // Each get() is resolved by parameter type when this singleton is first requested, and
        // that request fails if no loaded module defines a match.
        single { UploadNotificationManager(get(), get(), get()) }
        single { FileUploadWorkRequestHelper(get(), get()) }
        single { GlobalFileUploadRequestObserver(get()) }
        single { FileUploadRequestNotificationUpdater(get()) }

        single<FileUploadRepository> {
            // The first argument must be registered under the "multipart_file_upload" qualifier;
            // an unqualified definition of the same type does not satisfy it.
            FileUploadRepositoryImpl(get(named("multipart_file_upload")), get(), get(), get())
        } bind FileUploadRepository::class
    }
