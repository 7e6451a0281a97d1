/*
 * Runs user actions on a short video and reports each outcome as an Events.ShortVideoActionEvent.
 * Copying the link and downloading act at once and notify only the sender through tryEmit. Every
 * other action goes through performAction. The caller's onPreExecute first gets the expected new
 * model so it can update itself at once. A use case then runs in a coroutine on the injected
 * scope, and the result or failure is emitted to every receiver except the sender. Running jobs
 * sit in the shared appCoroutinePool under a key from createJobKey, so a repeat of the same action
 * on the same video is dropped while the first is still running, unless the key carries a
 * timestamp.
 */
package com.tordero.android.common.domain.helper.shorts

import com.tordero.android.common.domain.helper.common.BaseActionExecuter
import com.tordero.android.common.domain.helper.common.EventDeliveryStrategy
import com.tordero.android.core.data.util.DownloadHelper
import com.tordero.android.core.domain.di.genInject
import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.util.ClipboardManagerUtil
import com.tordero.android.feed.domain.model.PrivacyState
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.umma_shorts.domain.model.ShortVideoModel
import com.tordero.android.umma_shorts.domain.model.updateReaction
import com.tordero.android.umma_shorts.domain.usecase.AddUsersToShortVideoPrivacyUseCase
import com.tordero.android.umma_shorts.domain.usecase.AddViewToUmmaShortsUseCase
import com.tordero.android.umma_shorts.domain.usecase.DeleteShortVideoUseCase
import com.tordero.android.umma_shorts.domain.usecase.EditShortUseCase
import com.tordero.android.umma_shorts.domain.usecase.EnableOrDisableShortVideoCommentsUseCase
import com.tordero.android.umma_shorts.domain.usecase.HideShortVideoUseCase
import com.tordero.android.umma_shorts.domain.usecase.ReportShortVideoUseCase
import com.tordero.android.umma_shorts.domain.usecase.UpdateFavoriteShortVideoUseCase
import com.tordero.android.umma_shorts.domain.usecase.UpdateReactionShortVideoUseCase
import com.tordero.android.umma_shorts.domain.usecase.UpdateShortVideoPrivacyUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import kotlin.reflect.KClass

/**
 * Executer for actions with ShortVideoModel.
 * */
class ShortVideoActionExecuter : BaseActionExecuter() {
    //
    // Dependencies
    //
    private val clipboardManagerUtil: ClipboardManagerUtil by genInject()

    // Use cases
    internal val editShortVideoUseCase: EditShortUseCase by genInject()
    /**
     * Each use case comes from a genInject delegate and is called as a function inside the execute
     * block of the matching action below, never directly by callers of this class.
     */
    internal val hideShortVideoUseCase: HideShortVideoUseCase by genInject()
    internal val deleteShortVideoUseCase: DeleteShortVideoUseCase by genInject()
    internal val reportShortVideoUseCase: ReportShortVideoUseCase by genInject()
    /**
     * Used only by sendView, whose job key is timestamped, so every call reaches this use case
     * unless two calls fall in the same millisecond.
     */
    internal val addViewToUmmaShortsUseCase: AddViewToUmmaShortsUseCase by genInject()
    /**
     * Used by updatePrivacyState only; addPrivacyStateUsers uses its own use case even though both
     * change privacy.
     */
    internal val updateShortVideoPrivacyUseCase: UpdateShortVideoPrivacyUseCase by genInject()
    internal val updateFavoriteShortVideoUseCase: UpdateFavoriteShortVideoUseCase by genInject()
    internal val updateReactionShortVideoUseCase: UpdateReactionShortVideoUseCase by genInject()
    internal val addUsersToShortVideoPrivacyUseCase: AddUsersToShortVideoPrivacyUseCase by genInject()
    /**
     * Used by updateCommentsState, which passes the raw Boolean to it and keeps the CommentsState
     * mapping for the local model only.
     */
    internal val updateShortVideoCommentsStateUseCase: EnableOrDisableShortVideoCommentsUseCase
        by genInject()

    // Application wide coroutine scope and running jobs
    private val appScope: CoroutineScope by injectApplicationScope()
    /**
     * Maps a job key string to the Job running that action. performAction adds an entry when it
     * launches and its finally block removes it, so a key is present exactly while that job runs,
     * and its presence is the only check that drops duplicate requests.
     */
    internal val appCoroutinePool: HashMap<Any, Job> by injectApplicationCoroutinePool()

