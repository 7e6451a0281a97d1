/*
 * Produces a new empty HashMap from Long keys to coroutine Jobs on every invocation.
 */
package com.tordero.android.feed.presentation.search

import kotlin.jvm.functions.Function0
import kotlinx.coroutines.Job

private object EnableCommentJobMapFactory : Function0<HashMap<Long, Job>> {
    override fun invoke(): HashMap<Long, Job> {
        return hashMapOf()
    }
}
