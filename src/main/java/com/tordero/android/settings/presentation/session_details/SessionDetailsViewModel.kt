/*
 * Holds the session passed in at creation, turns it into the rows the details screen displays, and
 * handles the terminate action. Termination emits the session id on the shared events channel and
 * navigates back, so whoever collects that event does the actual work. The navigator and resource
 * manager come from the base class's injection helper.
 */
package com.tordero.android.settings.presentation.session_details

import com.tordero.android.R
import com.tordero.android.core.domain.util.Events
import com.tordero.android.core.presentation.mvvm.BaseViewModel
import com.tordero.android.core.presentation.util.ResourceManager
import com.tordero.android.settings.domain.model.SessionModel
import com.tordero.android.settings.presentation.session_details.delegate.UserSessionDetailsItemUiModel
import com.tordero.android.settings.presentation.util.nameRes
import me.aartikov.alligator.AndroidNavigator

class SessionDetailsViewModel(
    private val session: SessionModel,
) : BaseViewModel() {

    private val navigator: AndroidNavigator by genInject()

    private val resourceManager: ResourceManager by genInject()

    /**
     * The id is emitted before leaving the screen, so the event is sent even though this screen
     * closes at once.
     */
    fun terminateSession(id: Long) {
        Events.TerminateUserSession.tryEmit(id)
        navigator.goBack()
    }

    /**
     * Rows are built in a fixed order: application for mobile types, then browser for web types,
     * then IP address and location, which are always present. A type flagged as both mobile and
     * web gets both rows, and a type flagged as neither gets only the last two.
     */
    fun getSessionDetailsItems(): List<UserSessionDetailsItemUiModel> {
        val list = mutableListOf<UserSessionDetailsItemUiModel>()
        val platform = session.platform

        if (platform.type.isMobile) {
            val title = "Umma Life ${resourceManager.getString(platform.type.nameRes)}"
            // The subtitle is the fixed prefix, the localized platform name and the version, each
            // separated by a space, for example the prefix followed by "Android 13".
            val subTitle = "$title ${platform.version}"
            list.add(
                UserSessionDetailsItemUiModel(
                    title = resourceManager.getString(R.string.sessions_manager_session_application),
                    subTitle = subTitle
                )
            )
        }

        if (platform.type.isWeb) {
            list.add(
                UserSessionDetailsItemUiModel(
                    title = resourceManager.getString(R.string.sessions_manager_session_browser),
                    subTitle = platform.name?.takeIf { it.isNotBlank() }
                        ?: resourceManager.getString(R.string.sessions_manager_unknown)
                )
            )
        }

        list.add(
            UserSessionDetailsItemUiModel(
                title = resourceManager.getString(R.string.sessions_manager_session_ip_address),
                subTitle = platform.ipAddress?.takeIf { it.isNotBlank() }
                    ?: resourceManager.getString(R.string.sessions_manager_unknown)
            )
        )

        list.add(
            UserSessionDetailsItemUiModel(
                title = resourceManager.getString(R.string.sessions_manager_session_location),
                subTitle = platform.location?.takeIf { it.isNotBlank() }
                    ?: resourceManager.getString(R.string.sessions_manager_unknown)
            )
        )

        return list
    }
}
