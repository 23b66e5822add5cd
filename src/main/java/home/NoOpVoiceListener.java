/*
 * DataWriter callback that ignores both the success and the failure of a data write.
 */
package home;

import sync.DataWriter;

public final class NoOpVoiceListener implements DataWriter.Callback {
    @Override
    public final void onSuccess() {
        /* pass */
    }

    @Override
    public final void onFailure() {
            /* pass */
    }
}
