/*
 * Resolves GetChatMessagesUseCase through the global Koin container each time it is called; a null
 * qualifier or parameter supplier is passed through to Koin as is.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.messenger.domain.usecase.GetChatMessagesUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectGetChatMessagesUseCase(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetChatMessagesUseCase {
    override fun invoke(): GetChatMessagesUseCase {
        return KoinJavaComponent.get(GetChatMessagesUseCase::class.java, qualifier, parameters)
    }
}
