/*
 * Clears a signed-out user's local state and then tells listeners about it. Each handle call
 * starts a background job that clears stored auth data, empties the user memory cache and cleans
 * up web sockets. It then emits one event on eventsFlow.
 */
package com.tordero.android.core.data.network

import com.tordero.android.auth.domain.repository.LocalAuthRepository
import com.tordero.android.core.data.ws.WebSocketsManager
import com.tordero.android.core.domain.di.injectIoDispatcher
import com.tordero.android.user.data.cache.UserMemoryCache
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class UnauthenticatedUserHandler(
	private val userMemoryCache: UserMemoryCache,
	private val localAuthRepository: LocalAuthRepository,
	private val webSocketsManager: WebSocketsManager,
) {

	private val ioDispatcher: CoroutineDispatcher by injectIoDispatcher()
	/**
	 * SupervisorJob keeps the scope alive for later handle calls when one launched job fails.
	 */
	private val coroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)

	data object UnauthenticatedUserEvent

	/**
	 * Nothing is replayed, so an event emitted while no one is collecting is lost.
	 */
	private val _eventsFlow = MutableSharedFlow<UnauthenticatedUserEvent>()

	val eventsFlow: SharedFlow<UnauthenticatedUserEvent> = _eventsFlow.asSharedFlow()

	fun handle() {
		coroutineScope.launch {
			localAuthRepository.clearUserAuthData()
			userMemoryCache.clear()
			webSocketsManager.cleanUp()
			// Emitted last, so collectors see the event only after every cleanup step has
			// returned.
			_eventsFlow.emit(UnauthenticatedUserEvent)
		}

	}

}
