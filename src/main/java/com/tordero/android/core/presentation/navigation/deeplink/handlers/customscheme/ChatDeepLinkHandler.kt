/*
 * Turns a custom-scheme chat link into the Chat launch screen and, in the other direction, builds
 * such a link from a notification's JSON payload. The handler returns null unless the scheme and
 * path match and all four query parameters read and convert without error. The companion's key
 * constants serve both directions, so a link built by createUriFromNotificationJsonPayload carries
 * exactly the keys the handler reads back.
 */
package com.tordero.android.core.presentation.navigation.deeplink.handlers.customscheme

import android.net.Uri
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.core.presentation.navigation.deeplink.DeepLink
import com.tordero.android.core.presentation.navigation.deeplink.DeepLinkHandler
import com.tordero.android.core.presentation.navigation.launchscreen.LaunchScreen
import com.tordero.android.messenger.data.model.ChatType
import com.tordero.android.messenger.domain.model.SimpleChatInfo
import org.json.JSONObject

class ChatDeepLinkHandler : DeepLinkHandler {

    override fun handle(deepLink: DeepLink): LaunchScreen? {
        val chatInfo = tryGetChatInfoFromDeepLink(deepLink) ?: return null
        return Screens.Chat(chatInfo)
    }

    private fun tryGetChatInfoFromDeepLink(deepLink: DeepLink): SimpleChatInfo? {
        // Scheme and path must both match exactly; a link whose path is /notifications returns
        // null here without any query parameter being read.
        return if (deepLink.scheme == "tordero" &&
            deepLink.path == CHAT_DEEP_LINK_PATH
        ) {
            // Any exception thrown while building the info becomes null instead of a crash, for
            // example toLong failing on a non-numeric id such as "abc".
            try {
                SimpleChatInfo(
                    id = deepLink.requireQueryParameter(CHAT_DEEP_LINK_QUERY_KEY_ID).toLong(),
                    name = deepLink.requireQueryParameter(CHAT_DEEP_LINK_QUERY_KEY_NAME),
                    image = deepLink.requireQueryParameter(CHAT_DEEP_LINK_QUERY_KEY_IMAGE),
                    type = ChatType.fromString(deepLink.requireQueryParameter(CHAT_DEEP_LINK_QUERY_KEY_TYPE)),
                )
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    companion object {
        private const val CHAT_DEEP_LINK_PATH = "/messenger"
        private const val CHAT_DEEP_LINK_QUERY_KEY_ID = "id"
        private const val CHAT_DEEP_LINK_QUERY_KEY_NAME = "name"
        private const val CHAT_DEEP_LINK_QUERY_KEY_TYPE = "type"
        private const val CHAT_DEEP_LINK_QUERY_KEY_IMAGE = "image"

        /**
         * All four payload keys must be present or null is returned. Values are read with
         * getString, so a numeric chatId such as 42 becomes the text "42", which the handler later
         * turns back into a Long with toLong.
         */
        fun createUriFromNotificationJsonPayload(jsonPayload: JSONObject): Uri? {
            return if (jsonPayload.has("chatId") && jsonPayload.has("chatName") && jsonPayload.has(
                    "chatType") && jsonPayload.has("chatImage")) {
                Uri.Builder()
                    .scheme("tordero")
                    .path(CHAT_DEEP_LINK_PATH)
                    .appendQueryParameter(CHAT_DEEP_LINK_QUERY_KEY_ID, jsonPayload.getString("chatId"))
                    .appendQueryParameter(CHAT_DEEP_LINK_QUERY_KEY_NAME, jsonPayload.getString("chatName"))
                    .appendQueryParameter(CHAT_DEEP_LINK_QUERY_KEY_TYPE, jsonPayload.getString("chatType"))
                    .appendQueryParameter(CHAT_DEEP_LINK_QUERY_KEY_IMAGE, jsonPayload.getString("chatImage"))
                    .build()
            } else null
        }
    }
}
