/*
 * Turns a text entity into navigation: URLs open the browser screen, hashtags open search, and
 * mentions open a profile by username, while other types do nothing.
 */
package com.tordero.android.core.presentation.util.text

import com.tordero.android.core.domain.util.text.TextExtractor
import com.tordero.android.core.presentation.navigation.Screens
import com.tordero.android.user.domain.model.UserId
import kotlin.LazyThreadSafetyMode
import me.aartikov.alligator.AndroidNavigator
import org.koin.java.KoinJavaComponent

object TextEmbeddedUrlHandler {

    /**
     * Fetched from Koin on first use, so an AndroidNavigator must be registered before any entity
     * is handled.
     */
    private val navigator by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        KoinJavaComponent.get<AndroidNavigator>(AndroidNavigator::class.java)
    }

    fun handleTextEntity(textEntity: TextEntity) {
        when (textEntity.type) {
            TextExtractor.Entity.Type.Url -> {
                navigator.goForward(Screens.Browser(textEntity.value))
            }
            TextExtractor.Entity.Type.Hashtag -> {
                navigator.goForward(Screens.Search(textEntity.value))
            }
            TextExtractor.Entity.Type.Mention -> {
                navigator.goForward(Screens.ProfileRedirect(UserId.Username(textEntity.value)))
            }
            else -> {}
        }
    }
}
