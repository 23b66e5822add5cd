/*
 * Turns the HTTP response of a sound URL check into a SpeakCallback result. A status from 200 to
 * 299 reports the checked URL as available; any other status reports the response's string form as
 * the error. Nothing is reported when no callback was given.
 */
package app.oxford;

import http.HttpResponse;
import listener.ResponseListener;
import app.oxford.OxfordSoundManager.SpeakCallback;

public final class UrlCheckResponseHandler implements ResponseListener {

    public final String url;
    public final SpeakCallback callback;

    public void onResponse(HttpResponse response) {
        boolean successful = response.statusCode >= 200 && response.statusCode < 300;
        if (successful) {
            String.format("OxfordDictionary onResponse isSuccessful [%s] ", new Object[]{url});
            if (callback != null) {
                callback.onAvailable(url);
                return;
            }
            return;
        }
            String.format("OxfordDictionary onResponse !isSuccessful[%s] ", new Object[]{url});
        if (callback != null) {
            callback.onError(response.toString());
        }
    }
    public UrlCheckResponseHandler(String soundAudioUrl, CheckUrlCallback checkUrlCallback) {
        this.url = soundAudioUrl;
        this.callback = checkUrlCallback;
    }

}
