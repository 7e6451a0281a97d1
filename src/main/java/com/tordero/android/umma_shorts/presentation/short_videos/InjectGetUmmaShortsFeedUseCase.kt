/*
 * Provides GetUmmaShortsFeedUseCase as a no-argument function that performs a global Koin lookup
 * on every call, with the qualifier and parameter supplier fixed at construction.
 */
package com.tordero.android.umma_shorts.presentation.short_videos

import com.tordero.android.umma_shorts.domain.usecase.GetUmmaShortsFeedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectGetUmmaShortsFeedUseCase(private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetUmmaShortsFeedUseCase {
    override operator fun invoke(): GetUmmaShortsFeedUseCase {
        return KoinJavaComponent.get<GetUmmaShortsFeedUseCase>(GetUmmaShortsFeedUseCase::class.java, qualifier, parameters)
    }
}
