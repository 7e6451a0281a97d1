/*
 * Wraps NotificationManagerCompat to set up the app's channels, post and cancel notifications, and
 * hand out notification ids. init creates four channels, so it should run before anything is
 * posted on them. notify checks the notification permission first and only logs when it is
 * missing. Generated ids start above the fixed call id so the two never collide.
 */
package com.tordero.android.core.data.notification

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat
import com.tordero.android.R
import com.tordero.android.util.Permissions
import io.getstream.log.taggedLogger
import java.util.concurrent.atomic.AtomicInteger

class AppNotificationManager(private val context: Context) {

	private val logger by taggedLogger()

	/**
	 * Starts at 1113: BASE 1111 gives CALL_NOTIFICATION_ID 1112, and the generator begins one
	 * above that.
	 */
	private val notificationIdGenerator = AtomicInteger(NOTIFICATION_ID_GENERATOR_START_ID)

	private val delegate: NotificationManagerCompat = NotificationManagerCompat.from(context)

	fun init() {
		createNotificationChannels()
	}

	fun notify(id: Int, notification: Notification) {
		// Without the permission the notification is dropped and a warning is logged, so callers
		// get no signal that nothing was shown.
		if (Permissions.isNotificationPermissionGranted(context)) {
			try {
				delegate.notify(id, notification)
			} catch (error: SecurityException) {
				logger.e(error) { "Error posting new notification." }
			}
		} else {
			logger.w { "Not posting new notification since the permission isn't granted." }
		}
	}

	fun cancel(id: Int) {
		delegate.cancel(id)
	}

	fun getNextNotificationId(): Int {
		// Atomic, so concurrent callers never get the same id: the first call returns 1113, the
		// next 1114, and so on.
		return notificationIdGenerator.getAndIncrement()
	}

	private fun createNotificationChannels() {
		val contentUploadChannel = NotificationChannelCompat.Builder(
			Channels.CONTENT_UPLOAD_NOTIFICATION_CHANNEL_ID,
			NotificationManagerCompat.IMPORTANCE_DEFAULT
		)
			.setName(context.getString(R.string.notification_channel_content_upload_title))
			.setShowBadge(false)
			.build()

		val callChannel = NotificationChannelCompat.Builder(
			Channels.CALL_NOTIFICATION_CHANNEL_ID,
			NotificationManagerCompat.IMPORTANCE_HIGH
		)
			.setName(context.getString(R.string.notification_channel_call_title))
			.setShowBadge(false)
			.build()

		val callStatusChannel = NotificationChannelCompat.Builder(
			Channels.CALL_STATUS_NOTIFICATION_CHANNEL_ID,
			NotificationManagerCompat.IMPORTANCE_LOW
		)
			.setName(context.getString(R.string.notification_channel_call_status_title))
			.setShowBadge(false)
			.build()

		val fileUploadChannel = NotificationChannelCompat.Builder(
			Channels.FILE_UPLOAD_NOTIFICATION_CHANNEL_ID,
			NotificationManagerCompat.IMPORTANCE_LOW
		)
			.setName(context.getString(R.string.notification_channel_files_upload_title))
			.setShowBadge(false)
			.build()

		// On Android, recreating a channel that already exists can update its name but leaves its
		// importance unchanged, so edits to the importance levels above do not reach existing
		// installs.
		delegate.createNotificationChannelsCompat(
			listOf(
				contentUploadChannel,
				callChannel,
				callStatusChannel,
				fileUploadChannel
			)
		)
	}

	object Channels {
		const val CONTENT_UPLOAD_NOTIFICATION_CHANNEL_ID = "upload_channel"
		const val CALL_NOTIFICATION_CHANNEL_ID = "com.tordero.notification.channel.CALLS"
		const val CALL_STATUS_NOTIFICATION_CHANNEL_ID = "com.tordero.notification.channel.CALL_STATUS"
		const val FILE_UPLOAD_NOTIFICATION_CHANNEL_ID = "com.tordero.notification.channel.FILE_UPLOAD"
	}

	object Ids {
		/**
		 * A sentinel that is never produced, since the fixed ids and the generator are all
		 * positive.
		 */
		const val INVALID_NOTIFICATION_ID = -1
		private const val BASE_NOTIFICATION_ID = 1111
		const val CALL_NOTIFICATION_ID = BASE_NOTIFICATION_ID + 1
	}

	companion object {
		private const val NOTIFICATION_ID_GENERATOR_START_ID = Ids.CALL_NOTIFICATION_ID + 1
	}
}
