/*
 * Snapshot of upload progress: how many of the total have completed, plus one combined progress
 * value.
 */
package com.tordero.android.content_creation.data.model

data class ActiveUploadsProgressSummary(
    val total: Int,
    val completed: Int,
    val totalProgress: Float,
) {
    /**
     * Progress is multiplied by 100, so completed 3, total 5 and progress 0.5 print as "3/5 @
     * 50.0%".
     */
    override fun toString(): String {
        return "Active uploads summary: $completed/$total @ ${totalProgress * 100}%"
    }
}
