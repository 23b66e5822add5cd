package libversion;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Result of the home screen's subscription to its push-message topic; a failure is logged.
 */
public final class TopicSubscribeListener implements OnCompleteListener<Void> {

    @Override
    public final void onComplete(@NonNull Task<Void> task) {
        if (!task.isSuccessful()) {
            Log.w("TopicSubscribe", "topic subscription failed", task.getException());
        }
    }
}
