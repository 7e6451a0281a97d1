/*
 * Runs user actions on one publication, such as hide, delete, report, favorite, privacy, comments,
 * reaction, pin, copy link and edit, and announces each outcome as a PublicationActionEvent. Most
 * actions go through performAction. The caller's onPreExecute first receives the publication as it
 * should look after the change. The use case then runs in a coroutine launched in appScope,
 * tracked in appCoroutinePool under a key built by createJobKey. Success sends the action-specific
 * PublicationAction only to the sender's tag, and failure sends ReportActionError with the
 * throwable to the same tag, while copyLink and edit bypass this path.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.common.domain.helper.common.BaseActionExecuter
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy.All
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy.Only
import com.tordero.android.content_creation.domain.usecase.EditPublicationUseCase
import com.tordero.android.core.domain.di.genInject
import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.PublicationModel.CommentsState.DISABLE
import com.tordero.android.feed.domain.model.PublicationModel.CommentsState.ENABLE
import com.tordero.android.feed.domain.model.updateReaction
import com.tordero.android.feed.domain.usecase.AddUsersToPublicationPrivacyUseCase
import com.tordero.android.feed.domain.usecase.DeletePublicationUseCase
import com.tordero.android.feed.domain.usecase.EnableOrDisablePublicationCommentsUseCase
import com.tordero.android.feed.domain.usecase.HidePublicationUseCase
import com.tordero.android.feed.domain.usecase.ReportPublicationUseCase
import com.tordero.android.feed.domain.usecase.UpdateFavoritePublicationUseCase
import com.tordero.android.feed.domain.usecase.UpdatePinStatePublicationUseCase
import com.tordero.android.feed.domain.usecase.UpdatePublicationPrivacyUseCase
import com.tordero.android.feed.domain.usecase.UpdateReactionPublicationUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * Each collaborator comes from a genInject delegate; the internal ones stay reachable from other
 * code in the same module.
 */
class PublicationActionsExecuter : BaseActionExecuter() {

    /**
     * Used only by copyLink.
     */
    private val clipboardManagerUtil: ClipboardManagerUtil by genInject()
    internal val hidePublicationUseCase: HidePublicationUseCase by genInject()
    internal val deletePublicationUseCase: DeletePublicationUseCase by genInject()
    internal val reportPublicationUseCase: ReportPublicationUseCase by genInject()
    internal val updatePublicationPrivacyUseCase: UpdatePublicationPrivacyUseCase by genInject()
    internal val updateFavoritePublicationUseCase: UpdateFavoritePublicationUseCase by genInject()
    internal val updateReactionPublicationUseCase: UpdateReactionPublicationUseCase by genInject()
    internal val addUsersToPublicationPrivacyUseCase: AddUsersToPublicationPrivacyUseCase by genInject()
    internal val updatePublicationCommentsStateUseCase: EnableOrDisablePublicationCommentsUseCase by genInject()
    internal val editPublicationUseCase: EditPublicationUseCase by genInject()
    private val updatePinStatePublicationUseCase: UpdatePinStatePublicationUseCase by genInject()

    private val appScope: CoroutineScope by injectApplicationScope()
    /**
     * Maps a job key to the coroutine running that action; an entry lives from launch until the
     * coroutine's completion, and performAction checks it to drop repeats.
     */
    internal val appCoroutinePool: HashMap<Any, Job> by injectApplicationCoroutinePool()

    fun copyLink(
        publication: PublicationModel,
        senderTag: Any
    ) {
        // Copies the url and emits without any coroutine or job key, so repeated calls are never
        // deduplicated and the event's error is always null.
        clipboardManagerUtil.copy(publication.url)

        // The non-suspending tryEmit is needed because copyLink itself is not a suspend function.
        tryEmit(
            PublicationAction.CopyLink(publication),
            Only(senderTag)
        )
    }

    fun hide(
        publication: PublicationModel,
        senderTag: Any,
        onPreExecute: (publication: PublicationModel) -> Unit
    ) {
        // For publication id 42 this gives the key 42@HidePublicationUseCase.
        val jobKey = createJobKey(HidePublicationUseCase::class, publication.id)

        performAction(
            senderTag = senderTag,
            jobKey = jobKey,
            publication = publication,
            preExecute = { onPreExecute(publication) },
            execute = { hidePublicationUseCase(publication.id) },
            actionFactory = { PublicationAction.Hide(publication) }
        )
    }

