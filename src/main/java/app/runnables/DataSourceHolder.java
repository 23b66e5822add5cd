package app.runnables;

import sqldb.SqlStatement;

public final class DataSourceHolder implements SqlStatement {
}
