package com.google.android.gms.internal.ads;

import org.json.JSONArray;

/**
 * Callback of a paged rows request: onRows gets a page of rows with the page and row totals,
 * onError an error message, onStart the start of the request, onConnectionFailed a connection
 * failure. Each does nothing unless overridden.
 */
public abstract class PagedRowsCallback {
    public void onRows(int totalPages, int totalRows, JSONArray rows) {
    }

    public void onError(String message) {
    }

    public void onStart() {
    }

    public void onConnectionFailed(String message) {
    }
}
