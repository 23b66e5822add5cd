package app.news.db;

import com.galvator.galdalia.room.MyDatabase;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import app.runnables.e_2;

/**
 * Deletes the news row matched by id alone; other fields of the item play no part.
 */
public final class NewsDeleteAdapter extends e_2<SpeedyNewsObject> {
    public NewsDeleteAdapter(MyDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM `news` WHERE `id` = ?";
    }
}
