/*
 * Calling this function object performs the Koin lookup of MessengerSocketUseCase, not creating
 * it.
 */
package com.tordero.android.messenger.presentation.chat

import org.koin.core.parameter.ParametersHolder

/**
 * Lazily resolves MessengerSocketUseCase from Koin
 */
class MessengerSocketUseCaseProvider(
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
    /**
     * No result is cached here, so each invoke repeats the lookup with the same qualifier and
     * parameters.
     */
    override fun invoke(): Any? {
        return org.koin.java.KoinJavaComponent.get(com.tordero.android.messenger.domain.usecase.MessengerSocketUseCase::class.java, qualifier, parameters)
    }
}
