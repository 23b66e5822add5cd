package app.news.db;

import com.galvator.galdalia.room.MyDatabase;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import androidx.lifecycle.LiveData;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;

/**
 * Implements NewsDao over MyDatabase, keeping the insert adapter and the delete-by-id query for
 * reuse.
 */
public final class NewsDaoImpl implements NewsDao {
    public final DeleteByIdQuery deleteQuery;
    public final RoomDatabase database;
    public final NewsInsertAdapter insertAdapter;

    public NewsDaoImpl(MyDatabase database) {
        this.database = database;
        this.insertAdapter = new NewsInsertAdapter(database);
        new NewsDeleteAdapter(database);
        new NewsUpdateAdapter(database);
        this.deleteQuery = new DeleteByIdQuery(database);
        new DeleteAllQuery(database);
    }

    @Override
    public final void insertAll(SpeedyNewsObject... objects) {
        // setTransactionSuccessful is reached only after every item has been bound; endTransaction runs in all cases.
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            NewsInsertAdapter adapter = insertAdapter;
            SupportSQLiteStatement statement = adapter.acquire();
            try {
                // All items share one statement, bound and inserted in turn; an empty array
                // leaves the loop body unrun.
                for (SpeedyNewsObject object : objects) {
                    adapter.bind(statement, object);
                    statement.executeInsert();
                }
            } finally {
                // The statement is handed back in finally, even when binding an item throws.
                adapter.release(statement);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public final LiveData<List<SpeedyNewsObject>> getAll() {
        // The table name "news" is passed with the callable; the query reads only that table.
        return database.getInvalidationTracker().createLiveData(new String[]{"news"}, new NewsListCallable(this, RoomSQLiteQuery.acquire("SELECT * FROM news", 0)));
    }

    @Override
    public final void deleteById(int id) {
        RoomDatabase db = this.database;
        db.assertNotSuspendingTransaction();
        SharedSQLiteStatement query = deleteQuery;
        SupportSQLiteStatement statement = query.acquire();
        // The id is bound before the transaction opens.
        statement.bindLong(1, id);
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            // The statement is handed back after endTransaction, whether or not the delete succeeded.
            db.endTransaction();
            query.release(statement);
        }
    }
}
