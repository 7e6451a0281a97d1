/*
 * Looks up GetVideoRecommendationUseCase in the global Koin container whenever this function
 * object is invoked.
 */
package com.tordero.android.feed.presentation.player

import com.tordero.android.feed.domain.usecase.GetVideoRecommendationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectGetVideoRecommendationUseCase(private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
    () -> GetVideoRecommendationUseCase? {
    /**
     * Each call performs a fresh lookup, so nothing is cached between invocations in this class.
     */
    override fun invoke(): GetVideoRecommendationUseCase? =
        KoinJavaComponent.get(GetVideoRecommendationUseCase::class.java, qualifier, parameters)
}
