/*
 * Describes one media attachment of a message and derives display values from it. The time, date
 * and duration strings are fixed at construction, while the source and preview getters choose
 * between local and remote paths on every read.
 */
package com.tordero.android.messenger.domain.model

import com.tordero.android.core.presentation.util.DateHelper
import java.io.Serializable
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

data class MessageMediaDataModel(
    val messageRemoteId: Long?,
    val title: String,
    val type: MessageMediaType,
    val timestamp: Long,
    val author: MessageAuthorModel,
    val isOwner: Boolean,
    val remoteSrc: String?,
    val localSrc: String?,
    val preview: String?,
    val durationMillis: Long?,
    val waveform: List<Float>?,
) : Serializable {
    /**
     * Built once from the millisecond timestamp read in UTC. Being a body property, it and the
     * next two stay out of equals and hashCode, and copy recomputes them.
     */
    val formattedTime = DateHelper.formatTime(DateTime(timestamp, DateTimeZone.UTC))
    val formattedDate = DateHelper.formatFullDate(DateTime(timestamp, DateTimeZone.UTC))
    val formattedDuration = durationMillis?.let { DateHelper.formatDuration(it.toDuration(DurationUnit.MILLISECONDS)) }
    /**
     * The local path wins whenever both paths are set.
     */
    val src: String? get() = localSrc ?: remoteSrc
    val previewForType: String?
        get() = when (type) {
            MessageMediaType.Audio,
            MessageMediaType.File -> null
            // A video falls back to the local file, never the remote one. Images use the same
            // order as src.
            MessageMediaType.Video -> preview ?: localSrc
            MessageMediaType.Image -> localSrc ?: remoteSrc
        }
}
