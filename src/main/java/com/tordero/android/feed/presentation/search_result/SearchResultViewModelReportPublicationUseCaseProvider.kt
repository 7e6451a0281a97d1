/*
 * Exposes ReportPublicationUseCase as a zero-argument function that resolves it through Koin on
 * every invoke, passing the qualifier and parameters stored when the provider was constructed.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.feed.domain.usecase.ReportPublicationUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/** Resolves [ReportPublicationUseCase] from Koin on demand. */
internal class SearchResultViewModelReportPublicationUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ReportPublicationUseCase {

    override fun invoke(): ReportPublicationUseCase {
        // No instance is kept here.
        return KoinJavaComponent.get(ReportPublicationUseCase::class.java, qualifier, parameters)
    }

}
