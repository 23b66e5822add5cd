package app.dictionary;

import app.errors.ErrorReporter;
import app.http.HttpError;
import app.http.StringResponseListener;

import com.galvator.galdalia.ui.home.HomeFragment;

/**
 * Forwards lookup results to a HomeFragment.WordLookupListener. Any other WordLookupCallback fails
 * at the cast.
 */
public final class SearchResultListener implements StringResponseListener {
    public final WordLookupCallback callback;

    public SearchResultListener(HomeFragment.WordLookupListener mCallback) {
        this.callback = mCallback;
    }

    @Override
    public void onResponse(HttpError error) {
        // Every error is reported, even when no callback is set.
        ErrorReporter.report(error);
        if (this.callback != null)
            ((HomeFragment.WordLookupListener) this.callback).onWordError(error.message);
    }

    @Override
    public void submitQuery(String result) {
        WordLookupCallback callback = this.callback;

        try {
            // The result is trimmed and lower-cased before delivery. A null result throws here and
            // is routed to onWordError instead.
            String query = result.trim().toLowerCase();
            if (callback != null)
                ((HomeFragment.WordLookupListener) callback).onWordLoaded(new WordLookupCallback.TextHolder(query));
        }
        catch (Exception e) {
            e.printStackTrace();
            if (callback != null)
                ((HomeFragment.WordLookupListener) callback).onWordError(e.getMessage());

            e.getMessage();
        }
    }
}
