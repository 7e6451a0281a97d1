/*
 * Room database that exposes the messages DAO for locally stored chat messages.
 */
package com.tordero.android.messenger.data.db

import androidx.room.RoomDatabase
import com.tordero.android.messenger.data.db.dao.MessagesDao

abstract class MessengerDb : RoomDatabase() {

    abstract fun messagesDao(): MessagesDao
}
