package app.news.db;

import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import app.runnables.c0;

/**
 * Data access for the `news` table: list all, bulk upsert, delete by id.
 */
public interface NewsDao {
    c0 getAll();

    void insertAll(SpeedyNewsObject... users);

    void deleteById(int id);
}
