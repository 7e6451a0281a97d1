/*
 * Turns resolution of GetHomeFeedUseCase into a deferred () -> call backed by
 * KoinJavaComponent.get.
 */
package com.tordero.android.feed.presentation.publication_feed

import com.tordero.android.feed.domain.usecase.GetHomeFeedUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class HomeFeedGetter(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetHomeFeedUseCase {

    /**
     * The parameters lambda, if given, is handed to Koin unchanged rather than evaluated here.
     */
    override fun invoke(): GetHomeFeedUseCase =
        KoinJavaComponent.get(GetHomeFeedUseCase::class.java, qualifier, parameters)
}
