/*
 * Requests one lesson by name: a bundle carrying the tag, action and name goes through the
 * inherited cached-request path to the lessons URL, and the results reach the given observer.
 */
package api;

import app.loader.CacheKeys;
import app.sync.FlowRequestSender;

import android.os.Bundle;

import androidx.activity.StringPairBundle;

import com.google.android.gms.internal.ads.PagedRowsCallback;

public final class FetchLessonRequest extends FlowRequestSender {

    public static void send(String title, PagedRowsCallback observer) {
        Bundle data = StringPairBundle.of("tag", "fetchLessonByName", "a", "fon");
        data.putString("name", title);
        sendCachedRequest(CacheKeys.ApiConfig.lessonsUrl, data, 3, observer);
    }

}
