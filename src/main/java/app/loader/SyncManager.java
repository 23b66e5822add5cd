/*
 * Keeps a process-wide WordStore filled from JSON arrays and mirrors those arrays as files under a
 * cache folder. loadDictionary reads the word list from that folder when a file exists, or
 * downloads it when none does, and then hands the array to cacheWords. The other loaders take an
 * array that is already fetched and replace one WordStore collection each; several of them also
 * save their array with writeCache. applyConfig reads a server config, stores limits in
 * ConfigStore and deletes chosen cache files, so the next loads fetch them again. Progress reaches
 * callers through SyncListener as onStart, then onProgress, then onSuccess or onError.
 */
package app.loader;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.firebase_auth_api.StorageFolders;
import com.galvator.galdalia.ui.study.LessonManager;
import com.galvator.galdalia.ui.themes.AppThemeManager;

import app.profile2.AppSettings;
import app.util.misc.MiscUtils;
import app.words.WordGroup;
import app.words.WordEntry;
import app.words.WordStore;
import app.words.WordToken;

import app.lookup.ViewFinder;
import http.HttpRequest;
import files.FileUtils;
import error.HttpError;
import network.NetworkUtils;
import network.JsonArrayResponseListener;
import home.ResourceDownloadStarter;
import config.ConfigStore;
import reporting.ErrorReporter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncManager {

    /*
     * Load the word dictionary from the local cache, or download it when not cached.
     */
    public static void loadDictionary(final int start, final int end, final SyncListener listener) {

        // The cache is checked first, so a present file is always used and no request is made,
        // however old it is.
        if (isCached(CacheKeys.phoneticsFile)) {
            listener.onStart();
            // The cached file is read and parsed on the main thread when this runs, not on the
            // caller's thread. A file that is not a valid JSON array is deleted, so the next load
            // downloads it again, and onError is called.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    JSONArray j;
                    if ((j = readCachedJson(CacheKeys.phoneticsFile)) != null) {
                        cacheWords(start, end, j, listener);
                        if (listener != null) {
                            listener.onProgress(end);
                            listener.onSuccess(j);
                        }
                    }
                    else dropDamagedCache(CacheKeys.phoneticsFile, listener);
                }
            });
        }
        else {
            // With no file and no connection, nothing is loaded and the listener gets the
            // "#nointernet" token instead of a readable message.
            if (NetworkUtils.isOnline()) {
                listener.onStart();
                listener.onProgress(start);

                // The request asks the word-list endpoint for action "pall"; the tag and mode are
                // passed through to HttpRequest unchanged.
                HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2<>(CacheKeys.ApiConfig.phoneticsUrl);
                builder.param("a", "pall");
                builder.tag = "req_dl_pall";
                builder.requestMode = 4;
                new HttpRequest<>(builder).send(new JsonArrayResponseListener() {

                    @Override
                    public void onSuccess(JSONArray response) {

                        try {
                            response.toString();
                            // Progress is reported at the start, the midpoint and the end of the
                            // range; with start 0 and end 100 the listener sees 0, then 50, then
                            // 100.
                            if (listener != null) listener.onProgress(start + (end - start) / 2);
                            cacheWords(start, end, response, listener);

                            if (listener != null) {
                                listener.onProgress(end);
                                listener.onSuccess(response);
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            // cacheWords catches its own parse errors, so this branch only reports
                            // exceptions thrown elsewhere in the block, such as from the listener.
                            if (listener != null) listener.onError(e.getMessage());
                            e.getMessage();
                        }
                    }

                    @Override
                    public void onError(HttpError error) {
                        ErrorReporter.report(error);
                        if (listener != null) listener.onError(error.getMessage());
                    }
                });
            }
            else {
                // The listener is called without a null check here and in the branches above, so
                // callers must pass a non-null listener.
                listener.onError("#nointernet");
            }
        }
    }


    /*
     * Apply example entries to the word dictionary.
     */
    public static void applyExamples(int offset, int of, JSONArray data, SyncListener listener) {
        // level2 is the midpoint of the range and level3 is the remaining width; for offset 20 and
        // of 60 they are 40 and 20.
        int level2 = offset + (of - offset) / 2;
        int level3 = of - level2;

        String tmp;
        WordEntry word;

        if (data != null) {
            try {
                if (data.length() > 0) {
                    int i, c = data.length();
                    for (i = 0; i < c; i++) {
                        JSONObject r = data.getJSONObject(i);
                        // The lookup key is the example with special characters stripped, but
                        // rawKey below keeps the unstripped text.
                        tmp = MiscUtils.stripSpecialChars(r.getString("example"));

                        // Only an existing entry whose spelling passes isSafeSpelling is changed;
                        // examples that match no entry are skipped without any report.
                        if ((word = WordStore.getInstance().findEntryContaining(tmp)) != null && word.isSafeSpelling()) {
                            word.rawKey = r.getString("example");
                            word.priority = r.getInt("ruleid");
                            word.flagged = true;
                            // The entry is stored again under the stripped example text, so one
                            // entry object can sit under both its old key and this new one.
                            WordStore.getInstance().entriesByKey.put(tmp, word);
                        }

                        if (listener != null) listener.onProgress(i / c * level3 + level2);
                    }

                    // The file is written only after every row has parsed; a bad row ends the loop
                    // in the catch, keeps the entries already changed and writes no file.
                    writeCache(CacheKeys.examplesFile, data);
                }

            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /*
     * Apply exception entries to the word dictionary.
     */
    public static void applyExceptions(int offset, int of, JSONArray data, SyncListener listener) {
        int level2 = offset + (of - offset) / 2;
        int level3 = of - level2;

        String tmp;
        WordEntry word;

        if (data != null) {
            try {
                if (data.length() > 0) {
                    int i, c = data.length();
                    for (i = 0; i < c; i++) {
                        JSONObject r = data.getJSONObject(i);
                        // Works like applyExamples, but it reads the "exception" field and marks
                        // each matched entry hidden rather than flagged.
                        tmp = MiscUtils.stripSpecialChars(r.getString("exception"));

                        if ((word = WordStore.getInstance().findEntryContaining(tmp)) != null && word.isSafeSpelling()) {
                            word.rawKey = r.getString("exception");
                            word.priority = r.getInt("ruleid");
                            word.hidden = true;
                            WordStore.getInstance().entriesByKey.put(tmp, word);
                        }

                        if (listener != null) listener.onProgress(i / c * level3 + level2);
                    }

                    // As with examples, an empty array changes nothing and writes no file.
                    writeCache(CacheKeys.exceptionsFile, data);
                }

            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /*
     * Save cache and parse phonic words
     */
    public static void cacheWords(final int offset, final int of, JSONArray data, SyncListener listener) {
        // The map is built separately and swapped in at the end, so readers of entriesByKey never
        // see a map that is half filled.
        LinkedHashMap<String, WordEntry> tmpdict = new LinkedHashMap<String, WordEntry>();
        // level1 is the midpoint of the range and level2 the rest; offset 0 and of 100 give 50 and
        // 50.
        int level1 = offset + (of - offset) / 2;
        int level2 = of - level1;

        WordEntry word;
        if (data != null) {
            try {
                if (data.length() > 0) {
                    int i, c = data.length();
                    for (i = 0; i < c; i++) {
                        word = new WordEntry();
                        JSONObject r = data.getJSONObject(i);

                        word.order            = r.getInt("id");
                        word.spelling           = r.getString("letter");
                        word.rawKey            = r.getString("word");

                        word.definition           = r.getString("form");
                        // An empty "form" falls back to the word itself, so definition is never
                        // empty unless "word" is.
                        if (word.definition.isEmpty()) word.definition = word.rawKey;

                        word.pronunciation       = r.getString("forms");

                        word.primaryText         = MiscUtils.normalizeBracketText(r.getString("bre"));
                        word.secondaryText          = MiscUtils.normalizeBracketText(r.getString("name"));

                        word.fullText            = r.getString("meaning");
                        word.translation         = r.getString("sample");
                        word.frequency          = r.getInt("difficulty");

                        r.getString("topic");

                        // Rows that give the same normalized key replace the earlier entry, but
                        // LinkedHashMap keeps the position where that key was first seen.
                        tmpdict.put(word.getNormalizedKey(), word);

                        if (listener != null) listener.onProgress(i / c * level2 + level1);
                    }

                    // A missing field throws JSONException, which the empty catch swallows; the
                    // map then holds only the rows read before it, and no file is written.
                    writeCache(CacheKeys.phoneticsFile, data);
                }
            }
            catch (Exception e) {
            }
        }

        // This always replaces the dictionary, even when data is null or empty, which leaves
        // entriesByKey as an empty map.
        WordStore.getInstance().entriesByKey = tmpdict;
    }

    public static void cacheRules(final int offset, final int of, JSONArray data, SyncListener listener) {
        // Each row becomes a WordGroup; the whole list replaces WordStore.groups at the end,
        // whether or not parsing finished.
        ArrayList<WordGroup> temp = new ArrayList<WordGroup>();
        int level2 = offset + (of - offset) / 2;
        int level3 = of - level2;

        WordGroup word;
        if (data != null) {
            try {
                if (data.length() > 0) {
                    int i, c = data.length();
                    for (i = 0; i < c; i++) {
                        word = new WordGroup();
                        JSONObject r = data.getJSONObject(i);

                        word.rank = r.getInt("id");
                        word.word = r.getString("letter");
                        word.reading = r.getString("syntax");
                        word.category = r.getString("explanation");
                        word.note = r.getString("notes");

                        temp.add(word);

                        if (listener != null) listener.onProgress(i / c * level3 + level2);
                    }

                    // Like the other writers, this only creates the file when none exists yet.
                    writeCache(CacheKeys.rulesFile, data);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        WordStore.getInstance().groups = temp;
    }

    public static void cacheLetters(final int offset, final int of, JSONArray data, SyncListener listener) {
        // Each row becomes a WordToken taken from its id, letter and summary fields.
        ArrayList<WordToken> temp = new ArrayList<WordToken>();
        int level2 = offset + (of - offset) / 2;
        int level3 = of - level2;

        WordToken word;
        if (data != null) {
            try {
                if (data.length() > 0) {
                    int i, c = data.length();
                    for (i = 0; i < c; i++) {
                        word = new WordToken();
                        JSONObject r = data.getJSONObject(i);

                        word.score = r.getInt("id");
                        word.text = r.getString("letter");
                        word.pronunciation = r.getString("summary");

                        temp.add(word);

                        if (listener != null) listener.onProgress(i / c * level3 + level2);
                    }

                    writeCache(CacheKeys.lettersFile, data);
                }
            }
            catch (Exception e) {
            }
        }

        // A failed row stops the loop silently; the tokens parsed before it still replace the
        // list.
        WordStore.getInstance().tokens = temp;
    }

    public static void loadSearchWords(final int offset, final int of, JSONArray data, SyncListener listener) {
        // Rows are parsed like cacheWords rows but without the "difficulty" field, and nothing is
        // written to disk.
        ArrayList<WordEntry> temp = new ArrayList<WordEntry>();
        WordEntry word;

        int level1 = offset + (of - offset) / 2;
        int level2 = of - level1;

        if (data != null) {
            try {
                if (data.length() > 0) {
                    int i, c = data.length();
                    for (i = 0; i < c; i++) {
                        word = new WordEntry();
                        JSONObject r = data.getJSONObject(i);

                        word.order            = r.getInt("id");
                        word.spelling           = r.getString("letter");
                        word.rawKey        = r.getString("word");

                        word.definition           = r.getString("form");
                        if (word.definition.isEmpty()) word.definition = word.rawKey;

                        word.pronunciation       = r.getString("forms");

                        word.primaryText         = MiscUtils.normalizeBracketText(r.getString("bre"));
                        word.secondaryText          = MiscUtils.normalizeBracketText(r.getString("name"));

                        word.fullText            = r.getString("meaning");
                        word.translation         = r.getString("sample");

                        temp.add(word);

                        if (listener != null) listener.onProgress(i / c * level2 + level1);
                    }

                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The starred list is cleared and refilled in place rather than replaced, so code that
        // holds a reference to it sees the new contents.
        WordStore.getInstance().starred.clear();
        WordStore.getInstance().starred.addAll(temp);
    }

    /**
     * Only "id" and "word" are required; each other field falls back to an empty string through
     * optString, so missing media fields do not stop the loop.
     */
    public static void loadFavoriteWords(final int offset, final int of, JSONArray data, SyncListener listener) {
        ArrayList<WordEntry> temp = new ArrayList<WordEntry>();

        int level1 = offset + (of - offset) / 2;
        int level2 = of - level1;

        if (data != null) {
            try {
                if (data.length() > 0) {
                    int i, c = data.length();
                    for (i = 0; i < c; i++) {
                        WordEntry word = new WordEntry();
                        JSONObject r = data.getJSONObject(i);
                        word.order = r.getInt("id");
                        word.spelling = "-";
                        // definition and rawKey both take the word, and spelling is the fixed "-".
                        word.definition = word.rawKey = r.getString("word");
                        word.pronunciation = "";

                        word.primaryText = MiscUtils.normalizeBracketText(MiscUtils.optString("pronunc", r, ""));
                        word.secondaryText = "";
                        word.fullText = MiscUtils.optString("meaning", r, "");
                        word.translation = MiscUtils.optString("sample", r, "");

                        word.sourceKey = MiscUtils.optString("image", r, "");
                        word.hint = MiscUtils.optString("video", r, "");

                        temp.add(word);

                        if (listener != null) listener.onProgress(i / c * level2 + level1);
                    }

                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This fills WordStore.history in place, the same list that loadRecentWords fills, so
        // whichever runs last decides its contents.
        WordStore.getInstance().history.clear();
        WordStore.getInstance().history.addAll(temp);
    }

    public static void loadRecentWords(final int offset, final int of, JSONArray data, SyncListener listener) {
        ArrayList<WordEntry> temp = new ArrayList<WordEntry>();

        int level1 = offset + (of - offset) / 2;
        int level2 = of - level1;

        if (data != null) {
            try {
                if (data.length() > 0) {
                    int i, c = data.length();
                    for (i = 0; i < c; i++) {
                        WordEntry word = new WordEntry();
                        JSONObject r = data.getJSONObject(i);
                        word.order = r.getInt("id");
                        word.spelling = "-";
                        // Parsing matches loadFavoriteWords field for field.
                        word.definition = word.rawKey = r.getString("word");
                        word.pronunciation = "";

                        word.primaryText = MiscUtils.normalizeBracketText(MiscUtils.optString("pronunc", r, ""));
                        word.secondaryText = "";
                        word.fullText = MiscUtils.optString("meaning", r, "");
                        word.translation = MiscUtils.optString("sample", r, "");

                        word.sourceKey = MiscUtils.optString("image", r, "");
                        word.hint = MiscUtils.optString("video", r, "");

                        temp.add(word);

                        if (listener != null) listener.onProgress(i / c * level2 + level1);
                    }

                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Like loadFavoriteWords, the history list is cleared and refilled in place.
        WordStore.getInstance().history.clear();
        WordStore.getInstance().history.addAll(temp);
    }


    /**
     * Requests lesson data with action "f"; the reply goes to JsonResultHandler0to100C, which
     * holds the listener.
     */
    public static void downloadLessons(String idList, boolean isBuy, final SyncListener listener) {

        if (NetworkUtils.isOnline()) {
            listener.onStart();
            listener.onProgress(0);

            // When isBuy is true the "c" parameter is the fixed "-1"; otherwise it is the current
            // profile id.
            String c = isBuy ? "-1" : AppSettings.getProfileId();
            HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2<>(CacheKeys.ApiConfig.lessonsUrl);
            builder.param("a", "f");
            builder.param("t", idList);
            builder.param("c", "" + c);
            builder.tag = "req_dl_lessons";
            builder.requestMode = 4;
            new HttpRequest<>(builder).send(new JsonResultHandler0to100C(listener));

        }
        else {
            listener.onError("#nointernet");
        }
    }


    /**
     * Same flow as downloadLessons, using action "ef" and a different result handler.
     */
    public static void downloadEvents(String idList, boolean isBuy, final SyncListener listener) {

        if (NetworkUtils.isOnline()) {
            listener.onStart();
            listener.onProgress(0);

            String c = isBuy ? "-1" : AppSettings.getProfileId();
            HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2<>(CacheKeys.ApiConfig.lessonsUrl);
            builder.param("a", "ef");
            // The same id list is sent as both the "e" and the "t" parameter.
            builder.param("e", idList);
            builder.param("t", idList);
            builder.param("c", "" + c);
            builder.tag = "req_dl_events";
            builder.requestMode = 4;
            new HttpRequest<>(builder).send(new JsonResultHandler0to100B(listener));

        }
        else {
            listener.onError("#nointernet");
        }
    }

    /**
     * time is passed on to the loading screen as its progress value once the config has been
     * applied.
     */
    public static void applyConfig(int time, JSONObject c, final SyncCallback callback) {

        try {
            // A null or empty config returns at once: no settings change and the callback is not
            // started.
            if (c==null || c.length()<=0) return;

            // hash and config data.
            int hash = c.getInt("hash");
            JSONObject cfg = c.getJSONObject("cfg");

            boolean hasUpdate = cfg.getBoolean("has_update");
            boolean yall = cfg.getBoolean("force_all");
            boolean yletters = cfg.getBoolean("force_letters");
            boolean yrules = cfg.getBoolean("force_rules");
            boolean ywordlist = cfg.getBoolean("force_phonetics");
            boolean yexample = cfg.getBoolean("force_example");
            boolean yexception = cfg.getBoolean("force_exception");

            // override force.
            if (hasUpdate && yall) {
                // force_all only takes effect together with has_update; with has_update false,
                // each force flag counts only on its own.
                yletters = yrules = ywordlist = yexample = yexception = true;
            }

            /* apply theme data */
            if (c.has("theme")) {
                JSONObject theme = c.getJSONObject("theme");
                // An empty theme object is ignored, and only a missing "theme" key sets the status
                // to "none".
                if (theme.length() > 0) {
                    AppThemeManager.getInstance().loadTheme(theme);
                }
            }
            else {
                AppSettings.setStatus("none");
            }


            /* apply lessons data */
            if (c.has("lessons")) {
                JSONArray lessons = c.getJSONArray("lessons");
                LessonManager.getInstance().loadLessons(lessons);
            }

            /* if available updates, modify cache. */
            if (hash > ConfigStore.getInt(-1, "at") || hasUpdate) {
                // The new hash is saved before the other values are read, so if a required key is
                // missing the hash stays updated while the later values remain unchanged.
                ConfigStore.put(hash, "at");


                ConfigStore.put(cfg.getInt("free_plays_limit"), "au");
                ConfigStore.put(cfg.getInt("game_questions_online"), "av");
                ConfigStore.put(cfg.getInt("game_questions_offline"), "aw");
                ConfigStore.put(cfg.getInt("game_hint_limit"), "ay");

                ConfigStore.put(cfg.getInt("dict_lookup_limit"), "ba");
                // instant_practice_limit and allow_ads_result are optional; every other key read
                // here must exist, or the outer catch ends the method.
                if (cfg.has("instant_practice_limit"))
                    ConfigStore.put(cfg.getInt("instant_practice_limit"), "bb");

                ConfigStore.put(cfg.getString("filters_words_excluding"), "bc");
                ConfigStore.put(cfg.getString("filters_sayit_excluding"), "bd");
                ConfigStore.put(cfg.getString("filters_dorvitro_excluding"), "be");


                ConfigStore.put(cfg.getString("iap_subs"), "bu");
                ConfigStore.put(cfg.getString("iap_inapp"), "bv");

                if (cfg.has("allow_ads_result")) {
                    ConfigStore.put(cfg.getBoolean("allow_ads_result"), "bz");
                }

                ViewFinder.getRetryConfig();


                if (cfg.has("ads_launch")) {
                    try {
                        cfg.getBoolean("ads_launch");
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // record_limit defaults to 2 attempts and rows_per_page defaults to 10 for the
                // delay when the keys are absent.
                ViewFinder.getRetryConfig().attempts = MiscUtils.optInt(cfg, "record_limit", 2);
                ViewFinder.getRetryConfig().delay = MiscUtils.optInt(cfg, "rows_per_page", 10);


                // delete cached files.
                try {
                    // Deleting a file makes isCached false, so the next loadDictionary or loader
                    // call downloads that data again.
                    if (yletters) FileUtils.delete(FileUtils.resolve(cacheDir(), CacheKeys.lettersFile));
                    if (yrules) FileUtils.delete(FileUtils.resolve(cacheDir(), CacheKeys.rulesFile));
                    if (ywordlist) FileUtils.delete(FileUtils.resolve(cacheDir(), CacheKeys.phoneticsFile));
                    if (yexample) FileUtils.delete(FileUtils.resolve(cacheDir(), CacheKeys.examplesFile));
                    if (yexception) FileUtils.delete(FileUtils.resolve(cacheDir(), CacheKeys.exceptionsFile));
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            /* apply configuration */
            if (callback != null) {
                // The callback is cast to ResourceDownloadStarter, so any other SyncCallback
                // implementation throws ClassCastException, which the outer catch handles.
                ResourceDownloadStarter acts = (ResourceDownloadStarter) callback;
                acts.activity.setLoadingProgress(time);
                acts.startDownload();
            }

        }
        catch (Exception e) {
            // Any failure, including a missing required key or a failed cast, leaves the steps
            // already done in place and sets the status to "none".
            e.printStackTrace();
            if (callback != null) {
                AppSettings.setStatus("none");
            }
            AppSettings.setStatus("NONE".toLowerCase());
        }
    }

    public static String cacheDir() {
        StorageFolders.getInstance();
        // All cache files sit in a "dbs" folder under the storage root, and each one is named by
        // its key.
        return FileUtils.resolve(StorageFolders.rootPath(), "/dbs");
    }

    public static void writeCache(String key, JSONArray json) {
        String path = FileUtils.resolve(cacheDir(), key);

        // An existing file is never overwritten, so fresh data reaches disk only after applyConfig
        // or dropDamagedCache has deleted the old file.
        if (!FileUtils.exists(path)) {
            try {
                StorageFolders.ensureDir(cacheDir());
                (new File(path)).createNewFile();
                FileUtils.writeText(path, json.toString());
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isCached(String key) {
        // Only existence is checked, so an empty or damaged file still counts as cached and sends
        // loadDictionary down the cached branch, which deletes it.
        return FileUtils.exists(FileUtils.resolve(cacheDir(), key));
    }

    /**
     * path is a cache key, not a full path; it is resolved inside cacheDir.
     */
    public static JSONArray readCachedJson(String path) {
        JSONArray res = null;
        path = FileUtils.resolve(cacheDir(), path);

        if (FileUtils.exists(path)) {
            String text = FileUtils.readText(path).toString();
            try {
                res = new JSONArray(text);
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Returns null both when the file is missing and when its text is not a JSON array, so
        // callers cannot tell these two cases apart.
        return res;
    }

    /**
     * Deletes a cached file that did not read as a JSON array, so that the next load downloads it
     * again, and tells the listener that this load failed.
     */
    public static void dropDamagedCache(String key, SyncListener listener) {
        FileUtils.delete(FileUtils.resolve(cacheDir(), key));
        if (listener != null) listener.onError("damaged cache");
    }

    /**
     * applyConfig only accepts implementations that are ResourceDownloadStarter instances.
     */
    public static interface SyncCallback {
        public void start();
    }

    /**
     * Loaders call onStart, then zero or more onProgress calls with values inside the caller's
     * range, then one of onSuccess or onError.
     */
    public static interface SyncListener {

        public void onStart();
        public void onProgress(int percentColumnData);
        public void onSuccess(JSONArray result);
        public void onError(String message);
    }

}
