package com.google.android.gms.internal.ads;

import org.json.JSONArray;

/**
 * Callback of a paged rows request: d gets a page of rows with the page and row totals, c an
 * error message, e the start of the request, s a connection failure. Each does nothing unless
 * overridden.
 */
public abstract class vz1 {
    public void d(int totalPages, int totalRows, JSONArray rows) {
    }

    public void c(String message) {
    }

    public void e() {
    }

    public void s(String message) {
    }
}
