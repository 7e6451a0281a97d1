/*
 * Builds the Notification objects shown during a call. createCallNotification starts from a shared
 * base builder: call channel, ongoing, peer name as title, and a tap that opens
 * WebRtcCallActivity. It then adds a CallStyle chosen by type. Incoming calls get decline and
 * answer intents, while outgoing and ongoing calls get an end-call intent to WebRtcCallService.
 * createStoppingNotification stands apart and posts on the low-importance call-status channel.
 */
package com.tordero.android.core.data.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import com.tordero.android.R
import com.tordero.android.messenger.data.webrtc.model.RemotePeerInfo
import com.tordero.android.messenger.data.webrtc.service.WebRtcCallService
import com.tordero.android.messenger.presentation.call.WebRtcCallActivity
import com.tordero.android.util.PendingIntentHelper

class CallNotificationBuilder(private val context: Context) {

	fun createCallNotification(
		@CallNotificationType type: Int,
		peerInfo: RemotePeerInfo,
		isVideoCall: Boolean
	): Notification {
		// The base builder is made before the type is checked, so an unknown type still throws
		// below and never returns a partly built notification.
		val builder = baseCallNotificationBuilder(peerInfo, isVideoCall)
		return when (type) {
			CallNotificationType.CALL_TYPE_INCOMING -> {
				val declinePendingIntent = PendingIntentHelper.getService(
					context,
					WebRtcCallService.getDeclineIntent(context),
					PendingIntent.FLAG_UPDATE_CURRENT
				)

				val answerPendingIntent = getCallActivityAnswerPendingIntent(isVideoCall)

				val person = peerInfo.toPerson()

				// requireNotNull throws IllegalArgumentException if the helper returned null for
				// either PendingIntent, because CallStyle needs both.
				val callStyle = NotificationCompat.CallStyle.forIncomingCall(
						person,
						requireNotNull(declinePendingIntent),
						requireNotNull(answerPendingIntent)
					).setIsVideo(isVideoCall)

				// For example, isVideoCall = true shows the incoming video call text, and false
				// shows the audio text.
				val notificationContentTextResId =
					if (isVideoCall) R.string.call_incoming_video_call else R.string.call_incoming_audio_call

				builder
						.setContentText(context.getString(notificationContentTextResId))
						.setPriority(NotificationCompat.PRIORITY_HIGH)
						.setCategory(NotificationCompat.CATEGORY_CALL)
						.setStyle(callStyle)
						.build()
			}

			CallNotificationType.CALL_TYPE_OUTGOING -> {
				val endCallPendingIntent = PendingIntentHelper.getService(
					context,
					WebRtcCallService.getEndCallIntent(context),
					PendingIntent.FLAG_UPDATE_CURRENT
				)

				val person = peerInfo.toPerson()
				val callStyle = NotificationCompat.CallStyle.forOngoingCall(
					person,
					requireNotNull(endCallPendingIntent)
				).setIsVideo(isVideoCall)

				// Outgoing calls show the connecting text and add a separate end-call action that
				// reuses the same PendingIntent given to the style.
				builder
					.setContentText(context.getString(R.string.call_status_connecting))
					.setPriority(NotificationCompat.PRIORITY_HIGH)
					.setCategory(NotificationCompat.CATEGORY_CALL)
					.setStyle(callStyle)
					.addAction(
						R.drawable.nic_call_end,
						context.getString(R.string.call_ongoing_action_end_call),
						endCallPendingIntent
					)
					.build()
			}

			CallNotificationType.CALL_TYPE_ONGOING -> {
				val endCallPendingIntent = PendingIntentHelper.getService(
					context,
					WebRtcCallService.getEndCallIntent(context),
					PendingIntent.FLAG_UPDATE_CURRENT
				)

				val person = peerInfo.toPerson()
				val callStyle = NotificationCompat.CallStyle.forOngoingCall(
					person,
					requireNotNull(endCallPendingIntent)
				).setIsVideo(isVideoCall)

				val contentTextResId = if (isVideoCall) {
					R.string.call_ongoing_video_call
				} else {
					R.string.call_ongoing_audio_call
				}

				// setOnlyAlertOnce lets the ongoing notification be posted again under the same id
				// without sound or vibration each time.
				builder
					.setContentText(context.getString(contentTextResId))
					.setOnlyAlertOnce(true)
					.setPriority(NotificationCompat.PRIORITY_HIGH)
					.setCategory(NotificationCompat.CATEGORY_CALL)
					.setStyle(callStyle)
					.build()
			}

			else -> {
				// Any int outside 1–3, such as 0, gets here, because the IntDef only drives lint
				// and does not check at runtime.
				throw IllegalStateException("Invalid call notification type: $type")
			}
		}
	}

	/**
	 * Ongoing, so the user cannot swipe it away, and PRIORITY_MIN on the status channel keeps it
	 * as quiet as possible.
	 */
	fun createStoppingNotification(): Notification {
		return NotificationCompat.Builder(
				context,
				AppNotificationManager.Channels.CALL_STATUS_NOTIFICATION_CHANNEL_ID
			)
				.setSmallIcon(R.drawable.nic_call_notification_audio_call)
				.setOngoing(true)
				.setContentTitle(context.getString(R.string.call_service_stopping))
				.setPriority(NotificationCompat.PRIORITY_MIN)
				.build()
	}

	private fun baseCallNotificationBuilder(
		peerInfo: RemotePeerInfo,
		isVideoCall: Boolean
	): NotificationCompat.Builder {
		// The small icon follows the call kind; the answer intent and CallStyle also use
		// isVideoCall.
		val iconId =
			if (isVideoCall) R.drawable.nic_call_notification_video_call else R.drawable.nic_call_notification_audio_call
		return NotificationCompat.Builder(
			context,
			AppNotificationManager.Channels.CALL_NOTIFICATION_CHANNEL_ID
		)
			.setOngoing(true)
			.setSmallIcon(iconId)
			.setContentTitle(peerInfo.name)
			.setContentIntent(getCallActivityPendingIntent())
			.addPerson(peerInfo.toPerson())
	}

	private fun getCallActivityPendingIntent(): PendingIntent? {
		return PendingIntentHelper.getActivity(
			context,
			WebRtcCallActivity.getIntent(context),
			PendingIntent.FLAG_UPDATE_CURRENT
		)
	}

	private fun getCallActivityAnswerPendingIntent(isVideoCall: Boolean): PendingIntent? {
		return PendingIntentHelper.getActivity(
			context,
			WebRtcCallActivity.answerIntent(context, isVideoCall),
			PendingIntent.FLAG_UPDATE_CURRENT
		)
	}

	/**
	 * The key comes from the peer id, so the same peer maps to one Person across the style and
	 * addPerson.
	 */
	private fun RemotePeerInfo.toPerson(): Person =
		Person.Builder()
			.setKey(id.toString())
			.setName(name).build()
}
