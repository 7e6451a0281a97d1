/*
 * Holds an upload's byte counts and derives the completed fraction from them: for 512 of 2048
 * bytes, progress is 0.25 and toString gives UploadProgress(25.0% 512/2048).
 */
package com.tordero.android.core.data.multipart

data class UploadProgress(
    val totalBytes: Long,
) {
    var uploadedBytes = 0L

    public val progress: Float get() = uploadedBytes / totalBytes.toFloat()

    public val isComplete: Boolean get() = uploadedBytes == totalBytes

    override fun toString(): String {
        return StringBuilder()
            .append("UploadProgress(")
            .append(progress * 100)
            .append("% ")
            .append(uploadedBytes)
            .append("/")
            .append(totalBytes)
            .append(")")
            .toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality and hash use only totalBytes, so snapshots with different uploadedBytes compare
        // equal.
        if (other !is UploadProgress) return false

        return totalBytes == other.totalBytes
    }

    override fun hashCode(): Int = totalBytes.hashCode()
}