    fun delete(
        publication: PublicationModel,
        senderTag: Any,
        onPreExecute: (publication: PublicationModel) -> Unit
    ) {
        val jobKey = createJobKey(DeletePublicationUseCase::class, publication.id)

        // Unlike hide, the delete use case receives the whole publication rather than only its id.
        performAction(
            senderTag = senderTag,
            jobKey = jobKey,
            publication = publication,
            preExecute = { onPreExecute(publication) },
            execute = { deletePublicationUseCase(publication) },
            actionFactory = { PublicationAction.Delete(publication) }
        )
    }

    fun report(
        publication: PublicationModel,
        report: String,
        senderTag: Any,
        onPreExecute: (publication: PublicationModel) -> Unit
    ) {
        val jobKey = createJobKey(ReportPublicationUseCase::class, publication.id)

        // The report text goes only to the use case; onPreExecute and the emitted Report action
        // both see the publication unchanged.
        performAction(
            senderTag = senderTag,
            jobKey = jobKey,
            publication = publication,
            preExecute = { onPreExecute(publication) },
            execute = { reportPublicationUseCase(publication.id, report) },
            actionFactory = { PublicationAction.Report(publication) }
        )
    }

    fun updateFavoriteState(
        publication: PublicationModel,
        addToFavorite: Boolean,
        senderTag: Any,
        onPreExecute: (publication: PublicationModel) -> Unit
    ) {
        // With addTimestamp the key gains a third part, the current epoch milliseconds, so two
        // favorite toggles on the same publication get different keys and both run.
        val jobKey = createJobKey(UpdateFavoritePublicationUseCase::class, publication.id, addTimestamp = true)

        // The copy for onPreExecute flips the publication's current isFavorite, independent of
        // addToFavorite; the emitted action carries the publication as passed in, not the flipped
        // copy.
        performAction(
            senderTag = senderTag,
            jobKey = jobKey,
            publication = publication,
            preExecute = { onPreExecute(publication.copy(isFavorite = !publication.isFavorite)) },
            execute = { updateFavoritePublicationUseCase(publication, addToFavorite) },
            actionFactory = { PublicationAction.UpdateFavoriteState(publication) }
        )
    }

    fun updatePrivacyState(
        publication: PublicationModel,
        newPrivacyState: PrivacyState,
        senderTag: Any,
        onPreExecute: (publication: PublicationModel) -> Unit
    ) {
        val jobKey = createJobKey(UpdatePublicationPrivacyUseCase::class, publication.id)

        // The emitted UpdatePrivacyState holds the publication as passed in, so its privacyState
        // is still the old one; only onPreExecute sees newPrivacyState.
        performAction(
            senderTag = senderTag,
            jobKey = jobKey,
            publication = publication,
            preExecute = { onPreExecute(publication.copy(privacyState = newPrivacyState)) },
            execute = { updatePublicationPrivacyUseCase(publication, newPrivacyState) },
            actionFactory = { PublicationAction.UpdatePrivacyState(publication) }
        )
    }

    fun addPrivacyStateUsers(
        publication: PublicationModel,
        selectedUsers: List<Long>,
        privacyState: PrivacyState,
        senderTag: Any,
        onPreExecute: (publication: PublicationModel) -> Unit
    ) {
        val jobKey = createJobKey(AddUsersToPublicationPrivacyUseCase::class, publication.id)

        // onPreExecute gets the publication unchanged; selectedUsers and privacyState reach only
        // the use case, and an empty list is passed through as is.
        performAction(
            senderTag = senderTag,
            jobKey = jobKey,
            publication = publication,
            preExecute = { onPreExecute(publication) },
            execute = { addUsersToPublicationPrivacyUseCase(publication.id, selectedUsers, privacyState) },
            actionFactory = { PublicationAction.AddPrivacyStateUsers(publication) }
        )
    }

    fun updateCommentsState(
        publication: PublicationModel,
        enable: Boolean,
        senderTag: Any,
        onPreExecute: (publication: PublicationModel) -> Unit
    ) {
        val jobKey = createJobKey(EnableOrDisablePublicationCommentsUseCase::class, publication.id)

        // enable = true maps to ENABLE and false to DISABLE in the copy handed to onPreExecute.
        performAction(
            senderTag = senderTag,
            jobKey = jobKey,
            publication = publication,
            preExecute = {
                onPreExecute(
                    publication.copy(
                        commentsState = if (enable)
                            ENABLE
                        else
                            DISABLE
                    )
                )
            },
            execute = { updatePublicationCommentsStateUseCase(publication.id, enable) },
            actionFactory = { PublicationAction.UpdateCommentsState(publication) }
        )
    }

