/*
 * Runs comment operations through use cases fetched lazily from Koin and announces each outcome as
 * a CommentActionEvent through the base emit and tryEmit. Pin, delete, reaction and report go
 * through performAction. There, onPreExecute runs at once, a key from createJobKey blocks
 * duplicates in appCoroutinePool, and the use case runs in the application scope before every
 * listener but the sender is told. Copy operations use the clipboard and tell only the sender.
 * Edit and create suspend in the caller's coroutine, return a Result and broadcast only on
 * success.
 */
package com.tordero.android.common.domain.helper.comments

import com.tordero.android.common.domain.helper.common.BaseActionExecuter
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.feed.domain.model.CommentModel
import com.tordero.android.feed.domain.model.updateReaction
import com.tordero.android.feed.domain.usecase.CreatePublicationCommentUseCase
import com.tordero.android.feed.domain.usecase.DeleteCommentUseCase
import com.tordero.android.feed.domain.usecase.EditCommentUseCase
import com.tordero.android.feed.domain.usecase.ReportCommentUseCase
import com.tordero.android.feed.domain.usecase.UpdateCommentPinStateUseCase
import com.tordero.android.feed.domain.usecase.UpdateCommentReactionUseCase
import kotlin.LazyThreadSafetyMode
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class CommentActionExecutor: BaseActionExecuter() {

    /**
     * Each use case is resolved from Koin on first use and then cached; SYNCHRONIZED makes
     * concurrent first accesses resolve it only once.
     */
    private val clipboardManagerUtil: ClipboardManagerUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<ClipboardManagerUtil>(ClipboardManagerUtil::class.java) }
    private val deleteCommentUseCase: DeleteCommentUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<DeleteCommentUseCase>(DeleteCommentUseCase::class.java) }
    private val updateCommentReactionUseCase: UpdateCommentReactionUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<UpdateCommentReactionUseCase>(UpdateCommentReactionUseCase::class.java) }
    private val createCommentUseCase: CreatePublicationCommentUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<CreatePublicationCommentUseCase>(CreatePublicationCommentUseCase::class.java) }
    private val reportCommentUseCase: ReportCommentUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<ReportCommentUseCase>(ReportCommentUseCase::class.java) }
    private val updateCommentPinStateUseCase: UpdateCommentPinStateUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<UpdateCommentPinStateUseCase>(UpdateCommentPinStateUseCase::class.java) }
    private val editCommentUseCase: EditCommentUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KoinJavaComponent.get<EditCommentUseCase>(EditCommentUseCase::class.java) }


    private val appScope: CoroutineScope by injectApplicationScope()
    /**
     * Maps job keys to running Jobs; performAction adds a key when it launches and removes it when
     * the job ends, which is what blocks duplicate requests.
     */
    private val appCoroutinePool: HashMap<Any, Job> by injectApplicationCoroutinePool()

    /**
     * pinComment is the negation of the passed comment's isPinned, so the request toggles from
     * that snapshot. The key has no timestamp, so a repeat call for the same comment during a
     * running job is dropped, though onPreExecute still fires.
     */
    fun updatePinState(comment: CommentModel, senderTag: Any, onPreExecute: (CommentModel) -> Unit) {
        performAction(
            jobKey = createJobKey(UpdateCommentPinStateUseCase::class, comment.id),
            senderTag = senderTag,
            comment = comment,
            preExecute = { onPreExecute(comment) },
            execute = { updateCommentPinStateUseCase(commentId = comment.id, pinComment = !comment.isPinned) },
            actionFactory = {CommentAction.UpdatePinState(comment) }
        )
    }

    /**
     * Only the sender hears of it, through the non-suspending tryEmit, whose Boolean result is not
     * used here.
     */
    fun copyText(comment: CommentModel, senderTag: Any) {
        clipboardManagerUtil.copyText(comment.text.text)
        tryEmit(
            action = CommentAction.CopyText(comment),
            strategy = EventDeliveryStrategy.Only(senderTag)
        )
    }

    fun copyLink(comment: CommentModel, senderTag: Any) {
        clipboardManagerUtil.copy(comment.url)
        tryEmit(
            action = CommentAction.CopyLink(comment),
            strategy = EventDeliveryStrategy.Only(senderTag)

        )
    }

    /**
     * onPreExecute gets the unchanged comment before the request starts; the Delete event carries
     * that same model on success and failure alike.
     */
    fun deleteComment(comment: CommentModel, senderTag: Any, onPreExecute: (CommentModel) -> Unit) {
        performAction(
            jobKey = createJobKey(DeleteCommentUseCase::class, comment.id),
            senderTag = senderTag,
            comment = comment,
            preExecute = { onPreExecute(comment) },
            execute = { deleteCommentUseCase(comment) },
            actionFactory = {CommentAction.Delete(comment) }
        )
    }

    fun updateCommentReaction(
        comment: CommentModel,
        reactionId: Int,
        senderTag: Any,
        onPreExecute: (CommentModel) -> Unit
    ) {
        performAction(
            jobKey = createJobKey(UpdateCommentReactionUseCase::class, comment.id, addTimestamp = true),
            senderTag = senderTag,
            comment = comment,
            preExecute = { onPreExecute(comment.updateReaction(reactionId)) },
            execute = {  updateCommentReactionUseCase(comment.id, reactionId) },
            actionFactory = { CommentAction.UpdateReactions(it ?: comment) }
        )
    }

    /**
     * The reason text reaches only the use case; the Report event carries the unchanged comment.
     */
    fun report(comment: CommentModel, report: String, senderTag: Any, onPreExecute: (CommentModel) -> Unit) {
        performAction(
            jobKey = createJobKey(ReportCommentUseCase::class, comment.id),
            senderTag = senderTag,
            comment = comment,
            preExecute = { onPreExecute(comment) },
            execute = { reportCommentUseCase(comment.id,report) },
            actionFactory = {CommentAction.Report(comment) }
        )
    }

    /**
     * Bypasses the job pool and runs in the caller's coroutine; an exception becomes a failed
     * Result and emits nothing. On success, other listeners get an Edit with the returned model,
     * while the sender reads it from the Result.
     */
    suspend fun editComment(commentId:Long,editedText:String, senderTag: Any): Result<CommentModel> {
        return runCatching {
            editCommentUseCase(commentId,editedText)
        }.onSuccess {
            emit(
                action = CommentAction.Edit(it),
                strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag))
            )
        }
    }

    /**
     * Follows the same flow as editComment, broadcasting the newly created comment as Create.
     */
    suspend fun createForPublication(
        publicationId: Long,
        commentText: String,
        senderTag: Any
    ): Result<CommentModel> {
        return runCatching {
            createCommentUseCase(publicationId = publicationId, comment = commentText)

        }.onSuccess { newComment ->
            emit(
                action = CommentAction.Create(comment = newComment),
                strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag))
            )
        }
    }



    private suspend fun emit(action: CommentAction, strategy: EventDeliveryStrategy, error: Throwable? = null) {
        emit(Events.CommentActionEvent, Events.CommentActionEvent.Data(action, error), strategy)
    }

    private fun tryEmit(action: CommentAction, strategy: EventDeliveryStrategy): Boolean {
        return tryEmit(Events.CommentActionEvent, Events.CommentActionEvent.Data(action, error = null), strategy)
    }

    /**
     * Used to make sure that job is only performed once per one object
     */
    private fun createJobKey(
        klass: KClass<*>,
        commentId: Long,
        addTimestamp: Boolean = false
    ): String {
        // For example, comment 42 with DeleteCommentUseCase gives 42@DeleteCommentUseCase;
        // addTimestamp appends '@' and the current millis, which makes the key unique per call
        // rather than per comment and action.
        return "$commentId@${klass.simpleName}${if (addTimestamp) "@" + System.currentTimeMillis() else ""}"
    }

    private inline fun <reified Action : CommentAction, Result> performAction(
        senderTag: Any,
        jobKey: String,
        comment: CommentModel,
        preExecute: () -> Unit,
        crossinline execute: suspend () -> Result,
        crossinline actionFactory: (Result?) -> Action,
    ) {
        // Runs before the duplicate check, so the optimistic callback fires even when no job is
        // launched.
        preExecute()

        if (appCoroutinePool.containsKey(jobKey)) return

        appCoroutinePool[jobKey] = appScope.launch {
            // Both the use case and the success emit sit inside runCatching, so an exception from
            // either one reaches onFailure.
            runCatching {
                val result = execute()
                emit(
                    action = actionFactory(result),
                    strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag))
                )
            }.onSuccess {
                appCoroutinePool.remove(jobKey)
            }.onFailure {
                appCoroutinePool.remove(jobKey)
                Timber.e(it, "Error performing ${Action::class.simpleName} on comment ${comment.id}")
                // A null argument tells the factory that no result exists; three factories ignore
                // it, while the reaction factory falls back to the original comment.
                emit(
                    action = actionFactory(null),
                    strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag)),
                    error = it
                )
            }
        }
    }
}
