package app.news.db;

import com.galvator.galdalia.room.MyDatabase;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import app.runnables.f_2;

/**
 * Binds one news item to an upsert, so a row whose id already exists is replaced rather than
 * rejected.
 */
public final class NewsInsertAdapter extends f_2 {
    public NewsInsertAdapter(MyDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "INSERT OR REPLACE INTO `news` (`id`,`title`,`summary`,`thumbnail`,`date`,`body`,`vocab`,`views`,`views_today`,`last_access`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Parameter indexes are 1-based and follow the column order in the SQL above; reordering
     * either side binds fields to the wrong columns.
     */
    @Override
    public final void d(m1.f_2 statement, Object item) {
        SpeedyNewsObject object = (SpeedyNewsObject) item;
        statement.v(1, object.id);
        // Each text field takes a separate branch when null; id, views and views_today are bound
        // directly with no null branch.
        if (object.title == null) {
            statement.M(2);
        } else {
            statement.k(2, object.title);
        }
        if (object.summary == null) {
            statement.M(3);
        } else {
            statement.k(3, object.summary);
        }
        if (object.thumbnail == null) {
            statement.M(4);
        } else {
            statement.k(4, object.thumbnail);
        }
        if (object.date == null) {
            statement.M(5);
        } else {
            statement.k(5, object.date);
        }
        if (object.body == null) {
            statement.M(6);
        } else {
            statement.k(6, object.body);
        }
        if (object.vocab == null) {
            statement.M(7);
        } else {
            statement.k(7, object.vocab);
        }
        statement.v(8, object.views);
        statement.v(9, object.views_today);
        if (object.last_access == null) {
            statement.M(10);
        } else {
            statement.k(10, object.last_access);
        }
    }
}
