/*
 * Builds a content Uri for the row's recording file through FileProvider and starts a chooser for
 * ACTION_SEND with that stream. Any exception along the way is printed and dropped.
 */
package app.ui.endicon;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import java.io.File;

import colors.ColorResolver;
import recordings.RecordingAdapter;

/**
 * Share button of a local recording row (kind 8): offers the row's .m4a file to other apps through
 * the app's FileProvider ("<package>.fileprovider").
 */
public final class ShareClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ShareClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        RecordingAdapter.RecordingViewHolder holder = (RecordingAdapter.RecordingViewHolder) target;
        // The current activity supplies the context and the package name that form the provider
        // authority. If that activity is null, the NullPointerException lands in the catch below.
        Activity activity = FrameworkApplication.getCurrentActivity();
        try {
            // FileProvider.getUriForFile throws IllegalArgumentException when the file lies
            // outside the provider's configured paths, and that is also caught below.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                    new File(holder.recording.getFilePath()));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("audio/mp4");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the receiving app open the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            FrameworkApplication.startActivitySafely(Intent.createChooser(intent, ColorResolver.getString(R.string.home_share_via)));
        } catch (Exception e) {
            // Failures are only printed, and the user sees no message.
            e.printStackTrace();
        }
    }
}
