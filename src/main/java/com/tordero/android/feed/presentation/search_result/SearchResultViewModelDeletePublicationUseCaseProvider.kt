/*
 * Supplies the DeletePublicationUseCase lazily: the object is a zero-argument function, and every
 * invoke asks Koin for the instance with the qualifier and parameters given at construction.
 */
package com.tordero.android.feed.presentation.search_result

import com.tordero.android.feed.domain.usecase.DeletePublicationUseCase
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

/** Resolves [DeletePublicationUseCase] from Koin on demand. */
internal class SearchResultViewModelDeletePublicationUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DeletePublicationUseCase {

    override fun invoke(): DeletePublicationUseCase {
        // Resolution is not cached here.
        return KoinJavaComponent.get(DeletePublicationUseCase::class.java, qualifier, parameters)
    }

}
