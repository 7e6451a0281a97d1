/*
 * Backs the update screen by exposing the state fixed by its navigation arguments and turning
 * dialog actions into calls on AppUpdateManager and the navigator. Both collaborators are fetched
 * from Koin lazily on first use.
 */
package com.tordero.android.updates.presentation

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.updates.presentation.manager.AppUpdateManager
import com.tordero.android.updates.presentation.manager.event.UpdateType

import me.aartikov.alligator.AndroidNavigator

import org.koin.java.KoinJavaComponent

class UpdateViewModel(
    private val args: Screens.AppUpdate
) : BaseViewModel() {

    private val navigator: AndroidNavigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java)
    }
    private val updateManager: AppUpdateManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AppUpdateManager>(AppUpdateManager::class.java)
    }

    /**
     * Read from the arguments on each access, so it always matches what the screen was opened
     * with.
     */
    val appUpdateData: AppUpdateData get() = args.updateData

    fun triggerAppUpdate(
        updateType: UpdateType,
        resultLauncher: ActivityResultLauncher<IntentSenderRequest>
    ) {
        // Passes the fragment's launcher through, so the flow's result reaches the callback the
        // fragment registered.
        updateManager.triggerAppUpdate(updateType, resultLauncher)
    }

    fun installUpdate() {
    }

    fun dismiss() {
        // Leaves the screen instead of changing state, since appUpdateData cannot change.
        navigator.goBack()
    }
}
