/*
 * Delivers notifications chosen by kind. Kind 0 tells each registered invalidation observer, apart
 * from internal table observers, that the given tables changed. Any other kind passes an async
 * result to the callback stored as a map entry's key. Kind 0 walks the tracker's observer map
 * while holding the map's monitor, so other code that locks the same object cannot change it
 * mid-loop.
 */
package app.runnables;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import async.AsyncCallback;
import async.AsyncResult;
import checks.Checks;
import safemap.IterableMap;
import values.UnitValue;

public final class ObserverNotifier implements Runnable {
    public final Object target;
    public final Object extra;
    public final int kind;

    public ObserverNotifier(Object T, int kind, Object extra) {
        this.kind = kind;
        target = T;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch(kind){
            case 0:

                TableObserver self = (TableObserver) target;
                String[] tables = (String[]) extra;

                Checks.checkParameter(self, "this$0");
                Checks.checkParameter(tables, "$tables");
                InvalidationTracker callback = self.tracker;
                // The copy is taken once and shared by all observers, so later changes to the
                // caller's array do not reach them.
                String[] tablesCopy = Arrays.copyOf(tables, tables.length);
                // Dereferences the tracker so a null one fails here, before the lock is taken.
                callback.getClass();
                Checks.checkParameter(tablesCopy, "tables");
                synchronized (callback.observerMap) {
                    Iterator<Map.Entry<InvalidationTracker.Observer, InvalidationTracker.ObserverWrapper>> iterator = callback.observerMap.iterator();
                    while (((IterableMap.EntryIterator) iterator).hasNext()) {
                        Map.Entry entry = (Map.Entry) ((IterableMap.EntryIterator) iterator).next();
                        Checks.checkValue(entry, "(observer, wrapper)");
                        InvalidationTracker.Observer key = (InvalidationTracker.Observer) entry.getKey();
                        InvalidationTracker.ObserverWrapper value = (InvalidationTracker.ObserverWrapper) entry.getValue();
                        key.getClass();
                        // Internal observers are skipped: with three observers of which one is
                        // internal, two wrappers are notified with the same table list.
                        if (!(key instanceof TableObserver.Internal)) {
                            value.notifyByTableNames(tablesCopy);
                        }
                    }
                    UnitValue unit = UnitValue.INSTANCE;
                }
                break;

            default:
                Map.Entry entry = (Map.Entry) target;
                AsyncResult result = (AsyncResult) extra;
                ((AsyncCallback) entry.getKey()).onResult(result);
                break;
        }
    }
}
