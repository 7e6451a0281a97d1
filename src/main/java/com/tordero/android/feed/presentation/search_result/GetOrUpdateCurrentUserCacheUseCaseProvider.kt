/*
 * Resolves GetOrUpdateCurrentUserCacheUseCase from the global Koin container whenever invoked,
 * passing through the qualifier and parameter supplier held by the instance.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class GetOrUpdateCurrentUserCacheUseCaseProvider(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Any? {
    override fun invoke(): Any? {
        // Resolution runs at call time, not when the provider is created.
        return KoinJavaComponent.get(GetOrUpdateCurrentUserCacheUseCase::class.java, qualifier, parameters)
    }
}
