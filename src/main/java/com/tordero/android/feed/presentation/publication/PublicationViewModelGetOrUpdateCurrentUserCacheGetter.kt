/*
 * Resolves GetOrUpdateCurrentUserCacheUseCase from Koin's global context each time it is invoked,
 * forwarding the nullable qualifier and parameters supplier unchanged, so callers can defer the
 * lookup until the use case is first needed.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.user.domain.usecase.GetOrUpdateCurrentUserCacheUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class PublicationViewModelGetOrUpdateCurrentUserCacheGetter(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> GetOrUpdateCurrentUserCacheUseCase {
    override fun invoke(): GetOrUpdateCurrentUserCacheUseCase {
        return KoinJavaComponent.get(
            GetOrUpdateCurrentUserCacheUseCase::class.java,
            qualifier,
            parameters)
    }
}
