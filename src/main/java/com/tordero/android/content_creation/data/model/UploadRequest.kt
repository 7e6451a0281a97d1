/*
 * Sealed base whose identity is requestId alone, so equals and hashCode ignore every other field
 * and sets or maps dedupe requests by id.
 */
package com.tordero.android.content_creation.data.model

import java.util.UUID

sealed class UploadRequest {

    //<editor-fold desc="Public properties">
    abstract val requestId: UUID
    //</editor-fold>

    //<editor-fold desc="Overrides">
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requests of different subclasses that share an id still count as equal.
        if (other !is UploadRequest) {
            return false
        }
        return requestId == other.requestId
    }

    /**
     * Hashes the same single field as equals, so the two stay consistent.
     */
    override fun hashCode(): Int {
        return requestId.hashCode()
    }
    //</editor-fold>

}
