/*
 * Refreshes table invalidation state for an InvalidationTracker and tells its observers which
 * tables changed. run takes the database's read lock. It reads the flagged ids inside its own
 * transaction only when the tracker is initialized, the pending-refresh flag can be cleared, and
 * no transaction is already open. collectInvalidatedIds gathers the ids and runs the tracker's
 * cleanup statement if any were found. Once the lock is released, the ids go to each observer
 * wrapper under the observer map's monitor.
 */
package app.runnables;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.google.android.gms.internal.ads.qt0;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;

import analytics.Analytics;
import builders.MutableSetBuilder;
import checks.Checks;
import collections.EmptySetValue;
import safemap.IterableMap;
import sqldb.SimpleSqlQuery;
import sqldb.SqlDatabase;
import sqldb.SqlStatement;
import values.UnitValue;

public final class TableInvalidationTask implements Runnable {
    public final InvalidationTracker tracker;

    public TableInvalidationTask(InvalidationTracker tracker) {
        this.tracker = tracker;
    }

    /**
     * Called from run inside an open transaction, so the read and the cleanup update are committed
     * or ended together.
     */
    public final MutableSetBuilder collectInvalidatedIds() {
        InvalidationTracker tracker = this.tracker;
        MutableSetBuilder ids = new MutableSetBuilder<>();
        Cursor cursor = tracker.database.query(new SimpleSqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null);
        try {
            while (cursor.moveToNext()) {
                // Column 0 is taken as the id, so the query's first column must hold it.
                ids.add(Integer.valueOf(cursor.getInt(0)));
            }
            UnitValue unit = UnitValue.INSTANCE;
        } catch (Throwable e) {
            // The throwable is rethrown to the caller, but qt0.e receives the cursor and throwable
            // first through the finally block.
            try {
                throw e;
            } finally {
                qt0.e(cursor, e);
            }
        }
        qt0.e(cursor, null);
        Analytics.build(ids);
        // The cleanup statement runs only when at least one id was found, so an empty log costs
        // one query and no update.
        if (!ids.isEmpty()) {
            if (this.tracker.cleanupStatement == null) {
                throw new IllegalStateException("Required value was null.".toString());
            }
            SqlStatement callback = this.tracker.cleanupStatement;
            if (callback == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            callback.executeUpdate();
        }
        return ids;
    }

    @Override
    public final void run() {
        Set ids;
        // The read lock lets refreshes run alongside other readers but waits for any holder of the
        // write lock.
        Lock lock = this.tracker.database.readWriteLock.readLock();
        Checks.checkValue(lock, "readWriteLock.readLock()");
        lock.lock();
        try {
            if (this.tracker.ensureInitialized()) {
                // compareAndSet checks and clears the flag in one step, so of two tasks racing
                // here only one proceeds and the other returns.
                if (this.tracker.pendingRefresh.compareAndSet(true, false)) {
                    // When a transaction is already open, run returns without reading, and the
                    // flag stays cleared.
                    if (!this.tracker.database.getOpenHelper().getWritableDatabase().inTransaction()) {
                        SqlDatabase db = this.tracker.database.getOpenHelper().getWritableDatabase();
                        db.beginTransaction();
                        try {
                            ids = this.collectInvalidatedIds();
                            db.setTransactionSuccessful();
                            // Success is marked before the transaction ends; the catch below ends
                            // it unmarked and rethrows.
                            db.endTransaction();
                        } catch (Throwable th) {
                            db.endTransaction();
                            throw th;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }
        } catch (IllegalStateException | SQLiteException e) {
            // An IllegalStateException, including the one for a missing cleanup statement, or an
            // SQLiteException leaves an empty set, so no observer is told anything.
            ids = EmptySetValue.INSTANCE;
        } finally {
            // The lock is released on every path, including each early return.
            lock.unlock();
            this.tracker.getClass();
        }
        // Observers are notified only after the lock is released, so their callbacks never run
        // while it is held.
        if (!ids.isEmpty()) {
            InvalidationTracker tracker = this.tracker;
            synchronized (tracker.observerMap) {
                Iterator<Map.Entry<InvalidationTracker.Observer, InvalidationTracker.ObserverWrapper>> iterator = tracker.observerMap.iterator();
                while (((IterableMap.EntryIterator) iterator).hasNext()) {
                    ((InvalidationTracker.ObserverWrapper) ((Map.Entry) ((IterableMap.EntryIterator) iterator).next()).getValue()).notifyByTableIds(ids);
                }
                UnitValue unit = UnitValue.INSTANCE;
            }
        }
    }
}
