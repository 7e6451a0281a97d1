/*
 * Defers resolving GetOrUpdateCurrentUserCacheUseCase until invoked, then asks the global Koin
 * context for it with the stored qualifier and parameters.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class GetOrUpdateCurrentUserCacheUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<GetOrUpdateCurrentUserCacheUseCase> {
    /**
     * Nothing is cached here; every invoke repeats the lookup.
     */
    override operator fun invoke(): GetOrUpdateCurrentUserCacheUseCase = KoinJavaComponent.get(GetOrUpdateCurrentUserCacheUseCase::class.java, qualifier, parameters)
}
