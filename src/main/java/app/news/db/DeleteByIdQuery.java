/*
 * Room shared statement that deletes the news row whose id equals parameter 1, which
 * NewsDaoImpl.deleteById binds before it executes.
 */
package app.news.db;

import com.galvator.galdalia.room.MyDatabase;

import androidx.room.SharedSQLiteStatement;

public final class DeleteByIdQuery extends SharedSQLiteStatement {
    public DeleteByIdQuery(MyDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM news WHERE id = ?";
    }
}
