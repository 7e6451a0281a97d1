/*
 * Mirrors the comment executor for replies: use cases come lazily from Koin, and outcomes are
 * broadcast as CommentReplyActionEvent. Delete, reaction and report run through performAction. It
 * calls onPreExecute and skips work whose key is already in appCoroutinePool. Otherwise it runs
 * the use case in the application scope and tells every listener but the sender, attaching the
 * error on failure. Copy actions touch the clipboard and notify only the sender; create and edit
 * suspend in the caller's coroutine, return a Result and broadcast only on success.
 */
package com.tordero.android.common.domain.helper.comments

import com.tordero.android.common.domain.helper.common.BaseActionExecuter
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.feed.domain.model.CommentReplyModel
import com.tordero.android.feed.domain.model.updateReaction
import com.tordero.android.feed.domain.usecase.DeleteCommentReplyUseCase
import com.tordero.android.feed.domain.usecase.EditCommentReplyUseCase
import com.tordero.android.feed.domain.usecase.ReportCommentReplyUseCase
import com.tordero.android.feed.domain.usecase.SendCommentReplyUseCase
import com.tordero.android.feed.domain.usecase.UpdateCommentReplyReactionUseCase

import kotlin.reflect.KClass

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

import timber.log.Timber

class CommentReplyActionExecutor : BaseActionExecuter() {

