/*
 * Holds a Koin qualifier and parameter factory and fetches EditMessageUseCase with them each time
 * it is invoked.
 */
package com.tordero.android.messenger.presentation.chat

import org.koin.core.parameter.ParametersHolder

/**
 * Lazily resolves EditMessageUseCase from Koin
 */
class EditMessageUseCaseProvider(
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
    /**
     * The result is typed Any?, so callers must cast it to the use case.
     */
    override fun invoke(): Any? {
        return org.koin.java.KoinJavaComponent.get(com.tordero.android.messenger.domain.usecase.EditMessageUseCase::class.java, qualifier, parameters)
    }
}
