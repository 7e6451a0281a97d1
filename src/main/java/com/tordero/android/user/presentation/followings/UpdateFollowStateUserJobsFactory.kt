package com.tordero.android.user.presentation.followings

import kotlinx.coroutines.Job

/**
 * Map с Job обновления состояния подписки, по ключу пользователя.
 */
internal object UpdateFollowStateUserJobsFactory :
    () -> MutableMap<Long, Job> by {
        /**
         * Every call builds a new unsynchronized HashMap, so callers must keep and share one
         * instance.
         */
        HashMap<Long, Job>()
    }
