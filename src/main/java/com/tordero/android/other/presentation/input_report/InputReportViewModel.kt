/*
 * Sends a report about one target (user, publication, short video, comment or comment reply) and
 * drives the screen around that request. `onSendClicked` raises `progress`, calls the use case
 * chosen by `args.target`, and on success closes this screen and opens the submitted dialog.
 * `progress` drops back to false whether the request succeeds or throws.
 */
package com.tordero.android.other.presentation.input_report

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.feed.domain.usecase.ReportCommentReplyUseCase
import com.tordero.android.feed.domain.usecase.ReportCommentUseCase
import com.tordero.android.feed.domain.usecase.ReportPublicationUseCase
import com.tordero.android.umma_shorts.domain.usecase.ReportShortVideoUseCase
import com.tordero.android.user.domain.usecase.ReportUserUseCase
import kotlinx.coroutines.launch
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent
import timber.log.Timber

class InputReportViewModel(private val args: Screens.InputReport): BaseViewModel() {

    private val navigator: AndroidNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java)
    }
    /**
     * Each use case is resolved from Koin on first access, inside the coroutine's try block, so a
     * resolution failure is caught and logged like a request failure.
     */
    private val reportUserUseCase: ReportUserUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ReportUserUseCase>(ReportUserUseCase::class.java)
    }
    private val reportPublicationUseCase: ReportPublicationUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ReportPublicationUseCase>(ReportPublicationUseCase::class.java)
    }
    private val reportShortVideoUseCase: ReportShortVideoUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ReportShortVideoUseCase>(ReportShortVideoUseCase::class.java)
    }
    private val reportCommentUseCase: ReportCommentUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ReportCommentUseCase>(ReportCommentUseCase::class.java)
    }
    private val reportCommentReplyUseCase: ReportCommentReplyUseCase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<ReportCommentReplyUseCase>(ReportCommentReplyUseCase::class.java)
    }

    /**
     * Private mutable source; the UI observes only the read-only `progress`.
     */
    private val _progress = MutableLiveData<Boolean>()
    val progress: LiveData<Boolean> get() = _progress

    /**
     * The text is trimmed before sending; empty or blank input is not rejected here.
     */
    fun onSendClicked(report: String) {
        viewModelScope.launch {
            try {
                _progress.value = true

                // Only one use case runs, chosen by the target's subtype, and each receives that
                // target's id.
                when (args.target) {
                    is Screens.InputReport.Target.User -> reportUserUseCase(args.target.id, report.trim())
                    is Screens.InputReport.Target.Publication -> reportPublicationUseCase(args.target.id, report.trim())
                    is Screens.InputReport.Target.ShortVideo -> reportShortVideoUseCase(args.target.id, report.trim())
                    is Screens.InputReport.Target.Comment -> reportCommentUseCase(args.target.id, report.trim())
                    is Screens.InputReport.Target.CommentReply -> reportCommentReplyUseCase(args.target.id, report.trim())
                }

                // Runs only if the use case returned without throwing; going back first makes the
                // dialog replace the input screen rather than stack on top of it.
                navigator.goBack()
                navigator.goForward(Screens.ReportSubmittedDialog)
            } catch (e: Exception) {
                // Failures are only logged, so the screen stays open and the user can send again.
                Timber.e(e)
            } finally {
                _progress.value = false
            }
        }
    }
}
