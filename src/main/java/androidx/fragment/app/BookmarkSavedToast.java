package androidx.fragment.app;

import android.widget.Toast;

import app.codec.ResultHandler;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import threading.MainHandler;

/**
 * Tells the user, on the main thread, that an article was saved to the bookmarks.
 */
public final class BookmarkSavedToast implements ResultHandler<Object> {
    @Override
    public final void onResult(Object savedItem) {
        MainHandler.get().post(() -> Toast.makeText(FrameworkApplication.getContext(), R.string.added_to_bookmarks, Toast.LENGTH_SHORT).show());
    }
}
