package app.news.db;

import com.galvator.galdalia.room.MyDatabase;

import app.runnables.e0_2;

/**
 * Single-parameter delete; the caller binds the id at position 1.
 */
public final class DeleteByIdQuery extends e0_2 {
    public DeleteByIdQuery(MyDatabase database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM news WHERE id = ?";
    }
}
