/*
 * Replaces every item of an ArrayAdapter with a given array and notifies its views. It is packaged
 * as a Runnable so the swap can run later, for example posted to a Handler.
 */
package app.dictionary;

import android.widget.ArrayAdapter;

public final class AdapterRefreshRunnable implements Runnable {

    public final ArrayAdapter adapter;

    public final String[] items;

    @Override
    public final void run() {
        this.adapter.clear();
        this.adapter.addAll(this.items);
        this.adapter.notifyDataSetChanged();
    }

    public AdapterRefreshRunnable(ArrayAdapter adapter, String[] items) {
        this.adapter = adapter;
        this.items = items;
    }
}
