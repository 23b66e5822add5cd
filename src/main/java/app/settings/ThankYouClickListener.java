/*
 * Click handler that copies a fixed thank-you sentence to the clipboard through ClipboardHelper.
 */
package app.settings;

import android.view.View;

import clipboard.ClipboardHelper;

public final class ThankYouClickListener implements View.OnClickListener {
    public ThankYouClickListener() {
    }

    @Override
    public final void onClick(View v) {
        ClipboardHelper.copyText("Thank you for using e-Silence.");
    }
}
