/*
 * Wraps a Koin lookup of WebRtcCallManagerV2 as a function; every invocation queries the global
 * container with the stored optional qualifier and parameter supplier.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.messenger.data.webrtc.manager.WebRtcCallManagerV2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.java.KoinJavaComponent

class InjectWebRtcCallManagerV2(
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> WebRtcCallManagerV2 {
    override fun invoke(): WebRtcCallManagerV2 {
        return KoinJavaComponent.get(WebRtcCallManagerV2::class.java, qualifier, parameters)
    }
}
