/*
 * Connects the app's calls to Android's Telecom framework through a self-managed phone account on
 * API 26 and later. The account is registered lazily, and its handle points at
 * AndroidCallConnectionService. Incoming and outgoing calls go to TelecomManager with the peer
 * info and the video flag packed into nested extras bundles. Connections added through
 * addConnection are stored by peer id, and the decline, activate, terminate and audio-route
 * methods look them up there. A SecurityException or a failed registration sets a sticky rejected
 * flag, and isTelecomSupported then reports false.
 */
package com.tordero.android.messenger.data.webrtc.telecom

import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Process
import android.telecom.DisconnectCause
import android.telecom.PhoneAccount
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telecom.VideoProfile
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.tordero.android.messenger.data.webrtc.audio.AudioDevice
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo
import io.getstream.log.taggedLogger
import java.util.Collections

class AndroidTelecomManager(private val context: Context) {

  private val logger by taggedLogger()
  /**
   * Resolved on first use, and requireNotNull throws if the service is missing. Each caller passes
   * the API-level check before reaching it.
   */
  private val telecomManager by lazy {
    requireNotNull(ContextCompat.getSystemService(context, TelecomManager::class.java))
  }

  private var isPhoneAccountRegistered = false
  /**
   * This flag is never reset once set, so one failure disables Telecom for the lifetime of this
   * instance.
   */
  private var isRejected = false
  private val connections: MutableMap<Long, AndroidCallConnection> =
      Collections.synchronizedMap(mutableMapOf<Long, AndroidCallConnection>())

  /**
   * On first success this also registers the phone account. It returns true only when the API
   * level suffices, nothing was rejected, registration succeeded and the platform reports the
   * account enabled.
   */
  fun isTelecomSupported(): Boolean {
    if (!isTelecomSupportedByApi() || isRejected) {
      return false
    }
    registerPhoneAccountIfNeeded()
    if (!isPhoneAccountRegistered) {
      return false
    }

    val account = telecomManager.getPhoneAccount(createPhoneAccountHandle())
    return account != null && account.isEnabled
  }

  fun addConnection(remotePeerInfo: RemotePeerInfo, connection: AndroidCallConnection) {
    // A second connection for the same peer id replaces the earlier one.
    connections.put(remotePeerInfo.id, connection)
  }

  fun addIncomingCall(remotePeerInfo: RemotePeerInfo, isVideoCall: Boolean): Boolean {
    logger.i { "addIncomingCall()" }
    // When Telecom is unsupported this still returns true, so false means only that the platform
    // threw a SecurityException.
    if (isTelecomSupportedByApi() && isTelecomSupported()) {
      // The inner bundle is handed to the connection service with the request, while the outer
      // keys are read by Telecom itself.
      val extras = bundleOf(
          TelecomManager.EXTRA_INCOMING_CALL_EXTRAS to bundleOf(
              "com.tordero.android.extras.AndroidCallConnectionService.remotePeerInfo" to remotePeerInfo.toBundle(),
              "com.tordero.android.extras.AndroidCallConnectionService.isVideoCall" to isVideoCall
          ),
          TelecomManager.EXTRA_INCOMING_VIDEO_STATE to toVideoState(isVideoCall)
      )
      try {
        logger.i {
          "addIncomingCall() extras=$extras"
        }
        telecomManager.addNewIncomingCall(createPhoneAccountHandle(), extras)
      } catch (e: SecurityException) {
        logger.e(e) { "Failed to add incoming call" }
        isRejected = true
        return false
      }
    }
    return true
  }

  fun placeOutgoingCall(remotePeerInfo: RemotePeerInfo, isVideoCall: Boolean): Boolean {
    if (isTelecomSupportedByApi() && isTelecomSupported()) {
      // Speakerphone is requested only for video calls.
      val extras = bundleOf(
          TelecomManager.EXTRA_OUTGOING_CALL_EXTRAS to bundleOf(
              "com.tordero.android.extras.AndroidCallConnectionService.remotePeerInfo" to remotePeerInfo.toBundle(),
              "com.tordero.android.extras.AndroidCallConnectionService.isVideoCall" to isVideoCall
          ),
          TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE to createPhoneAccountHandle(),
          TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE to toVideoState(isVideoCall),
          TelecomManager.EXTRA_START_CALL_WITH_SPEAKERPHONE to isVideoCall
      )
      try {
        logger.i {
          "addOutgoingCall() extras=$extras"
        }
        // Telecom needs an address, so a synthetic one is built from the peer id.
        telecomManager.placeCall(remotePeerInfo.toTelecomE164(), extras)
      } catch (e: SecurityException) {
        logger.e(e) { "Failed to add outgoing call" }
        isRejected = true
        return false
      }
    }
    return true
  }

