/*
 * Room shared statement that empties the news table; acquire and release let callers reuse one
 * compiled delete.
 */
package app.news.db;

import com.galvator.galdalia.room.MyDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteAllQuery extends SharedSQLiteStatement {
    public DeleteAllQuery(MyDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM news ;";
    }
}
