/*
 * Toggles whether a publication accepts comments. The suspend overload turns the flag into an
 * action string and returns the repository's updated publication. The callback overload runs that
 * request on an application-wide scope. It first binds a toggled preview on the UI dispatcher in
 * the caller's scope, then binds the server model if it differs, or the original publication on
 * failure. A shared pool, keyed per publication, allows only one request per publication at a
 * time.
 */
package com.tordero.android.feed.domain.usecase

import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.feed.domain.model.PublicationModel
import com.tordero.android.feed.domain.model.isEnable
import com.tordero.android.feed.domain.model.not
import com.tordero.android.feed.domain.repository.FeedRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class EnableOrDisablePublicationCommentsUseCase(
    private val feedRepository: FeedRepository
) {

    suspend operator fun invoke(idPublication: Long, enable: Boolean): PublicationModel {
        return feedRepository.enableComments(
            publicationId = idPublication,
            action = if (enable) ENABLE_COMMENT_ACTION else DISABLE_COMMENT_ACTION
        )
    }

    operator fun invoke(
        publication: PublicationModel,
        scope: CoroutineScope,
        bind: suspend (updatedPublication: PublicationModel) -> Unit
    ) {
        // For publication 42 the key is the class's simple name plus "-42", so a second toggle is
        // ignored while the first request is still running.
        val key = "${this::class.simpleName}-${publication.id}"
        if (appPool.containsKey(key)) {
            return
        }

        appPool[key] = appScope.launch {
            try {
                // Show the toggled state right away, then reconcile with the server's answer.
                val preview = publication.copy(commentsState = publication.commentsState.not())
                val fastBindJob = scope.launch(uiDispatcher) {
                    bind(preview)
                }

                val model =
                    invoke(idPublication = publication.id, enable = preview.commentsState.isEnable)
                // The request runs in appScope, so it outlives a cancelled caller; if the caller's
                // scope is no longer active, binding is skipped.
                if (scope.isActive.not()) return@launch

                if (preview != model) {
                    // Waits for the preview bind to finish, so it cannot run after the server
                    // model and overwrite it.
                    fastBindJob.join()
                    if (scope.isActive.not()) return@launch
                    withContext(uiDispatcher) {
                        bind(model)
                    }
                }
            } catch (throwable: Exception) {
                Timber.e(throwable)
                if (scope.isActive.not()) return@launch

                withContext(uiDispatcher) {
                    bind(publication)
                }

            } finally {
                // Runs after success, early return or failure, so the key is freed for the next
                // toggle.
                appPool.remove(key)
            }
        }
    }

    private val appScope by injectApplicationScope()
    private val appPool by injectApplicationCoroutinePool()
    private val uiDispatcher by injectUiDispatcher()

    private val CoroutineScope.isActive get() = coroutineContext.isActive

    companion object {
        private const val ENABLE_COMMENT_ACTION = "enable_comments"
        private const val DISABLE_COMMENT_ACTION = "disable_comments"
    }
}
