/*
 * Fetches GetCurrentUserFromCacheUseCase from global Koin on each call, with qualifier and
 * parameters fixed at construction.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class GetCurrentUserFromCacheUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<GetCurrentUserFromCacheUseCase> {
    /**
     * Whether repeated calls share one instance depends on how the definition is registered.
     */
    override operator fun invoke(): GetCurrentUserFromCacheUseCase = KoinJavaComponent.get(GetCurrentUserFromCacheUseCase::class.java, qualifier, parameters)
}
