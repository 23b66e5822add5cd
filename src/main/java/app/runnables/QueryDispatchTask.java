/*
 * Carries up to three arguments for a task chosen by kind. For the text search, the lookup runs on
 * whatever thread executes this task. The result is then handed to the given Handler as an
 * AdapterRefreshRunnable, so the adapter changes on the handler's thread. Kind 0 instead takes a
 * database, a query and an interceptor program.
 */
package app.runnables;

import android.os.Handler;
import android.widget.ArrayAdapter;

import checks.Checks;
import app.dictionary.AdapterRefreshRunnable;
import app.dictionary.IpaDictionary;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * Kinds other than 0 search the word list for the text.
 */
public final class QueryDispatchTask implements Runnable {
    public final Object extra2;
    public final Object target;
    public final Object extra;
    public final int kind;

    public QueryDispatchTask(Object target, Object extra, Object extra2, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
        this.extra2 = extra2;
    }

    @Override
    public final void run() {
        switch(kind){
            case 0:

                DatabaseWrapper wrapper = (DatabaseWrapper) target;
                SupportSQLiteQuery query = (SupportSQLiteQuery) extra;
                QueryInterceptorFactory factory = (QueryInterceptorFactory) extra2;
                Checks.checkParameter(wrapper, "this$0");
                Checks.checkParameter(query, "$query");
                Checks.checkParameter(factory, "$queryInterceptorProgram");

                query.getSql();
                throw null;

            default:
                CharSequence charSequence = (CharSequence) target;
                Handler handler = (Handler) extra;
                ArrayAdapter<String> arrayAdapter = ((ArrayAdapter<String>) extra2);

                // Looks up words by the typed text; the result array goes straight to the refresh
                // runnable without copying.
                String[] queryText = IpaDictionary.findWordsByPrefix(charSequence.toString(), 5);
                Object executor = null;
                handler.removeCallbacks((Runnable) executor);
                // Each run posts its own refresh runnable carrying its own results, and the
                // handler runs them in posting order.
                handler.post(new AdapterRefreshRunnable(arrayAdapter, queryText));
                break;
        }
    }
}
