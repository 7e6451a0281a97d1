/*
 * Registers the shorts domain use cases with Koin so that callers can resolve each one by type,
 * with every constructor argument supplied from the Koin graph.
 */
package com.tordero.android.umma_shorts.domain

import com.tordero.android.umma_shorts.domain.usecase.AddUsersToShortVideoPrivacyUseCase
import com.tordero.android.umma_shorts.domain.usecase.AddViewToUmmaShortsUseCase
import com.tordero.android.umma_shorts.domain.usecase.DeleteShortVideoUseCase
import com.tordero.android.umma_shorts.domain.usecase.EditShortUseCase
import com.tordero.android.umma_shorts.domain.usecase.EnableOrDisableShortVideoCommentsUseCase
import com.tordero.android.umma_shorts.domain.usecase.GetShortVideoByIdUseCase
import com.tordero.android.umma_shorts.domain.usecase.GetUmmaShortsFeedUseCase
import com.tordero.android.umma_shorts.domain.usecase.GetUserShortVideosUseCase
import com.tordero.android.umma_shorts.domain.usecase.HideShortVideoUseCase
import com.tordero.android.umma_shorts.domain.usecase.ReportShortVideoUseCase
import com.tordero.android.umma_shorts.domain.usecase.UpdateFavoriteShortVideoUseCase
import com.tordero.android.umma_shorts.domain.usecase.UpdateReactionShortVideoUseCase
import com.tordero.android.umma_shorts.domain.usecase.UpdateShortVideoPrivacyUseCase

import org.koin.dsl.module

/**
 * A new module object is built on each call. It must be loaded together with a module that
 * provides each use case's constructor argument type, or resolving that use case fails at runtime
 * instead of at compile time.
 */
fun ummaShortsDomainModule() = module {
    // A factory definition creates a new instance on every injection. The get() call infers its
    // type from the single constructor parameter.
    factory { GetUserShortVideosUseCase(get()) }
    factory { GetUmmaShortsFeedUseCase(get()) }
    factory { UpdateReactionShortVideoUseCase(get()) }
    factory { UpdateFavoriteShortVideoUseCase(get()) }
    factory { EditShortUseCase(get()) }
    factory { AddViewToUmmaShortsUseCase(get()) }
    factory { UpdateShortVideoPrivacyUseCase(get()) }
    factory { DeleteShortVideoUseCase(get()) }
    factory { ReportShortVideoUseCase(get()) }
    factory { HideShortVideoUseCase(get()) }
    factory { EnableOrDisableShortVideoCommentsUseCase(get()) }
    factory { AddUsersToShortVideoPrivacyUseCase(get()) }
    // Definitions are resolved lazily when requested, so the order of these lines has no effect.
    factory { GetShortVideoByIdUseCase(get()) }
}
