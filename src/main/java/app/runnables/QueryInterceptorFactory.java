/*
 * Abstract SupportSQLiteProgram type that QueryDispatchTask casts its second extra to for kind 0.
 */
package app.runnables;

import androidx.sqlite.db.SupportSQLiteProgram;

public abstract class QueryInterceptorFactory implements SupportSQLiteProgram {
}