    fun updateReaction(
        publication: PublicationModel,
        reactionId: Int,
        senderTag: Any,
        onPreExecute: (publication: PublicationModel) -> Unit
    ) {
        // The timestamp lets two quick reactions on the same publication both run, since each call
        // builds its own key.
        val jobKey = createJobKey(UpdateReactionPublicationUseCase::class, publication.id, addTimestamp = true)

        // The updateReaction extension builds the locally shown copy, while the use case receives
        // the original publication together with reactionId.
        performAction(
            senderTag = senderTag,
            jobKey = jobKey,
            publication = publication,
            preExecute = { onPreExecute(publication.updateReaction(reactionId)) },
            execute = { updateReactionPublicationUseCase(publication, reactionId) },
            actionFactory = { PublicationAction.UpdateReaction(publication) }
        )
    }

    /**
     * Pins (isPinned = true) or unpins the publication; onPreExecute gets the copy with the new
     * pin state.
     */
    fun updatePinState(
        publication: PublicationModel,
        isPinned: Boolean,
        senderTag: Any,
        onPreExecute: (publication: PublicationModel) -> Unit
    ) {
        // No timestamp here, so an unpin issued while a pin of the same publication is still
        // running is dropped, although its onPreExecute has already shown the unpinned copy.
        val jobKey = createJobKey(UpdatePinStatePublicationUseCase::class, publication.id)

        performAction(
            senderTag = senderTag,
            jobKey = jobKey,
            publication = publication,
            preExecute = { onPreExecute(publication.copy(isPinned = isPinned)) },
            // The use case takes the current pin state: false sends "pin", true sends "unpin".
            execute = { updatePinStatePublicationUseCase(publication, !isPinned) },
            actionFactory = { PublicationAction.UpdatePinState(publication) }
        )
    }

    /**
     * Runs the edit in the caller's coroutine with no job key and no onPreExecute, returning the
     * use case result wrapped in a Result.
     */
    suspend fun edit(
        publication: PublicationModel,
        newText: String,
        privacyState: PrivacyState,
        privacyUserIds: List<Long>
    ): Result<PublicationModel> {

        // Any exception becomes Result.failure and is returned to the caller without an event; on
        // success the edited model is broadcast to every listener as Update.
        return runCatching { editPublicationUseCase(publication.id, newText, privacyState, privacyUserIds) }
            .onSuccess { emit(PublicationAction.Update(it), All, null) }
    }

    /**
     * Wraps the action and optional error into PublicationActionEvent.Data and hands delivery to
     * the base class according to strategy.
     */
    internal suspend fun emit(
        action: PublicationAction,
        strategy: EventDeliveryStrategy,
        error: Throwable?,
    ) {

        emit(
            event = Events.PublicationActionEvent,
            data = Events.PublicationActionEvent.Data(
                action = action,
                error = error
            ),
            strategy = strategy
        )
    }

    /**
     * Non-suspending counterpart of emit; the error is always null here.
     */
    private fun tryEmit(
        action: PublicationAction,
        strategy: EventDeliveryStrategy,
    ) = tryEmit(
        event = Events.PublicationActionEvent,
        data = Events.PublicationActionEvent.Data(action = action, error = null),
        strategy = strategy
    )

    private fun createJobKey(
        klass: KClass<*>,
        publicationId: Long,
        addTimestamp: Boolean = false
    ) = "${publicationId}@${klass.simpleName}${if (addTimestamp) "@${System.currentTimeMillis()}" else ""}"

    // Runs the action at most once per job key in the application scope and reports the outcome to the sender.
    private inline fun <reified Action : PublicationAction, Result> performAction(
        senderTag: Any,
        jobKey: String,
        publication: PublicationModel,
        preExecute: () -> Unit,
        crossinline execute: suspend () -> Result,
        crossinline actionFactory: (Result) -> Action
    ) {

        // Runs on the calling thread before the duplicate check, so the caller's optimistic update
        // happens even when the action itself is then dropped.
        preExecute()

        // Keys combine only the publication id and the use case, so a second tap of the same
        // action on the same publication is dropped while the first job runs. Reaction and
        // favorite keys carry a timestamp, so each of their changes is sent.
        if (appCoroutinePool.containsKey(jobKey))
            return

        // The Job returned by launch is stored under the key so later calls with the same key see
        // it as running.
        appCoroutinePool[jobKey] = appScope.launch {
            // runCatching turns any exception from the use case into a failure, so it ends as an
            // event to the sender instead of escaping the launched coroutine.
            runCatching { execute() }
                .onSuccess { emit(actionFactory(it), Only(senderTag), null) }
                .onFailure {
                    // The throwable is carried twice, inside ReportActionError and as the event
                    // data's error field.
                    emit(
                        PublicationAction.ReportActionError(
                            publication = publication,
                            error = it
                        ),
                        Only(senderTag),
                        error = it
                    )
                }
                .also { appCoroutinePool.remove(jobKey) }
        }
    }
}
