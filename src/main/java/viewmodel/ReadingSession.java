package viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import galdalia.db.task.NewsRepository;

/**
 * Keeps the bookmark repository of a news screen across configuration changes.
 */
public final class ReadingSession extends AndroidViewModel {
    public final NewsRepository repository;

    public ReadingSession(@NonNull Application application) {
        super(application);
        repository = new NewsRepository(application);
    }
}
