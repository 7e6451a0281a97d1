/*
 * Runs the shared flow of a code verification screen, while subclasses supply the actual sending
 * and checking of the code through the two abstract suspend methods. The public entry points
 * launch those methods in viewModelScope, use the job fields to drop overlapping calls, and wrap
 * each run with the loading flag in _uiState. A successful send starts a countdown that writes
 * resendTimeout into the same state once per second. Failures are logged and shown as a snackbar
 * through messagesChannel, and results are sent out as events tagged with the screen arguments'
 * observer tag.
 */
package com.tordero.android.auth.presentation.verification.viewmodel

import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope

import com.tordero.android.R
import com.tordero.android.auth.domain.model.CodeVerificationReason
import com.tordero.android.auth.presentation.verification.CodeVerificationScreenState
import com.tordero.android.auth.presentation.verification.VerificationCodeStatus
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.mvvm.UiMessage
import com.tordero.android.core.presentation.mvvm.UiMessagesChannel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.util.ResourceManager

import kotlin.LazyThreadSafetyMode
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import me.aartikov.alligator.AndroidNavigator

import org.koin.java.KoinJavaComponent

import timber.log.Timber

abstract class CodeVerificationViewModel<T : CodeVerificationReason>(
    private val args: Screens.CodeVerification,
    protected val sendCodeOnInit: Boolean
) : BaseViewModel() {

    /**
     * Resolved from Koin on first access rather than at construction; resourceManager below works
     * the same way.
     */
    val navigator: AndroidNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(AndroidNavigator::class.java)
    }
    val resourceManager: ResourceManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get(ResourceManager::class.java)
    }

    val messagesChannel = UiMessagesChannel()

    /**
     * Each job field is non-null only while its coroutine runs, so the entry points use it to
     * ignore repeated calls.
     */
    var sendCodeJob: Job? = null
    var verifyCodeJob: Job? = null
    var timerJob: Job? = null

    var isCodeSent: Boolean = false

    protected val _uiState: MutableStateFlow<CodeVerificationScreenState> = MutableStateFlow(CodeVerificationScreenState())
    val uiState: StateFlow<CodeVerificationScreenState> = _uiState.asStateFlow()

    /**
     * The cast is unchecked and runs on first access, so a reason of another type fails there
     * rather than at construction.
     */
    val verificationReason: T by lazy { args.verificationReason as T }

    /**
     * Returns the wait before a resend is allowed; Duration.INFINITE means no countdown starts and
     * isCodeSent keeps its current value.
     */
    protected abstract suspend fun sendVerificationCodeInternal(): Duration
    protected abstract suspend fun verifyCodeInternal(code: String)

    fun sendVerificationCode() {
        if (sendCodeJob?.isActive == true) return
        // resendTimeout stays INFINITE while the request runs and until the timer's first tick,
        // one second after the send returns.
        _uiState.update { it.copy(loading = true, resendTimeout = Duration.INFINITE) }
        sendCodeJob = viewModelScope.launch {
            try {
                val interval = sendVerificationCodeInternal()
                if (interval != Duration.INFINITE) {
                    isCodeSent = true
                    startTimer(interval)
                }
            } catch (e: Exception) {
                logError(e, "Error sending verification code")
                emitErrorMessage()
            } finally {
                // Clearing the job in finally lets a later call start a new send, whether this one
                // succeeded or threw.
                sendCodeJob = null
                _uiState.update { it.copy(loading = false) }
            }
        }
    }

    fun verifyCode(code: String) {
        if (verifyCodeJob?.isActive == true) return
        _uiState.update { it.copy(loading = true) }
        verifyCodeJob = viewModelScope.launch {
            try {
                verifyCodeInternal(code)
            } catch (e: Exception) {
                logError(e, "Error verifying code")
                emitErrorMessage()
                // A failed check empties the entered code and sets the status back to IDLE, so the
                // user types the code again.
                setCodeStatus(VerificationCodeStatus.IDLE, resetCode = true)
            } finally {
                verifyCodeJob = null
                _uiState.update { it.copy(loading = false) }
            }
        }
    }

    fun onCodeChange(code: String) {
        _uiState.update { it.copy(code = code, codeStatus = VerificationCodeStatus.IDLE) }
    }

    fun onCodeEntered(code: String) {
        // Verification starts only once the full 6-digit code is entered
        if (code.length != 6) return

        verifyCode(code)
    }

    fun onBackClick() {
        navigator.goBack()
    }

    /**
     * Cancelling the previous job first means only one countdown writes to the state at a time.
     */
    protected fun startTimer(timeout: Duration) {
        timerJob?.cancel()
        timerJob = viewModelScope.launch {
            launch {
                val interval = 1.seconds
                // Both checks throw IllegalArgumentException inside the coroutine when the value
                // is zero or negative.
                require(interval.isPositive())
                require(timeout.isPositive())
                // For a 3-second timeout the state gets 2s, then 1s, then 0s, and the loop stops.
                // For 2.5 seconds it gets 1.5s, then 0.5s, then -0.5s.
                var remaining = timeout
                // Counts the remaining time down once per interval until it runs out
                do {
                    delay(interval.inWholeMilliseconds)
                    remaining -= interval
                    _uiState.update { it.copy(resendTimeout = remaining) }
                } while (isActive && remaining.isPositive())
            }
        }
    }

    protected fun setCodeStatus(status: VerificationCodeStatus, resetCode: Boolean = false) {
        _uiState.update { if (resetCode) it.copy(code = "", codeStatus = status) else it.copy(codeStatus = status) }
    }

    /**
     * Success and failure results are emitted under args.observerTag, the tag passed in the screen
     * arguments.
     */
    protected suspend fun emitSuccessEvent(result: CodeVerificationResult) {
        Events.CodeVerificationSuccess.emit(args.observerTag, result)
    }

    protected suspend fun emitFailureEvent(result: CodeVerificationResult) {
        Events.CodeVerificationError.emit(args.observerTag, result)
    }

    /**
     * A null message falls back to the default error string, and the text is shown as a snackbar.
     */
    protected fun emitErrorMessage(message: String? = null) {
        val errorMessage = message ?: resourceManager.getString(R.string.error_view_default_error_message)
        messagesChannel.sendMessage(UiMessage.SnackBar(errorMessage))
    }

    protected fun emitErrorMessage(@StringRes messageRes: Int) {
        emitErrorMessage(resourceManager.getString(messageRes))
    }

    /**
     * Prefixes each log line with the simple class name of the verification reason, so entries
     * from different verification flows can be told apart.
     */
    protected fun logError(t: Throwable, message: String? = "") {
        Timber.e(t, "[${args.verificationReason::class.simpleName}] $message")
    }

}
