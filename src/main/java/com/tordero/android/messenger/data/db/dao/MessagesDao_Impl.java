/*
 * Stores and reads chat messages, their attachments and a per-chat local message counter in Room's
 * SQLite tables `messages`, `msg_attachments` and `msg_id`. Each operation returns a suspending
 * result: writes go through `CoroutinesRoom.execute` with a transaction, and reads run a
 * cancellable cursor query on a pooled statement. Entities are flattened into positional `?`
 * parameters, and rows are rebuilt column by column. Enum, list and JSON-like fields pass through
 * one lazily fetched `MessageTypeConverters` instance. Several composite operations run an
 * interface default body inside `withTransaction`, so the DAO calls that body makes share one
 * transaction.
 */
package com.tordero.android.messenger.data.db.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.tordero.android.fileupload.domain.model.UploadRequestId;
import com.tordero.android.messenger.data.api.model.MessageCallDataNetModel;
import com.tordero.android.messenger.data.api.model.MessageUrlDataNetModel;
import com.tordero.android.messenger.data.db.model.MessageAttachmentEntity;
import com.tordero.android.messenger.data.db.model.MessageAuthorEntity;
import com.tordero.android.messenger.data.db.model.MessageEntity;
import com.tordero.android.messenger.data.db.model.MessageEntityLocalId;
import com.tordero.android.messenger.data.db.model.MessageEntityWithAttachments;
import com.tordero.android.messenger.data.db.model.MessageTypeConverters;
import com.tordero.android.messenger.data.db.model.SimpleMessageEntity;
import com.tordero.android.messenger.data.model.ChatType;
import com.tordero.android.messenger.data.model.MessageSubtype;
import com.tordero.android.messenger.data.model.MessageType;
import com.tordero.android.messenger.domain.model.MessageMediaType;
import com.tordero.android.user.data.model.SimpleUserNetModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Every write opens its own transaction on `__db`, and every read releases its cursor and pooled
 * query in a `finally` block. A maintainer adding a method should keep both patterns, or
 * statements leak back into Room's pools in a bound, half-used state.
 */
public final class MessagesDao_Impl implements MessagesDao {
  /**
   * This database is the one all adapters, shared statements and queries run against; it also
   * supplies the type converter instance through `getTypeConverter`.
   */
  private final RoomDatabase __db;

  /**
   * This adapter writes one `messages` row per entity, including the author and the optional
   * replied-to message as flattened columns, so a message and its reply preview live in a single
   * row.
   */
  private final EntityInsertionAdapter<MessageEntity> __insertionAdapterOfMessageEntity;

  private final EntityInsertionAdapter<MessageAttachmentEntity> __insertionAdapterOfMessageAttachmentEntity;

  /**
   * This adapter only seeds the per-chat counter row. Because its SQL ignores conflicts, it cannot
   * reset an existing counter.
   */
  private final EntityInsertionAdapter<MessageEntityLocalId> __insertionAdapterOfMessageEntityLocalId;

  /**
   * Each `SharedSQLiteStatement` compiles its SQL once and hands out the same statement on
   * `acquire`. Callers must bind all parameters after acquiring and must `release` in a `finally`
   * block so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageAttachments;

  private final SharedSQLiteStatement __preparedStmtOfClearRemoteMessagesForChat;

  private final SharedSQLiteStatement __preparedStmtOfClearRemoteMessagesAttachmentsForChat;

  private final SharedSQLiteStatement __preparedStmtOfEditMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteMessageAttachments;

  private final SharedSQLiteStatement __preparedStmtOfClearAllMessagesForChat;

  private final SharedSQLiteStatement __preparedStmtOfClearAllMessagesAttachmentsForChat;

  private final SharedSQLiteStatement __preparedStmtOfIncrementLocalMessageId;

  /**
   * This field stays null until the first converter call; `__messageTypeConverters()` fills it
   * from the database's registered converters and returns the cached instance afterwards.
   */
  private MessageTypeConverters __messageTypeConverters;

