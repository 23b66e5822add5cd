package app.runnables;

import sqldb.SqlDatabase;

/**
 * Declares no members of its own. The task classes cast their targets to it.
 */
public final class DatabaseWrapper implements SqlDatabase {
}
