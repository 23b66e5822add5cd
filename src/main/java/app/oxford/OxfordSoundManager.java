/*
 * Plays a word's pronunciation from a cached mp3 or from the Oxford Learner's Dictionaries site,
 * and copies the word to the clipboard when neither works. speakWord chooses the route. With human
 * voice on, a repeated or cached word goes straight to speakInternal. A new word first has its
 * sound URL requested through DownloadManager, and UrlCheckResponseHandler and CheckUrlCallback
 * call speakInternal when the status is 2xx. buildSoundUrl and buildCacheFilePath derive matching
 * remote and local names from the same word and accent. Shared static state is lastCheckedWord and
 * the audio manager's single callback slot.
 */
package app.oxford;

import android.net.Uri;

import com.google.android.gms.internal.firebase_auth_api.StorageFolders;
import com.galvator.libs.FrameworkApplication;

import app.audio.GameAudioManager;
import clipboard.ClipboardHelper;
import files.FileUtils;
import network.NetworkUtils;
import queue.DownloadManager;
import http.HttpRequest;
import app.profile2.AppSettings;
import speech.TtsSpeaker;
import util.StringUtils;
import tutorial.SoundQueueItem;
import tutorial.TutorialHelper;

import java.io.File;

public final class OxfordSoundManager {

    /**
     * Word last sent for a URL check; it is set before the answer arrives, so calling speakWord
     * again with the same word and human voice on plays at once without another check.
     */
    public static String lastCheckedWord = "";

    /**
     * Outcome of one playback attempt in speakInternal; it is installed as the audio manager's
     * callback and forwarded to the caller's SpeakCallback.
     */
    public interface WordResultListener {
        void onAvailable(String result);

        void onError(String errorMsg);
    }

    /**
     * Caller-facing outcome of speaking a word; speakWord's own implementation copies the word to
     * the clipboard on error.
     */
    public interface SpeakCallback {
        void onAvailable(String str);

        void onError(String str);
    }

    /**
     * Has no methods; CacheCallbackAdapter stores a SoundQueueItem through this type.
     */
    public interface SoundCacheListener {
    }

    public static void speakWord(String word) {
        // Blank or whitespace-only words do nothing and reach no callback.
        if (word.trim().isEmpty()) {
            return;
        }
        if (word.matches("\\s+")) {
            ClipboardHelper.copyText(word);
            return;
        }
        SpeakCallback speakCallback = new SpeakCallback() {
            public void onAvailable(String result) {
                String.format("OxfordWordSound justSpeak onAvailable", new Object[0]);
            }

            public void onError(String errorMsg) {
                String.format("OxfordWordSound justSpeak onError: word not found =>use device voice.\n%s", errorMsg);
                ClipboardHelper.copyText(word);
            }
        };
        TtsSpeaker.lastText = word;

        String accent = AppSettings.getAccent();

        String errorMsg="";
        TtsSpeaker.lastText=word;
        // Routes are tried in order: human voice off, then a repeated or cached word, then the bad
        // cache marker, then a fresh URL check. The first and third fall through to the shared
        // error call at the end.
        if(!AppSettings.isHumanVoiceEnabled()) {
            errorMsg = "isUsingHumanVoicefound false => use device voice".toString();
        }else if (lastCheckedWord.equals(word) || FileUtils.fileExists(buildCacheFilePath(word, accent))) {
            speakInternal(word, accent, speakCallback);
            return;
        } else if (isBadCachedSoundFile(word, accent)) {
            errorMsg="bad cache file".toString();
        }else {
            lastCheckedWord = word;
            String.format("OxfordDictionary speak - checkIfOxfordWordSoundUrlExists [%s] ", new Object[]{word});
            CheckUrlCallback checkCallback = new CheckUrlCallback(word, accent, speakCallback);
            // Offline, the check fails at once, and the error reaches speakCallback, which copies
            // the word.
            if (NetworkUtils.isOnline()) {
                String soundAudioUrl = buildSoundUrl(word, accent);
                String.format("OxfordDictionary checkIfOxfordWordSoundUrlExists %s ", new Object[]{soundAudioUrl});
                HttpRequest.HttpRequestBuilder builder = new HttpRequest.HttpRequestBuilder<>(soundAudioUrl);
                builder.tag = "req_check_url_exist";
                builder.priority = 4;
                HttpRequest request = new HttpRequest<>(builder);
                request.responseType = 4;
                // The response handler reports a 2xx status as available and anything else as an
                // error through checkCallback.
                request.responseListener = new UrlCheckResponseHandler(soundAudioUrl, checkCallback);
                DownloadManager.getInstance().enqueue(request);
                return;
            }
            checkCallback.onError("No Internet");
            return;
        }

        speakCallback.onError(errorMsg);
    }

