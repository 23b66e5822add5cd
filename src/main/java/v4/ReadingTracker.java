package v4;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import config.ConfigStore;

/** Gets the messaging token the home screen asks for and keeps it (config "bw"), as a new token is kept. */
public final class ReadingTracker implements OnCompleteListener<String> {
    @Override
    public final void onComplete(@NonNull Task<String> task) {
        if (task.isSuccessful() && task.getResult() != null) {
            ConfigStore.require(task.getResult(), "bw");
        }
    }
}
