/*
 * Registers eight use cases as Koin factory definitions, so each injection builds a new instance
 * instead of sharing one. The two upload use cases receive a ContentUploadManager and the other
 * six receive a ContentCreationRepository, both resolved from the same Koin container when the use
 * case is created.
 */
package com.tordero.android.content_creation.domain

import com.tordero.android.content_creation.data.ContentUploadManager
import com.tordero.android.content_creation.domain.repository.ContentCreationRepository
import com.tordero.android.content_creation.domain.usecase.EditPublicationUseCase
import com.tordero.android.content_creation.domain.usecase.GetAllUsersPublicationPrivacyUseCase
import com.tordero.android.content_creation.domain.usecase.GetAllUsersShortVideoPrivacyUseCase
import com.tordero.android.content_creation.domain.usecase.GetMentionListUseCase
import com.tordero.android.content_creation.domain.usecase.GetUsersPublicationPrivacyUseCase
import com.tordero.android.content_creation.domain.usecase.GetUsersShortVideoPrivacyUseCase
import com.tordero.android.content_creation.domain.usecase.UploadPublicationUseCase
import com.tordero.android.content_creation.domain.usecase.UploadUmmaShortUseCase
import org.koin.dsl.module

/**
 * The get calls run only when a use case is requested, so their dependencies must be defined in
 * some loaded module by then, not necessarily in this one.
 */
fun contentCreationDomainModule() = module {
    factory {
        UploadPublicationUseCase(
            get<ContentUploadManager>()
        )
    }

    factory {
        UploadUmmaShortUseCase(
            get<ContentUploadManager>()
        )
    }

    // Each use case instance is new per injection, but how long the repository lives depends on
    // how it is defined.
    factory {
        GetMentionListUseCase(
            get<ContentCreationRepository>()
        )
    }

    factory {
        GetUsersPublicationPrivacyUseCase(
            get<ContentCreationRepository>()
        )
    }

    factory {
        GetAllUsersPublicationPrivacyUseCase(
            get<ContentCreationRepository>()
        )
    }

    factory {
        GetAllUsersShortVideoPrivacyUseCase(
            get<ContentCreationRepository>()
        )
    }

    factory {
        GetUsersShortVideoPrivacyUseCase(
            get<ContentCreationRepository>()
        )
    }

    factory {
        EditPublicationUseCase(
            get<ContentCreationRepository>()
        )
    }

}
