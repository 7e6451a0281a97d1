/*
 * Supplies an UpdateReactionPublicationUseCase as a no-argument function by resolving it from
 * Koin's global context with the optional qualifier and parameters.
 */
package com.tordero.android.feed.presentation.publication

import com.tordero.android.feed.domain.usecase.UpdateReactionPublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class UpdateReactionPublicationUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UpdateReactionPublicationUseCase {
    /**
     * Each call does a new lookup, so the instance comes from Koin at invocation time.
     */
    override fun invoke(): UpdateReactionPublicationUseCase =
        KoinJavaComponent.get(UpdateReactionPublicationUseCase::class.java, qualifier, parameters)
}
