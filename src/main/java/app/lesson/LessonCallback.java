/*
 * Receives the rows of a lesson fetch, parses the first row into the fragment's LessonObject, then
 * fills the section whose RecyclerView id is position and sets the description text. The response
 * is ignored when the fragment's binding is null (its view is gone) or the array is null or empty.
 * A JSONException drops the response without any update.
 */
package app.lesson;

import com.google.android.gms.internal.ads.PagedRowsCallback;
import com.galvator.galdalia.ui.events.ui.main.entity.LessonObject;

import json.JsonSerializer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LessonCallback extends PagedRowsCallback {
    public final LessonFragment fragment;
    public final int position;

    public LessonCallback(LessonFragment fragment, int section) {
        this.fragment = fragment;
        this.position = section;
    }

    @Override
    public final void onRows(int code, int count, JSONArray data) {
        if(fragment.binding != null && data != null && data.length() > 0) {
            try {
                JSONObject obj = data.getJSONObject(0);
                String json = obj.toString();
                fragment.lesson = (LessonObject) JsonSerializer.getInstance().fromJson(LessonObject.class, json);

                fragment.populateSection(position);
                fragment.binding.description
                        .setText(fragment.lesson.getBodyObject().description);
            }catch (JSONException ex) {}
        }
    }
}
