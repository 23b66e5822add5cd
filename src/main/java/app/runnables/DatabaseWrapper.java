/*
 * Abstract SupportSQLiteDatabase type that the kind 0 tasks here cast their target to.
 */
package app.runnables;

import androidx.sqlite.db.SupportSQLiteDatabase;

public abstract class DatabaseWrapper implements SupportSQLiteDatabase {
}
