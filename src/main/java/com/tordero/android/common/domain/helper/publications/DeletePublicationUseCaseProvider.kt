/*
 * Wraps a DeletePublicationUseCase lookup as a plain function, so dependents can obtain the use
 * case lazily from Koin.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.feed.domain.usecase.DeletePublicationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class DeletePublicationUseCaseProvider(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> DeletePublicationUseCase {
    /**
     * Each call goes to the global Koin context; a null parameters lambda passes no parameters.
     */
    override fun invoke(): DeletePublicationUseCase =
        KoinJavaComponent.get(DeletePublicationUseCase::class.java, qualifier, parameters)
}
