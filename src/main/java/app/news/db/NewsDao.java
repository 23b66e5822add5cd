/*
 * Contract for the news table: observe all rows as LiveData, insert several items in one call, and
 * delete one row by id.
 */
package app.news.db;

import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface NewsDao {
    LiveData<List<SpeedyNewsObject>> getAll();

    void insertAll(SpeedyNewsObject... users);

    void deleteById(int id);
}
