/*
 * Acts as a function returning GetChatNewMessagesFlowUseCase, taken from the global Koin container
 * on each call with the stored qualifier and parameter supplier.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.messenger.domain.usecase.GetChatNewMessagesFlowUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectGetChatNewMessagesFlowUseCase(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> GetChatNewMessagesFlowUseCase {
    override fun invoke(): GetChatNewMessagesFlowUseCase {
        return KoinJavaComponent.get(GetChatNewMessagesFlowUseCase::class.java, qualifier, parameters)
    }
}