    public static void speakInternal(String word, String accent, SpeakCallback callback) {
        // A bad cache marker stops playback before any file or network use, even when online.
        if (isBadCachedSoundFile(word, accent)) {
            String.format("OxfordDictionary speak - isBadCachedSoundFile found ", new Object[0]);
            if (callback != null) {
                callback.onError("bad cache file");
                return;
            }
            return;
        }
        // Success messages reach the caller prefixed with "ready to play: ".
        WordResultListener resultListener = new WordResultListener() {
            public void onAvailable(String result) {
                String.format("OxfordDictionary speak_internal_with_WordSpeakingResult onAvailable [%s] ", word);
                if (callback != null) {
                    callback.onAvailable("ready to play: " + result);
                }
            }
            public void onError(String errorMsg) {
                String.format("OxfordDictionary speak_internal_with_WordSpeakingResult onError [%s] ", word);
                if (callback != null) {
                    callback.onError(errorMsg);
                }
            }
        };
        // A word that is blank after trimming reports nothing to the callback.
        String text = word.trim();
        if (!text.isEmpty()){
            String filePath = buildCacheFilePath(text, accent);
            // Installs this word's listener on the shared audio manager before playing, replacing
            // the previous word's listener.
            GameAudioManager.getInstance().callback = resultListener;
         // The cached file wins over the web URL; playWebSound returning false becomes a "404"
         // error carrying the path or URL.
         if (FileUtils.fileExists(filePath)) {
                if (!GameAudioManager.getInstance().playWebSound(filePath)) {
                    resultListener.onError(StringUtils.concat("404 : ", filePath));
                    return;
                }
                resultListener.onAvailable(filePath);
                return;
            }
            else if (NetworkUtils.isOnline()) {
                filePath = buildSoundUrl(text, accent);
                if (!GameAudioManager.getInstance().playWebSound(filePath)) {
                    resultListener.onError(StringUtils.concat("404:", filePath));
                    return;
                }
                resultListener.onAvailable(filePath);
                return;
            }
            else {
                resultListener.onError("OFFLINE - No Internet");
            }
        }
    }

    /**
     * Example: "ice cream", "us" gives .../english/us_pron/i/ice/ice_c/ice_cream_1_us_1.mp3. The
     * folders are the first letter, the three- and five-character parts from buildPathPart, and
     * the lowercased word with spaces and hyphens turned to underscores. Accent "uk" uses region
     * "gb"; any other accent uses "us" but keeps its own name in the _pron folder. A blank word
     * returns "404".
     */
    public static String buildSoundUrl(String word, String accent, int... fileNameCount) {
        if (word.trim().isEmpty()) {
            return "404";
        }
        int minLength = Math.max(word.length(), 3);
        String region = accent.equals("uk") ? "gb" : "us";

        String part = buildPathPart(3, word, region);
        String longPart = buildPathPart(5, word, region);

        String url = "https://www.oxfordlearnersdictionaries.com/media/english/%s_pron/%s/%s/%s/%s_%s_%s_%d.mp3";
        String firstLetter = "" + word.charAt(0);

        // Optional voice number, 1 by default; only the first extra argument is used.
        int numOfVoice = fileNameCount.length > 0 ? fileNameCount[0] : 1;
        String mod="";
        // A space or hyphen between other characters marks a compound and adds "1"; otherwise the
        // segment is empty, as in "cat__us_1.mp3".
        if (word.matches(".+[- ].+")) {
            mod = "1";
        }

        return String.format(url, accent, firstLetter, part, longPart, word, mod, region, numOfVoice).toLowerCase().replaceAll("[- ]", "_");

    }

    /**
     * Example: "ice cream", "us" gives <cache>/ice_cream_1_us_1.mp3. The word is lowercased
     * here, so it matches the name cacheSoundFile saves.
     */
    public static String buildCacheFilePath(String word, String accent, int... numOfSound) {
        String mode="";
        if (word.matches(".+[- ].+")) {
            mode = "1";
        }
        String subFolder = accent.equals("uk") ? "gb" : "us";
        int fileName = 1;
        if (numOfSound.length > 0) {
            fileName = numOfSound[0];
        }
        // The underscore replacement runs over the whole combined path, so spaces or hyphens in
        // the cache directory are changed too.
        return FileUtils.combinePath(getAudioCacheDir(), String.format("%s_%s_%s_%d.mp3", word.toLowerCase(), mode, subFolder, fileName))
              .replaceAll("[- ]", "_");
    }

