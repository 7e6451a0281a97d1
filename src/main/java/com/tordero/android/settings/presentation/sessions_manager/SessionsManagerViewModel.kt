/*
 * Drives the sessions manager screen: it loads the current session, the other sessions and the
 * auto-termination period, then lets the user end one session, end all others, or pick a new
 * period. onCreate starts the load and subscribes to event flows keyed by this view model's tag.
 * Those flows carry direct termination requests and the answers from confirmation dialogs, which
 * are told apart by request tag. The period picker answers through ResultBus under eventObserverId
 * instead, and onCleared drops that listener. Every state change goes into a private
 * MutableStateFlow exposed read-only, and each failure is pushed to errorMessageChannel.
 */
package com.tordero.android.settings.presentation.sessions_manager

import android.os.Bundle
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import com.tordero.android.R
import com.tordero.android.core.domain.di.injectDefaultDispatcher
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.domain.util.ResultBus
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.other.presentation.option_picker.delegate.OptionItemUiModel
import com.tordero.android.other.presentation.option_picker.delegate.SelectableItemUiModel
import com.tordero.android.settings.domain.model.AutoSessionTerminationDuration
import com.tordero.android.settings.domain.model.SessionModel
import com.tordero.android.settings.domain.usecase.GetSessionsUseCase
import com.tordero.android.settings.domain.usecase.TerminateAllSessionsUseCase
import com.tordero.android.settings.domain.usecase.TerminateSessionUseCase
import com.tordero.android.settings.domain.usecase.UpdateAutoTerminateSessionUseCase
import com.tordero.android.settings.presentation.sessions_manager.delegate.UserSessionUiModel
import com.tordero.android.settings.presentation.util.quantityRes
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class SessionsManagerViewModel : BaseViewModel() {

    companion object {
        /**
         * Each request tag is set on the confirmation screen it opens and then matched in
         * onCreate's filters; only the single-session tag travels with a payload holding the
         * session id.
         */
        private const val deleteSessionConfirmationRequestTag = "SessionsManagerViewModel.eventTags.confirmSessionDeletion"
        private const val deleteAllSessionsConfirmationRequestTag = "SessionsManagerViewModel.eventTags.confirmAllSessionsDeletion"
    }

    /**
     * Resolved from Koin on first access; SYNCHRONIZED makes concurrent first reads share one
     * lookup.
     */
    private val navigator: AndroidNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(AndroidNavigator::class.java)
    }
    private val defaultDispatcher by injectDefaultDispatcher()

    private val resourceManager: ResourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ResourceManager::class.java)
    }
    private val getSessionsUseCase: GetSessionsUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(GetSessionsUseCase::class.java)
    }
    private val terminateSessionUseCase: TerminateSessionUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(TerminateSessionUseCase::class.java)
    }
    private val terminateAllSessionsUseCase: TerminateAllSessionsUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(TerminateAllSessionsUseCase::class.java)
    }
    private val updateAutoTerminateSessionUseCase: UpdateAutoTerminateSessionUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(UpdateAutoTerminateSessionUseCase::class.java)
    }

    /**
     * Owner key for this instance's ResultBus listeners; it is also handed to the option picker as
     * idObserver so the pick reaches this listener.
     */
    private val eventObserverId = hashCode()

    /**
     * Starts true so the screen shows loading before loadSessionsData has produced anything.
     */
    private val _initialLoading = MutableStateFlow(true)
    private val _initialError = MutableStateFlow<Exception?>(null)
    private val _currentSession = MutableStateFlow<SessionModel?>(null)
    private val _otherSessions = MutableStateFlow<List<UserSessionUiModel>>(listOf())

    private val _allSessionsTerminationLoading = MutableStateFlow(false)
    private val _autoSessionTerminationWeeks = MutableStateFlow<AutoSessionTerminationDuration>(AutoSessionTerminationDuration.zero)
    /**
     * With no replay and one extra slot dropping the oldest, tryEmit never suspends. If two errors
     * arrive before collection, only the newer is kept, and an error emitted with no collector is
     * lost.
     */
    private val _errorMessageChannel = MutableSharedFlow<Exception>(
        replay = 0,
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val errorMessageChannel: SharedFlow<Exception> = _errorMessageChannel
    val initialLoading: StateFlow<Boolean> = _initialLoading
    val initialError: StateFlow<Exception?> = _initialError
    val currentSession: StateFlow<SessionModel?> = _currentSession
    val otherSessions: StateFlow<List<UserSessionUiModel>> = _otherSessions
    val allSessionsTerminationLoading: StateFlow<Boolean> = _allSessionsTerminationLoading
    val autoSessionTerminationWeeks: StateFlow<AutoSessionTerminationDuration> = _autoSessionTerminationWeeks

    /**
     * Order matters: an item's index becomes the picker option id and is used to read the pick
     * back, so id 2 maps to Months(3).
     */
    internal val autoSessionTerminationDurations = listOf(
        AutoSessionTerminationDuration.Weeks(1),
        AutoSessionTerminationDuration.Months(1),
        AutoSessionTerminationDuration.Months(3),
        AutoSessionTerminationDuration.Months(6)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadSessionsData()

        Events
            .TerminateUserSession
            .flow(tag)
            .onEach {
                // The event value is the session id, and it is terminated with no confirmation
                // dialog.
                terminateSession(sessionId = it, showConfirmation = false)
            }
            .launchIn(viewModelScope)

        Events
            .ActionConfirmation
            .flow(tag)
            .filter { it.requestTag == deleteSessionConfirmationRequestTag && it.payload != null }
            .onEach {
                // Positive closes the dialog and then terminates; canceled returns without
                // navigating; any other answer only closes the dialog.
                if(it.positiveClicked) {
                    navigator.goBack()
                    internalTerminateSession(sessionId = with(Events.ActionConfirmation) { it.unwrapPayloadOrThrow() })
                    return@onEach
                }
                if(it.canceled) return@onEach
                navigator.goBack()
            }
            .launchIn(viewModelScope)

        Events
            .ActionConfirmation
            .flow(tag)
            .filter { it.requestTag == deleteAllSessionsConfirmationRequestTag }
            .onEach {
                // Same branching as the single-session collector, but the action needs no payload.
                if(it.positiveClicked) {
                    navigator.goBack()
                    internalTerminateAllSessions()
                    return@onEach
                }
                if(it.canceled) return@onEach
                navigator.goBack()
            }
            .launchIn(viewModelScope)
    }

    override fun onCleared() {
        // Clears every listener under this key, including a picker listener left in place after
        // the picker was closed with -1.
        ResultBus.removeEventListeners(eventObserverId)
        super.onCleared()
    }

    fun loadSessionsData() {
        viewModelScope.launch {
            // The error is reset and loading set before the call, so a retry after a failure shows
            // loading rather than the old error.
            _initialError.value = null
            _initialLoading.value = true
            try {
                val data = getSessionsUseCase()
                _currentSession.value = data.currentSession
                _autoSessionTerminationWeeks.value = data.autoTerminateSessionsDuration
                // Mapping models to UI models runs on the default dispatcher, and the result is
                // assigned back in the launching context.
                _otherSessions.value = withContext(defaultDispatcher) {
                    data.otherSessions.map(::UserSessionUiModel)
                }
            } catch (e : Exception) {
                // On failure the values from an earlier successful load are left in place.
                _initialError.value = e
            } finally {
                // Runs on success and failure alike, so loading never stays stuck at true.
                _initialLoading.value = false
            }
        }
    }

    fun onSessionSelected(session: SessionModel, canTerminate: Boolean) {
        // The bottom dialog controller is pushed first, then the details screen; the confirmation
        // and picker flows use the same pair of pushes.
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(Screens.SessionDetailsScreen(session, canTerminate))
    }

    fun terminateSession(sessionId: Long, showConfirmation: Boolean) {
        // With confirmation, the session id goes into the dialog payload and comes back through
        // the ActionConfirmation collector in onCreate.
        if(showConfirmation) {
            navigator.goForward(Screens.MainBottomDialogNavigationController())
            navigator.goForward(
                createDeleteConfirmationActionScreen(
                    requestTag = deleteSessionConfirmationRequestTag,
                    title = R.string.sessions_manager_delete_session_confirmation_title,
                    payload = Events.ActionConfirmation.Payload(sessionId)
                )
            )
        } else {
            internalTerminateSession(sessionId)
        }
    }

    /**
     * Only opens the dialog; the termination itself starts from the onCreate collector when the
     * positive button is pressed.
     */
    fun terminateAllSessions() {
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(
            createDeleteConfirmationActionScreen(
                requestTag = deleteAllSessionsConfirmationRequestTag,
                title = R.string.sessions_manager_delete_all_sessions_confirmation_title
            )
        )
    }

    fun updateAutoSessionTermination() {
        navigator.goForward(Screens.MainBottomDialogNavigationController())
        navigator.goForward(
            Screens.OptionPicker(
                options = getAutoTerminationDurationOptions(),
                idObserver = eventObserverId
            )
        )
        // The listener is registered after the picker is pushed. Any earlier one is removed first,
        // and it removes itself once an option is picked, so opening the picker again never stacks
        // duplicate handlers.
        ResultBus.removeEventListeners(eventObserverId, ResultBus.Event.PICK_OPTIONS)
        ResultBus.setEventListener<List<Long>>(eventObserverId, ResultBus.Event.PICK_OPTIONS) {
            // The first element is the picked option id, which equals its index, so [3] selects
            // Months(6).
            val selectedIndex = it.first().toInt()
            // -1 is the picker's close marker: nothing was picked, the setting is left unchanged
            // and the listener stays for a later pick.
            if(selectedIndex == -1) return@setEventListener
            ResultBus.removeEventListeners(eventObserverId, ResultBus.Event.PICK_OPTIONS)
            navigator.goBack()
            viewModelScope.launch {
                internalUpdateAutoSessionTermination(autoSessionTerminationDurations[selectedIndex])
            }
        }
    }

    /**
     * The row is flagged as deleting before the call; on success it is removed, and on failure the
     * flag is cleared and the error emitted. An id missing from the list leaves the list
     * unchanged.
     */
    private fun internalTerminateSession(sessionId: Long) {
        viewModelScope.launch {
            try {
                updateSessionDeletionState(sessionId, isDeleting = true)
                terminateSessionUseCase(sessionId)
                internalDeleteSession(sessionId)
            } catch (e: Exception) {
                Timber.e(e, "Failed to delete session $sessionId")
                updateSessionDeletionState(sessionId, isDeleting = false)
                _errorMessageChannel.tryEmit(e)
            }
        }
    }

    /**
     * Builds a new list with copy, so the StateFlow sees a changed value; update retries its
     * lambda if the list was replaced at the same time.
     */
    private fun updateSessionDeletionState(sessionId: Long, isDeleting: Boolean) {
        _otherSessions.update {
            it.map { existingSession ->
                if(existingSession.model.id == sessionId) {
                    existingSession.copy(isDeleting = isDeleting)
                } else {
                    existingSession
                }
            }
        }
    }

    private fun internalDeleteSession(sessionId: Long) {
        // Drops every entry with that id.
        _otherSessions.update { it.filter { session -> session.model.id != sessionId } }
    }

    private fun internalTerminateAllSessions() {
        // Calls are ignored while a run is still in flight, including its 500 ms tail.
        if (_allSessionsTerminationLoading.value) return
        viewModelScope.launch {
           _allSessionsTerminationLoading.value = true
            try {
                terminateAllSessionsUseCase()
                // Only the other sessions are cleared; currentSession is not touched.
                _otherSessions.value = emptyList()
            } catch (e: Exception) {
                _errorMessageChannel.tryEmit(e)
            } finally {
                // Keep the loading state a little longer before resetting it
                delay(500)
                // Even a quick failure keeps the loading state on for at least 500 ms after the
                // call returns.
                _allSessionsTerminationLoading.value = false
            }
        }
    }

    /**
     * Starts its own coroutine in viewModelScope and returns without waiting. The stored duration
     * changes only after the use case succeeds, so a failure keeps the old selection.
     */
    internal suspend fun internalUpdateAutoSessionTermination(duration: AutoSessionTerminationDuration) {
        viewModelScope.launch {
            try {
                // The use case receives the duration as a week count taken from weeks.
                updateAutoTerminateSessionUseCase(duration.weeks)
                _autoSessionTerminationWeeks.value = duration
            } catch (e: Exception) {
                Timber.e(e, "Error updating auto session termination")
                _errorMessageChannel.tryEmit(e)
            }
        }
    }

    private fun getAutoTerminationDurationOptions(): List<SelectableItemUiModel> {
        // Option ids are list indices, and an option is checked when it equals the stored
        // duration.
        return autoSessionTerminationDurations.mapIndexed { index, item ->
            OptionItemUiModel(
                id = index.toLong(),
                title = resourceManager.getQuantityString(
                    item.quantityRes,
                    item.displayValue,
                    item.displayValue
                ),
                check = _autoSessionTerminationWeeks.value == item
            )
        }
    }

    /**
     * observerTag routes the answer into the flow(tag) collectors, and requestTag selects which of
     * them acts; the payload defaults to null for the all-sessions dialog.
     */
    private fun createDeleteConfirmationActionScreen(
        requestTag: String,
        @StringRes title: Int,
        payload: Events.ActionConfirmation.Payload? = null
    ) = Screens.ActionConfirmation(
        eventTag = requestTag,
        title = title,
        icon = Screens.ActionConfirmation.Icon(R.drawable.ic_delete_small),
        observerTag = tag,
        themeType = Screens.ActionConfirmation.ThemeType.Danger,
        payload = payload,
        positiveButton = Screens.ActionConfirmation.ActionButton(R.string.sessions_manager_terminate),
        negativeButton = Screens.ActionConfirmation.ActionButton(R.string.action_confirmation_default_negative)
    )
}
