/*
 * Looks up an AudioPlayer in the global Koin container on every call, forwarding the stored
 * qualifier and parameter supplier unchanged.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.audioplayer.AudioPlayer

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectAudioPlayer(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AudioPlayer {
    override fun invoke(): AudioPlayer {
        return KoinJavaComponent.get(AudioPlayer::class.java, qualifier, parameters)
    }
}
