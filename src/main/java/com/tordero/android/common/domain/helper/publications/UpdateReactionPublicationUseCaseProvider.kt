/*
 * Gives callers an UpdateReactionPublicationUseCase through a no-argument function type that looks
 * it up in Koin when called.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.feed.domain.usecase.UpdateReactionPublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class UpdateReactionPublicationUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> UpdateReactionPublicationUseCase {
    /**
     * Each call goes to the global Koin context; a null qualifier selects the unqualified
     * definition.
     */
    override fun invoke(): UpdateReactionPublicationUseCase =
        KoinJavaComponent.get(UpdateReactionPublicationUseCase::class.java, qualifier, parameters)
}