    //
    // Actions
    //

    //
    // Non suspending
    //

    /**
     * Copy short video link.
     * */
    fun copyLink(shortVideo: ShortVideoModel, senderTag: Any) {
        // The link copied here is url, while download uses src, so the two actions work on
        // different fields of the model.
        clipboardManagerUtil.copy(shortVideo.url)
        // Unlike performAction, which notifies everyone but the sender, this event goes only to
        // the sender and always has a null error, because nothing runs in the background.
        tryEmit(
            action = ShortVideoAction.CopyLink(shortVideo),
            strategy = EventDeliveryStrategy.Only(senderTag)
        )
    }

    /**
     * Download short video.
     * */
    fun download(shortVideo: ShortVideoModel, senderTag: Any) {
        // The event below is sent as soon as this call returns, and nothing here waits for or
        // reports the end of the download.
        DownloadHelper.download(
            url = shortVideo.src,
            description = shortVideo.description
        )
        // Delivery is limited to senderTag, so other screens showing the same video are not told
        // about the download.
        tryEmit(
            action = ShortVideoAction.Download(shortVideo),
            strategy = EventDeliveryStrategy.Only(senderTag)
        )
    }

    /**
     * The job key has no timestamp, so a second hide of the same id is dropped while the first
     * runs, though its onPreExecute still fires. The callback and the final Hide action both
     * receive the unchanged input model, because execute ignores the use case result and returns
     * shortVideo.
     */
    fun hide(
        shortVideo: ShortVideoModel,
        senderTag: Any,
        onPreExecute: ((ShortVideoModel) -> Unit)? = null
    ) {
        // Create action job key
        val jobKey = createJobKey(
            HideShortVideoUseCase::class,
            shortVideo.id
        )

        // Prepare new short video model
        val newShortVideoModel = shortVideo

        // Perform execute
        performAction(
            jobKey = jobKey,
            senderTag = senderTag,
            shortVideo = shortVideo,
            preExecute = {
                onPreExecute?.invoke(newShortVideoModel)
            },
            execute = {
                hideShortVideoUseCase(
                    shortVideoId = shortVideo.id
                )
                shortVideo
            },
            actionFactory = { finalShorts ->
                ShortVideoAction.Hide(
                    shortVideo = finalShorts
                )
            }
        )
    }

    /**
     * Works like hide: the key is id plus DeleteShortVideoUseCase, repeats are dropped while a
     * delete of that id runs, and the Delete event carries the input model whether or not the use
     * case returned anything.
     */
    fun delete(
        shortVideo: ShortVideoModel,
        senderTag: Any,
        onPreExecute: ((ShortVideoModel) -> Unit)? = null
    ) {
        // Create action job key
        val jobKey = createJobKey(
            DeleteShortVideoUseCase::class,
            shortVideo.id
        )

        // Prepare new short video model
        val newShortVideoModel = shortVideo

        // Perform execute
        performAction(
            jobKey = jobKey,
            senderTag = senderTag,
            shortVideo = shortVideo,
            preExecute = {
                onPreExecute?.invoke(newShortVideoModel)
            },
            execute = {
                deleteShortVideoUseCase(
                    shortVideoId = shortVideo.id
                )
                shortVideo
            },
            actionFactory = { finalShorts ->
                ShortVideoAction.Delete(
                    shortVideo = finalShorts
                )
            }
        )
    }

    /**
     * The report text goes only to the use case and is not part of the job key. A second report on
     * the same video with different text is therefore dropped while the first is still running.
     * The Report event carries the input model.
     */
    fun report(
        shortVideo: ShortVideoModel,
        report: String,
        senderTag: Any,
        onPreExecute: ((ShortVideoModel) -> Unit)? = null
    ) {
        // Create action job key
        val jobKey = createJobKey(
            ReportShortVideoUseCase::class,
            shortVideo.id
        )

        // Prepare new short video model
        val newShortVideoModel = shortVideo

        // Perform execute
        performAction(
            jobKey = jobKey,
            senderTag = senderTag,
            shortVideo = shortVideo,
            preExecute = {
                onPreExecute?.invoke(newShortVideoModel)
            },
            execute = {
                reportShortVideoUseCase(
                    shortVideoId = shortVideo.id,
                    report = report
                )
                shortVideo
            },
            actionFactory = { finalShorts ->
                ShortVideoAction.Report(
                    shortVideo = finalShorts
                )
            }
        )
    }