  /**
   * The constructor only builds adapters and statement holders. SQL is compiled when a statement
   * is first acquired or an adapter first inserts, so constructing the DAO does not touch the
   * database.
   */
  public MessagesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final MessageEntity entity) {
        // Bind indexes 1 to 29 follow the column order in `createQuery` exactly. Adding or moving
        // a column means renumbering every later `bind` call, or values land in the wrong columns.
        statement.bindLong(1, entity.getLocalId());
        statement.bindLong(2, entity.getChatId());
        // The chat type is stored as the converter's string form. The same conversion is applied
        // to `chat_type` in every WHERE clause, so stored and queried values match.
        final String _tmp = __messageTypeConverters().chatTypeToString(entity.getChatType());
        statement.bindString(3, _tmp);
        // A null remote id marks a message the server has not assigned an id to yet. The clear and
        // attachment queries below depend on that NULL, so it must stay NULL and not become 0.
        if (entity.getRemoteId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getRemoteId());
        }
        if (entity.getText() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getText());
        }
        final String _tmp_1 = __messageTypeConverters().messageTypeToString(entity.getType());
        statement.bindString(6, _tmp_1);
        final String _tmp_2 = __messageTypeConverters().messageSubtypeToString(entity.getSubtype());
        // The converter may return null for a missing subtype, so the column gets a real SQL NULL
        // instead of a string.
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        statement.bindLong(8, entity.getTimestamp());
        // SQLite has no boolean type, so `seen`, `owner`, `edited` and `pending` are stored as 1
        // or 0. The readers treat any non-zero value as true.
        final int _tmp_3 = entity.isSeen() ? 1 : 0;
        statement.bindLong(9, _tmp_3);
        final int _tmp_4 = entity.isOwner() ? 1 : 0;
        statement.bindLong(10, _tmp_4);
        final int _tmp_5 = entity.isEdited() ? 1 : 0;
        statement.bindLong(11, _tmp_5);
        // Call data, URL data and mentioned users are each serialized to one text column by the
        // converter. A null result is stored as SQL NULL and is handed back to the matching
        // `stringTo…` converter on read.
        final String _tmp_6 = __messageTypeConverters().callDataToString(entity.getCallData());
        if (_tmp_6 == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, _tmp_6);
        }
        final String _tmp_7 = __messageTypeConverters().urlDataToString(entity.getUrlData());
        if (_tmp_7 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_7);
        }
        final String _tmp_8 = __messageTypeConverters().mentionedUsersListToString(entity.getMentionedUsers());
        if (_tmp_8 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_8);
        }
        final int _tmp_9 = entity.isPending() ? 1 : 0;
        statement.bindLong(15, _tmp_9);
        final String _tmp_10;
        // The upload id is checked for null before the converter is called, so the converter only
        // ever sees a non-null id. Null ids become SQL NULL in column 16.
        if (entity.getUploadRequestId() == null) {
          _tmp_10 = null;
        } else {
          _tmp_10 = __messageTypeConverters().uploadRequestIdToString(entity.getUploadRequestId());
        }
        if (_tmp_10 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_10);
        }
        // The author is embedded as three columns. Its id, name and image are bound with no null
        // check, so a message always needs an author with a non-null name and image.
        final MessageAuthorEntity _tmp_11 = entity.getAuthor();
        statement.bindLong(17, _tmp_11.getId());
        statement.bindString(18, _tmp_11.getName());
        statement.bindString(19, _tmp_11.getImage());
        final SimpleMessageEntity _tmp_12 = entity.getReplyTo();
        // A reply fills columns 20 to 29 with a compact copy of the replied-to message and its
        // author. This lets a message show its quote without a second lookup.
        if (_tmp_12 != null) {
          statement.bindLong(20, _tmp_12.getLocalId());
          if (_tmp_12.getRemoteId() == null) {
            statement.bindNull(21);
          } else {
            statement.bindLong(21, _tmp_12.getRemoteId());
          }
          if (_tmp_12.getText() == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmp_12.getText());
          }
          // The reply's type is bound without a null check, unlike its remote id, text, thumbnail
          // and call data, so a present reply always carries a type.
          final String _tmp_13 = __messageTypeConverters().messageTypeToString(_tmp_12.getType());
          statement.bindString(23, _tmp_13);
          statement.bindLong(24, _tmp_12.getTimestamp());
          if (_tmp_12.getThumbnail() == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmp_12.getThumbnail());
          }
          final String _tmp_14 = __messageTypeConverters().callDataToString(_tmp_12.getCallData());
          if (_tmp_14 == null) {
            statement.bindNull(26);
          } else {
            statement.bindString(26, _tmp_14);
          }
          final MessageAuthorEntity _tmp_15 = _tmp_12.getAuthor();
          statement.bindLong(27, _tmp_15.getId());
          statement.bindString(28, _tmp_15.getName());
          statement.bindString(29, _tmp_15.getImage());
        } else {
          // Without a reply, all ten `reply_to_*` columns are bound NULL. The reader treats a row
          // as having no reply only when every one of them is NULL, so no column in this block may
          // be left unbound.
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
        }
      }

      @Override
      protected String createQuery() {
        // `OR REPLACE` means a new row that conflicts on a key of `messages` deletes the old row
        // and inserts this one. Re-inserting a message with the same key therefore overwrites it
        // completely instead of failing.
        return "INSERT OR REPLACE INTO `messages` (`local_id`,`chat_id`,`chat_type`,`remote_id`,`text`,`type`,`subtype`,`timestamp`,`seen`,`owner`,`edited`,`call_data`,`url_data`,`mentioned_users`,`pending`,`upload_id`,`author_id`,`author_name`,`author_img`,`reply_to_local_id`,`reply_to_remote_id`,`reply_to_text`,`reply_to_type`,`reply_to_timestamp`,`reply_to_thumbnail`,`reply_to_call_data`,`reply_to_author_id`,`reply_to_author_name`,`reply_to_author_img`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfMessageAttachmentEntity = new EntityInsertionAdapter<MessageAttachmentEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final MessageAttachmentEntity entity) {
        // Attachment columns 1 to 16 follow the column list in this adapter's `createQuery`. Chat
        // id, chat type and the owning message's local id tie each attachment to its message.
        statement.bindLong(1, entity.getChatId());
        final String _tmp = __messageTypeConverters().chatTypeToString(entity.getChatType());
        statement.bindString(2, _tmp);
        statement.bindLong(3, entity.getMessageLocalId());
        // The message remote id is NULL while the owning message is unsent. `getChatAttachments`
        // and `clearRemoteMessagesAttachmentsForChat` both filter on this column.
        if (entity.getMessageRemoteId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindLong(4, entity.getMessageRemoteId());
        }
        statement.bindLong(5, entity.getTimestamp());
        final int _tmp_1 = entity.isOwner() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        // The title is bound without a null check, so every attachment must have a non-null title.
        statement.bindString(7, entity.getTitle());
        final String _tmp_2 = __messageTypeConverters().messageMediaTypeToString(entity.getType());
        statement.bindString(8, _tmp_2);
        // `remote_src` and `local_src` are both optional, so an attachment can have only a local
        // file before upload, or only a remote address.
        if (entity.getRemoteSrc() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getRemoteSrc());
        }
        if (entity.getLocalSrc() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getLocalSrc());
        }
        if (entity.getPreview() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getPreview());
        }
        // The duration is nullable and is stored as a number. The reader restores it as a `Long`
        // in milliseconds and keeps the NULL.
        if (entity.getDurationMillis() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, entity.getDurationMillis());
        }
        // The waveform list is stored as one string produced by the converter. A null result is
        // kept as SQL NULL and decoded by `stringToWaveform` on read.
        final String _tmp_3 = __messageTypeConverters().waveformToString(entity.getWaveform());
        if (_tmp_3 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_3);
        }
        final MessageAuthorEntity _tmp_4 = entity.getAuthor();
        statement.bindLong(14, _tmp_4.getId());
        statement.bindString(15, _tmp_4.getName());
        statement.bindString(16, _tmp_4.getImage());
      }

      @Override
      protected String createQuery() {
        // `OR REPLACE` lets attachments be re-inserted after a refresh. A row that conflicts on a
        // key of `msg_attachments` is replaced, not duplicated.
        return "INSERT OR REPLACE INTO `msg_attachments` (`chat_id`,`chat_type`,`msg_local_id`,`msg_remote_id`,`timestamp`,`is_owner`,`title`,`type`,`remote_src`,`local_src`,`preview`,`duration`,`waveform`,`author_id`,`author_name`,`author_img`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    this.__insertionAdapterOfMessageEntityLocalId = new EntityInsertionAdapter<MessageEntityLocalId>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement,
          final MessageEntityLocalId entity) {
        // The counter row holds the chat id and the last local id given out for that chat.
        statement.bindLong(1, entity.getChatId());
        statement.bindLong(2, entity.getLastLocalId());
      }

      @Override
      protected String createQuery() {
        // `OR IGNORE` skips the insert when a conflicting row exists. Calling
        // `insertLocalMessageId` for a chat that already has a counter keeps the current
        // `last_id`, so ids are never reused.
        return "INSERT OR IGNORE INTO `msg_id` (`chat_id`,`last_id`) VALUES (?,?)";
      }
    };
    this.__preparedStmtOfUpdateMessageAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The update touches every attachment of one message, found by chat id, chat type and
        // message local id, and sets the same `remote_src` and type on all of them.
        final String _query = "\n"
                + "        UPDATE msg_attachments SET remote_src = ?, type = ?\n"
                + "        WHERE chat_id = ? AND chat_type = ? AND msg_local_id = ?\n"
                + "        ";
        return _query;
      }
    };
    this.__preparedStmtOfClearRemoteMessagesForChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows with a server id are removed. Rows whose `remote_id` is NULL survive, so
        // unsent local messages are kept when a chat's server copy is cleared.
        final String _query = "DELETE FROM messages WHERE chat_id = ? AND chat_type = ? AND remote_id IS NOT NULL";
        return _query;
      }
    };
    this.__preparedStmtOfClearRemoteMessagesAttachmentsForChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This applies the same rule to attachments: those whose message has no remote id yet are
        // kept.
        final String _query = "DELETE FROM msg_attachments WHERE chat_id = ? AND chat_type = ? AND msg_remote_id IS NOT NULL";
        return _query;
      }
    };
    this.__preparedStmtOfEditMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The edit matches on `remote_id` and `chat_id` only, without `chat_type`, and always sets
        // `edited` to 1. A message whose `remote_id` is NULL is never matched, because `= ?` is
        // never true for NULL.
        final String _query = "UPDATE messages SET text = ?, edited = 1 WHERE remote_id = ? AND chat_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Its attachments go with the message row (msg_attachments' foreign key cascades).
        final String _query = "DELETE FROM messages WHERE local_id = ? AND chat_id = ? AND chat_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessageAttachments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the attachments of one message explicitly, using the same three keys that
        // `deleteMessage` uses for the message row.
        final String _query = "DELETE FROM msg_attachments WHERE msg_local_id = ? AND chat_id = ? AND chat_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllMessagesForChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every message of one chat, sent or unsent, unlike the remote-only clear.
        final String _query = "DELETE FROM messages WHERE chat_id = ? AND chat_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAllMessagesAttachmentsForChat = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every attachment of one chat regardless of whether its message has a remote id.
        final String _query = "DELETE FROM msg_attachments WHERE chat_id = ? AND chat_type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementLocalMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The counter is incremented in place inside SQLite, so the increment cannot lose a
        // concurrent update between a separate read and write. A chat with no `msg_id` row is left
        // unchanged.
        final String _query = "UPDATE msg_id SET last_id = last_id + 1 WHERE chat_id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertMessage(final MessageEntity message,
      final Continuation<? super Unit> $completion) {
    // The second argument `true` makes Room run the callable as a transaction-bound write. If the
    // caller is already inside a Room transaction, such as a `withTransaction` block, Room calls
    // the callable in that transaction directly.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMessageEntity.insert(message);
          // `setTransactionSuccessful` runs only after the insert returns. If the insert throws,
          // `endTransaction` in the `finally` block rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertMessages(final List<MessageEntity> messages,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All messages in the list are inserted in one transaction. A failure on any element
          // rolls back the ones already written, so the list is stored completely or not at all.
          __insertionAdapterOfMessageEntity.insert(messages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAttachments(final List<MessageAttachmentEntity> attachments,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // As with messages, the whole attachment list is committed together or not at all.
          __insertionAdapterOfMessageAttachmentEntity.insert(attachments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertLocalMessageId(final MessageEntityLocalId entity,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Because the adapter uses `OR IGNORE`, this insert succeeds quietly when the chat
          // already has a counter row.
          __insertionAdapterOfMessageEntityLocalId.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getChatMessagesWithAttachments(final long chatId, final ChatType chatType,
      final int limit, final int offset,
      final Continuation<? super List<MessageEntityWithAttachments>> $completion) {
    // `withTransaction` runs the interface's default body for this method as one suspending
    // transaction. Every DAO call it makes joins that transaction, and an exception inside rolls
    // all of them back.
    return RoomDatabaseKt.withTransaction(__db, (continuation) -> {
      return MessagesDao.DefaultImpls.getChatMessagesWithAttachments(MessagesDao_Impl.this, chatId, chatType, limit, offset, continuation);
    }, $completion);
  }

  @Override
  public Object insertMessageWithAttachments(final MessageEntityWithAttachments message,
      final Continuation<? super Unit> $completion) {
    // The default body for inserting a message with its attachments runs inside one transaction,
    // so a failure cannot leave a message stored without its attachments or the reverse.
    return RoomDatabaseKt.withTransaction(__db, (continuation) -> {
      return MessagesDao.DefaultImpls.insertMessageWithAttachments(MessagesDao_Impl.this, message, continuation);
    }, $completion);
  }

  @Override
  public Object deleteMessageWithAttachments(final long localId, final long chatId,
      final ChatType chatType, final Continuation<? super Unit> $completion) {
    // The message and attachment deletes made by the default body commit together, because they
    // run inside the same transaction.
    return RoomDatabaseKt.withTransaction(__db, (continuation) -> {
      return MessagesDao.DefaultImpls.deleteMessageWithAttachments(MessagesDao_Impl.this, localId, chatId, chatType, continuation);
    }, $completion);
  }

  @Override
  public Object clearChat(final long chatId, final ChatType chatType,
      final Continuation<? super Unit> $completion) {
    // The chat-clearing default body runs in a single transaction, so readers never see a chat
    // half cleared.
    return RoomDatabaseKt.withTransaction(__db, (continuation) -> {
      return MessagesDao.DefaultImpls.clearChat(MessagesDao_Impl.this, chatId, chatType, continuation);
    }, $completion);
  }

  @Override
  public Object incrementAndGetMessageLocalId(final long chatId,
      final Continuation<? super Long> $completion) {
    // Running the default body in a transaction keeps the counter's increment and read from
    // interleaving with another caller's increment on the same chat.
    return RoomDatabaseKt.withTransaction(__db, (continuation) -> {
      return MessagesDao.DefaultImpls.incrementAndGetMessageLocalId(MessagesDao_Impl.this, chatId, continuation);
    }, $completion);
  }

  @Override
  public Object updateMessageAttachments(final String remoteSrc, final MessageMediaType type,
      final long chatId, final ChatType chatType, final long messageLocalId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and fully bound before the transaction starts. The outer
        // `finally` releases it even if binding or execution throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageAttachments.acquire();
        _stmt.bindString(1, remoteSrc);
        // The media type and chat type go through the same converters used by the insert adapters,
        // so the stored strings match the ones the update writes.
        final String _tmp = __messageTypeConverters().messageMediaTypeToString(type);
        _stmt.bindString(2, _tmp);
        _stmt.bindLong(3, chatId);
        final String _tmp_1 = __messageTypeConverters().chatTypeToString(chatType);
        _stmt.bindString(4, _tmp_1);
        _stmt.bindLong(5, messageLocalId);
        try {
          __db.beginTransaction();
          try {
            // The number of rows changed is discarded. Calling this for a message with no
            // attachments changes nothing and reports no error.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing returns the compiled statement to its holder for the next caller. Skipping
          // this would make the next `acquire` compile a new statement.
          __preparedStmtOfUpdateMessageAttachments.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearRemoteMessagesForChat(final long chatId, final ChatType chatType,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binds chat id and chat type, the only parameters of the remote-only delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearRemoteMessagesForChat.acquire();
        _stmt.bindLong(1, chatId);
        final String _tmp = __messageTypeConverters().chatTypeToString(chatType);
        _stmt.bindString(2, _tmp);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearRemoteMessagesForChat.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearRemoteMessagesAttachmentsForChat(final long chatId, final ChatType chatType,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binds the same chat id and chat type pair for the attachment-side remote-only delete.
        // This call is independent of the message-side call, so callers that need both run them
        // together, for example inside a transaction.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearRemoteMessagesAttachmentsForChat.acquire();
        _stmt.bindLong(1, chatId);
        final String _tmp = __messageTypeConverters().chatTypeToString(chatType);
        _stmt.bindString(2, _tmp);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearRemoteMessagesAttachmentsForChat.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object editMessage(final long remoteId, final long chatId, final String newText,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfEditMessage.acquire();
        // `bindString` gets the new text directly, so `newText` must not be null; the column is
        // always overwritten, even with the same text.
        _stmt.bindString(1, newText);
        _stmt.bindLong(2, remoteId);
        _stmt.bindLong(3, chatId);
        try {
          __db.beginTransaction();
          try {
            // If no message has the given remote id in the chat, no row changes and the call still
            // completes normally.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfEditMessage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteMessage(final long localId, final long chatId, final ChatType chatType,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Deletes a single message by its local id within one chat and chat type.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessage.acquire();
        _stmt.bindLong(1, localId);
        _stmt.bindLong(2, chatId);
        final String _tmp = __messageTypeConverters().chatTypeToString(chatType);
        _stmt.bindString(3, _tmp);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteMessage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteMessageAttachments(final long localId, final long chatId,
      final ChatType chatType, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Deletes only attachments; the message row with the same keys is untouched by this call.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMessageAttachments.acquire();
        _stmt.bindLong(1, localId);
        _stmt.bindLong(2, chatId);
        final String _tmp = __messageTypeConverters().chatTypeToString(chatType);
        _stmt.bindString(3, _tmp);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteMessageAttachments.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAllMessagesForChat(final long chatId, final ChatType chatType,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binds the chat key for the unconditional delete of every message in the chat.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllMessagesForChat.acquire();
        _stmt.bindLong(1, chatId);
        final String _tmp = __messageTypeConverters().chatTypeToString(chatType);
        _stmt.bindString(2, _tmp);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearAllMessagesForChat.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object clearAllMessagesAttachmentsForChat(final long chatId, final ChatType chatType,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binds the chat key for the unconditional delete of every attachment in the chat.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearAllMessagesAttachmentsForChat.acquire();
        _stmt.bindLong(1, chatId);
        final String _tmp = __messageTypeConverters().chatTypeToString(chatType);
        _stmt.bindString(2, _tmp);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfClearAllMessagesAttachmentsForChat.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object incrementLocalMessageId(final long chatId, final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Only the chat id is bound; the statement needs no current value because SQLite computes
        // `last_id + 1` itself.
        final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementLocalMessageId.acquire();
        _stmt.bindLong(1, chatId);
        try {
          __db.beginTransaction();
          try {
            // The result is the number of rows updated, not the new id. It is 0 when the chat has
            // no counter row, which tells the caller that `insertLocalMessageId` must seed it
            // first.
            final Integer _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfIncrementLocalMessageId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getChatMessages(final long chatId, final ChatType chatType, final int limit,
      final int offset, final Continuation<? super List<MessageEntity>> $completion) {
    // Unsent rows, with a NULL `remote_id`, sort by their `timestamp`; sent rows sort by
    // `remote_id`; all sort descending. `LIMIT`/`OFFSET` then page through that order, for example
    // limit 20 and offset 40 returns the 41st to 60th rows.
    final String _sql = "\n"
            + "        SELECT * FROM messages\n"
            + "        WHERE messages.chat_id = ? AND messages.chat_type = ?\n"
            + "        ORDER BY CASE\n"
            + "            WHEN messages.remote_id IS NULL THEN messages.timestamp \n"
            + "            ELSE messages.remote_id \n"
            + "        END DESC\n"
            + "        LIMIT ? \n"
            + "        OFFSET ?\n"
            + "        ";
    // The pooled query is sized for exactly four arguments, matching the four `?` in the SQL. It
    // is released in the `finally` block after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    final String _tmp = __messageTypeConverters().chatTypeToString(chatType);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 3;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 4;
    _statement.bindLong(_argIndex, offset);
    // This signal is cancelled when the calling coroutine is cancelled, which aborts the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // `false` means the read needs no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageEntity>>() {
      @Override
      public List<MessageEntity> call() throws Exception {
        // The cursor is opened without copying it into memory first. It must be fully read before
        // the `finally` block closes it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up once by name before the loop, so `SELECT *` column order
          // does not matter. A missing column throws immediately instead of yielding wrong data.
          final int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
          final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfSubtype = CursorUtil.getColumnIndexOrThrow(_cursor, "subtype");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
          final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "owner");
          final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
          final int _cursorIndexOfCallData = CursorUtil.getColumnIndexOrThrow(_cursor, "call_data");
          final int _cursorIndexOfUrlData = CursorUtil.getColumnIndexOrThrow(_cursor, "url_data");
          final int _cursorIndexOfMentionedUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "mentioned_users");
          final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending");
          final int _cursorIndexOfUploadRequestId = CursorUtil.getColumnIndexOrThrow(_cursor, "upload_id");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
          final int _cursorIndexOfAuthorImg = CursorUtil.getColumnIndexOrThrow(_cursor, "author_img");
          final int _cursorIndexOfLocalId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_local_id");
          final int _cursorIndexOfRemoteId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_remote_id");
          final int _cursorIndexOfText_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_text");
          final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_type");
          final int _cursorIndexOfTimestamp_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_timestamp");
          final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_thumbnail");
          final int _cursorIndexOfCallData_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_call_data");
          final int _cursorIndexOfAuthorId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_author_id");
          final int _cursorIndexOfAuthorName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_author_name");
          final int _cursorIndexOfAuthorImg_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "reply_to_author_img");
          // The list is sized from the row count, which is at most `limit`.
          final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageEntity _item;
            final long _tmpLocalId;
            _tmpLocalId = _cursor.getLong(_cursorIndexOfLocalId);
            final long _tmpChatId;
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            final ChatType _tmpChatType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfChatType);
            // The chat type string is read without a null check, matching the non-null binding on
            // insert.
            _tmpChatType = __messageTypeConverters().stringToChatType(_tmp_1);
            final Long _tmpRemoteId;
            if (_cursor.isNull(_cursorIndexOfRemoteId)) {
              _tmpRemoteId = null;
            } else {
              _tmpRemoteId = _cursor.getLong(_cursorIndexOfRemoteId);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final MessageType _tmpType;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __messageTypeConverters().stringToMessageType(_tmp_2);
            final MessageSubtype _tmpSubtype;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfSubtype)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfSubtype);
            }
            // The subtype converter receives the raw value, so a NULL column reaches
            // `stringToMessageSubtype` as null.
            _tmpSubtype = __messageTypeConverters().stringToMessageSubtype(_tmp_3);
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpSeen;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSeen);
            // Any non-zero stored value reads as true; only 0 reads as false.
            _tmpSeen = _tmp_4 != 0;
            final boolean _tmpOwner;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfOwner);
            _tmpOwner = _tmp_5 != 0;
            final boolean _tmpEdited;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEdited);
            _tmpEdited = _tmp_6 != 0;
            final MessageCallDataNetModel _tmpCallData;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCallData)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCallData);
            }
            _tmpCallData = __messageTypeConverters().stringToCallData(_tmp_7);
            final MessageUrlDataNetModel _tmpUrlData;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfUrlData)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfUrlData);
            }
            _tmpUrlData = __messageTypeConverters().stringToUrlData(_tmp_8);
            final List<SimpleUserNetModel> _tmpMentionedUsers;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfMentionedUsers)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfMentionedUsers);
            }
            _tmpMentionedUsers = __messageTypeConverters().stringToMentionedUsersList(_tmp_9);
            final boolean _tmpPending;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfPending);
            _tmpPending = _tmp_10 != 0;
            final UploadRequestId _tmpUploadRequestId;
            final String _tmp_11;
            if (_cursor.isNull(_cursorIndexOfUploadRequestId)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getString(_cursorIndexOfUploadRequestId);
            }
            // The upload id converter is skipped for NULL, mirroring the insert side, so the
            // converter never receives null.
            if (_tmp_11 == null) {
              _tmpUploadRequestId = null;
            } else {
              _tmpUploadRequestId = __messageTypeConverters().stringToUploadRequestId(_tmp_11);
            }
            final MessageAuthorEntity _tmpAuthor;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfAuthorId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfAuthorName);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfAuthorImg);
            // The author is rebuilt from its three columns, which must be non-null to match how
            // they were written.
            _tmpAuthor = new MessageAuthorEntity(_tmpId,_tmpName,_tmpImage);
            final SimpleMessageEntity _tmpReplyTo;
            // The reply is absent only when every reply_to_* column is NULL
            if (((_cursor.isNull(_cursorIndexOfLocalId_1) && _cursor.isNull(_cursorIndexOfRemoteId_1)) && _cursor.isNull(_cursorIndexOfText_1)) && (_cursor.isNull(_cursorIndexOfType_1) && _cursor.isNull(_cursorIndexOfTimestamp_1) && _cursor.isNull(_cursorIndexOfThumbnail) && _cursor.isNull(_cursorIndexOfCallData_1) && _cursor.isNull(_cursorIndexOfAuthorId_1) && _cursor.isNull(_cursorIndexOfAuthorName_1) && _cursor.isNull(_cursorIndexOfAuthorImg_1))) {
              _tmpReplyTo = null;
            } else {
              // Past the all-NULL check at least one reply column has a value. Each field is then
              // decoded with the same null handling the insert used for it.
              final long _tmpLocalId_1;
              _tmpLocalId_1 = _cursor.getLong(_cursorIndexOfLocalId_1);
              final Long _tmpRemoteId_1;
              if (_cursor.isNull(_cursorIndexOfRemoteId_1)) {
                _tmpRemoteId_1 = null;
              } else {
                _tmpRemoteId_1 = _cursor.getLong(_cursorIndexOfRemoteId_1);
              }
              final String _tmpText_1;
              if (_cursor.isNull(_cursorIndexOfText_1)) {
                _tmpText_1 = null;
              } else {
                _tmpText_1 = _cursor.getString(_cursorIndexOfText_1);
              }
              final MessageType _tmpType_1;
              final String _tmp_12;
              _tmp_12 = _cursor.getString(_cursorIndexOfType_1);
              // The reply type is read and converted without a null check, matching how it was
              // bound when a reply was present.
              _tmpType_1 = __messageTypeConverters().stringToMessageType(_tmp_12);
              final long _tmpTimestamp_1;
              _tmpTimestamp_1 = _cursor.getLong(_cursorIndexOfTimestamp_1);
              final String _tmpThumbnail;
              if (_cursor.isNull(_cursorIndexOfThumbnail)) {
                _tmpThumbnail = null;
              } else {
                _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
              }
              final MessageCallDataNetModel _tmpCallData_1;
              final String _tmp_13;
              if (_cursor.isNull(_cursorIndexOfCallData_1)) {
                _tmp_13 = null;
              } else {
                _tmp_13 = _cursor.getString(_cursorIndexOfCallData_1);
              }
              _tmpCallData_1 = __messageTypeConverters().stringToCallData(_tmp_13);
              final MessageAuthorEntity _tmpAuthor_1;
              final long _tmpId_1;
              _tmpId_1 = _cursor.getLong(_cursorIndexOfAuthorId_1);
              final String _tmpName_1;
              _tmpName_1 = _cursor.getString(_cursorIndexOfAuthorName_1);
              final String _tmpImage_1;
              _tmpImage_1 = _cursor.getString(_cursorIndexOfAuthorImg_1);
              _tmpAuthor_1 = new MessageAuthorEntity(_tmpId_1,_tmpName_1,_tmpImage_1);
              _tmpReplyTo = new SimpleMessageEntity(_tmpLocalId_1,_tmpRemoteId_1,_tmpText_1,_tmpType_1,_tmpTimestamp_1,_tmpAuthor_1,_tmpThumbnail,_tmpCallData_1);
            }
            // The constructor argument order differs from the column order (author comes before
            // call data, reply before pending). Any change to the entity's constructor must be
            // mirrored here.
            _item = new MessageEntity(_tmpLocalId,_tmpChatId,_tmpChatType,_tmpRemoteId,_tmpText,_tmpType,_tmpSubtype,_tmpTimestamp,_tmpSeen,_tmpOwner,_tmpEdited,_tmpAuthor,_tmpCallData,_tmpUrlData,_tmpMentionedUsers,_tmpReplyTo,_tmpPending,_tmpUploadRequestId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and then releasing the query returns the pooled statement; both run
          // even if decoding a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getChatAttachments(final long chatId, final ChatType chatType,
      final MessageMediaType[] typeFilter,
      final Continuation<? super List<MessageAttachmentEntity>> $completion) {
    // The SQL is assembled at call time because the number of `IN` placeholders depends on
    // `typeFilter`.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    _stringBuilder.append("        SELECT * FROM msg_attachments");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE msg_attachments.chat_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("          AND msg_attachments.chat_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" ");
    _stringBuilder.append("\n");
    // Only attachments of messages that have a server id are returned, so attachments of unsent
    // messages never appear here.
    _stringBuilder.append("          AND msg_attachments.msg_remote_id IS NOT NULL");
    _stringBuilder.append("\n");
    _stringBuilder.append("          AND msg_attachments.type in (");
    // For example, three media types append `?,?,?`, giving `type in (?,?,?)`. An empty array
    // produces `in ()`, which SQLite evaluates as false, so the query returns no rows.
    final int _inputSize = typeFilter.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    // The newest attachments come first, ordered by their message's server id.
    _stringBuilder.append("        ORDER BY msg_attachments.msg_remote_id DESC");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    // Two fixed arguments plus one per type: for three types the query has 5 arguments, bound at
    // indexes 1 to 5.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    final String _tmp = __messageTypeConverters().chatTypeToString(chatType);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 3;
    // Type strings are bound starting at index 3, right after chat id and chat type, in array
    // order.
    for (MessageMediaType _item : typeFilter) {
      final String _tmp_1 = __messageTypeConverters().messageMediaTypeToString(_item);
      _statement.bindString(_argIndex, _tmp_1);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageAttachmentEntity>>() {
      @Override
      public List<MessageAttachmentEntity> call() throws Exception {
        // The cursor holds only rows that passed the chat and type filters, so each row maps
        // directly to one result.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
          final int _cursorIndexOfMessageLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_local_id");
          final int _cursorIndexOfMessageRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_remote_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "is_owner");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRemoteSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_src");
          final int _cursorIndexOfLocalSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "local_src");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfWaveform = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
          final int _cursorIndexOfAuthorImg = CursorUtil.getColumnIndexOrThrow(_cursor, "author_img");
          // Column indexes are resolved once by name, so the mapping does not depend on the
          // table's column order.
          final List<MessageAttachmentEntity> _result = new ArrayList<MessageAttachmentEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageAttachmentEntity _item_1;
            final long _tmpChatId;
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            final ChatType _tmpChatType;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfChatType);
            _tmpChatType = __messageTypeConverters().stringToChatType(_tmp_2);
            final long _tmpMessageLocalId;
            _tmpMessageLocalId = _cursor.getLong(_cursorIndexOfMessageLocalId);
            final Long _tmpMessageRemoteId;
            if (_cursor.isNull(_cursorIndexOfMessageRemoteId)) {
              _tmpMessageRemoteId = null;
            } else {
              _tmpMessageRemoteId = _cursor.getLong(_cursorIndexOfMessageRemoteId);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpIsOwner;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsOwner);
            _tmpIsOwner = _tmp_3 != 0;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final MessageMediaType _tmpType;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfType);
            // The media type string is converted back with the same converter that wrote it in the
            // insert adapter.
            _tmpType = __messageTypeConverters().stringToMessageMediaType(_tmp_4);
            final String _tmpRemoteSrc;
            if (_cursor.isNull(_cursorIndexOfRemoteSrc)) {
              _tmpRemoteSrc = null;
            } else {
              _tmpRemoteSrc = _cursor.getString(_cursorIndexOfRemoteSrc);
            }
            final String _tmpLocalSrc;
            if (_cursor.isNull(_cursorIndexOfLocalSrc)) {
              _tmpLocalSrc = null;
            } else {
              _tmpLocalSrc = _cursor.getString(_cursorIndexOfLocalSrc);
            }
            final String _tmpPreview;
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _tmpPreview = null;
            } else {
              _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
            }
            final Long _tmpDurationMillis;
            if (_cursor.isNull(_cursorIndexOfDurationMillis)) {
              _tmpDurationMillis = null;
            } else {
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
            }
            final List<Float> _tmpWaveform;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfWaveform)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfWaveform);
            }
            // The waveform converter receives null for a NULL column and decides what list, if
            // any, to return.
            _tmpWaveform = __messageTypeConverters().stringToWaveform(_tmp_5);
            final MessageAuthorEntity _tmpAuthor;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfAuthorId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfAuthorName);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfAuthorImg);
            _tmpAuthor = new MessageAuthorEntity(_tmpId,_tmpName,_tmpImage);
            // The entity constructor takes the author before the owner flag, unlike the column
            // order. Keep this in mind when editing either side.
            _item_1 = new MessageAttachmentEntity(_tmpChatId,_tmpChatType,_tmpMessageLocalId,_tmpMessageRemoteId,_tmpTimestamp,_tmpAuthor,_tmpIsOwner,_tmpTitle,_tmpType,_tmpRemoteSrc,_tmpLocalSrc,_tmpPreview,_tmpDurationMillis,_tmpWaveform);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          // The cursor is closed and the query released even if a row fails to decode.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getChatMessagesAttachments(final long chatId, final ChatType chatType,
      final List<Long> localIds,
      final Continuation<? super List<MessageAttachmentEntity>> $completion) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("\n");
    // Unlike `getChatAttachments`, this query has no remote-id filter and no ORDER BY, so
    // attachments of unsent messages are included and row order is not defined.
    _stringBuilder.append("        SELECT * FROM msg_attachments ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE chat_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND chat_type = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND msg_local_id IN (");
    // There is one placeholder per requested local id; an empty list gives `IN ()` and so no rows.
    final int _inputSize = localIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ");
    final String _sql = _stringBuilder.toString();
    // With 4 local ids the query has 2 + 4 = 6 arguments; the ids occupy indexes 3 to 6.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    final String _tmp = __messageTypeConverters().chatTypeToString(chatType);
    _statement.bindString(_argIndex, _tmp);
    _argIndex = 3;
    // Each `Long` is unboxed when bound, so a null element in `localIds` throws before the query
    // runs.
    for (Long _item : localIds) {
      _statement.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<MessageAttachmentEntity>>() {
      @Override
      public List<MessageAttachmentEntity> call() throws Exception {
        // Every matching attachment row becomes one entity; messages without attachments simply
        // contribute nothing.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_id");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chat_type");
          final int _cursorIndexOfMessageLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_local_id");
          final int _cursorIndexOfMessageRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_remote_id");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfIsOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "is_owner");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRemoteSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_src");
          final int _cursorIndexOfLocalSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "local_src");
          final int _cursorIndexOfPreview = CursorUtil.getColumnIndexOrThrow(_cursor, "preview");
          final int _cursorIndexOfDurationMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfWaveform = CursorUtil.getColumnIndexOrThrow(_cursor, "waveform");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
          final int _cursorIndexOfAuthorName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_name");
          final int _cursorIndexOfAuthorImg = CursorUtil.getColumnIndexOrThrow(_cursor, "author_img");
          // The result is sized from the cursor's row count.
          final List<MessageAttachmentEntity> _result = new ArrayList<MessageAttachmentEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MessageAttachmentEntity _item_1;
            final long _tmpChatId;
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId);
            final ChatType _tmpChatType;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfChatType);
            _tmpChatType = __messageTypeConverters().stringToChatType(_tmp_1);
            final long _tmpMessageLocalId;
            _tmpMessageLocalId = _cursor.getLong(_cursorIndexOfMessageLocalId);
            final Long _tmpMessageRemoteId;
            if (_cursor.isNull(_cursorIndexOfMessageRemoteId)) {
              _tmpMessageRemoteId = null;
            } else {
              _tmpMessageRemoteId = _cursor.getLong(_cursorIndexOfMessageRemoteId);
            }
            final long _tmpTimestamp;
            _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            final boolean _tmpIsOwner;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsOwner);
            _tmpIsOwner = _tmp_2 != 0;
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final MessageMediaType _tmpType;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfType);
            _tmpType = __messageTypeConverters().stringToMessageMediaType(_tmp_3);
            final String _tmpRemoteSrc;
            if (_cursor.isNull(_cursorIndexOfRemoteSrc)) {
              _tmpRemoteSrc = null;
            } else {
              _tmpRemoteSrc = _cursor.getString(_cursorIndexOfRemoteSrc);
            }
            final String _tmpLocalSrc;
            if (_cursor.isNull(_cursorIndexOfLocalSrc)) {
              _tmpLocalSrc = null;
            } else {
              _tmpLocalSrc = _cursor.getString(_cursorIndexOfLocalSrc);
            }
            final String _tmpPreview;
            if (_cursor.isNull(_cursorIndexOfPreview)) {
              _tmpPreview = null;
            } else {
              _tmpPreview = _cursor.getString(_cursorIndexOfPreview);
            }
            final Long _tmpDurationMillis;
            if (_cursor.isNull(_cursorIndexOfDurationMillis)) {
              _tmpDurationMillis = null;
            } else {
              _tmpDurationMillis = _cursor.getLong(_cursorIndexOfDurationMillis);
            }
            final List<Float> _tmpWaveform;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfWaveform)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfWaveform);
            }
            // The waveform is decoded from its stored string, or from null when the column is
            // NULL.
            _tmpWaveform = __messageTypeConverters().stringToWaveform(_tmp_4);
            final MessageAuthorEntity _tmpAuthor;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfAuthorId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfAuthorName);
            final String _tmpImage;
            _tmpImage = _cursor.getString(_cursorIndexOfAuthorImg);
            _tmpAuthor = new MessageAuthorEntity(_tmpId,_tmpName,_tmpImage);
            _item_1 = new MessageAttachmentEntity(_tmpChatId,_tmpChatType,_tmpMessageLocalId,_tmpMessageRemoteId,_tmpTimestamp,_tmpAuthor,_tmpIsOwner,_tmpTitle,_tmpType,_tmpRemoteSrc,_tmpLocalSrc,_tmpPreview,_tmpDurationMillis,_tmpWaveform);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getChatMessagesCount(final long chatId, final ChatType chatType,
      final Continuation<? super Integer> $completion) {
    // The count covers both sent and unsent messages of the chat.
    final String _sql = "SELECT COUNT(*) FROM messages WHERE chat_id = ? AND chat_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    _argIndex = 2;
    final String _tmp = __messageTypeConverters().chatTypeToString(chatType);
    _statement.bindString(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // `COUNT(*)` always yields one row, so the branch that defaults to 0 is only a guard. An
          // empty chat reads 0 from that row.
          if (_cursor.moveToFirst()) {
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(0);
            _result = _tmp_1;
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLocalMessageId(final long chatId, final Continuation<? super Long> $completion) {
    // This reads the chat's counter as it is, without changing it.
    final String _sql = "SELECT last_id FROM msg_id WHERE chat_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // A chat with no counter row yields 0, the same value as a counter seeded at 0. Callers
          // cannot tell the two apart from this result alone.
          if (_cursor.moveToFirst()) {
            final long _tmp;
            _tmp = _cursor.getLong(0);
            _result = _tmp;
          } else {
            _result = 0L;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Deletes rows matching either list within one chat. The attachments of the removed messages
   * go with them (msg_attachments' foreign key cascades).
   */
  @Override
  public Object deleteMessages(final List<Long> localIds, final List<Long> remoteIds,
      final long chatId, final ChatType chatType, final Continuation<? super Unit> $completion) {
    // The SQL is built inside the callable because the placeholder counts depend on both list
    // sizes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("\n");
        _stringBuilder.append("        DELETE FROM messages ");
        _stringBuilder.append("\n");
        _stringBuilder.append("        WHERE chat_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND chat_type = ");
        _stringBuilder.append("?");
        // A row matches if its local id is in the first list or its remote id is in the second,
        // always restricted to the given chat.
        _stringBuilder.append(" AND (local_id IN (");
        final int _inputSize = localIds.size();
        // An empty list produces `IN ()`, which matches nothing. With both lists empty, the call
        // deletes no rows.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") OR remote_id IN (");
        final int _inputSize_1 = remoteIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
        _stringBuilder.append("))");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ");
        final String _sql = _stringBuilder.toString();
        // This statement is compiled fresh for each call and is never pooled, because its text
        // changes with the list sizes.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatId);
        _argIndex = 2;
        final String _tmp = __messageTypeConverters().chatTypeToString(chatType);
        _stmt.bindString(_argIndex, _tmp);
        _argIndex = 3;
        // Local ids fill the indexes from 3 onward in list order. Null elements throw when
        // unboxed.
        for (Long _item : localIds) {
          _stmt.bindLong(_argIndex, _item);
          _argIndex++;
        }
        // Remote ids start right after the local ids. For example, 2 local and 3 remote ids put
        // the local ids at 3 and 4 and the remote ids at 5, 6 and 7.
        _argIndex = 3 + _inputSize;
        for (Long _item_1 : remoteIds) {
          _stmt.bindLong(_argIndex, _item_1);
          _argIndex++;
        }
        // The delete is wrapped in its own transaction, so it joins any transaction the caller
        // already holds.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Unlike the composite operations above, this default body is called directly with no
   * `withTransaction` wrapper, so each DAO call inside it runs on its own.
   */
  @Override
  public Object getChatMostRecentMessageWithAttachments(final long chatId, final ChatType chatType,
      final Continuation<? super MessageEntityWithAttachments> $completion) {
    return MessagesDao.DefaultImpls.getChatMostRecentMessageWithAttachments(MessagesDao_Impl.this, chatId, chatType, $completion);
  }

  /**
   * The refresh-clearing default body is also called without a wrapping transaction here. Its
   * separate deletes commit one by one unless the caller provides a transaction.
   */
  @Override
  public Object clearChatMessagesForRefresh(final long chatId, final ChatType chatType,
      final Continuation<? super Unit> $completion) {
    return MessagesDao.DefaultImpls.clearChatMessagesForRefresh(MessagesDao_Impl.this, chatId, chatType, $completion);
  }

  /**
   * Messages and attachments are passed to the default body with no enclosing transaction in this
   * method. Each insert call it makes commits separately.
   */
  @Override
  public Object insertMessagesWithAttachments(final List<MessageEntity> messages,
      final List<MessageAttachmentEntity> attachments,
      final Continuation<? super Unit> $completion) {
    return MessagesDao.DefaultImpls.insertMessagesWithAttachments(MessagesDao_Impl.this, messages, attachments, $completion);
  }

  /**
   * This lists the converter class the database must register; `__messageTypeConverters()` fetches
   * that instance from the database by this class.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Arrays.<Class<?>>asList(MessageTypeConverters.class);
  }

  /**
   * `synchronized` makes the first lookup and assignment happen once, even when adapters and
   * queries call this from different threads. Later calls return the cached instance.
   */
  private synchronized MessageTypeConverters __messageTypeConverters() {
    if (__messageTypeConverters == null) {
      __messageTypeConverters = __db.getTypeConverter(MessageTypeConverters.class);
    }
    return __messageTypeConverters;
  }
}
