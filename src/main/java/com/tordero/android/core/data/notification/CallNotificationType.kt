/*
 * Integer constants 1–3 name the three call notification kinds, and the IntDef lets lint flag
 * other ints passed where this annotation is used.
 */
package com.tordero.android.core.data.notification

import androidx.annotation.IntDef

@Retention(AnnotationRetention.RUNTIME)
@IntDef(
	CallNotificationType.CALL_TYPE_INCOMING,
	CallNotificationType.CALL_TYPE_OUTGOING,
	CallNotificationType.CALL_TYPE_ONGOING,
)
annotation class CallNotificationType {
	companion object {
		const val CALL_TYPE_INCOMING = 1
		const val CALL_TYPE_OUTGOING = 2
		const val CALL_TYPE_ONGOING = 3
	}
}
