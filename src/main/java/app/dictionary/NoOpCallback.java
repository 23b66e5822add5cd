package app.dictionary;

import app.data.DataWriter;

/**
 * Discards both outcomes of a DataWriter save.
 */
public final class NoOpCallback implements DataWriter.Callback {
    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
    }
}
