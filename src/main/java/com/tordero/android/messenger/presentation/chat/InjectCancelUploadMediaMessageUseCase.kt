/*
 * Fetches CancelUploadMediaMessageUseCase from the global Koin container each time it is invoked,
 * using the stored optional qualifier and parameter supplier.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.messenger.domain.usecase.CancelUploadMediaMessageUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectCancelUploadMediaMessageUseCase(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> CancelUploadMediaMessageUseCase {
    override fun invoke(): CancelUploadMediaMessageUseCase {
        // Whether repeated calls share one instance depends on the Koin definition.
        return KoinJavaComponent.get(CancelUploadMediaMessageUseCase::class.java, qualifier, parameters)
    }
}
