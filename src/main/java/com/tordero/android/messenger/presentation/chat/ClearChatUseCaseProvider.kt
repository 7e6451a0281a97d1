/*
 * Defers a Koin lookup of ClearChatUseCase until this object is called as a function.
 */
package com.tordero.android.messenger.presentation.chat

import org.koin.core.parameter.ParametersHolder

/**
 * Lazily resolves ClearChatUseCase from Koin
 */
class ClearChatUseCaseProvider(
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
    /**
     * Each call asks Koin again, passing the stored qualifier and parameter factory, either of
     * which may be null.
     */
    override fun invoke(): Any? {
        return org.koin.java.KoinJavaComponent.get(com.tordero.android.messenger.domain.usecase.ClearChatUseCase::class.java, qualifier, parameters)
    }
}
