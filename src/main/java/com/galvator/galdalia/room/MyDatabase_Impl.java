/*
 * Implements the Room database for the single news table at schema version 3. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops, validates and opens that table. Room then
 * calls the delegate as the SQLite file is created, migrated or opened, and mDatabase and the
 * invalidation tracker are set only in onOpen. The class also supplies the tracker, empty
 * migration and converter lists, and a NewsDaoImpl built on first use.
 */
package com.galvator.galdalia.room;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.DBUtil;

import app.news.db.NewsDao;
import app.news.db.NewsDaoImpl;

import kotlin.jvm.internal.Intrinsics;

import androidx.room.migration.Migration;

import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("deprecation")
public final class MyDatabase_Impl extends MyDatabase {
  /**
   * volatile so the unlocked read in newsDao sees a fully built DAO once another thread has
   * published it.
   */
  public volatile NewsDaoImpl _newsDaoImpl;

  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // 3 is the schema version. The first hash string passed at the end is the same value
    // createAllTables writes into room_master_table, and RoomOpenHelper compares the two on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` INTEGER NOT NULL, `title` TEXT, `summary` TEXT, `thumbnail` TEXT, `date` TEXT, `body` TEXT, `vocab` TEXT, `views` INTEGER NOT NULL, `views_today` INTEGER NOT NULL, `last_access` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The one row in room_master_table holds the identity hash, and it must equal the hash
        // handed to RoomOpenHelper or the stored schema is treated as different.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '158daa36f41feab7efa78fb939ae2c92')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase _db) {
        // Only news is dropped and room_master_table is kept. Registered callbacks hear of the
        // destructive migration only after the drop.
        _db.execSQL("DROP TABLE IF EXISTS `news`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker is set up on this connection and
        // before user callbacks see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase _db) {
        // Expected columns must match the stored table exactly. A missing or retyped column, or a
        // changed NOT NULL flag or primary-key position, fails validation. id is the only key
        // column, at position 1.
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(10);
        _columnsNews.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsNews.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsNews.put("summary", new TableInfo.Column("summary", "TEXT", false, 0, null, 1));
        _columnsNews.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0, null, 1));
        _columnsNews.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsNews.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
        _columnsNews.put("vocab", new TableInfo.Column("vocab", "TEXT", false, 0, null, 1));
        _columnsNews.put("views", new TableInfo.Column("views", "INTEGER", true, 0, null, 1));
        _columnsNews.put("views_today", new TableInfo.Column("views_today", "INTEGER", true, 0, null, 1));
        _columnsNews.put("last_access", new TableInfo.Column("last_access", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysNews = new HashSet(0);
        final HashSet _indicesNews = new HashSet(0);
        final TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
        final TableInfo _existingNews = TableInfo.read(_db, "news");
        // A mismatch returns false with both table descriptions, so RoomOpenHelper fails the open
        // instead of using a table with the wrong shape.
        if (!_infoNews.equals(_existingNews)) {
          return new RoomOpenHelper.ValidationResult(false, "news(com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "158daa36f41feab7efa78fb939ae2c92", "cfd62f6cc020970f20d97b00db4741e1");
    final Context context = config.context;
    // Fails at once if the configuration carries no context, before any helper is built.
    Intrinsics.checkNotNull(context, "context");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Refused on the main thread. The delete runs in a transaction, and endTransaction always
    // runs, so the rows are removed only if execSQL succeeds.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `news`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // news is the only table observed, so changes to it are what invalidate Room observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "news");
  }

  @Override
  public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations, which matches the empty spec set returned below.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  protected final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // NewsDao is registered with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(NewsDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final NewsDao newsDao() {
    // Double-checked locking: once the DAO exists the lock is skipped, and the second check inside
    // the lock stops two threads from each building one.
    if (_newsDaoImpl != null) {
      return _newsDaoImpl;
    } else {
      synchronized(this) {
        if(_newsDaoImpl == null) {
          _newsDaoImpl = new NewsDaoImpl(this);
        }
        return _newsDaoImpl;
      }
    }
  }
}
