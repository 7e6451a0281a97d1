/*
 * Registers the user use cases with the Koin dependency container so other code can request them
 * by type instead of constructing them. Each `get()` inside a definition is resolved by Koin from
 * whatever parameter type the constructor declares at that position.
 */
package com.tordero.android.user.domain

import com.tordero.android.user.domain.usecase.DeleteUserCoverUseCase
import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import com.tordero.android.user.domain.usecase.GetUserFollowersUseCase
import com.tordero.android.user.domain.usecase.GetUserFollowingsUseCase
import com.tordero.android.user.domain.usecase.GetUserRequestFollowingsUseCase
import com.tordero.android.user.domain.usecase.GetUserUseCase
import com.tordero.android.user.domain.usecase.InvalidateCurrentUserCacheUseCase
import com.tordero.android.user.domain.usecase.LookUpProfileInfoForUsernameUseCase
import com.tordero.android.user.domain.usecase.RemoveUserFromFollowersUseCase
import com.tordero.android.user.domain.usecase.ReportUserUseCase
import com.tordero.android.user.domain.usecase.UpdateCurrentUserCacheUseCase
import com.tordero.android.user.domain.usecase.UpdateRequestStateUseCase
import com.tordero.android.user.domain.usecase.UpdateUserBlockStateUseCase
import com.tordero.android.user.domain.usecase.UpdateUserCoverUseCase
import com.tordero.android.user.domain.usecase.UpdateUserFollowStateUseCase

import org.koin.dsl.module

/**
 * Each call builds a new Koin `Module`. It must be loaded alongside modules that define every type
 * these constructors need, or Koin throws when one of these use cases is first resolved.
 */
fun userDomainModule() = module {
    // `factory` makes Koin create a new instance on every injection. Nothing is cached, so the use
    // cases hold no state shared between callers.
    factory { GetUserUseCase(get()) }
    factory { GetCurrentUserFromCacheUseCase(get()) }
    // The three `get()` calls fill three constructor parameters in order, each resolved separately
    // by its own declared type.
    factory { GetOrUpdateCurrentUserCacheUseCase(get(), get(), get()) }
    factory { UpdateUserFollowStateUseCase(get()) }
    factory { UpdateUserBlockStateUseCase(get()) }
    factory { UpdateUserCoverUseCase(get()) }
    factory { DeleteUserCoverUseCase(get()) }
    factory { ReportUserUseCase(get()) }
    factory { GetUserFollowingsUseCase(get()) }
    factory { GetUserFollowersUseCase(get()) }
    factory { GetUserRequestFollowingsUseCase(get()) }
    factory { RemoveUserFromFollowersUseCase(get()) }
    factory { UpdateRequestStateUseCase(get()) }
    factory { UpdateCurrentUserCacheUseCase(get()) }
    factory { InvalidateCurrentUserCacheUseCase(get()) }
    factory { LookUpProfileInfoForUsernameUseCase(get()) }
}
