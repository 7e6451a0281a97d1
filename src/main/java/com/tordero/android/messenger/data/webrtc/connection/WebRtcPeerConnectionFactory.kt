/*
 * Builds WebRTC peer connections and media sources and tracks through one shared
 * PeerConnectionFactory and EGL context. The ICE configuration is built once in init. It holds one
 * STUN server and one TURN server entry that lists several transport and port URLs under shared
 * credentials. It also sets max-bundle, required RTCP mux, continual gathering and Unified Plan.
 * The native factory is created lazily on the first create call, after global WebRTC
 * initialization, and dispose() releases it along with the EGL context.
 */
package com.tordero.android.messenger.data.webrtc.connection

import android.content.Context
import com.tordero.android.messenger.data.webrtc.audio.WebRtcAudioDeviceModuleHelper
import com.tordero.android.messenger.data.webrtc.utils.WebRtcLogger
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.EglBase
import org.webrtc.HardwareVideoEncoderFactory
import org.webrtc.Logging
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SimulcastVideoEncoderFactory
import org.webrtc.SoftwareVideoEncoderFactory
import org.webrtc.VideoSource
import org.webrtc.VideoTrack

class WebRtcPeerConnectionFactory(
    private val context: Context,
) {
    private val rtcConfig: PeerConnection.RTCConfiguration

    init {
        val iceServers = ArrayList<PeerConnection.IceServer>()
        iceServers.add(
            PeerConnection.IceServer.builder(WebRtcIceServersConfig.stunUrl)
                .createIceServer()
        )
        iceServers.add(
            PeerConnection.IceServer.builder(listOf(
                "turn:${WebRtcIceServersConfig.turnHost}:3478?transport=udp",
                "turn:${WebRtcIceServersConfig.turnHost}:3478?transport=tcp",
                "turn:${WebRtcIceServersConfig.turnHost}:3478",
                "turn:${WebRtcIceServersConfig.turnHost}:3479",
                "turn:${WebRtcIceServersConfig.turnHost}:8888",
            ))
                .setUsername(WebRtcIceServersConfig.turnUsername)
                .setPassword(WebRtcIceServersConfig.turnPassword)
                .createIceServer()
        )

        rtcConfig = PeerConnection.RTCConfiguration(iceServers).apply {
            bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE
            rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.REQUIRE
            // Continual gathering keeps collecting ICE candidates after the first set, so a
            // network change during a call can still produce new candidates.
            continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        }
    }

    val eglBase: EglBase by lazy {
        EglBase.create()
    }

    /**
     * PeerConnectionFactory.initialize must run before the builder, so both sit in the same lazy
     * block, and the first create call pays for the native setup.
     */
    private val delegate: PeerConnectionFactory by lazy {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(context)
                .setInjectableLogger(WebRtcLogger, Logging.Severity.LS_WARNING)
                .createInitializationOptions()
        )
        // Decoders and hardware encoders share the eglBase context; the simulcast factory pairs
        // the hardware encoder with a software fallback, and the two true flags enable Intel VP8
        // and H.264 High Profile.
        PeerConnectionFactory.builder()
            .setVideoDecoderFactory(DefaultVideoDecoderFactory(eglBase.eglBaseContext))
            .setVideoEncoderFactory(
                SimulcastVideoEncoderFactory(
                    HardwareVideoEncoderFactory(
                        eglBase.eglBaseContext,
                        true,
                        true
                    ), SoftwareVideoEncoderFactory()
                )
            )
            .setAudioDeviceModule(WebRtcAudioDeviceModuleHelper.getAudioDeviceModule(context))
            .createPeerConnectionFactory()
    }

    fun createPeerConnection(
        mediaConstraints: MediaConstraints,
        observer: PeerConnection.Observer,
        callControlDataChannelObserver: WebRtcCallControlDataChannel.Observer,
    ): WebRtcPeerConnectionWrapper {
        // A null result from the native factory becomes an IllegalStateException instead of a
        // nullable return; the wrapper receives the connection together with the data channel
        // observer and the constraints.
        val connection: PeerConnection = delegate.createPeerConnection(rtcConfig, observer)
            ?: throw IllegalStateException("Failed to create PeerConnection")
        return WebRtcPeerConnectionWrapper(connection, callControlDataChannelObserver, mediaConstraints)
    }

    fun createVideoSource(isScreencast: Boolean): VideoSource {
        return delegate.createVideoSource(isScreencast)
    }

    fun createVideoTrack(source: VideoSource, trackId: String): VideoTrack {
        return delegate.createVideoTrack(trackId, source)
    }

    fun createAudioSource(constraints: MediaConstraints): AudioSource {
        return delegate.createAudioSource(constraints)
    }

    fun createAudioTrack(source: AudioSource, trackId: String): AudioTrack {
        return delegate.createAudioTrack(trackId, source)
    }

    fun dispose() {
        // The factory is disposed first, then the EGL context whose eglBaseContext its codec
        // factories were built with.
        delegate.dispose()
        eglBase.release()
    }

}
