/*
 * Shows a bottom-anchored dialog with a short dictionary entry for one word: the word, a
 * pronunciation and forms line, an English meaning and a translated meaning. show() first asks
 * showFromCache() for a word-store entry, then tries a saved "<key>.json" lookup, and otherwise
 * starts a network lookup through WordLookup. Lookup results arrive in callback, which fills the
 * views, saves the JSON and then calls loadTranslation. loadTranslation reuses a saved
 * "<key>-vi.json" translation, fetches one through TranslateApi, or has DataWriter translate
 * straight into the translated view; showMeaning reduces translated HTML to at most five meanings.
 * The entry, rootView and view fields are shared by all of these steps, so initViews must run
 * before any view is touched.
 */
package app.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

import org.json.JSONException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.json.JSONObject;

import app.ads2.AdsManager;
import app.profile2.AppSettings;
import app.ui.endicon.EndIconClickListener;
import app.util.misc.MiscUtils;
import app.words.WordEntry;
import app.words.WordStore;
import config.ConfigStore;
import flags.AppFlags;
import clipboard.ClipboardHelper;
import text.StringBuilderUtils;
import text.HtmlUtils;
import app.text.ViewTint;
import translator.DataWriter;
import storage.ViewFinder;

/**
 * Fields are public, and the click listeners built in initViews receive this instance, so they
 * read and change the views and entry directly.
 */
public final class DictionaryBriefPopup {

