package app.news.db;

import android.database.Cursor;

import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the news query and maps each row to a SpeedyNewsObject, one per row.
 */
public final class NewsListCallable implements Callable<List<SpeedyNewsObject>> {
    public final NewsDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public NewsListCallable(NewsDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * The statement is released only when this callable is garbage collected, not after each call,
     * so the same callable can run more than once.
     */
    @Override
    public final void finalize() {
        statement.release();
    }

    @Override
    public final List<SpeedyNewsObject> call() {
        // The cursor is closed in finally, even if a column lookup or a row read throws.
        Cursor c = DBUtil.query(dao.database, statement, false, null);
        try {
            // Columns are resolved by name once, before the row loop, so table column order does
            // not matter here.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "summary");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "thumbnail");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "date");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(c, "body");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(c, "vocab");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(c, "views");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(c, "views_today");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(c, "last_access");
            // Capacity starts at the row count; an empty table yields an empty list, never null.
            ArrayList<SpeedyNewsObject> arrayList = new ArrayList<SpeedyNewsObject>(c.getCount());
            while (c.moveToNext()) {
                SpeedyNewsObject object = new SpeedyNewsObject();
                // id, views and views_today are read without a null check, unlike the text
                // columns.
                object.id = c.getInt(columnIndexOrThrow);
                // Text columns keep NULL as null rather than turning it into an empty string.
                if (c.isNull(columnIndexOrThrow2)) {
                    object.title = null;
                } else {
                    object.title = c.getString(columnIndexOrThrow2);
                }
                if (c.isNull(columnIndexOrThrow3)) {
                    object.summary = null;
                } else {
                    object.summary = c.getString(columnIndexOrThrow3);
                }
                if (c.isNull(columnIndexOrThrow4)) {
                    object.thumbnail = null;
                } else {
                    object.thumbnail = c.getString(columnIndexOrThrow4);
                }
                if (c.isNull(columnIndexOrThrow5)) {
                    object.date = null;
                } else {
                    object.date = c.getString(columnIndexOrThrow5);
                }
                if (c.isNull(columnIndexOrThrow6)) {
                    object.body = null;
                } else {
                    object.body = c.getString(columnIndexOrThrow6);
                }
                if (c.isNull(columnIndexOrThrow7)) {
                    object.vocab = null;
                } else {
                    object.vocab = c.getString(columnIndexOrThrow7);
                }
                object.views = c.getLong(columnIndexOrThrow8);
                object.views_today = c.getLong(columnIndexOrThrow9);
                if (c.isNull(columnIndexOrThrow10)) {
                    object.last_access = null;
                } else {
                    object.last_access = c.getString(columnIndexOrThrow10);
                }
                arrayList.add(object);
            }
            return arrayList;
        } finally {
            c.close();
        }
    }
}
