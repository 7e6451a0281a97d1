/*
 * Function object that returns contentUploadProgress.value each time it is invoked; because the
 * Compose State is read on every call and not cached, each call sees the latest summary.
 */
package com.tordero.android.user.presentation.myprofile

import androidx.compose.runtime.State

import com.tordero.android.content_creation.data.model.ActiveUploadsProgressSummary

internal class MyProfileScreenContentUploadProgressProvider(
    private val contentUploadProgress: State<ActiveUploadsProgressSummary>,
) : () -> ActiveUploadsProgressSummary {

    override fun invoke(): ActiveUploadsProgressSummary {
        return contentUploadProgress.value
    }

}