    /**
     * Update shortVideo favorite state.
     *
     * @param shortVideo Original short video
     * @param addToFavorite New [addToFavorite] value
     * @param senderTag Sender for event
     * */
    fun updateFavoriteState(
        shortVideo: ShortVideoModel,
        addToFavorite: Boolean,
        senderTag: Any,
        onPreExecute: ((ShortVideoModel) -> Unit)? = null
    ) {
        // Create action job key
        val jobKey = createJobKey(
            UpdateFavoriteShortVideoUseCase::class,
            shortVideo.id,
            addTimestamp = true
        )

        // Prepare new shortVideo model
        val newShortVideoModel = shortVideo.copy(isFavorite = addToFavorite)

        // Perform execute
        performAction(
            jobKey = jobKey,
            senderTag = senderTag,
            shortVideo = shortVideo,
            preExecute = {
                onPreExecute?.invoke(newShortVideoModel)
            },
            execute = {
                updateFavoriteShortVideoUseCase(
                    shortVideoId = shortVideo.id,
                    newFavoriteState = addToFavorite
                )
            },
            actionFactory = { finalShorts ->
                ShortVideoAction.UpdateFavoriteState(
                    oldShortVideo = shortVideo,
                    updatedShortVideo = finalShorts
                )
            }
        )
    }

    /**
     * Update shortVideo privacy state.
     *
     * @param shortVideo Original short video
     * @param newPrivacyState New [PrivacyState]
     * @param senderTag Sender for event
     * */
    fun updatePrivacyState(
        shortVideo: ShortVideoModel,
        newPrivacyState: PrivacyState,
        senderTag: Any,
        onPreExecute: ((ShortVideoModel) -> Unit)? = null
    ) {
        // Create action job key
        val jobKey = createJobKey(
            UpdateShortVideoPrivacyUseCase::class,
            shortVideo.id
        )

        // Prepare new privacy state
        val newShortVideoModel = shortVideo.copy(privacyState = newPrivacyState)

        // Perform execute
        performAction(
            jobKey = jobKey,
            senderTag = senderTag,
            shortVideo = shortVideo,
            preExecute = {
                onPreExecute?.invoke(newShortVideoModel)
            },
            execute = {
                updateShortVideoPrivacyUseCase(
                    shortVideoId = shortVideo.id,
                    newPrivacyState = newPrivacyState
                )
            },
            actionFactory = { finalShortVideo ->
                ShortVideoAction.UpdatePrivacyState(
                    oldShortVideo = shortVideo,
                    updatedShortVideo = finalShortVideo
                )
            }
        )
    }

    /**
     * Add users to privacy state.
     *
     * @param shortVideo Original short video
     * @param selectedUsers New selected users
     * @param privacyState User's privacy state
     * @param senderTag Sender for event
     * */
    fun addPrivacyStateUsers(
        shortVideo: ShortVideoModel,
        selectedUsers: List<Long>,
        privacyState: PrivacyState,
        senderTag: Any,
        onPreExecute: ((ShortVideoModel) -> Unit)? = null
    ) {
        // Create action job key
        val jobKey = createJobKey(
            AddUsersToShortVideoPrivacyUseCase::class,
            shortVideo.id
        )

        // Prepare new short video model
        val newShortVideoModel = shortVideo

        // Perform execute
        performAction(
            jobKey = jobKey,
            senderTag = senderTag,
            shortVideo = shortVideo,
            preExecute = {
                onPreExecute?.invoke(newShortVideoModel)
            },
            execute = {
                addUsersToShortVideoPrivacyUseCase(
                    idShortVideo = shortVideo.id,
                    selectedUsers = selectedUsers,
                    privacyState = privacyState
                )
                shortVideo
            },
            actionFactory = { finalShorts ->
                ShortVideoAction.AddPrivacyStateUsers(
                    oldShortVideo = shortVideo,
                    updatedShortVideo = finalShorts
                )
            }
        )
    }