  fun declineCall(remotePeerInfo: RemotePeerInfo) {
    if (isTelecomSupported()) {
      logger.d { "declineCall() remotePeerInfo=$remotePeerInfo, connections=$connections" }
      // This does nothing when no connection is stored for the id.
      connections[remotePeerInfo.id]?.setDisconnected(DisconnectCause(DisconnectCause.REJECTED))
    }
  }

  fun activateCall(remotePeerInfo: RemotePeerInfo) {
    if (isTelecomSupported()) {
      logger.d { "activateCall() remotePeerInfo=$remotePeerInfo, connections=$connections" }
      connections[remotePeerInfo.id]?.setActive()
    }
  }

  fun terminateCall(remotePeerInfo: RemotePeerInfo) {
    if (isTelecomSupported()) {
      logger.d { "terminateCall() remotePeerInfo=$remotePeerInfo, connections=$connections" }
      connections[remotePeerInfo.id]?.apply {
        // A cause is set only if none exists yet, so a REJECTED cause set by declineCall is kept.
        if (disconnectCause == null) {
          setDisconnected(DisconnectCause(DisconnectCause.UNKNOWN))
        }
        destroy()
      }
      // The entry is removed even when no connection existed.
      connections.remove(remotePeerInfo.id)
    }
  }

  fun setAudioDevice(
      audioDevice: AudioDevice,
  ): Boolean {
    if (isTelecomSupportedByApi() && isTelecomSupported()) {
      // Every stored connection is switched, not just one peer's.
      connections.forEach { it.value.setAudioRoute(with(AudioDevice) { audioDevice.getPlatformAudioRoute() }) }
      return true
    }
    return false
  }

  private fun createPhoneAccountHandle(): PhoneAccountHandle {
    return PhoneAccountHandle(
        ComponentName(context, AndroidCallConnectionService::class.java),
        context.packageName,
        Process.myUserHandle()
    )
  }

  private fun registerPhoneAccountIfNeeded() {
    // After a failure, isRejected stops isTelecomSupported from calling here again, so
    // registration is retried only if no attempt has failed.
    if (isTelecomSupportedByApi() && !isPhoneAccountRegistered) {
      logger.i { "registerPhoneAccount()" }
      val phoneAccount = PhoneAccount.Builder(createPhoneAccountHandle(), APP_LABEL)
          .setSupportedUriSchemes(listOf(APP_SCHEME))
          .setCapabilities(
              PhoneAccount.CAPABILITY_SELF_MANAGED or PhoneAccount.CAPABILITY_VIDEO_CALLING)
          .build()
      try {
        telecomManager.registerPhoneAccount(phoneAccount)
        logger.i { "registerPhoneAccount() success" }
        isPhoneAccountRegistered = true
      } catch (e: Exception) {
        logger.e(e) { "Error registering telecom phone account" }
        isRejected = true
      }
    }
  }

  // Telecom expects a phone-number-like address, so the peer id is padded into one.
  private fun RemotePeerInfo.toTelecomE164(): Uri {
    // Example: id 42 becomes "4200000000000" and then "+904200000000000". Ids longer than 13
    // digits are left unpadded.
    val id = id.toString().padEnd(13, '0')
    val uri = "+90${id}"
    return Uri.fromParts(APP_SCHEME, uri, null)
  }

  private fun toVideoState(isVideo: Boolean) =
      if (isVideo) {
        VideoProfile.STATE_BIDIRECTIONAL
      } else {
        VideoProfile.STATE_AUDIO_ONLY
      }

  companion object {
    private const val APP_LABEL = "Umma Life"
    private const val APP_SCHEME = "ulm"

    /**
     * Self-managed phone accounts require API 26.
     */
    fun isTelecomSupportedByApi(): Boolean {
      return Build.VERSION.SDK_INT >= 26
    }
  }
}
