/*
 * Opens the WebSocket connection when the view model is created and cleans it up when it is
 * cleared.
 */
package com.tordero.android.app.presentation

import com.tordero.android.core.data.ws.WebSocketsManager
import com.tordero.android.core.presentation.mvvm.BaseViewModel

class AppViewModel(
    private val wsManager: WebSocketsManager,
) : BaseViewModel() {

    init {
        wsManager.connect()
    }

    override fun onCleared() {
        wsManager.cleanUp()
        super.onCleared()
    }
}