    /**
     * Enable or disable short video comments.
     *
     * @param shortVideo Original short video
     * @param enable New comments state
     * @param senderTag Sender for event
     * */
    fun updateCommentsState(
        shortVideo: ShortVideoModel,
        enable: Boolean,
        senderTag: Any,
        onPreExecute: ((ShortVideoModel) -> Unit)? = null
    ) {
        // Create action job key
        val jobKey = createJobKey(
            EnableOrDisableShortVideoCommentsUseCase::class,
            shortVideo.id
        )
        // Maps enable to the CommentsState enum only for the optimistic model handed to
        // onPreExecute. For example, enable = false gives a copy with DISABLE, while the use case
        // gets false, and the event's updated model is whatever the use case returns.
        val newCommentsState =
            if (enable) {
                PublicationModel.CommentsState.ENABLE
            } else {
                PublicationModel.CommentsState.DISABLE
            }

        // Prepare new ShortVideoModel
        val newShortVideoModel = shortVideo.copy(
            commentsState = newCommentsState
        )

        // Perform execute
        performAction(
            jobKey = jobKey,
            senderTag = senderTag,
            shortVideo = shortVideo,
            preExecute = {
                onPreExecute?.invoke(newShortVideoModel)
            },
            execute = {
                updateShortVideoCommentsStateUseCase(
                    shortVideoId = shortVideo.id,
                    enable = enable
                )
            },
            actionFactory = { finalShorts ->
                ShortVideoAction.UpdateCommentsState(
                    oldShortVideo = shortVideo,
                    updatedShortVideo = finalShorts
                )
            }
        )
    }

    /**
     * Update shortVideo description.
     *
     * @param shortVideo Original short video
     * @param newDescription New [newDescription] value
     * @param senderTag Sender for event
     * */
    fun updateDescription(
        shortVideo: ShortVideoModel,
        newDescription: String,
        senderTag: Any,
        onPreExecute: ((ShortVideoModel) -> Unit)? = null
    ) {
        // Create action job key
        val jobKey = createJobKey(
            EditShortUseCase::class,
            shortVideo.id
        )

        // Prepare new shortVideo model
        val newShortVideoModel = shortVideo.copy(description = newDescription)

        // Perform execute
        performAction(
            jobKey = jobKey,
            senderTag = senderTag,
            shortVideo = shortVideo,
            preExecute = {
                onPreExecute?.invoke(newShortVideoModel)
            },
            execute = {
                editShortVideoUseCase(
                    idShortVideo = shortVideo.id,
                    newDescription = newDescription
                )
            },
            actionFactory = { finalShorts ->
                ShortVideoAction.UpdateDescription(
                    oldShortVideo = shortVideo,
                    updatedShortVideo = finalShorts
                )
            }
        )
    }

    /**
     * Update shortVideo reaction state.
     *
     * @param shortVideo Original short video
     * @param reactionId Desired shortVideo reaction id
     * @param senderTag Sender for event
     * */
    fun updateReactionState(
        shortVideo: ShortVideoModel,
        reactionId: Int,
        senderTag: Any,
        onPreExecute: ((ShortVideoModel) -> Unit)? = null
    ) {
        // Create action job key
        val jobKey = createJobKey(
            UpdateReactionShortVideoUseCase::class,
            shortVideo.id,
            addTimestamp = true
        )

        // Prepare new shortVideo model
        val newShortVideoModel = shortVideo.updateReaction(reactionId)

        // Perform execute
        performAction(
            jobKey = jobKey,
            senderTag = senderTag,
            shortVideo = shortVideo,
            preExecute = {
                onPreExecute?.invoke(newShortVideoModel)
            },
            execute = {
                updateReactionShortVideoUseCase(
                    shortVideoModel = shortVideo,
                    idReaction = reactionId
                )
            },
            actionFactory = { finalShorts ->
                ShortVideoAction.UpdateReactionState(
                    oldShortVideo = shortVideo,
                    updatedShortVideo = finalShorts
                )
            }
        )
    }

