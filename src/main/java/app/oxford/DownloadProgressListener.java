/*
 * Computes a download's whole-number percentage for a progress message.
 */
package app.oxford;

import listener.ProgressListener;
import tutorial.SoundQueueItem;

public final class DownloadProgressListener implements ProgressListener {

    public void onProgress(long current, long total) {
        // 512 of 2048 bytes gives 25; a zero total gives an infinite or NaN quotient, which the
        // int cast turns into Integer.MAX_VALUE or 0.
        int percent = (int) (((((float) current) * 1.0f) / ((float) total)) * 100.0f);
        String str = "OxfordDictionary cacheOxfordSoundFile onProgress %d%% : %d / %d";
        String.format(str, Integer.valueOf(percent), Long.valueOf(current), Long.valueOf(total));
    }

    public DownloadProgressListener(SoundQueueItem queueItem) {
    }

}
