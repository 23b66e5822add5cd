package com.galvator.galdalia.room;

import android.content.Context;

import app.runnables.DatabaseConfig;
import app.runnables.InvalidationTracker;
import app.runnables.OpenHelperCallback;

import app.news.db.NewsDao;
import app.news.db.NewsDaoImpl;

import lang.Checks;

import migration.Migration;

import schema.TableInfo;

import sql.SqlDatabase;

import sqlite.OpenHelper;

import support.AppFlags;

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
  public volatile NewsDaoImpl _newsDaoImpl;

  @Override
  public final OpenHelper init(final DatabaseConfig config) {
    // createAllTables uses IF NOT EXISTS, so calling it against an existing table does not fail.
    final OpenHelperCallback _openCallback = new OpenHelperCallback(config, new OpenHelperCallback.Callback(3) {
      @Override
      public void createAllTables(final SqlDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `news` (`id` INTEGER NOT NULL, `title` TEXT, `summary` TEXT, `thumbnail` TEXT, `date` TEXT, `body` TEXT, `vocab` TEXT, `views` INTEGER NOT NULL, `views_today` INTEGER NOT NULL, `last_access` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This identity hash must equal the first hash passed at the end of init. Change both
        // whenever the news schema changes.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '158daa36f41feab7efa78fb939ae2c92')");
      }

      @Override
      public void dropAllTables(final SqlDatabase _db) {
        // Callbacks hear onDestructiveMigration only after the news table has been dropped.
        _db.execSQL("DROP TABLE IF EXISTS `news`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(final SqlDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(final SqlDatabase _db) {
        // mDatabase is set before the invalidation tracker and callbacks run, so they see the open
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate() {
      }

      @Override
      public void onPostMigrate(final SqlDatabase _db) {
        // Runs after migrations have been applied to _db.
        AppFlags.markMigrated(_db);
      }

      @Override
      public OpenHelperCallback.ValidationResult onValidateSchema(final SqlDatabase _db) {
        // These columns must mirror the CREATE TABLE statement exactly. The not-null flags are
        // true only for id, views and views_today, matching their NOT NULL columns. A column
        // changed in one place but not the other fails validation on open.
        final HashMap<String, TableInfo.Column> _columnsNews = new HashMap<String, TableInfo.Column>(10);
        _columnsNews.put("id", new TableInfo.Column(1, 1, "id", "INTEGER", null, true));
        _columnsNews.put("title", new TableInfo.Column(0, 1, "title", "TEXT", null, false));
        _columnsNews.put("summary", new TableInfo.Column(0, 1, "summary", "TEXT", null, false));
        _columnsNews.put("thumbnail", new TableInfo.Column(0, 1, "thumbnail", "TEXT", null, false));
        _columnsNews.put("date", new TableInfo.Column(0, 1, "date", "TEXT", null, false));
        _columnsNews.put("body", new TableInfo.Column(0, 1, "body", "TEXT", null, false));
        _columnsNews.put("vocab", new TableInfo.Column(0, 1, "vocab", "TEXT", null, false));
        _columnsNews.put("views", new TableInfo.Column(0, 1, "views", "INTEGER", null, true));
        _columnsNews.put("views_today", new TableInfo.Column(0, 1, "views_today", "INTEGER", null, true));
        _columnsNews.put("last_access", new TableInfo.Column(0, 1, "last_access", "TEXT", null, false));
        final HashSet _foreignKeysNews = new HashSet(0);
        final HashSet _indicesNews = new HashSet(0);
        final TableInfo _infoNews = new TableInfo("news", _columnsNews, _foreignKeysNews, _indicesNews);
        final TableInfo _existingNews = TableInfo.read(_db, "news");
        // On a mismatch, the result holds both the expected and the found table description, and
        // is marked invalid.
        if (!_infoNews.equals(_existingNews)) {
          return new OpenHelperCallback.ValidationResult("news(com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject).\n"
                  + " Expected:\n" + _infoNews + "\n"
                  + " Found:\n" + _existingNews, false);
        }
        return new OpenHelperCallback.ValidationResult(null, true);
      }
    }, "158daa36f41feab7efa78fb939ae2c92", "cfd62f6cc020970f20d97b00db4741e1");
    final Context context = config.context;
    // A config without a context fails here, before the helper is built.
    Checks.checkNotNull(context, "context");
    final OpenHelper.OpenHelperConfig _sqliteConfig = new OpenHelper.OpenHelperConfig(context, config.name, _openCallback, false);
    final OpenHelper _helper = config.openHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the news table is tracked; there are no shadow tables and no views.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "news");
  }

  @Override
  public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
    // No automatic migrations are registered.
    return Arrays.asList(new Migration[0]);
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(NewsDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final NewsDao newsDao() {
    // Double-checked lazy init. The volatile field makes the unlocked first read see a fully built
    // instance, and the locked recheck ensures only one NewsDaoImpl is ever created.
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