    /**
     * True only when the audio folder exists and lists at least one entry; a null listing or an
     * exception gives false.
     */
    public static boolean hasCachedSounds() {
        boolean result = false;
        if (FileUtils.dirExists(getAudioCacheDir())) {
            try {
                String[] list = new File(getAudioCacheDir()).list();
                if (list != null) {
                    return list.length > 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getAudioCacheDir() {
        StorageFolders.getInstance().getClass();
        // Sounds live in an audio subfolder of the app's external cache directory.
        return FrameworkApplication.getContext().getExternalCacheDir().getAbsolutePath() + "/audio";
    }

    /**
     * Does nothing unless sound is enabled, the URL contains "://" and the device is online.
     */
    public static void cacheSoundFile(String soundAudioUrl, SoundQueueItem listener) {
        if (AppSettings.isSoundEnabled()) {
            if (soundAudioUrl.contains("://") && NetworkUtils.isOnline()) {
                soundAudioUrl = soundAudioUrl.toLowerCase();
                String fileName = Uri.parse(soundAudioUrl).getLastPathSegment();
                String filePath = FileUtils.combinePath(getAudioCacheDir(), fileName);
                // A file of at most one byte counts as missing and is downloaded again.
                if (!FileUtils.fileExists(filePath) || FileUtils.fileLength(filePath) <= 1) {
                    String.format("OxfordDictionary cacheOxfordSoundFile %s \nWill be saved to [%s]", new Object[]{soundAudioUrl, fileName});
                    HttpRequest.DownloadBuilder builder = new HttpRequest.DownloadBuilder<>(soundAudioUrl, getAudioCacheDir(), fileName);
                    builder.tag = "cacheOxfordSoundFile";
                    builder.priority = 1;
                    HttpRequest request = new HttpRequest<>(builder);
                    request.progressListener = new DownloadProgressListener(listener);
                    request.cacheListener = new CacheCallbackAdapter(listener);
                    DownloadManager.getInstance().enqueue(request);
                } else if (listener != null) {
                    // An already cached file lets a tutorial queue move on at once: at index 1 of
                    // 3 sounds, script audio 2 plays; at the last index, nothing plays.
                    int nextIndex = listener.index + 1;
                    if (nextIndex < listener.sounds.length) {
                        TutorialHelper.playScriptAudio(nextIndex);
                    }
                }
            }
        }
    }

    // A sibling file with an "xxx" suffix marks the cached sound as bad.
    public static boolean isBadCachedSoundFile(String word, String accent) {
        // Example: the marker for "cat", "us" is <cache>/cat__us_1.mp3xxx.
        String badFileUrl = buildCacheFilePath(word, accent) + "xxx";
        return FileUtils.fileExists(badFileUrl);
    }

    // Builds a folder segment of the sound URL from the leading letters of the word.
    public static String buildPathPart(int size, String word, String region) {
        try {
            StringBuilder sb = new StringBuilder();
            int length = word.length();
            // The first three characters are copied, and short words are padded with underscores:
            // "go" gives "go_".
            for (int pathSeg = 0; pathSeg < 3; pathSeg++) {
                if (pathSeg < word.length()) {
                    sb.append(word.charAt(pathSeg));
                } else {
                    sb.append("_");
                }
            }
            // Size 5 adds two characters: "a","us" gives "a__us"; "go","gb" gives "go__g"; "cat"
            // gives "cat__"; "bird" gives "bird_"; "ice cream" gives "ice_c" after the
            // replacement. Other sizes keep three characters.
            if (size == 5) {
                if (length == 1) {
                    sb.append(region);
                } else if (length == 2) {
                    sb.append("_");
                    sb.append(region.charAt(0));
                } else if (length == 3) {
                    sb.append("__");
                } else if (length == 4) {
                    sb.append(word.charAt(3));
                    sb.append("_");
                } else {
                    sb.append(word.substring(3, 5));
                }
            }
            return sb.toString().replaceAll("[- ]", "_");
        } catch (Exception e) {
            e.printStackTrace();
            return "_";
        }
    }

}
