/*
 * Abstract SupportSQLiteStatement type that several tasks here cast their target to.
 */
package app.runnables;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class DataSourceHolder implements SupportSQLiteStatement {
}
