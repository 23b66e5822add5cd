package app.runnables;

import sqldb.SqlProgram;

/**
 * Declares no members. QueryDispatchTask kind 0 casts its extra2 to it.
 */
public final class QueryInterceptorFactory implements SqlProgram {
}
