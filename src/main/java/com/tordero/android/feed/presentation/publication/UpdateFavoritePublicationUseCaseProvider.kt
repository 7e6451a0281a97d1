/*
 * Supplies an UpdateFavoritePublicationUseCase as a no-argument function by resolving it from
 * Koin's global context with the optional qualifier and parameters.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.feed.domain.usecase.UpdateFavoritePublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class UpdateFavoritePublicationUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UpdateFavoritePublicationUseCase {
    /**
     * Each call does a new lookup, so the instance comes from Koin at invocation time.
     */
    override fun invoke(): UpdateFavoritePublicationUseCase =
        KoinJavaComponent.get(UpdateFavoritePublicationUseCase::class.java, qualifier, parameters)
}
