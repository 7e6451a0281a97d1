/*
 * Resolves a VoiceRecorder from the global Koin container when invoked, not when constructed,
 * using the stored optional qualifier and parameter supplier.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.voicerecorder.VoiceRecorder

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectVoiceRecorder(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> VoiceRecorder {
    override fun invoke(): VoiceRecorder {
        return KoinJavaComponent.get(VoiceRecorder::class.java, qualifier, parameters)
    }
}
