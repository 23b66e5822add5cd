/*
 * Declares the Room database for news data, with a shared volatile instance slot, a fixed pool of
 * four threads for database work, and the NewsDao accessor.
 */
package com.galvator.galdalia.room;

import androidx.room.RoomDatabase;

import app.news.db.NewsDao;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class MyDatabase extends RoomDatabase {
  public static volatile MyDatabase INSTANCE;

  public static final ExecutorService databaseExecutor = Executors.newFixedThreadPool(4);

  public abstract NewsDao newsDao();
}
