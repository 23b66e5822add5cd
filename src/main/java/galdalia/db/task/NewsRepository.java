package galdalia.db.task;

import android.app.Application;

import analytics.Analytics;
import database.BaseDatabase;
import app.news.db.NewsDao;

import com.galvator.galdalia.room.MyDatabase;

public final class NewsRepository {

    public final NewsDao dao;

    public NewsRepository(Application application) {
        // Lazily creates the shared database instance.
        if (MyDatabase.instance == null) {
            // The second null check under the lock stops two threads that both saw null from each
            // building a database.
            synchronized (MyDatabase.class) {
                if (MyDatabase.instance == null) {
                    // The application context is used so the database does not hold on to the
                    // calling component.
                    BaseDatabase.Builder builder = Analytics.databaseBuilder(application.getApplicationContext(), MyDatabase.class, "galdalia.db");
                    builder.requireMigration = false;
                    builder.allowDestructiveDowngrade = true;
                    MyDatabase.instance = (MyDatabase) builder.build();
                }
            }
        }
        dao = MyDatabase.instance.newsDao();
    }
}
