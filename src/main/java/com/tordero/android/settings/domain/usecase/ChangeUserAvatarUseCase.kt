/*
 * Changes the user's avatar through the settings repository, either as a direct suspend call or as
 * an upload launched in the application scope. The launched form keys each upload by the avatar
 * Uri's hash in a shared pool of jobs and skips a duplicate while one runs. It reports progress,
 * result or error on the UI dispatcher only while the caller's scope is still active.
 */
package com.tordero.android.settings.domain.usecase

import android.net.Uri
import com.tordero.android.core.domain.di.injectApplicationCoroutinePool
import com.tordero.android.core.domain.di.injectApplicationScope
import com.tordero.android.core.domain.di.injectUiDispatcher
import com.tordero.android.core.domain.util.Events
import com.tordero.android.settings.domain.repository.SettingsRepository
import com.tordero.android.user.domain.model.UserModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class ChangeUserAvatarUseCase constructor(
    private val settingsRepository: SettingsRepository
) {

    private val appScope: CoroutineScope by injectApplicationScope()
    private val appPool: HashMap<Any, Job> by injectApplicationCoroutinePool()
    private val uiDispatcher: CoroutineDispatcher by injectUiDispatcher()

    suspend operator fun invoke(
        avatar: Uri
    ): UserModel = settingsRepository.changeUserAvatar(avatar)

    operator fun invoke(
        avatarUri: Uri,
        scope: CoroutineScope,
        progress: suspend (Boolean) -> Unit,
        error: suspend (Exception) -> Unit,
        bind: suspend (UserModel) -> Unit
    ) {
        // An upload for the same avatar that is still running is not started again
        val entryKey = "${this::class.simpleName}-${avatarUri.hashCode()}"
        if (appPool.containsKey(entryKey)) return
        // The job runs in the application scope, so it outlives the caller's scope, which is only
        // checked before each callback.
        appPool[entryKey] = appScope.launch {
            try {
                try {
                    if (scope.isActive) withContext(uiDispatcher) { progress(true) }
                    val user = invoke(avatar = avatarUri)
                    if (scope.isActive) withContext(uiDispatcher) { bind(user) }
                    // The viewer change event is emitted even when the caller's scope is no longer
                    // active.
                    withContext(uiDispatcher) { Events.ViewerChange.emit(user) }
                } catch (e: Exception) {
                    Timber.e(e)
                    if (scope.isActive) withContext(uiDispatcher) { error(e) }
                }
            } finally {
                // Removing the key in finally lets the same avatar be uploaded again after success
                // or failure.
                appPool.remove(entryKey)
                if (scope.isActive) withContext(uiDispatcher) { progress(false) }
            }
        }
    }
}
