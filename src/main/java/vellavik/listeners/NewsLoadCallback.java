/*
 * Receives a JSON response for SpeedyActivity, parses it into a SpeedyNewsObject, stores it as the
 * activity's news and asks the activity to show it.
 */
package vellavik.listeners;

import com.galvator.galdalia.ui.vellavik.SpeedyActivity;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsObject;

import app.codec.JsonResponseHandler;

import org.json.JSONObject;

/**
 * Use in {@link SpeedyActivity}
 */
public final class NewsLoadCallback extends JsonResponseHandler {
    public final SpeedyActivity activity;

    public NewsLoadCallback(SpeedyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void fromJson(JSONObject response) {
        // A null or empty object leaves the previous news untouched and shows nothing.
        if (response != null && response.length() > 0) {
            SpeedyNewsObject snp = SpeedyNewsObject.fromJson(response.toString());
            activity.news = snp;
            activity.showNews();
        }
    }
}
