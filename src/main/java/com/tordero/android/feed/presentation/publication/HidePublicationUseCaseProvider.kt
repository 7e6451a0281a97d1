/*
 * Supplies a HidePublicationUseCase as a no-argument function by resolving it from Koin's global
 * context with the optional qualifier and parameters.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.feed.domain.usecase.HidePublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class HidePublicationUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> HidePublicationUseCase {
    /**
     * Each call does a new lookup, so the instance comes from Koin when invoked.
     */
    override fun invoke(): HidePublicationUseCase =
        KoinJavaComponent.get(HidePublicationUseCase::class.java, qualifier, parameters)
}
