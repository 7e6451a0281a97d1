/*
 * Acts as a no-argument factory that returns GetPublicationCommentsUseCase from the global Koin
 * container, passing along the optional qualifier and the optional parameter supplier.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.usecase.GetPublicationCommentsUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class GetPublicationCommentsUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetPublicationCommentsUseCase {

    override fun invoke(): GetPublicationCommentsUseCase {
        // Each invocation repeats the Koin lookup, so callers should cache the result if they need
        // one stable reference.
        return KoinJavaComponent.get(
            GetPublicationCommentsUseCase::class.java,
            qualifier,
            parameters
        )
    }
}
