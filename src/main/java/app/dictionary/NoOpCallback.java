/*
 * Ignores both outcomes of a DataWriter save, for callers that need no result.
 */
package app.dictionary;

import sync.DataWriter;

public final class NoOpCallback implements DataWriter.Callback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