    /**
     * Send shortVideo view.
     * */
    fun sendView(
        shortVideo: ShortVideoModel,
        senderTag: Any,
        onPreExecute: ((ShortVideoModel) -> Unit)? = null
    ) {
        // Create action job key
        val jobKey = createJobKey(
            AddViewToUmmaShortsUseCase::class,
            shortVideo.id,
            addTimestamp = true
        )

        // Perform execute
        performAction(
            jobKey = jobKey,
            senderTag = senderTag,
            shortVideo = shortVideo,
            preExecute = {
                onPreExecute?.invoke(shortVideo)
            },
            execute = {
                addViewToUmmaShortsUseCase(
                    idVideo = shortVideo.id
                )
                shortVideo
            },
            actionFactory = { finalShorts ->
                ShortVideoAction.SendView(
                    shortVideo = finalShorts
                )
            }
        )
    }

    //
    // Events
    //

    /**
     * Emit shortVideo event.
     * */
    internal suspend fun emit(
        action: ShortVideoAction,
        strategy: EventDeliveryStrategy,
        error: Throwable?
    ) {
        // Wraps the action and error into ShortVideoActionEvent.Data and hands it to the base emit
        // with the chosen strategy. A null error marks success, and performAction passes the
        // caught throwable on failure, so receivers tell the two apart by this field alone.
        emit(
            event = Events.ShortVideoActionEvent,
            data = Events.ShortVideoActionEvent.Data(
                action = action,
                error = error
            ),
            strategy = strategy
        )
    }

    /**
     * Emit shortVideo event not suspending.
     * */
    private fun tryEmit(
        action: ShortVideoAction,
        strategy: EventDeliveryStrategy
    ) = tryEmit(
        event = Events.ShortVideoActionEvent,
        data = Events.ShortVideoActionEvent.Data(
            action = action,
            error = null
        ),
        strategy = strategy
    )

    //
    // Utils
    //

    /**
     * Create action job key.
     * */
    private fun createJobKey(
        klass: KClass<*>,
        shortVideoId: Long,
        addTimestamp: Boolean = false
    ) = with(StringBuilder()) {
        // The key starts with the id, then the use case class name. For example, id 42 with
        // DeleteShortVideoUseCase gives "42@DeleteShortVideoUseCase", and the same id with another
        // use case gets a different key, so different actions on one video never block each other.
        append(shortVideoId)
        append("@")
        append(klass.simpleName)
        // Only favorite, reaction and view add a timestamp, which makes the key differ on each
        // call so repeated taps are all sent instead of filtered. Two calls in the same
        // millisecond would still share a key.
        if (addTimestamp) {
            append("@")
            // For example, id 42 and a reaction gives "42@UpdateReactionShortVideoUseCase@"
            // followed by the current epoch milliseconds.
            append(System.currentTimeMillis())
        }
        // The key is a String, which matches how performAction looks it up in appCoroutinePool.
        toString()
    }

    /**
     * Push task to the pool.
     * */
    private inline fun <reified Action : ShortVideoAction, reified Result : Any> performAction(
        senderTag: Any,
        jobKey: String,
        shortVideo: ShortVideoModel,
        preExecute: () -> Unit,
        crossinline execute: suspend () -> Result,
        crossinline actionFactory: (Result) -> Action
    ) {
        // Run pre execute
        preExecute.invoke()

        // Filter already running job
        if (appCoroutinePool.containsKey(jobKey)) {
            // preExecute has already run by this point, so the caller has applied its new model
            // even though no request is sent and no event will follow for this call.
            return
        }

        // Push task to the queue.
        appCoroutinePool[jobKey] = appScope.launch {
            // The try block sends the success event. On any throwable the catch block builds the
            // action from the input model as it was before the change and emits it with that
            // throwable as error, again to everyone but the sender.
            try {
                // execute runs inside the launched coroutine, so its use case may suspend. For
                // hide, delete, report, addPrivacyStateUsers and sendView, it returns the input
                // model, so their events carry that model rather than anything from the use case.
                val result = execute()
                // The result goes to every receiver but the sender (it updated itself in preExecute), with a null
                // error to mark success.
                emit(
                    action = actionFactory(result),
                    strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag)),
                    error = null
                )
            } catch (e: Throwable) {
                // Report the failure with the original short video
                emit(
                    action = actionFactory(shortVideo as Result),
                    strategy = EventDeliveryStrategy.AllExcept(setOf(senderTag)),
                    error = e
                )
            } finally {
                // Removing the key here, after success or failure, lets the same action run again
                // for this video. Without it, a key with no timestamp would block that action on
                // this id from then on.
                appCoroutinePool.remove(jobKey)
            }
        }
    }
}
