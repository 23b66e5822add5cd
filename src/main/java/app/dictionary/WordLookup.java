/*
 * Looks up a word on the dictionary endpoint and turns the JSON reply into a WordEntry with
 * pronunciation, forms with their meanings, examples and synonyms. lookup checks connectivity,
 * calls onStart, sends the request and hands the parsed entry to onResult. Network errors and
 * exceptions thrown while handling the reply go to onFailure, and onError is used only for the
 * offline message. Every callback call is null-checked, so a null callback is accepted and the
 * request still runs.
 */
package app.dictionary;

import com.galvator.galdalia.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.loader.CacheKeys;
import app.dictionary.WordLookup.WordLookupCallback.WordEntry;
import error.HttpError;
import http.HttpRequest;
import listeners.JsonResponseListener;
import reporting.ErrorReporter;
import network.NetworkUtils;
import text.HtmlUtils;

public final class WordLookup {

    public interface WordLookupCallback {
        void onStart();

        void onResult(WordEntry entry);

        void onError(String translated);

        void onFailure();

        final class WordEntry {
            /**
             * Raw JSON text of the whole response, as given to the constructor.
             */
            public String json;
            public String word;

            public String pronunciation;
            public final ArrayList<FormMeaning> formsMeanings;
            public final ArrayList<String> examples;
            public final ArrayList<String> synonyms;

            /**
             * Starts with empty strings and lists, then takes the given json and word; parseEntry
             * fills the lists.
             */
            public WordEntry(String json, String word) {
                this.json = "";
                this.word = "";
                this.pronunciation = "";
                this.formsMeanings = new ArrayList<FormMeaning>();
                this.examples = new ArrayList<String>();
                this.synonyms = new ArrayList<String>();
                new ArrayList<String>();
                this.json = json;
                this.word = word;
                this.formsMeanings.clear();
                this.examples.clear();
                this.synonyms.clear();
            }

            /**
             * One form string with its meanings, in the order the response gives them.
             */
            public static final class FormMeaning {
                public String form = "";
                public final ArrayList<String> meanings = new ArrayList<String>();
            }
        }
    }

    public static void lookup(final String word, final WordLookupCallback callback) {
        if (NetworkUtils.isConnected()) {
            if (callback != null) {
                callback.onStart();
            }
            String endpointUrl = CacheKeys.ApiConfig.lookupUrl;
            HttpRequest.Builder builder = new HttpRequest.Builder<>(endpointUrl);
            builder.addParam("word", word);
            builder.tag = "req_galvator_translate";
            builder.priority = 1;
            new HttpRequest<>(builder).execute(new JsonResponseListener() {
                @Override
                public final void onError(HttpError error) {
                    ErrorReporter.report(error);
                    if (callback != null) {
                        callback.onFailure();
                    }
                }

                @Override
                public final void onResponse(JSONObject object) {
                    try {
                        // Exceptions from parsing and from the callback's own onResult both end up
                        // in onFailure here.
                        WordEntry entry = WordLookup.parseEntry(word, object);
                        if (callback != null) {
                            callback.onResult(entry);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            e.getMessage();
                            callback.onFailure();
                        }
                    }
                }
            });
        } else if (callback != null) {
            // Offline is reported through onError with a localized message, not through onFailure.
            callback.onError(HtmlUtils.getResourceString(R.string.edict_no_internet));
        }
    }

    /**
     * Fills a WordEntry from the reply: "pronun" and "forms_meanings" are required, and
     * "examples", "synonyms" and "translations" are optional. A JSON error stops parsing but is
     * caught here, so the partly filled entry is still returned, keeping whatever was added before
     * the error.
     */
    public static WordEntry parseEntry(String word, JSONObject json) {
        String rawJson = json.toString();
        WordEntry entry = new WordEntry(rawJson, word);

        try {
            entry.word = word;
            entry.pronunciation = json.getString("pronun");

            if (json.has("image")) {
                json.getString("image");
            }

            if (json.has("wiki")) {
                json.getString("wiki");
            }

            // Parse forms_meanings
            JSONArray formsMeanings = json.getJSONArray("forms_meanings");
            // Example: [{"form":"noun","meanings":["a","b"]}] yields one FormMeaning with form
            // "noun" and meanings a and b. If a later element lacks "meanings", the elements
            // before it stay, and that element, any after it, the examples and the synonyms are
            // skipped.
            for (int i = 0, len = formsMeanings.length(); i < len; i++) {
                JSONObject fm = formsMeanings.getJSONObject(i);
                WordEntry.FormMeaning formMeaning = new WordEntry.FormMeaning();
                formMeaning.form = fm.getString("form");

                JSONArray meanings = fm.getJSONArray("meanings");
                for (int j = 0, mLen = meanings.length(); j < mLen; j++) {
                    String meaning = meanings.getString(j);
                    formMeaning.meanings.add(meaning);
                }

                entry.formsMeanings.add(formMeaning);
            }

            // Parse examples
            if (json.has("examples")) {
                JSONArray examples = json.getJSONArray("examples");
                for (int i = 0, len = examples.length(); i < len; i++) {
                    String ex = examples.getString(i);
                    entry.examples.add(ex);
                }
            }

            // Parse synonyms
            if (json.has("synonyms")) {
                JSONArray synonyms = json.getJSONArray("synonyms");
                for (int i = 0, len = synonyms.length(); i < len; i++) {
                    String syn = synonyms.getString(i);
                    entry.synonyms.add(syn);
                }
            }

            // Translations are only read, not stored
            if (json.has("translations")) {
                JSONArray translations = json.getJSONArray("translations");
                for (int i = 0, len = translations.length(); i < len; i++) {
                    translations.getJSONObject(i);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return entry;
    }
}
