/*
 * Passes plain-text HTTP results to a Holders callback: errors are reported and their message
 * handed on, and successful text is trimmed, lower-cased and delivered in a Holders.TextHolder.
 */
package app.dictionary;

import reporting.ErrorReporter;
import error.HttpError;
import request.StringResponseListener;

public final class SearchResultListener implements StringResponseListener {
    public final Holders callback;

    public SearchResultListener(Holders mCallback) {
        this.callback = mCallback;
    }

    @Override
    public void onResponse(HttpError error) {
        // The error is reported even when no callback is set.
        ErrorReporter.report(error);
        if (this.callback != null)
            this.callback.onWordError(error.message);
    }

    @Override
    public void submitQuery(String result) {
        Holders callback = this.callback;

        try {
            // A null result throws here and goes to onWordError like any other exception, e.g. "
            // Cat " is delivered as "cat".
            String query = result.trim().toLowerCase();
            if (callback != null)
                callback.onWordLoaded(new Holders.TextHolder(query));
        }
        catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                callback.onWordError(e.getMessage());

            e.getMessage();
        }
    }
}
