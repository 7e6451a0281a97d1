/*
 * Derives isError, isLoading and isShowingTranslation from the state in translationData, one per
 * non-Default state, so a value still in Default reports none of them. updateTranslationState
 * returns a T holding the given display text and data.
 */
package com.tordero.android.common.domain.helper.publications

import com.tordero.android.core.domain.util.text.TextWithEntities
import java.io.Serializable

interface Translatable<T> {
    val translationData: Data

    val isError: Boolean
        get() = translationData.state == State.Error

    val isLoading: Boolean
        get() = translationData.state == State.Loading

    val isShowingTranslation: Boolean
        get() = translationData.state == State.Success

    fun updateTranslationState(displayText: TextWithEntities, translationData: Data): T

    data class Data(
        val originalText: TextWithEntities?,
        val state: State = State.Default
    ) : Serializable

    enum class State : Serializable {
        Default,
        Loading,
        Error,
        Success
    }
}
