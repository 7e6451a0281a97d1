package com.tordero.android.notifications.data.repository

import com.google.gson.Gson
import com.tordero.android.core.data.ws.WebSocketsManager
import com.tordero.android.core.data.ws.events.inbound.WebSocketsInboundEvents
import com.tordero.android.core.data.ws.events.outbound.WebSocketsOutboundEvents
import com.tordero.android.core.data.ws.handler.AbstractWebSocketsInboundEvenHandler
import com.tordero.android.core.data.ws.parser.WebSocketInboundEventDataParser
import com.tordero.android.core.domain.di.injectIoDispatcher
import com.tordero.android.core.domain.util.text.HtmlHelper
import com.tordero.android.notifications.data.api.NotificationsApi
import com.tordero.android.notifications.data.api.model.MarkNotificationAsSeenEventModel
import com.tordero.android.notifications.data.api.model.NotificationNetModel
import com.tordero.android.notifications.data.api.model.toDomain
import com.tordero.android.notifications.data.error.NotificationApiException
import com.tordero.android.notifications.domain.data.NotificationModel
import com.tordero.android.notifications.domain.repository.NotificationsRepository
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

internal class NotificationsRepositoryImpl(
    private val notificationsApi: NotificationsApi,
    private val wsManager: WebSocketsManager,
    private val gson: Gson,
    private val htmlHelper: HtmlHelper
) : NotificationsRepository {

    private val ioDispatcher: CoroutineDispatcher by injectIoDispatcher()
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + ioDispatcher)

    private val newNotificationHandler: AbstractWebSocketsInboundEvenHandler<NotificationNetModel> by lazy {
        object : AbstractWebSocketsInboundEvenHandler<NotificationNetModel>(
            WebSocketInboundEventDataParser.GsonParser(gson, NotificationNetModel::class)
        ) {
            override fun handle(data: NotificationNetModel) = onNewNotification(data)
        }
    }

    private val unseenNotificationsCountUpdateHandler: AbstractWebSocketsInboundEvenHandler<Int> by lazy {
        object : AbstractWebSocketsInboundEvenHandler<Int>(
            WebSocketInboundEventDataParser.PrimitiveTypesParser()
        ) {
            override fun handle(data: Int) {
                Timber.d("[${Thread.currentThread().name}] Unseen notifications count: $data")
                unreadNotificationsCounter.setCount(data)
            }
        }
    }

    private val _newNotificationFlow = MutableSharedFlow<NotificationModel>()

    override val newNotificationFlow: SharedFlow<NotificationModel> = _newNotificationFlow.asSharedFlow()

    override val unreadNotificationsCounter = NotificationsRepository.UnreadNotificationsCounter()

    init {
        initSocketEventHandlers()
    }

    private fun initSocketEventHandlers() = with(wsManager) {
        addEventHandler(
            WebSocketsInboundEvents.UnseenNotificationsCountUpdate,
            unseenNotificationsCountUpdateHandler
        )
        addEventHandler(
            WebSocketsInboundEvents.NewNotification,
            newNotificationHandler
        )
        connect()
        emitJoinEvent(true)
    }

    override suspend fun getNotifications(page: Int): List<NotificationModel> = withContext(ioDispatcher) {
        val apiResponse = notificationsApi.getNotifications(page)
        if (apiResponse.apiStatus != HttpURLConnection.HTTP_OK) {
            throw NotificationApiException(apiResponse.apiStatus)
        }

        return@withContext apiResponse.data.toDomain(htmlHelper)
    }

    override fun markNotificationAsSeen(notification: NotificationModel) {
        val notificationsIds = listOf(notification.id)
        val eventDataModel = MarkNotificationAsSeenEventModel(notificationsIds)
        wsManager.emit(WebSocketsOutboundEvents.MarkNotificationAsSeen(eventDataModel))
        unreadNotificationsCounter.decrement()
    }

    override suspend fun markAllNotificationsAsSeen() = withContext(ioDispatcher) {
        val response = notificationsApi.markAllNotificationsAsSeen()

        if (response.apiStatus != HttpURLConnection.HTTP_OK) {
            throw NotificationApiException(response.apiStatus)
        }

        unreadNotificationsCounter.reset()

        return@withContext
    }

    internal fun onNewNotification(notification: NotificationNetModel) {
        Timber.d("New notification: $notification")
        coroutineScope.launch {
            val notificationDomainModel = notification.toDomain(htmlHelper)
            _newNotificationFlow.emit(notificationDomainModel)
            unreadNotificationsCounter.increment()
        }
    }
}