    /**
     * Emptied when the dialog is cancelled.
     */
    public final Stack<String> history;
    public Activity activity;
    /**
     * The word being shown. show, showEntry and showFromCache replace it, and callbackFor compares
     * against it by reference to drop results for an earlier word.
     */
    public WordEntry entry;
    public View rootView;
    /**
     * True from a successful showDialog until the dialog is cancelled; while it is true show does
     * nothing and showEntry only updates activity and entry.
     */
    public boolean showing;
    public ImageView translatedIcon;
    public TextView wordView;
    public TextView pronunciationView;
    public TextView formsView;
    public ProgressBar progressBar;
    public TextView meaningView;
    /**
     * Receives the translated meaning, set by showMeaning or written directly by DataWriter.
     */
    public TextView meaningViView;
    public TextView meaningViPreView;
    public View meaningBox;
    public View speakWholeButton;
    public View dividerTop;
    public CheckBox miniCheckBox;
    public CheckBox sentenceCheckBox;
    public CheckBox translateEngCheckBox;
    public View optionsBox;
    public View optionsIcon;
    public AlertDialog dialog;
    /**
     * Counts cancels while ads are enabled; see the cancel listener in showDialog.
     */
    public int adCounter;
    public TextView googleSearchView;
    /**
     * Renders lookup events for entry into the shared views, so initViews must have run first;
     * lookups started from show reach it through callbackFor.
     */
    public final WordLookup.WordLookupCallback callback = new WordLookup.WordLookupCallback() {
        // With no lookup data, the word is shown with a fixed no-explanation text, and DataWriter
        // is asked to translate the key straight into the translated view.
        @Override
        public final void onFailure() {
            final DictionaryBriefPopup popup = DictionaryBriefPopup.this;
            popup.resetViews();
            popup.wordView.setText(popup.entry.getNormalizedKey());
            popup.meaningView.setText(R.string.no_explanation);
            popup.pronunciationView.setVisibility(View.GONE);
            popup.formsView.setVisibility(View.GONE);
            DataWriter.translateWord(popup.entry.getNormalizedKey(), popup.meaningViView);
            popup.translatedIcon.setVisibility(View.VISIBLE);
            popup.progressBar.setVisibility(View.GONE);
        }

        // Recovers the same way as onFailure, but the meaning view shows the retry or offline
        // message as HTML; the error text itself is not displayed.
        @Override
        public final void onError(String str) {
            final DictionaryBriefPopup popup = DictionaryBriefPopup.this;
            popup.resetViews();
            popup.wordView.setText(popup.entry.getNormalizedKey());
            HtmlUtils.setHtml(popup.meaningView, HtmlUtils.getResourceString(R.string.settings_retry_no_internet));
            popup.pronunciationView.setVisibility(View.GONE);
            popup.formsView.setVisibility(View.GONE);
            DataWriter.translateWord(popup.entry.getNormalizedKey(), popup.meaningViView);
            popup.translatedIcon.setVisibility(View.VISIBLE);
            popup.progressBar.setVisibility(View.GONE);
        }

        // Builds two parallel strings from up to five forms: each form's first meaning joined by
        // "; ", and the forms joined by ", " inside parentheses. For run with "move fast" and ran
        // with "past of run", the meaning view shows "- move fast; past of run" and the forms view
        // "(run, ran)". Each listed form needs at least one meaning, because meanings.get(0) is
        // read unconditionally.
        @Override
        public final void onResult(WordLookup.WordLookupCallback.WordEntry result) {
            final DictionaryBriefPopup popup = DictionaryBriefPopup.this;
            popup.resetViews();
            final ArrayList<WordLookup.WordLookupCallback.WordEntry.FormMeaning> formsMeanings = result.formsMeanings;
            // Same as !formsMeanings.isEmpty().
            if (true ^ formsMeanings.isEmpty()) {
                String text = "(";
                StringBuilder formsBuilder = new StringBuilder(text);
                StringBuilder meaningsBuilder = new StringBuilder();
                // Show at most five forms with their first meaning
                int j = Math.min(formsMeanings.size(), 5);
                for (int i = 0; i < j; i++) {
                    meaningsBuilder.append((formsMeanings.get(i)).meanings.get(0));
                    formsBuilder.append((formsMeanings.get(i)).form);
                    formsBuilder.append("");
                    // Separators go only between items, so the last item gets none.
                    if (i < j - 1) {
                        meaningsBuilder.append("; ");
                        formsBuilder.append(", ");
                    }
                }
                StringBuilder stringBuilder = formsBuilder.append(")");
                String fullText = meaningsBuilder.toString();
                // Kept on the entry so later translation requests can send the English meaning
                // along with the word.
                popup.entry.fullText = fullText;
                HtmlUtils.setHtml(popup.meaningView, MiscUtils.stripColorMarkup("- " + meaningsBuilder.toString()));
                popup.formsView.setText(stringBuilder.toString());
            } else {
                // With no forms there is no English meaning to show, so only a direct translation
                // of the key is requested.
                popup.meaningViView.setVisibility(View.VISIBLE);
                DataWriter.translateWord(popup.entry.getNormalizedKey(), popup.meaningViView);
                String normalizedKey = popup.entry.getNormalizedKey();
            }
            popup.pronunciationView.setText(result.pronunciation);
            popup.translatedIcon.setVisibility(View.VISIBLE);
            // The raw JSON is saved once per word; show replays this file instead of looking the
            // word up again.
            if (!ViewFinder.fileExists(popup.entry.getNormalizedKey() + ".json")) {
                ViewFinder.writeFile(popup.entry.getNormalizedKey() + ".json", result.json);
            }
            popup.translatedIcon.setVisibility(View.GONE);
            // Called without the flag, so it goes through showFromCache and then the saved or
            // fetched translation.
            popup.loadTranslation(popup.entry);
            popup.progressBar.setVisibility(View.GONE);
        }

        // Turns the spinner on and clears the translated meaning, because showMeaning treats an
        // empty string as a clear.
        @Override
        public final void onStart() {
            final DictionaryBriefPopup popup = DictionaryBriefPopup.this;
            popup.progressBar.setVisibility(View.VISIBLE);
            popup.showMeaning("");
        }
    };

    /**
     * activity is still null at this point in a new instance, so the current activity is always
     * taken.
     */
    public DictionaryBriefPopup() {
        this.dialog = null;
        this.adCounter = 0;
        final Stack<String> stack = new Stack<String>();
        this.history = stack;
        this.rootView = null;
        this.showing = false;
        if (this.activity == null) {
            this.activity = FrameworkApplication.getCurrentActivity();
        }
    }

