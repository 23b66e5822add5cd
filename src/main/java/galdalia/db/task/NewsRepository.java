/*
 * Gives its caller the news DAO from a Room database, shared by every repository and created on
 * first use.
 */
package galdalia.db.task;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import app.news.db.NewsDao;

import com.galvator.galdalia.room.MyDatabase;

public final class NewsRepository {

    public final NewsDao dao;

    public NewsRepository(Application application) {
        // Lazily creates the shared database instance.
        if (MyDatabase.INSTANCE == null) {
            synchronized (MyDatabase.class) {
                if (MyDatabase.INSTANCE == null) {
                    RoomDatabase.Builder<MyDatabase> builder = Room.databaseBuilder(application.getApplicationContext(), MyDatabase.class, "galdalia.db");
                    // With destructive fallback, both upgrades and downgrades without a migration
                    // drop and recreate the tables, so saved news is lost instead of failing to
                    // open.
                    builder.fallbackToDestructiveMigration();
                    builder.fallbackToDestructiveMigrationOnDowngrade();
                    MyDatabase.INSTANCE = builder.build();
                }
            }
        }
        dao = MyDatabase.INSTANCE.newsDao();
    }
}
