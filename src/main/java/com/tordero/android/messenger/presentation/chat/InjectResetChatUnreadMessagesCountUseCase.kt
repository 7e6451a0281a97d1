/*
 * Defers lookup of ResetChatUnreadMessagesCountUseCase to invocation time, asking the global Koin
 * container with the stored optional qualifier and parameter supplier.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.messenger.domain.usecase.ResetChatUnreadMessagesCountUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectResetChatUnreadMessagesCountUseCase(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ResetChatUnreadMessagesCountUseCase {
    override fun invoke(): ResetChatUnreadMessagesCountUseCase {
        // Whether repeated calls share one instance depends on the Koin definition.
        return KoinJavaComponent.get(ResetChatUnreadMessagesCountUseCase::class.java, qualifier, parameters)
    }
}
