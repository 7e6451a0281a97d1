/*
 * Defers fetching GetUserUseCase, taken from the user domain package rather than messenger, until
 * invoke runs.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.user.domain.usecase.GetUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.java.KoinJavaComponent

/**
 * Lazily resolves GetUserUseCase from Koin
 */
class GetUserUseCaseProvider(
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any? {
    /**
     * Koin resolves the class with the stored qualifier and parameters; a null qualifier selects
     * the unqualified definition.
     */
    override fun invoke(): Any? {
        return KoinJavaComponent.get(GetUserUseCase::class.java, qualifier, parameters)
    }
}
