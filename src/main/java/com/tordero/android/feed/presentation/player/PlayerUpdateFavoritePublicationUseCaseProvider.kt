/*
 * Resolves an UpdateFavoritePublicationUseCase from the global Koin container on each call,
 * passing along the optional qualifier and parameter supplier stored at construction.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.feed.domain.usecase.UpdateFavoritePublicationUseCase
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class PlayerUpdateFavoritePublicationUseCaseProvider(
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?,
):Lambda<UpdateFavoritePublicationUseCase>(0), Function0<UpdateFavoritePublicationUseCase> {
    override fun invoke(): UpdateFavoritePublicationUseCase {
        // A null qualifier selects the default definition; a missing definition makes Koin throw
        // here.
        return KoinJavaComponent.get(UpdateFavoritePublicationUseCase::class.java, qualifier, parameters)
    }

}
