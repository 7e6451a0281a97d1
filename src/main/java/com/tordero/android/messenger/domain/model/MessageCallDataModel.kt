/*
 * Converts a call's type and status between enum values and their string forms, held as private
 * constants shared by both enums. A value is written out with toTypeString or toStatusString and
 * read back with fromTypeString or fromStatusString. Any unknown string falls back to Audio or
 * Missed.
 */
package com.tordero.android.messenger.domain.model

import java.io.Serializable

data class MessageCallDataModel(
    val type: Type,
    val duration: String,
    val status: Status
) : Serializable {

    companion object {
        private const val CALL_TYPE_VIDEO = "videoCall"
        private const val CALL_TYPE_AUDIO = "audioCall"

        private const val CALL_STATUS_ENDED = "ended"
        private const val CALL_STATUS_REJECTED = "rejected"
        private const val CALL_STATUS_MISSED = "missed"
    }

    enum class Type {
        Video,
        Audio;

        companion object {
            /**
             * Declared as an extension inside the companion, so callers need the Type companion as
             * a receiver, for example within with(Type) { Video.toTypeString() }.
             */
            fun Type.toTypeString(): String {
                return when (this) {
                    Video -> CALL_TYPE_VIDEO
                    Audio -> CALL_TYPE_AUDIO
                }
            }

            fun fromTypeString(type: String): Type {
                // Matching is exact and case-sensitive, so "VideoCall" or "" both give Audio, and
                // the input string is not kept.
                return when (type) {
                    CALL_TYPE_VIDEO -> Video
                    CALL_TYPE_AUDIO -> Audio
                    else -> Audio
                }
            }
        }
    }

    enum class Status {
        Ended,
        Rejected,
        Missed;

        companion object {
            fun Status.toStatusString(): String {
                return when (this) {
                    Ended -> CALL_STATUS_ENDED
                    Rejected -> CALL_STATUS_REJECTED
                    Missed -> CALL_STATUS_MISSED
                }
            }

            fun fromStatusString(status: String): Status {
                // An unmatched status such as "busy" becomes Missed, so writing it back yields
                // "missed" and not the original text.
                return when (status) {
                    CALL_STATUS_ENDED -> Ended
                    CALL_STATUS_REJECTED -> Rejected
                    CALL_STATUS_MISSED -> Missed
                    else -> Missed
                }
            }
        }
    }
}
