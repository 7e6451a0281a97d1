/*
 * Resolves DeleteChatMessagesUseCase through Koin only when invoked, so building this provider
 * does not touch the container.
 */
package com.tordero.android.messenger.presentation.chat

import org.koin.core.parameter.ParametersHolder

/**
 * Lazily resolves DeleteChatMessagesUseCase from Koin
 */
class DeleteChatMessagesUseCaseProvider(
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
    /**
     * The qualifier and parameters given at construction are forwarded unchanged on every call.
     */
    override fun invoke(): Any? {
        return org.koin.java.KoinJavaComponent.get(com.tordero.android.messenger.domain.usecase.DeleteChatMessagesUseCase::class.java, qualifier, parameters)
    }
}
