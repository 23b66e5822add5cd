/*
 * Runs the SELECT over news and turns each cursor row into a SpeedyNewsObject. NewsDaoImpl.getAll
 * gives one instance to the invalidation tracker's LiveData, which calls call() again whenever the
 * news table changes. The same query object is therefore reused across runs and is released only
 * in finalize.
 */
package app.news.db;

import android.database.Cursor;

import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class NewsListCallable implements Callable<List<SpeedyNewsObject>> {
    public final NewsDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public NewsListCallable(NewsDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    /**
     * The query goes back to Room's pool only when this object is garbage collected, because
     * call() may run many times before then.
     */
    @Override
    public final void finalize() {
        statement.release();
    }

    @Override
    public final List<SpeedyNewsObject> call() {
        Cursor cursor = DBUtil.query(dao.database, statement, false, null);
        try {
            // Column positions are looked up once by name before the loop; a missing column makes
            // getColumnIndexOrThrow throw, and the finally block still closes the cursor.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int summaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summary");
            int thumbnailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnail");
            int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int bodyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "body");
            int vocabIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vocab");
            int viewsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "views");
            int viewsTodayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "views_today");
            int lastAccessIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_access");
            // The list is sized to the row count up front; an empty table yields an empty list.
            ArrayList<SpeedyNewsObject> arrayList = new ArrayList<SpeedyNewsObject>(cursor.getCount());
            while (cursor.moveToNext()) {
                SpeedyNewsObject object = new SpeedyNewsObject();
                // id is read as an int and the two view counters as longs, matching the bindLong
                // calls in NewsInsertAdapter.
                object.id = cursor.getInt(idIndex);
                // Text columns are checked with isNull so that a stored NULL becomes a null field;
                // a row inserted with a null title reads back with title null.
                if (cursor.isNull(titleIndex)) {
                    object.title = null;
                } else {
                    object.title = cursor.getString(titleIndex);
                }
                if (cursor.isNull(summaryIndex)) {
                    object.summary = null;
                } else {
                    object.summary = cursor.getString(summaryIndex);
                }
                if (cursor.isNull(thumbnailIndex)) {
                    object.thumbnail = null;
                } else {
                    object.thumbnail = cursor.getString(thumbnailIndex);
                }
                if (cursor.isNull(dateIndex)) {
                    object.date = null;
                } else {
                    object.date = cursor.getString(dateIndex);
                }
                if (cursor.isNull(bodyIndex)) {
                    object.body = null;
                } else {
                    object.body = cursor.getString(bodyIndex);
                }
                if (cursor.isNull(vocabIndex)) {
                    object.vocab = null;
                } else {
                    object.vocab = cursor.getString(vocabIndex);
                }
                object.views = cursor.getLong(viewsIndex);
                object.views_today = cursor.getLong(viewsTodayIndex);
                if (cursor.isNull(lastAccessIndex)) {
                    object.last_access = null;
                } else {
                    object.last_access = cursor.getString(lastAccessIndex);
                }
                arrayList.add(object);
            }
            return arrayList;
        } finally {
            // Closing in finally frees the cursor both after a normal return and when reading a
            // row throws.
            cursor.close();
        }
    }
}
