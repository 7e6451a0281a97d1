/*
 * Defers the lookup of GetPublicationByIdUseCase until invocation, then fetches it from the global
 * Koin container with the qualifier and parameters given at construction.
 */
package com.tordero.android.feed.presentation.publication2

import com.tordero.android.feed.domain.usecase.GetPublicationByIdUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class GetPublicationByIdUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetPublicationByIdUseCase {

    override fun invoke(): GetPublicationByIdUseCase {
        // Lookup fails at this call, not at construction, if no matching definition is registered.
        return KoinJavaComponent.get(
            GetPublicationByIdUseCase::class.java,
            qualifier,
            parameters
        )
    }
}
