/*
 * Turns plain text into styled, clickable spans for hashtags, usernames, or both. Each link uses
 * the shared regexes and the same bold, underline and colour settings. Each method builds with
 * LinkBuilder and returns the original text when the builder yields null.
 */
package com.tordero.android.core.presentation.util

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.LinkBuilder
import java.util.regex.Pattern

object LinkBuilderUtil {

    /**
     * Matches '#' followed by one or more characters that are not whitespace, '#', '@' or the
     * listed punctuation, so "#kotlin," highlights "#kotlin".
     */
    private val REGEX_FOR_HASHTAGS = Pattern.compile("#[^\\s#@!\$%^&*()<>?/\\|.,;:'\"\\[\\]{}+=\\-~`]+")
    private val REGEX_FOR_USERNAMES = Pattern.compile("@([a-zA-Z0-9][a-zA-Z0-9\\-\\._]*[a-zA-Z0-9])")

    fun highlightHashtags(
        context: Context,
        text: CharSequence,
        setBold: Boolean = false,
        setUnderline: Boolean = false,
        textColor: Int = Color.TRANSPARENT,
        onHashtagClickListener: (String) -> Unit
    ): CharSequence {
        return LinkBuilder.from(context, text)
            .addLink(
                Link(REGEX_FOR_HASHTAGS)
                    .setBold(setBold)
                    .setTextColor(textColor)
                    .setUnderlined(setUnderline)
                    .setOnClickListener { hashtag ->
                        onHashtagClickListener.invoke(hashtag)
                    }
            )
            .build() ?: text
    }

    fun highlightUsernames(
        context: Context,
        text: CharSequence,
        setBold: Boolean = false,
        setUnderline: Boolean = false,
        @ColorInt textColor: Int = Color.TRANSPARENT,
        onUsernameClickListener: (String) -> Unit,
    ): CharSequence {
        return LinkBuilder.from(context, text)
            .addLink(
                Link(REGEX_FOR_USERNAMES)
                    .setBold(setBold)
                    .setTextColor(textColor)
                    .setUnderlined(setUnderline)
                    .setOnClickListener { username ->
                        onUsernameClickListener.invoke(username)
                    }
            )
            .build() ?: text
    }

    fun highlightingHashtagsAndUsernames(
        context: Context,
        text: CharSequence,
        setBold: Boolean = false,
        setUnderline: Boolean = false,
        @ColorInt textColor: Int = Color.TRANSPARENT,
        onHashtagClickListener: (String) -> Unit,
        onUsernameClickListener: (String) -> Unit
    ): CharSequence {
        // Both links share one builder and the same style settings, with hashtags added first.
        return LinkBuilder.from(context, text)
            .addLink(
                Link(REGEX_FOR_HASHTAGS)
                    .setBold(setBold)
                    .setTextColor(textColor)
                    .setUnderlined(setUnderline)
                    .setOnClickListener { hashtag ->
                        onHashtagClickListener.invoke(hashtag)
                    }
            )
            .addLink(
                Link(REGEX_FOR_USERNAMES)
                    .setBold(setBold)
                    .setTextColor(textColor)
                    .setUnderlined(setUnderline)
                    .setOnClickListener { username ->
                        onUsernameClickListener.invoke(username.substring(1))
                    }
            )
            .build() ?: text
    }
}
