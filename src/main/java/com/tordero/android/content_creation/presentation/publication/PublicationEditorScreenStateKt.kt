/*
 * Converts domain values into editor UI values: privacy states become their PrivacyTypeData
 * counterparts, and nullable strings become text field values.
 */
@file:JvmName("PublicationEditorScreenStateKt")

package com.tordero.android.content_creation.presentation.publication

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

import com.tordero.android.feed.domain.model.PrivacyState

/**
 * The when has no else branch, so every PrivacyState value must be mapped here; a new entry will
 * not compile until it is added.
 */
fun PrivacyState.toPrivacyType(): PrivacyTypeData = when (this) {
    PrivacyState.PUBLIC -> PrivacyTypeData.Public
    PrivacyState.FOLLOWERS -> PrivacyTypeData.Followers
    PrivacyState.FOLLOWINGS -> PrivacyTypeData.Followings
    PrivacyState.EXCLUDE_USERS -> PrivacyTypeData.ExcludeUsers
    PrivacyState.INCLUDE_USERS -> PrivacyTypeData.IncludeUsers
    PrivacyState.ONLY_ME -> PrivacyTypeData.OnlyMe
    PrivacyState.ANONYMOUS -> PrivacyTypeData.Anonymous
}

/**
 * Puts the cursor at the end of the text, so "abc" gives selection 3, while null gives an empty
 * value.
 */
internal fun String?.toTextFieldValueWithSelection(): TextFieldValue =
    this?.let {
        TextFieldValue(
            text = it,
            selection = TextRange(it.length),
        )
    } ?: TextFieldValue()
