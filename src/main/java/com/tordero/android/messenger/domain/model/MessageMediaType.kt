/*
 * Attachment kinds; previewForType and MessageModel branch on each one.
 */
package com.tordero.android.messenger.domain.model

enum class MessageMediaType {
    Audio, Video, Image, File
}