    private val clipboardManagerUtil: ClipboardManagerUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ClipboardManagerUtil::class.java)
    }

    /**
     * These use cases and the job pool are internal rather than private, so they are readable from
     * elsewhere in the module.
     */
    internal val updateCommentReplyReactionUseCase: UpdateCommentReplyReactionUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(UpdateCommentReplyReactionUseCase::class.java)
    }
    internal val deleteCommentReplyUseCase: DeleteCommentReplyUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(DeleteCommentReplyUseCase::class.java)
    }
    private val sendCommentReplyUseCase: SendCommentReplyUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(SendCommentReplyUseCase::class.java)
    }
    internal val reportCommentReplyUseCase: ReportCommentReplyUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ReportCommentReplyUseCase::class.java)
    }
    private val editCommentReplyUseCase: EditCommentReplyUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(EditCommentReplyUseCase::class.java)
    }

    private val appScope: CoroutineScope by injectApplicationScope()
    internal val appCoroutinePool: HashMap<Any, Job> by injectApplicationCoroutinePool()

    /**
     * The clipboard is written first, and then only the sender is notified.
     */
    fun copyText(reply: CommentReplyModel, senderTag: Any) {
        clipboardManagerUtil.copyText(reply.text.text)
        tryEmit(CommentReplyAction.CopyText(reply), EventDeliveryStrategy.Only(senderTag))
    }

    fun copyLink(reply: CommentReplyModel, senderTag: Any) {
        clipboardManagerUtil.copy(reply.url)
        // Emit event
        tryEmit(CommentReplyAction.CopyLink(reply), EventDeliveryStrategy.Only(senderTag))
    }

    /**
     * The explicit type arguments fix Action for the log message and use Unit as the result, since
     * the event only ever carries the original reply.
     */
    fun deleteReply(reply: CommentReplyModel, senderTag: Any, onPreExecute: (CommentReplyModel) -> Unit) {
        performAction<CommentReplyAction.Delete, Unit>(
            senderTag = senderTag,
            jobKey = createJobKey(DeleteCommentReplyUseCase::class, reply.id),
            reply = reply,
            preExecute = { onPreExecute(reply) },
            execute = { deleteCommentReplyUseCase(reply) },
            actionFactory = { CommentReplyAction.Delete(reply) }
        )
    }

    /**
     * The timestamped key means each tap launches its own job. The use case needs both the parent
     * id from toCommentId and the reply id. The event carries the returned reply on success and
     * falls back to the untouched reply on failure, undoing the optimistic model passed to
     * onPreExecute.
     */
    fun updateReplyReaction(reply: CommentReplyModel, reactionId: Int, senderTag: Any, onPreExecute: (CommentReplyModel) -> Unit) {
        performAction<CommentReplyAction.UpdateReactions, CommentReplyModel>(
            senderTag = senderTag,
            jobKey = createJobKey(UpdateCommentReplyReactionUseCase::class, reply.id, addTimestamp = true),
            reply = reply,
            preExecute = {
                onPreExecute(reply.updateReaction(reactionId))
            },
            execute = { updateCommentReplyReactionUseCase(reply.toCommentId, reply.id, reactionId) },
            actionFactory = { CommentReplyAction.UpdateReactions(it ?: reply) }
        )
    }

    /**
     * The report reason goes only to the use case; listeners receive the reply unchanged.
     */
    fun report(reply: CommentReplyModel, report: String, senderTag: Any, onPreExecute: (CommentReplyModel) -> Unit) {
        performAction<CommentReplyAction.Report, Unit>(
            senderTag = senderTag,
            jobKey = createJobKey(ReportCommentReplyUseCase::class, reply.id),
            reply = reply,
            preExecute = { onPreExecute(reply) },
            execute = { reportCommentReplyUseCase(reply.id, report) },
            actionFactory = { CommentReplyAction.Report(reply) }
        )
    }

    /**
     * commentId is the parent comment receiving the reply. Failures are returned in the Result
     * without emitting any event.
     */
    suspend fun create(commentId: Long, replyText: String, senderTag: Any): Result<CommentReplyModel> {
        return runCatching {
            sendCommentReplyUseCase(commentId, replyText)
        }.onSuccess { comment ->
            emit(CommentReplyAction.Create(comment), EventDeliveryStrategy.AllExcept(setOf(senderTag)), null)
        }
    }

    /**
     * Runs in the caller's coroutine without the job pool, so concurrent edits of one reply are
     * neither merged nor skipped.
     */
    suspend fun editCommentReply(replyId: Long, editedText: String, senderTag: Any): Result<CommentReplyModel> {
        return runCatching {
            editCommentReplyUseCase(replyId, editedText)
        }.onSuccess { comment ->
            emit(CommentReplyAction.Edit(comment), EventDeliveryStrategy.AllExcept(setOf(senderTag)), null)
        }
    }

    /**
     * Emit message
     *
     * @param action Action
     * @param strategy Delivery strategy
     * @param error Error
     */
    private suspend fun emit(
        action: CommentReplyAction,
        strategy: EventDeliveryStrategy,
        error: Throwable?,
    ) = emit(
        Events.CommentReplyActionEvent,
        Events.CommentReplyActionEvent.Data(action, error),
        strategy
    )

    /**
     * Returns the base tryEmit's Boolean, which both copy methods discard.
     */
    private fun tryEmit(
        action: CommentReplyAction,
        strategy: EventDeliveryStrategy,
    ) = tryEmit(
        Events.CommentReplyActionEvent,
        Events.CommentReplyActionEvent.Data(action, null),
        strategy
    )

    /**
     * Create unique key
     *
     * @param action Action
     * @param replyId Reply ID
     * @param addTimestamp Add timestamp
     * @return Unique key
     */
    private fun createJobKey(
        action: KClass<*>,
        replyId: Long,
        addTimestamp: Boolean = false,
    ) = buildString {
        // For reply 7 and DeleteCommentReplyUseCase this yields 7@DeleteCommentReplyUseCase; reply
        // keys and comment keys share this format but differ by class name.
        append("${replyId}@${action.simpleName}")
        if (addTimestamp) {
            append("@${System.currentTimeMillis()}")
        }
    }

    /**
     * Perform action
     *
     * @param senderTag Sender tag
     * @param jobKey Job key
     * @param reply Reply
     * @param preExecute Pre execute block
     * @param execute Execute block
     * @param actionFactory Action factory
     */
    private inline fun <reified Action : CommentReplyAction, Result> performAction(
        senderTag: Any,
        jobKey: String,
        reply: CommentReplyModel,
        preExecute: () -> Unit,
        crossinline execute: suspend () -> Result,
        crossinline actionFactory: (Result?) -> Action,
    ) {
        // Callback
        preExecute()
        // We skip if already added
        if (appCoroutinePool.containsKey(jobKey)) return
        // Launch
        appCoroutinePool[jobKey] = appScope.launch {
            runCatching {
                // execute, actionFactory and emit run in one expression, so an exception from any
                // of them, including a failed emit, lands in onFailure.
                emit(actionFactory(execute()), EventDeliveryStrategy.AllExcept(setOf(senderTag)), null)
            }.onSuccess {
                // Remove job
                appCoroutinePool.remove(jobKey)
            }.onFailure { error ->
                // Remove job
                appCoroutinePool.remove(jobKey)
                // The reified Action type supplies the class name for the log, for example Delete.
                Timber.e(error, "Error performing ${Action::class.simpleName} on comment reply ${reply.id}")
                // Failure events pass null to the factory and carry the caught error, so listeners
                // can revert their optimistic change.
                emit(actionFactory(null), EventDeliveryStrategy.AllExcept(setOf(senderTag)), error)
            }
        }
    }
}
