/*
 * Acts as a () -> GetHomeFeedUseCase that asks the global Koin context for the use case on each
 * call.
 */
package com.tordero.android.feed.presentation.home

import com.tordero.android.feed.domain.usecase.GetHomeFeedUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

internal class GetHomeFeedUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<GetHomeFeedUseCase> {
    /**
     * Resolution fails in Koin if no matching definition is registered.
     */
    override operator fun invoke(): GetHomeFeedUseCase = KoinJavaComponent.get(GetHomeFeedUseCase::class.java, qualifier, parameters)
}
