/*
 * Acts as a zero-argument function returning GetCurrentUserFromCacheUseCase, resolved from Koin's
 * global context on every invoke with the stored qualifier and lazily built parameters; a missing
 * definition fails at call time, not construction.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.user.domain.usecase.GetCurrentUserFromCacheUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class PublicationViewModelGetCurrentUserFromCacheGetter(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
): () -> GetCurrentUserFromCacheUseCase {
    override fun invoke(): GetCurrentUserFromCacheUseCase {
        return KoinJavaComponent.get(
            GetCurrentUserFromCacheUseCase::class.java,
            qualifier,
            parameters)
    }
}
