/*
 * Binds Chat2ViewModel.onTextEntityClick to a view model, giving a one-argument function that
 * receives a clicked TextEntity.
 */
package com.tordero.android.messenger.presentation.chat

import com.tordero.android.core.presentation.util.text.TextEntity

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound reference to [Chat2ViewModel.onTextEntityClick].
 */
internal class ChatScreenTextEntityClickReference(
    vm: Chat2ViewModel,
) : FunctionReferenceImpl(
    1,
    vm,
    Chat2ViewModel::class.java,
    Chat2ViewModel::onTextEntityClick.name,
    "onTextEntityClick(Lcom/tordero/android/core/presentation/util/text/TextEntity;)V",
    0,
), Function1<TextEntity, Any?> {
    /**
     * Forwards the entity unchanged; the constructor's descriptor names TextEntity from the core
     * text package, so the two must change together.
     */
    override fun invoke(p0: TextEntity) {
        (boundReceiver as Chat2ViewModel).onTextEntityClick(p0)
    }
}
