package app.news.db;

import com.galvator.galdalia.room.MyDatabase;

import app.runnables.e0_2;

/**
 * Removes every row from the news table; takes no parameters.
 */
public final class DeleteAllQuery extends e0_2 {
    public DeleteAllQuery(MyDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM news ;";
    }
}
