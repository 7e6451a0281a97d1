/*
 * Resolves GetOrUpdateCurrentUserCacheUseCase from the global Koin container, using the stored
 * optional qualifier and parameter supplier, and does so only when invoked, not at construction.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class GetOrUpdateCurrentUserCacheUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetOrUpdateCurrentUserCacheUseCase {

    override fun invoke(): GetOrUpdateCurrentUserCacheUseCase {
        // The definition's Koin scope decides whether repeated calls return one shared instance or
        // new ones.
        return KoinJavaComponent.get(
            GetOrUpdateCurrentUserCacheUseCase::class.java,
            qualifier,
            parameters
        )
    }
}
