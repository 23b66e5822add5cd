/*
 * Click handler for one option held by a d_2.d_3. Choosing an index other than the holder's c
 * passes the matching entry of b to d_2.b, and E is dismissed in every case.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.exoplayer2.ui.d_2;

public final class TrackOptionClickListener implements View.OnClickListener {
    public final d_2.d_3 trackHolder;
    public final int trackIndex;

    public TrackOptionClickListener(d_2.d_3 trackHolder, int trackIndex) {

        this.trackHolder = trackHolder;
        this.trackIndex = trackIndex;

    }

    @Override
    public final void onClick(View v) {

        d_2.d_3 trackInfo = trackHolder;
        if (trackIndex != trackInfo.c) {
            d_2.b(trackHolder.this$0, trackInfo.b[trackIndex]);
        }
        trackHolder.this$0.E.dismiss();

    }
}
