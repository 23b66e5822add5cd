package app.news.db;

import com.galvator.galdalia.room.MyDatabase;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import app.runnables.c0;
import app.runnables.e0_2;
import app.runnables.w_2;
import app.runnables.y_2;

/**
 * Implements NewsDao over MyDatabase, keeping the insert adapter and the delete-by-id query for
 * reuse.
 */
public final class NewsDaoImpl implements NewsDao {
    public final DeleteByIdQuery deleteQuery;
    public final w_2 database;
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
        // db.p() is reached only after every item has been bound; db.f() runs in all cases.
        w_2 db = this.database;
        db.b();
        db.c();
        try {
            NewsInsertAdapter adapter = insertAdapter;
            m1.f_2 statement = adapter.a();
            try {
                // All items share one statement, bound and passed to d0 in turn; an empty array
                // leaves the loop body unrun.
                for (SpeedyNewsObject object : objects) {
                    adapter.d(statement, object);
                    statement.d0();
                }
            } finally {
                // The statement is handed back in finally, even when binding an item throws.
                adapter.c(statement);
            }
            db.p();
        } finally {
            db.f();
        }
    }

    @Override
    public final c0 getAll() {
        // The table name "news" is passed with the callable; the query reads only that table.
        return database.e.b(new String[]{"news"}, new NewsListCallable(this, y_2.o(0, "SELECT * FROM news")));
    }

    @Override
    public final void deleteById(int id) {
        w_2 db = this.database;
        db.b();
        e0_2 query = deleteQuery;
        m1.f_2 statement = query.a();
        // The id is bound before the db.c() block opens.
        statement.v(1, id);
        db.c();
        try {
            statement.m();
            db.p();
        } finally {
            // The statement is handed back after db.f(), whether or not the delete succeeded.
            db.f();
            query.c(statement);
        }
    }
}
