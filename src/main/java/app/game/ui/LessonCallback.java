/*
 * Adapts paged lesson rows for the intro dialog. The first JSON object is parsed into a
 * LessonObject, its vocabulary replaces the contents of WordStore's starred list, and the outcome
 * is forwarded to the wrapped SyncManager.SyncListener. Start and error events pass straight
 * through.
 */
package app.game.ui;

import json.JsonSerializer;
import app.loader.SyncManager;
import app.words.WordEntry;
import app.words.WordStore;

import com.google.android.gms.internal.ads.PagedRowsCallback;
import com.galvator.galdalia.ui.events.ui.main.entity.LessonObject;
import com.galvator.galdalia.ui.events.ui.main.entity.VocabObject;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public final class LessonCallback extends PagedRowsCallback {

    public final SyncManager.SyncListener callback;

    public LessonCallback(LoadCallback loadCallback) {
        this.callback = loadCallback;
    }

    @Override
    public final void onError(String message) {
        this.callback.onError(message);
    }

    @Override
    public final void onStart() {
        this.callback.onStart();
    }

    @Override
    public final void onRows(int totalPages, int totalRows, JSONArray array) {
        if (array != null && array.length() > 0) {
            try {
                String json = array.getJSONObject(0).toString();
                JsonSerializer serializer = JsonSerializer.getInstance();
                Class<LessonObject> cls = LessonObject.class;
                LessonObject lessonObject = (LessonObject) serializer.fromJson(cls, json);
                ArrayList<WordEntry> entries = new ArrayList<>();
                // A null parse result still clears the starred list, leaving it empty.
                if (lessonObject != null) {
                    for (VocabObject vocab : lessonObject.getBodyObject().vocabs) {
                        entries.add(new WordEntry(vocab.word, vocab.meaning));
                    }
                }
                // The shared list is cleared and refilled in place only after all entries are
                // built, so every holder of this list instance sees the new words.
                ArrayList<WordEntry> words = WordStore.getInstance().starred;
                words.clear();
                words.addAll(entries);
            } catch (JSONException e) {
                // On a JSON error the word list is left untouched and the error is reported
                // instead.
                e.printStackTrace();
                this.callback.onError(e.toString());
                return;
            }
        }
        this.callback.onSuccess(array);
    }
}
