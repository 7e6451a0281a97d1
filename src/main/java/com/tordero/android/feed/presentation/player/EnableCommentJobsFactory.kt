/*
 * A single shared no-argument function that builds a new, empty map from Long keys to coroutine
 * Jobs on every call.
 */
package com.tordero.android.feed.presentation.player

import java.util.HashMap

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.Job

internal object EnableCommentJobsFactory: Lambda<HashMap<Long, Job>>(0), Function0<HashMap<Long, Job>> {
    override fun invoke(): HashMap<Long, Job> {
        return hashMapOf()
    }

}
