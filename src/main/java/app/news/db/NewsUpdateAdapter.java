package app.news.db;

import com.galvator.galdalia.room.MyDatabase;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import app.runnables.e_2;

/**
 * Rewrites every column of the row matched by id; id is bound twice, as the new value and as the
 * key.
 */
public final class NewsUpdateAdapter extends e_2<SpeedyNewsObject> {
    public NewsUpdateAdapter(MyDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "UPDATE OR ABORT `news` SET `id` = ?,`title` = ?,`summary` = ?,`thumbnail` = ?,`date` = ?,`body` = ?,`vocab` = ?,`views` = ?,`views_today` = ?,`last_access` = ? WHERE `id` = ?";
    }
}
