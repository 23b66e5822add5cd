/*
 * Binds a news item to an UPDATE OR ABORT statement that rewrites all ten columns of the row with
 * the item's id; on a constraint conflict the statement aborts instead of replacing.
 */
package app.news.db;

import com.galvator.galdalia.room.MyDatabase;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NewsUpdateAdapter extends EntityDeletionOrUpdateAdapter<SpeedyNewsObject> {
    public NewsUpdateAdapter(MyDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `news` SET `id` = ?,`title` = ?,`summary` = ?,`thumbnail` = ?,`date` = ?,`body` = ?,`vocab` = ?,`views` = ?,`views_today` = ?,`last_access` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, SpeedyNewsObject item) {
        // The columns in the order of the SQL above, then id once more for the WHERE clause.
        Object[] values = {item.id, item.title, item.summary, item.thumbnail, item.date, item.body,
                item.vocab, item.views, item.views_today, item.last_access, item.id};
        // Parameter numbers are one-based, so array index i binds to i + 1; views at index 7 goes
        // to parameter 8, and the trailing id at index 10 fills the WHERE placeholder 11.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                statement.bindNull(i + 1);
            } else if (values[i] instanceof Number) {
                // Boxed int and long values both bind as long; any other non-null value is cast to
                // String.
                statement.bindLong(i + 1, ((Number) values[i]).longValue());
            } else {
                statement.bindString(i + 1, (String) values[i]);
            }
        }
    }
}
