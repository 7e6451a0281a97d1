/*
 * Wraps the socket lifecycle: connect calls connect, while disconnect calls disconnectListeners.
 */
package com.tordero.android.messenger.domain.usecase

import com.tordero.android.messenger.domain.repository.MessengerRepository

class MessengerSocketUseCase(
    private val messengerRepository: MessengerRepository
) {

    fun connect() {
        messengerRepository.connect()
    }

    fun disconnect() {
        messengerRepository.disconnectListeners()
    }

}
