/*
 * Binds a news item to an INSERT OR REPLACE statement, so writing an item that conflicts with an
 * existing row on a unique constraint replaces that row instead of failing. NewsDaoImpl.insertAll
 * acquires the statement once and calls bind then executeInsert for each item in turn.
 */
package app.news.db;

import com.galvator.galdalia.room.MyDatabase;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class NewsInsertAdapter extends EntityInsertionAdapter<SpeedyNewsObject> {
    public NewsInsertAdapter(MyDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `news` (`id`,`title`,`summary`,`thumbnail`,`date`,`body`,`vocab`,`views`,`views_today`,`last_access`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, SpeedyNewsObject object) {
        // Parameters 1 to 10 follow the column list of the query, and NewsListCallable reads the
        // same columns back by name.
        statement.bindLong(1, object.id);
        // Each nullable text field is bound as SQL NULL when it is null, so a null title is stored
        // as NULL rather than handed to bindString.
        if (object.title == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, object.title);
        }
        if (object.summary == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, object.summary);
        }
        if (object.thumbnail == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, object.thumbnail);
        }
        if (object.date == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, object.date);
        }
        if (object.body == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, object.body);
        }
        if (object.vocab == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, object.vocab);
        }
        statement.bindLong(8, object.views);
        statement.bindLong(9, object.views_today);
        if (object.last_access == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, object.last_access);
        }
    }
}
