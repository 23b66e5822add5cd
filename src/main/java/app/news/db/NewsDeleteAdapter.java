/*
 * Room adapter that deletes a news row by id; only the item's id is bound, so the other fields of
 * the passed object have no effect on which row goes.
 */
package app.news.db;

import com.galvator.galdalia.room.MyDatabase;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NewsDeleteAdapter extends EntityDeletionOrUpdateAdapter<SpeedyNewsObject> {
    public NewsDeleteAdapter(MyDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `news` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, SpeedyNewsObject item) {
        statement.bindLong(1, item.id);
    }
}
