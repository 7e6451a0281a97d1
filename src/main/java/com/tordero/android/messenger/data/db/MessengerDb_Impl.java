/*
 * Gives MessengerDb its SQLite schema and lifecycle: createOpenHelper wires a RoomOpenHelper
 * delegate that creates, drops and checks the three tables, then hands that callback to the
 * configured open-helper factory. On each open, the delegate stores the connection, turns on
 * foreign keys and starts the invalidation tracker, which createInvalidationTracker points at the
 * same three tables. clearAllTables empties them in one transaction, and messagesDao lazily builds
 * a single MessagesDao_Impl bound to this database. The schema is at version 1 with no migrations,
 * so the definitions in createAllTables and onValidateSchema must stay identical.
 */
package com.tordero.android.messenger.data.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.tordero.android.messenger.data.db.dao.MessagesDao;
import com.tordero.android.messenger.data.db.dao.MessagesDao_Impl;
import java.lang.Class;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of MessengerDb (what Room's compiler would generate): the schema of the
 * messages, msg_attachments and msg_id tables MessagesDao_Impl reads and writes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessengerDb_Impl extends MessengerDb {
  // Volatile so that a DAO published by one thread under the lock in messagesDao is seen fully
  // built by threads that read it without locking.
  private volatile MessagesDao _messagesDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate carries schema version 1. The two strings after it are the identity hashes that
    // RoomOpenHelper compares with the one stored in room_master_table when an existing file is
    // opened, and the first must equal the value inserted when the tables are created.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Messages are keyed by local_id alone, so local ids must be unique across all chats.
        // remote_id and every reply_to_* column are nullable, so a message without a remote id or
        // without a reply stores nulls there.
        db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`local_id` INTEGER NOT NULL, `chat_id` INTEGER NOT NULL, `chat_type` TEXT NOT NULL, `remote_id` INTEGER, `text` TEXT, `type` TEXT NOT NULL, `subtype` TEXT, `timestamp` INTEGER NOT NULL, `seen` INTEGER NOT NULL, `owner` INTEGER NOT NULL, `edited` INTEGER NOT NULL, `call_data` TEXT, `url_data` TEXT, `mentioned_users` TEXT, `pending` INTEGER NOT NULL, `upload_id` TEXT, `author_id` INTEGER NOT NULL, `author_name` TEXT NOT NULL, `author_img` TEXT NOT NULL, `reply_to_local_id` INTEGER, `reply_to_remote_id` INTEGER, `reply_to_text` TEXT, `reply_to_type` TEXT, `reply_to_timestamp` INTEGER, `reply_to_thumbnail` TEXT, `reply_to_call_data` TEXT, `reply_to_author_id` INTEGER, `reply_to_author_name` TEXT, `reply_to_author_img` TEXT, PRIMARY KEY(`local_id`))");
        // Attachments are keyed by chat_id, chat_type and msg_local_id together, so there is at
        // most one attachment row per message in a chat. Deleting a message row deletes its
        // attachments through the cascade, which only takes effect while foreign_keys is on, as
        // onOpen sets it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `msg_attachments` (`chat_id` INTEGER NOT NULL, `chat_type` TEXT NOT NULL, `msg_local_id` INTEGER NOT NULL, `msg_remote_id` INTEGER, `timestamp` INTEGER NOT NULL, `is_owner` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `remote_src` TEXT, `local_src` TEXT, `preview` TEXT, `duration` INTEGER, `waveform` TEXT, `author_id` INTEGER NOT NULL, `author_name` TEXT NOT NULL, `author_img` TEXT NOT NULL, PRIMARY KEY(`chat_id`, `chat_type`, `msg_local_id`), FOREIGN KEY(`msg_local_id`) REFERENCES `messages`(`local_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // One row per chat_id holds last_id; unlike the other two tables, the key has no
        // chat_type.
        db.execSQL("CREATE TABLE IF NOT EXISTS `msg_id` (`chat_id` INTEGER NOT NULL, `last_id` INTEGER NOT NULL, PRIMARY KEY(`chat_id`))");
        // room_master_table holds the schema identity hash under a fixed id. INSERT OR REPLACE
        // keeps a single row, which later opens read back to confirm that the file was built with
        // the same schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b38fe140649df7101b0caf66f5185819')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // The three tables are dropped, and then each registered callback is told through
        // onDestructiveMigration.
        db.execSQL("DROP TABLE IF EXISTS `messages`");
        db.execSQL("DROP TABLE IF EXISTS `msg_attachments`");
        db.execSQL("DROP TABLE IF EXISTS `msg_id`");
        // The field is read once into a local. A null list means no callbacks were registered, and
        // the loop is skipped.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs after the tables of a new file are created and forwards the event to each registered
      // callback in order.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // The connection is stored first, so the invalidation tracker and the callbacks that
        // follow can use this database.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before a migration; this schema declares no FTS tables.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares the expected shape of messages, then msg_attachments, then msg_id with what the
      // file holds, and returns at the first mismatch, so the tables after a failing one are not
      // checked.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The capacity matches the 29 columns of messages. Each Column gives the name, the
        // affinity, the not-null flag and the primary key position, where 0 means the column is
        // outside the key and 1 is the key's first column; no column has a default value.
        final HashMap<String, TableInfo.Column> _columnsMessages = new HashMap<String, TableInfo.Column>(29);
        _columnsMessages.put("local_id", new TableInfo.Column("local_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("chat_id", new TableInfo.Column("chat_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("chat_type", new TableInfo.Column("chat_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("subtype", new TableInfo.Column("subtype", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("seen", new TableInfo.Column("seen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("owner", new TableInfo.Column("owner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("edited", new TableInfo.Column("edited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("call_data", new TableInfo.Column("call_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("url_data", new TableInfo.Column("url_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("mentioned_users", new TableInfo.Column("mentioned_users", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("pending", new TableInfo.Column("pending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("upload_id", new TableInfo.Column("upload_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("author_id", new TableInfo.Column("author_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("author_name", new TableInfo.Column("author_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("author_img", new TableInfo.Column("author_img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("reply_to_local_id", new TableInfo.Column("reply_to_local_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("reply_to_remote_id", new TableInfo.Column("reply_to_remote_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("reply_to_text", new TableInfo.Column("reply_to_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("reply_to_type", new TableInfo.Column("reply_to_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("reply_to_timestamp", new TableInfo.Column("reply_to_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("reply_to_thumbnail", new TableInfo.Column("reply_to_thumbnail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("reply_to_call_data", new TableInfo.Column("reply_to_call_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("reply_to_author_id", new TableInfo.Column("reply_to_author_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("reply_to_author_name", new TableInfo.Column("reply_to_author_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessages.put("reply_to_author_img", new TableInfo.Column("reply_to_author_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessages = new TableInfo("messages", _columnsMessages, _foreignKeysMessages, _indicesMessages);
        // TableInfo.read takes the table's current columns, foreign keys and indices from the
        // file, and equality with the expected TableInfo decides the result, so a missing column
        // or a changed nullability fails the check.
        final TableInfo _existingMessages = TableInfo.read(db, "messages");
        if (!_infoMessages.equals(_existingMessages)) {
          // The message names the table and prints the expected and found shapes; RoomOpenHelper
          // turns a false result into an error when the database is opened.
          return new RoomOpenHelper.ValidationResult(false, "messages.\n"
                  + " Expected:\n" + _infoMessages + "\n"
                  + " Found:\n" + _existingMessages);
        }
        final HashMap<String, TableInfo.Column> _columnsMsgAttachments = new HashMap<String, TableInfo.Column>(16);
        // Positions 1, 2 and 3 follow the column order of PRIMARY KEY(chat_id, chat_type,
        // msg_local_id) in createAllTables.
        _columnsMsgAttachments.put("chat_id", new TableInfo.Column("chat_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgAttachments.put("chat_type", new TableInfo.Column("chat_type", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgAttachments.put("msg_local_id", new TableInfo.Column("msg_local_id", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgAttachments.put("msg_remote_id", new TableInfo.Column("msg_remote_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgAttachments.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgAttachments.put("is_owner", new TableInfo.Column("is_owner", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgAttachments.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgAttachments.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgAttachments.put("remote_src", new TableInfo.Column("remote_src", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgAttachments.put("local_src", new TableInfo.Column("local_src", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgAttachments.put("preview", new TableInfo.Column("preview", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgAttachments.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgAttachments.put("waveform", new TableInfo.Column("waveform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgAttachments.put("author_id", new TableInfo.Column("author_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgAttachments.put("author_name", new TableInfo.Column("author_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgAttachments.put("author_img", new TableInfo.Column("author_img", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsgAttachments = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the referenced table, the on-delete action, the on-update action, then
        // the child and parent columns, matching ON DELETE CASCADE and ON UPDATE NO ACTION in
        // createAllTables.
        _foreignKeysMsgAttachments.add(new TableInfo.ForeignKey("messages", "CASCADE", "NO ACTION", Arrays.asList("msg_local_id"), Arrays.asList("local_id")));
        final HashSet<TableInfo.Index> _indicesMsgAttachments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMsgAttachments = new TableInfo("msg_attachments", _columnsMsgAttachments, _foreignKeysMsgAttachments, _indicesMsgAttachments);
        final TableInfo _existingMsgAttachments = TableInfo.read(db, "msg_attachments");
        if (!_infoMsgAttachments.equals(_existingMsgAttachments)) {
          return new RoomOpenHelper.ValidationResult(false, "msg_attachments.\n"
                  + " Expected:\n" + _infoMsgAttachments + "\n"
                  + " Found:\n" + _existingMsgAttachments);
        }
        // msg_id has two columns, with chat_id as its whole primary key, and no foreign keys or
        // indices.
        final HashMap<String, TableInfo.Column> _columnsMsgId = new HashMap<String, TableInfo.Column>(2);
        _columnsMsgId.put("chat_id", new TableInfo.Column("chat_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgId.put("last_id", new TableInfo.Column("last_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsgId = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMsgId = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMsgId = new TableInfo("msg_id", _columnsMsgId, _foreignKeysMsgId, _indicesMsgId);
        final TableInfo _existingMsgId = TableInfo.read(db, "msg_id");
        if (!_infoMsgId.equals(_existingMsgId)) {
          return new RoomOpenHelper.ValidationResult(false, "msg_id.\n"
                  + " Expected:\n" + _infoMsgId + "\n"
                  + " Found:\n" + _existingMsgId);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b38fe140649df7101b0caf66f5185819", "8ad7075e94901c765107b1ca1ed722f8");
    // The configuration carries the database name and the open callback. The factory taken from
    // the DatabaseConfiguration builds the actual helper, so the SQLite implementation is whatever
    // the builder supplied.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views exist, so the tracker watches exactly the three base tables, and a
    // write to any of them notifies the observers of that table.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "messages","msg_attachments","msg_id");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or not at all. With foreign keys on, deleting messages
      // already cascades to the matching attachment rows; the explicit delete of msg_attachments
      // then removes any rows that remain.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `messages`");
      _db.execSQL("DELETE FROM `msg_attachments`");
      _db.execSQL("DELETE FROM `msg_id`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends and copies the write-ahead log into the main database
      // file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while a caller's transaction
      // is still open around this one; otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO class to the converter classes that MessagesDao_Impl declares, so Room can
    // check that the builder supplied them.
    _typeConvertersMap.put(MessagesDao.class, MessagesDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list stays empty because this schema declares no auto-migrations.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public MessagesDao messagesDao() {
    // Double-checked locking: once the DAO exists, the fast path returns without locking. The
    // second check under the lock stops two racing threads from each building one, so all callers
    // share a single instance.
    if (_messagesDao != null) {
      return _messagesDao;
    } else {
      synchronized(this) {
        if(_messagesDao == null) {
          _messagesDao = new MessagesDao_Impl(this);
        }
        return _messagesDao;
      }
    }
  }
}
