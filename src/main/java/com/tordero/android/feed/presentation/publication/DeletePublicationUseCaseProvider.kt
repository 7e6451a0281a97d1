/*
 * Supplies a DeletePublicationUseCase as a no-argument function by resolving it from Koin's global
 * context with the optional qualifier and parameters.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.feed.domain.usecase.DeletePublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class DeletePublicationUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DeletePublicationUseCase {
    /**
     * Each call does a new lookup, so the instance comes from Koin when invoked.
     */
    override fun invoke(): DeletePublicationUseCase =
        KoinJavaComponent.get(DeletePublicationUseCase::class.java, qualifier, parameters)
}
