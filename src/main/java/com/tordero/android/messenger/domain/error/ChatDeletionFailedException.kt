/*
 * Signals a failed chat deletion; the chat id is put into the exception's message text.
 */
package com.tordero.android.messenger.domain.error

class ChatDeletionFailedException(chatId: Long) : MessengerException("Failed to delete chat $chatId")