    /**
     * When the optional first flag is true, the word store and saved translations are skipped and
     * the text goes straight to DataWriter; translate-only mode takes the same path. Without the
     * flag, showFromCache runs first. On a store hit it recurses once with the flag set; on a miss
     * it uses the saved "<key>-vi.json" or fetches through TranslateApi. Only the direct path
     * reads the entry argument; the other paths use this.entry, which showFromCache may have
     * replaced.
     */
    public final void loadTranslation(final WordEntry entry, final boolean... array) {
        final boolean b = array.length > 0 && array[0];
        if (!AppSettings.isTranslateOnly() && !b) {
            // True means the word store had nothing usable for this word.
            if (this.showFromCache()) {
                final String fileName = this.entry.getNormalizedKey() + "-vi.json";
                if (!ViewFinder.fileExists(fileName)) {
                    TranslateApi.translate(this.entry.getNormalizedKey(), new TranslateApi.TranslateCallback() {
                        @Override
                        public final void onError(final String s) {
                            DictionaryBriefPopup.this.showMeaning(s);
                        }

                        @Override
                        public final void onResult(final TranslateApi.TranslateCallback.TranslateResult translateResult) {
                            final String text = translateResult.text;
                            // A blank translation is not saved; DataWriter is asked instead, and
                            // MeaningUpdater passes its result to showMeaning.
                            if (!text.trim().isEmpty()) {
                                DictionaryBriefPopup.this.showMeaning(text);
                                // The write is posted to a Handler on the current thread's looper,
                                // so it runs after this callback returns and after the meaning is
                                // shown.
                                new Handler().post(new Runnable() {
                                    @Override
                                    public final void run() {
                                        ViewFinder.writeFile(fileName, translateResult.text);
                                    }
                                });
                            } else {
                                DataWriter.requestTranslation(DictionaryBriefPopup.this.entry.getNormalizedKey(), new MeaningUpdater(DictionaryBriefPopup.this));
                            }
                        }

                        @Override
                        public final void onStart() {
                            DictionaryBriefPopup.this.showMeaning("");
                        }
                    });
                } else {
                    // A saved translation goes through showMeaning like a fresh one; errors there
                    // are only printed.
                    final String l = ViewFinder.readFile(fileName);
                    try {
                        this.showMeaning(l);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                // On a store hit the views are already filled, so only the direct translation is
                // left.
                this.loadTranslation(this.entry, true);
            }
        } else {
            final String normalizedKey = entry.getNormalizedKey();
            String s;
            // With English meanings enabled and text present, the request is the key, ". ;" and
            // the truncated full text, for example "run. ;move fast"; otherwise the key alone is
            // sent.
            if (AppSettings.isTranslateEngMeaning() && entry.hasFullText()) {
                s = StringBuilderUtils.concat(normalizedKey, ". ;").append(entry.getTruncatedFullText()).toString();
            } else {
                s = normalizedKey;
            }
            DataWriter.translateText(s, this.meaningViView, true);
            this.rootView.findViewById(R.id.iv_translated_by_google_brief).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks the word up in WordStore and, if the stored entry has text, fills the views from it
     * and makes it the current entry. Returns true when there was no usable stored entry, so the
     * caller still has to fetch data, and false after a hit.
     */
    public final boolean showFromCache() {
        final WordEntry entry = WordStore.getInstance().findEntry(this.entry.getNormalizedKey());
        boolean b = false;
        if (entry != null && entry.hasAnyText()) {
            // The pronunciation view gets the entry's cleaned text, and the forms view gets its
            // pronunciation in parentheses.
            this.pronunciationView.setText(entry.getCleanedText());
            this.formsView.setText(String.format("(%s)", entry.pronunciation));
            HtmlUtils.setHtml(this.meaningView, MiscUtils.stripColorMarkup(String.format("- %s", entry.getTruncatedFullText())));
            // A stored entry without full text shows "{key} not found." for the requested key;
            // this has to run before entry is replaced below.
            if (!entry.hasFullText()) {
                HtmlUtils.setHtml(this.meaningView, MiscUtils.stripColorMarkup(String.format("{%s} not found.", this.entry.getNormalizedKey())));
                this.pronunciationView.setVisibility(View.GONE);
                this.pronunciationView.setText("");
            }
            this.entry = entry;
            if (!AppSettings.isTranslateOnly()) {
                // A non-empty stored translation is shown directly; otherwise a direct DataWriter
                // translation is requested.
                if (entry.translation.length() > 0) {
                    b = true;
                }
                if (b) {
                    HtmlUtils.setHtml(this.meaningViView, MiscUtils.stripColorMarkup(String.format("- %s", entry.getShortTranslation())));
                    final String normalizedKey = entry.getNormalizedKey();
                } else {
                    final String normalizedKey = entry.getNormalizedKey();
                    String s;
                    if (AppSettings.isTranslateEngMeaning()) {
                        s = StringBuilderUtils.concat(normalizedKey, ". ;").append(entry.getTruncatedFullText()).toString();
                    } else {
                        s = normalizedKey;
                    }
                    DataWriter.translateText(s, this.meaningViView, true);
                    this.translatedIcon.setVisibility(View.VISIBLE);
                }
            } else {
                entry.getNormalizedKey();
                final String normalizedKey = entry.getNormalizedKey();
                String s;
                if (AppSettings.isTranslateEngMeaning()) {
                    s = StringBuilderUtils.concat(normalizedKey, ". ;").append(entry.getTruncatedFullText()).toString();
                } else {
                    s = normalizedKey;
                }
                DataWriter.translateText(s, this.meaningViView, true);
                this.translatedIcon.setVisibility(View.VISIBLE);
            }
        }
        // Runs for both hits and misses; on a miss this.entry is still the requested entry, so its
        // secondary text decides visibility.
        this.progressBar.setVisibility(View.GONE);
        this.pronunciationView.setVisibility(this.entry.hasSecondaryText() ? View.VISIBLE : View.GONE);
        this.formsView.setVisibility(this.entry.hasSecondaryText() ? View.VISIBLE : View.GONE);
        return entry == null || !entry.hasAnyText();
    }

    /**
     * Inflates a new layout on every call and rebinds every view field and listener to it, so view
     * references from an earlier show no longer point at the visible dialog. A null entry becomes
     * WordEntry.EMPTY so the steps below and later callbacks can read it.
     */
    public final void initViews() {
        if (this.activity == null) {
            this.activity = FrameworkApplication.getCurrentActivity();
        }
        if (this.entry == null) {
            this.entry = WordEntry.EMPTY;
        }
        ConfigStore.putInt(100, "al");
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.sdictionary_mini, null);
        this.meaningBox = this.rootView.findViewById(R.id.box_dict_brief_meaning);
        this.speakWholeButton = this.rootView.findViewById(R.id.dict_brief_meaning_speak_whole);
        this.wordView = this.rootView.findViewById(R.id.dict_brief_word);
        this.pronunciationView = this.rootView.findViewById(R.id.dict_brief_pronunciation);
        this.formsView = this.rootView.findViewById(R.id.dict_brief_forms);
        this.meaningView = this.rootView.findViewById(R.id.dict_brief_meaning);
        this.meaningViView = this.rootView.findViewById(R.id.dict_brief_meaning_vi);
        this.meaningViPreView = this.rootView.findViewById(R.id.dict_brief_meaning_vi_pre);
        this.translatedIcon = this.rootView.findViewById(R.id.iv_translated_by_google_brief);
        this.translatedIcon.setVisibility(View.GONE);
        this.dividerTop = this.rootView.findViewById(R.id.v_divider_top);
        this.progressBar = this.rootView.findViewById(R.id.dict_brief_meaning_waiting);
        this.meaningView.setOnTouchListener(ViewTint.tapListener);
        this.googleSearchView = this.rootView.findViewById(R.id.tv_google_search);
        // The label beside the translation shows the translation language in upper case.
        this.meaningViPreView.setText(String.format("%s", AppSettings.getTranslateLanguage().toUpperCase()));
        this.meaningViView.setOnClickListener(new ClickActionListener(0));
        this.speakWholeButton.setOnClickListener(new ActionClickListener2(0, this));
        this.pronunciationView.setOnClickListener(new EndIconClickListener(1, this));
        this.wordView.setOnClickListener(new ItemClickListener(0, this));
        this.googleSearchView.setVisibility(AppSettings.isGoogleSearchEnabled() ? View.VISIBLE : View.GONE);
        this.googleSearchView.setOnClickListener(new MenuClickListener(0, this));
        this.showMeaning("");
        this.formsView.setText("");
        this.optionsBox = this.rootView.findViewById(R.id.box_dict_brief_options);
        this.optionsIcon = this.rootView.findViewById(R.id.iv_dict_brief_options);
        this.miniCheckBox = this.rootView.findViewById(R.id.chk_dictionary_mini);
        this.sentenceCheckBox = this.rootView.findViewById(R.id.chk_translation_sentence);
        this.translateEngCheckBox = this.rootView.findViewById(R.id.chk_dictionary_mini_translate_eng_meaning);
        // Options start hidden; opening them is left to the options icon's listener.
        this.optionsBox.setVisibility(View.GONE);
        this.optionsIcon.setOnClickListener(new MultiActionClickListener(0, this));
        final CheckBox miniCheckBox = this.miniCheckBox;
        boolean b = false;
        miniCheckBox.setChecked(AppSettings.isMiniDictionaryEnabled());
        this.miniCheckBox.setOnClickListener(new ActionClickListener3(0, this));
        final CheckBox sentenceCheckBox = this.sentenceCheckBox;
        // The sentence checkbox mirrors the "bq" config flag and is false when the flag is unset.
        if (ConfigStore.getBoolean("bq", false)) {
            b = true;
        }
        sentenceCheckBox.setChecked(b);
        this.sentenceCheckBox.setOnClickListener(new SecondaryClickListener(0, this));
        this.translateEngCheckBox.setChecked(AppSettings.isTranslateEngMeaning());
        this.translateEngCheckBox.setOnClickListener(new OptionClickListener(0, this));
        this.entry.fullText.trim();
    }

    /**
     * Builds and shows the popup for a raw word, trying the word store first, then a saved
     * "<key>.json" lookup, then the network. An empty word gets an empty dialog and no lookup.
     */
    public final void show(final Activity activity, final String s) {
        this.activity = activity;
        // While a popup is showing, the call is ignored. Otherwise a provisional entry holding the
        // raw key is set before initViews so that it has an entry to read.
        if (!this.showing) {
            (this.entry = new WordEntry()).rawKey = s;
            this.initViews();
            this.meaningView.setText("");
            this.meaningViView.setText("");
            this.pronunciationView.setText("");
            if (!s.isEmpty()) {
                // A new entry object becomes current, and the lookup below is tied to this exact
                // object through callbackFor.
                final WordEntry entry = new WordEntry();
                entry.rawKey = s;
                final String normalizedKey = entry.getNormalizedKey();
                this.wordView.setText(normalizedKey);
                this.entry = entry;
                if (this.showFromCache()) {
                    final String fileName = this.entry.getNormalizedKey() + ".json";
                    // With no saved lookup the word is fetched, and the results are ignored if
                    // another entry becomes current first.
                    if (!ViewFinder.fileExists(fileName)) {
                        WordLookup.lookup(this.entry.getNormalizedKey(), this.callbackFor(this.entry));
                    } else {
                        final String l = ViewFinder.readFile(fileName);
                        try {
                            // The saved JSON is replayed through callback in the same order as a
                            // live lookup: onStart, then onResult. These calls run immediately,
                            // before entry can change, so no staleness check applies.
                            final JSONObject jsonObject = new JSONObject(l);
                            this.callback.onStart();
                            final WordLookup.WordLookupCallback.WordEntry result = WordLookup.parseEntry(this.entry.getNormalizedKey(), jsonObject);
                            this.callback.onResult(result);
                            // Drop a cached lookup that carries no pronunciation
                            if (result.pronunciation.length() == 0) {
                                ViewFinder.deleteFile(this.entry.getNormalizedKey() + ".json");
                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                            ViewFinder.deleteFile(fileName);
                            WordLookup.lookup(this.entry.getNormalizedKey(), this.callbackFor(this.entry));
                        }
                    }
                }
            }
            // The dialog opens even while a lookup is pending; the callbacks fill it in later.
            this.showDialog(this.rootView);
        }
    }

    /**
     * Passes lookup events to callback only while the given entry is still the current one.
     */
    private WordLookup.WordLookupCallback callbackFor(final WordEntry requested) {
        // The check is by reference, so a new WordEntry for the same word still counts as a
        // different request. If the popup is closed and reopened with "walk" while a lookup for
        // "run" is pending, the run results are dropped.
        return new WordLookup.WordLookupCallback() {
            @Override
            public final void onFailure() {
                if (DictionaryBriefPopup.this.entry == requested) {
                    DictionaryBriefPopup.this.callback.onFailure();
                }
            }

            @Override
            public final void onError(String str) {
                if (DictionaryBriefPopup.this.entry == requested) {
                    DictionaryBriefPopup.this.callback.onError(str);
                }
            }

            @Override
            public final void onResult(WordLookup.WordLookupCallback.WordEntry result) {
                if (DictionaryBriefPopup.this.entry == requested) {
                    DictionaryBriefPopup.this.callback.onResult(result);
                }
            }

            @Override
            public final void onStart() {
                if (DictionaryBriefPopup.this.entry == requested) {
                    DictionaryBriefPopup.this.callback.onStart();
                }
            }
        };
    }

    /**
     * Turns translated HTML into a short meaning line. It takes up to five bolded items from the
     * nested lists, changes semicolons inside an item to commas and joins the items with ";", so
     * "run" and "dash; sprint" give "- run;dash, sprint". With English meanings enabled and full
     * text present, the translated full text is added after " ; " once DataWriter returns it, and
     * until then the view keeps its old text. Input without such items is not shown; the key is
     * translated directly instead. Parsing errors are printed and leave the view unchanged.
     */
    public final void showMeaning(final String s) {
        if (s.trim().isEmpty()) {
            this.meaningViView.setText("");
        } else {
            try {
                // Select the bolded meanings from the translated HTML
                final Elements parent = Jsoup.parse(s).select("ul > li > ul:nth-child(2) > li > font > b");
                if (!parent.isEmpty()) {
                    Iterator<Element> iterator = parent.iterator();
                    String str = "";
                    int n = 0;
                    while (iterator.hasNext()) {
                        str = str + iterator.next().text().replace(";", ",") + ";";
                        ++n;
                        if (n == 5) {
                            break;
                        }
                    }
                    final String replaceAll = str.replaceAll(";$", "");
                    if (AppSettings.isTranslateEngMeaning() && this.entry.hasFullText()) {
                        DataWriter.requestTranslation(this.entry.getTruncatedFullText(), new DataWriter.SpeechCallback() {
                            @Override
                            public final void onFailure() {
                            }

                            @Override
                            public final void onResult(final String s) {
                                HtmlUtils.setHtml(DictionaryBriefPopup.this.meaningViView, MiscUtils.stripColorMarkup("- " + replaceAll + " ; " + s));
                            }
                        });
                        this.translatedIcon.setVisibility(View.VISIBLE);
                    } else {
                        HtmlUtils.setHtml(this.meaningViView, MiscUtils.stripColorMarkup("- " + replaceAll));
                    }
                    this.meaningViView.getText().toString();
                } else {
                    final WordEntry entry = this.entry;
                    final String fullText = entry.fullText;
                    final String normalizedKey = entry.getNormalizedKey();
                    final String val$word = AppSettings.isTranslateEngMeaning() ? (normalizedKey + ". ;" + this.entry.fullText) : normalizedKey;
                    DataWriter.translateText(val$word, this.meaningViView, true);
                    this.translatedIcon.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Clears the four text views that a new result overwrites and hides the spinner. The word view
     * and the visibility of pronunciation and forms are left to the caller.
     */
    public final void resetViews() {
        this.progressBar.setVisibility(View.GONE);
        this.pronunciationView.setText("");
        this.formsView.setText("");
        this.meaningView.setText("");
        this.meaningViView.setText("");
    }

    /**
     * Shows an entry whose data is already loaded, with no lookup, and ignores null arguments.
     * activity and entry are replaced before the showing check, so a call while a popup is open
     * changes the current entry and makes callbackFor drop results still pending for the previous
     * word.
     */
    public final void showEntry(final Activity activity, final WordEntry entry) {
        if (entry == null || activity == null) {
            return;
        }
        this.activity = activity;
        this.entry = entry;
        final String normalizedKey = entry.getNormalizedKey();
        if (this.showing) {
            return;
        }
        this.initViews();
        this.wordView.setText("");
        this.meaningView.setText("");
        this.meaningViView.setText("");
        this.pronunciationView.setText("");
        if (!normalizedKey.isEmpty()) {
            this.wordView.setText(this.entry.getNormalizedKey());
            this.pronunciationView.setText(this.entry.getCleanedText());
            this.meaningView.setText(this.entry.getTruncatedFullText());
            // With the flag set, the key is translated directly and the word store is not
            // consulted.
            this.loadTranslation(this.entry, true);
            this.progressBar.setVisibility(View.GONE);
            this.pronunciationView.setVisibility(this.entry.hasSecondaryText() ? View.VISIBLE : View.GONE);
            this.formsView.setVisibility(this.entry.hasSecondaryText() ? View.VISIBLE : View.GONE);
        }
        this.showDialog(this.rootView);
    }

    /**
     * Builds a new dialog around view on every call. Any exception while building or showing it is
     * printed and leaves showing false.
     */
    public final void showDialog(final View view) {
        try {
            this.dialog = new AlertDialog.Builder(activity, R.style.ExitDialogTheme).setCancelable(false).create();
            this.dialog.setCanceledOnTouchOutside(true);
            this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public final void onCancel(final DialogInterface dialogInterface) {
                    // This listener is the only place that sets showing back to false. With ads
                    // enabled, every Nth cancel shows an interstitial, where N is the configured
                    // interval: with 3, the first two cancels only count, and the third shows an
                    // ad and resets the counter.
                    ClipboardHelper.stop();
                    if (AppFlags.adsEnabled) {
                        ++DictionaryBriefPopup.this.adCounter;
                        if (DictionaryBriefPopup.this.adCounter >= AppSettings.getDictionaryAdInterval()) {
                            AdsManager.showInterstitial();
                            DictionaryBriefPopup.this.adCounter = 0;
                        }
                    }
                    if (DictionaryBriefPopup.this.dialog != null) {
                        ClipboardHelper.stop();
                        final Window window = DictionaryBriefPopup.this.dialog.getWindow();
                        if (window != null) {
                            // Marks the closing window as not focusable and hides the soft
                            // keyboard before the dialog is dismissed.
                            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                        }
                        DictionaryBriefPopup.this.history.clear();
                        DictionaryBriefPopup.this.dialog.dismiss();
                        DictionaryBriefPopup.this.showing = false;
                    }
                }
            });
            // A View can have only one parent; a view still attached to an earlier dialog must be
            // detached, or adding it again throws IllegalStateException.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            this.dialog.show();
            final Window window = this.dialog.getWindow();
            if (window != null) {
                // Anchor to the bottom centre and let the keyboard show
                window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // Clears the not-focusable flags so the popup window can take focus.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            this.dialog.setContentView(view);
            // Set only after the content is in place, so a failure above leaves it false.
            this.showing = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
