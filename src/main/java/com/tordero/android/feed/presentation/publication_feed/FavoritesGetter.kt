/*
 * Supplies GetFavoritesUseCase through a function object whose invoke does a Koin lookup in the
 * global context.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.feed.domain.usecase.GetFavoritesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class FavoritesGetter(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetFavoritesUseCase {

    /**
     * Nothing is cached here, so whether callers share an instance depends only on how the Koin
     * definition is declared.
     */
    override fun invoke(): GetFavoritesUseCase =
        KoinJavaComponent.get(GetFavoritesUseCase::class.java, qualifier, parameters)
}
