/*
 * Supplies a ReportPublicationUseCase as a no-argument function by resolving it from Koin's global
 * context with the optional qualifier and parameters.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.feed.domain.usecase.ReportPublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class ReportPublicationUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ReportPublicationUseCase {
    /**
     * Each call does a new lookup, so the instance comes from Koin when invoked.
     */
    override fun invoke(): ReportPublicationUseCase =
        KoinJavaComponent.get(ReportPublicationUseCase::class.java, qualifier, parameters)
}
