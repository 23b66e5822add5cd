/*
 * Receives the answer to the sound URL check that speakWord starts. When the URL is available, it
 * plays the word through OxfordSoundManager.speakInternal and then passes the URL to the wrapped
 * callback. On error, it only forwards the message. A null wrapped callback is skipped in both
 * cases.
 */
package app.oxford;

import app.oxford.OxfordSoundManager.SpeakCallback;

public final class CheckUrlCallback implements SpeakCallback {

    public final String word;
    public final String accent;
    public final SpeakCallback callback;
    public void onAvailable(String result) {
        String.format("OxfordDictionary speak - checkIfOxfordWordSoundUrlExists onAvailable [%s] ", new Object[]{word});
        OxfordSoundManager.speakInternal(word,accent, callback);
        if (callback != null) {
            callback.onAvailable(result);
        }
    }

    public void onError(String errorMsg) {
        String.format("OxfordDictionary speak - checkIfOxfordWordSoundUrlExists onError [%s] ", new Object[]{errorMsg});
        if (callback != null) {
            callback.onError(errorMsg);
        }
    }

    public CheckUrlCallback(String word, String accent, SpeakCallback callback) {
        this.word = word;
        this.accent = accent;
        this.callback = callback;
    }
}
