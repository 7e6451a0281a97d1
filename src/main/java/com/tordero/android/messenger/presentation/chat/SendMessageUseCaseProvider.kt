/*
 * Fetches SendMessageUseCase from Koin only when invoked, using the qualifier and parameters it
 * was built with.
 */
package com.tordero.android.messenger.presentation.chat

import org.koin.core.parameter.ParametersHolder

/**
 * Lazily resolves SendMessageUseCase from Koin
 */
class SendMessageUseCaseProvider(
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
    /**
     * The lookup repeats on each call and returns Any?, leaving the cast to the caller.
     */
    override fun invoke(): Any? {
        return org.koin.java.KoinJavaComponent.get(com.tordero.android.messenger.domain.usecase.SendMessageUseCase::class.java, qualifier, parameters)
    }
}
