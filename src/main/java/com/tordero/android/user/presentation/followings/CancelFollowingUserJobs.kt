/*
 * Holds a file-private map from Long keys to coroutine Jobs.
 */
package com.tordero.android.user.presentation.followings

import java.util.HashMap

import kotlinx.coroutines.Job

private val CancelFollowingUserJobs: HashMap<Long, Job> = hashMapOf()
