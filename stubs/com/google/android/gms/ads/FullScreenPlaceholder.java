// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads): no ad network here.
// Not an SDK class: the full-screen placeholder that the stand-in interstitial and rewarded ads open.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/** Opens a plain full-screen placeholder over an activity; a tap closes it once it may close. */
public final class FullScreenPlaceholder {
    private FullScreenPlaceholder() {
    }

    /** Ads load at once, on the main thread, like a network answer would arrive. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Shows the placeholder. With lengthMs > 0 it plays that long, then runs onEnd (the reward) and
     * only then closes on a tap; with 0 a tap closes it at once.
     */
    public static void show(Activity activity, final FullScreenContentCallback callback, long lengthMs,
            final Runnable onEnd) {
        if (activity == null || activity.isFinishing()) {
            if (callback != null)
                callback.onAdFailedToShowFullScreenContent(
                        new AdError(0, "The ad can only be shown over a running activity.", "com.google.android.gms.ads"));
            return;
        }
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        View placeholder = new View(activity);
        placeholder.setBackgroundColor(Color.DKGRAY);
        dialog.setContentView(placeholder);
        dialog.setCancelable(lengthMs <= 0);
        final boolean[] ended = {lengthMs <= 0};
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable end = new Runnable() {
            @Override
            public void run() {
                ended[0] = true;
                dialog.setCancelable(true);
                if (onEnd != null) onEnd.run();
            }
        };
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ended[0]) dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(d -> {
            handler.removeCallbacks(end);
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
        dialog.show();
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdImpression();
        }
        if (lengthMs > 0) handler.postDelayed(end, lengthMs);
    }
}
