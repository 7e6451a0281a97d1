/*
 * Supplies an UpdateFavoritePublicationUseCase as a function value, deferring the Koin lookup
 * until the function is invoked.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.feed.domain.usecase.UpdateFavoritePublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class UpdateFavoritePublicationUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> UpdateFavoritePublicationUseCase {
    /**
     * Each call repeats the lookup in the global Koin context; a null parameters lambda passes no
     * parameters.
     */
    override fun invoke(): UpdateFavoritePublicationUseCase =
        KoinJavaComponent.get(UpdateFavoritePublicationUseCase::class.java, qualifier, parameters)
}
