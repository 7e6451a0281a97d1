/*
 * Wraps GetOrUpdateCurrentUserCacheUseCase in a () -> function, so the Koin lookup happens at call
 * time with the qualifier and parameters given at construction.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class OrUpdateCurrentUserCacheGetter(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetOrUpdateCurrentUserCacheUseCase {

    /**
     * The result is not stored, so repeated calls repeat the lookup.
     */
    override fun invoke(): GetOrUpdateCurrentUserCacheUseCase =
        KoinJavaComponent.get(GetOrUpdateCurrentUserCacheUseCase::class.java, qualifier, parameters)
}
