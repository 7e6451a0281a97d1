package com.tordero.android.common.domain.helper.users

import com.tordero.android.common.domain.helper.common.BaseActionExecuter
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.util.Events
import com.tordero.android.user.domain.model.BaseUserModel
import com.tordero.android.user.domain.usecase.InvalidateCurrentUserCacheUseCase
import com.tordero.android.user.domain.usecase.ReportUserUseCase
import com.tordero.android.user.domain.usecase.UpdateUserBlockStateUseCase
import com.tordero.android.user.domain.usecase.UpdateUserFollowStateUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass

/**
 * Executer for actions with users: follow/unfollow, block/unblock and report. Jobs run in the
 * application scope, one at a time per user and action, and each result is emitted as a
 * UserActionEvent.
 */
class UserActionsExecuter : BaseActionExecuter(), CoroutineScope {

    internal val reportUserUseCase: ReportUserUseCase by lazy { injectReportUserUseCase(null, null) }
    internal val updateUserFollowStateUseCase: UpdateUserFollowStateUseCase by lazy {
        injectUpdateUserFollowStateUseCase(null, null)
    }
    internal val updateUserBlockStateUseCase: UpdateUserBlockStateUseCase by lazy {
        injectUpdateUserBlockStateUseCase(null, null)
    }
    private val invalidateCurrentUserCacheUseCase: InvalidateCurrentUserCacheUseCase by lazy {
        injectInvalidateCurrentUserCacheUseCase(null, null)
    }

    private val appScope: CoroutineScope by injectApplicationScope()

    override val coroutineContext: CoroutineContext
        get() = appScope.coroutineContext

    internal val runningJobs: MutableMap<String, Job> = ConcurrentHashMap()

    /**
     * Follows or unfollows the user (the server toggles the state). preExecute runs first, even
     * when the same action on this user is still running and this call sends nothing.
     */
    fun updateFollowingState(
        user: BaseUserModel,
        eventDeliveryStrategy: EventDeliveryStrategy,
        preExecute: () -> Unit = {}
    ) {
        val jobKey = createJobKey(UpdateUserFollowStateUseCase::class, user.id)
        preExecute()
        startJob(jobKey) {
            updateFollowingStateAction(this, eventDeliveryStrategy, true, user, jobKey, user, user)
        }
    }

    /**
     * Blocks a user who is not blocked and unblocks a blocked one.
     */
    fun updateBlockState(
        newStateUser: BaseUserModel,
        eventDeliveryStrategy: EventDeliveryStrategy,
        preExecute: () -> Unit = {}
    ) {
        val jobKey = createJobKey(UpdateUserBlockStateUseCase::class, newStateUser.id)
        preExecute()
        startJob(jobKey) {
            updateBlockStateAction(this, eventDeliveryStrategy, true, newStateUser, jobKey, newStateUser, newStateUser)
        }
    }

    fun report(
        model: BaseUserModel,
        reportReason: String,
        onDeliveryStrategy: EventDeliveryStrategy,
        preExecuteAction: PreExecuteAction? = null
    ) {
        val jobKey = createJobKey(ReportUserUseCase::class, model.id)
        preExecuteAction?.invoke()
        startJob(jobKey) {
            reportAction(this, onDeliveryStrategy, false, model, jobKey, model, reportReason, model)
        }
    }

    internal suspend fun emit(action: UserAction, strategy: EventDeliveryStrategy) {
        emit(Events.UserActionEvent, action, strategy)
    }

    /**
     * Refetches the current user (counters of followings, blocked users) in the background.
     */
    internal fun startInvalidateCurrentUserJob() {
        launch {
            try {
                invalidateCurrentUserCacheUseCase()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Keys look like "42@UpdateUserBlockStateUseCase": a second request of the same action on the
     * same user is dropped while the first one runs.
     */
    private fun createJobKey(klass: KClass<*>, userId: Long) = "$userId@${klass.simpleName}"

    private inline fun startJob(jobKey: String, start: () -> Job) {
        if (runningJobs.containsKey(jobKey)) return
        val job = start()
        runningJobs[jobKey] = job
        // The job may have finished (and removed its key) before it was put into the map.
        if (job.isCompleted) runningJobs.remove(jobKey, job)
    }
}
