/*
 * Wraps a Koin lookup of HidePublicationUseCase in a zero-argument function, so the use case is
 * resolved only when invoked rather than when the provider is built.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.feed.domain.usecase.HidePublicationUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/** Resolves [HidePublicationUseCase] from Koin on demand. */
internal class SearchResultViewModelHidePublicationUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> HidePublicationUseCase {

    override fun invoke(): HidePublicationUseCase {
        // Null parameters pass none.
        return KoinJavaComponent.get(HidePublicationUseCase::class.java, qualifier, parameters)
    }

}
