/*
 * Shows a full-screen dictionary dialog for one word, with a search box and suggestions,
 * definitions grouped by part of speech, examples, synonyms, a translation block and a brief box
 * filled from the local WordStore. showWord and showEntry reuse one static instance and call
 * initViews, showMainView, search and then showDialog, in that order. search either replays a
 * cached "<key>.json" through lookupCallback or starts WordLookup.lookup, and the callback fills
 * the sections and then calls fetchTranslation, which reads a cached "<key>-vi.json" or requests a
 * translation. Typed queries go onto the history stack, which goBack and the Back key walk.
 * dismiss clears the history and advances adCounter toward an interstitial ad.
 */
package app.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import java.util.ArrayList;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads2.AdsManager;
import app.audio.GameAudioManager;
import app.profile2.AppSettings;
import app.text.ViewTint;
import app.words.WordEntry;
import app.words.WordStore;
import analytics.Analytics;
import appcontext.AppContext;
import storage.ViewFinder;
import flags.AppFlags;
import text.StringBuilderUtils;
import network.NetworkUtils;
import clipboard.ClipboardHelper;
import popups.PopupDialog;
import sections.ExamplesSection;
import sections.SynonymsSection;
import sections.WordSectionView;
import colors.ColorResolver;
import text.HtmlUtils;
import config.ConfigStore;
import translator.DataWriter;
import app.util.misc.MiscUtils;

public final class DictionaryController {

    /**
     * Shared instance reused by showWord and showEntry; it is created lazily on first use and
     * never set back to null in this class.
     */
    public static DictionaryController instance;
    public TextView wordView;
    public TextView pronunciationView;
    public TextView statusView;
    public ImageView searchFab;
    public AutoCompleteTextView searchText;
    public ScrollView scrollView;
    public WordSectionView wordSection;
    public SynonymsSection synonymsSection;
    public ExamplesSection examplesSection;
    public TextView moreDetails;
    public TextView translationResult;
    public TextView adsNotice;
    public TextView translationTitle;
    public ViewGroup meaningsContainer;
    public ViewGroup examplesContainer;
    public ViewGroup synonymsContainer;
    public ViewGroup translationsContainer;
    /**
     * The entry being shown. search, fetchTranslation, showWord and showEntry replace it, and
     * initViews substitutes WordEntry.EMPTY when it is null.
     */
    public WordEntry currentEntry;
    public CheckBox miniCheckBox;
    public TextView enViButton;
    /**
     * Counts dialog closes through dismiss or cancel. When it reaches AppSettings.getAdInterval()
     * an interstitial is shown and the count drops back to 0; initViews shows the ads notice one
     * close earlier.
     */
    public int adCounter = 0;
    public Activity activity;
    public View commandsBox;
    public View briefBox;
    public View speakWholeBox;
    public TextView briefWord;
    public TextView briefPronunciation;
    public TextView briefForms;
    public TextView briefMeaning;
    public TextView briefMeaningVi;
    public ImageView googleIcon;
    public ProgressBar briefWaiting;
    /**
     * Format template: %s is replaced by the current entry's normalized key when More details is
     * tapped.
     */
    public final String lexicoUrl = "https://www.lexico.com/en/definition/%s";
    public View appBar;
    public TextView submitWord;
    public View dividerTop;

    public View rootView = null;
    /**
     * True from the end of a successful showDialog until dismiss; while it is true, showWord and
     * showEntry ignore new requests.
     */
    public boolean showing = false;

    /**
     * Queries typed into the search box, most recent on top; goBack pops it and dismiss clears it.
     */
    public final Stack<String> history = new Stack<>();

    /**
     * Trimmed search box text captured at the start of each search, before the box is overwritten
     * with the normalized key.
     */
    public String lastQuery = "";

    /**
     * Receives lookup progress both from WordLookup.lookup and from the cached-file path in
     * search, which calls onStart and then onResult directly. Every callback touches the views, so
     * initViews must have run first.
     */
    public final WordLookup.WordLookupCallback lookupCallback = new WordLookup.WordLookupCallback() {

        @Override
        public void onStart() {
            // Resets the status line to a plain searching label with no icon, shows the spinner
            // and hides the details link.
            statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(HtmlUtils.getResourceString(R.string.searching));
            statusView.setAllCaps(true);
            loadingBar.setVisibility(View.VISIBLE);
            moreDetails.setVisibility(View.GONE);
            // tap "en - vi" button to translate
            setTranslationText("", true);
        }

        @Override
        public void onResult(@NonNull WordLookup.WordLookupCallback.WordEntry entry) {

            // Hides the status line and clears its error icon, then fills the header from the
            // result.
            statusView.setVisibility(View.GONE);
            statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            setWordAndPronunciation(entry.word, entry.pronunciation);

            final ArrayList<WordLookup.WordLookupCallback.WordEntry.FormMeaning> formsMeanings = entry.formsMeanings;

            final ArrayList<String> examples = entry.examples;
            final ArrayList<String> synonyms = entry.synonyms;

            //region--- DICTIONARY --
            wordSection.removeAllViews();
            // A section with no data stays empty after removeAllViews, so no title is added for
            // it.
            if (formsMeanings.size() > 0) {
                wordSection.addTitleItem(activity.getString(R.string.edict_definition));
                for (WordLookup.WordLookupCallback.WordEntry.FormMeaning formMeaning : formsMeanings) {
                    String form = formMeaning.form;
                    // Maps the four short part-of-speech tags to localized labels; any other tag,
                    // such as "prep.", is shown unchanged.
                    switch (form) {
                        case "n.":
                            form = activity.getString(R.string.edict_noun);
                            break;
                        case "v.":
                            form = activity.getString(R.string.edict_verb);
                            break;
                        case "adj.":
                            form = activity.getString(R.string.edict_adj);
                            break;
                        case "adv.":
                            form = activity.getString(R.string.edict_adv);
                            break;
                        default:
                            break;
                    }
                    wordSection.addGroup(form);
                    int count = 0;
                    for (String meaning : formMeaning.meanings) {
                        // The post-increment caps the list at maxItems: with maxItems 3 the counts
                        // 0, 1 and 2 add items and the fourth check (3 == 3) breaks. A maxItems of
                        // 0 adds nothing, and a negative value never matches, so every item is
                        // added.
                        if (count++ == maxItems) break;
                        wordSection.addMeaning(separator + meaning);
                    }
                }
            }

            //endregion

            //region --- EXAMPLES --
            examplesSection.removeAllViews();
            if (examples.size() > 0) {
                examplesSection.addTitleItem(activity.getString(R.string.edict_examples));
                int count = 0;
                for (String eng : examples) {
                    // Same maxItems cap as the definitions.
                    if (count++ == maxItems) break;
                    examplesSection.addEng(separator + eng);
                }
            }
            //endregion

            //region --- SYNONYMS --
            synonymsSection.removeAllViews();
            if (synonyms.size() > 0) {
                synonymsSection.addTitleItem(activity.getString(R.string.edict_synonyms));
                int count = 0;
                for (String synonym : synonyms) {
                    if (count++ == maxItems) break;
                    // Synonyms are added without the tab prefix used for meanings and examples.
                    synonymsSection.addSynonym(synonym);
                }
            }
            //endregion

            setTranslationText("", true);
            fetchTranslation(currentEntry);

            // Stores the raw JSON under the result word only when no file exists yet, so a later
            // search for the same key can take the cached path in search instead of calling
            // WordLookup.
            if (!ViewFinder.exists(entry.word + ".json")) {
                ViewFinder.write(entry.word + ".json", entry.json);
            }

            if (!searchText.getText().toString().isEmpty()) {
                statusView.getVisibility();
            }
            //always show tab en - xx
            enViButton.setVisibility(View.VISIBLE);
            // Spinner off, details link on and the suggest-word link hidden, because a definition
            // was found.
            loadingBar.setVisibility(View.GONE);
            moreDetails.setVisibility(View.VISIBLE);
            submitWord.setVisibility(View.GONE);
        }

        @Override
        public void onFailure() {
            //always show status button
            statusView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_error_v48_red, 0, 0);
            statusView.setVisibility(View.VISIBLE);
            HtmlUtils.setHtml(statusView, activity.getString(R.string.edict_search_word_not_found));
            statusView.setAllCaps(false);

            enViButton.setVisibility(View.VISIBLE);

            loadingBar.setVisibility(View.GONE);
            moreDetails.setVisibility(View.VISIBLE);
            submitWord.setVisibility(View.VISIBLE);
            // showBrief returns true when the local word store has no text for the current entry.
            // In that case a translation is requested with the first flag set; otherwise the
            // translation block is cleared.
            if (showBrief()) {
                fetchTranslation(currentEntry, true, false);
            } else {
                setTranslationText("", true);
            }

        }

        @Override
        public void onError(String error) {
            // Shows the error text as HTML with the red icon. Unlike onFailure, the details link
            // and the suggest link both stay hidden.
            statusView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_error_v48_red, 0, 0);
            statusView.setVisibility(View.VISIBLE);
            HtmlUtils.setHtml(statusView, error);
            statusView.setAllCaps(false);
            //hide loading bar
            loadingBar.setVisibility(View.GONE);
            moreDetails.setVisibility(View.GONE);
            submitWord.setVisibility(View.GONE);
            if (showBrief()) {
                fetchTranslation(currentEntry, true, false);
            } else {
                setTranslationText("", true);
            }
        }
    };
    public ProgressBar loadingBar;
    /**
     * Cap on items per section; initViews reloads it from ConfigStore.
     */
    public int maxItems = 100;
    /**
     * Tab placed before each meaning and example line.
     */
    public final String separator = "\t";
    /**
     * Created anew by each showDialog; dismiss acts only when it is non-null.
     */
    public AlertDialog dialog = null;

    /**
     * Takes the framework's current activity; showWord and showEntry overwrite activity before
     * calling initViews.
     */
    public DictionaryController() {
        if (activity == null)
            activity = FrameworkApplication.getCurrentActivity();
    }

    /**
     * Inflates a fresh layout, binds every view field and wires all listeners. It runs again on
     * each open of the dialog, so views from earlier opens are dropped. Other methods dereference
     * these fields, so this must run first.
     */
    public void initViews() {
        if (activity == null)
            activity = FrameworkApplication.getCurrentActivity();
        if (currentEntry == null) currentEntry = WordEntry.EMPTY;

        // maxItems is re-read here, so a config change takes effect on the next open.
        maxItems = ConfigStore.getIntValue(100, "al");
        // Inflated with no parent; showDialog detaches it from any parent before setting it as
        // content.
        rootView = LayoutInflater.from(activity).inflate(R.layout.sdictionary, null);
        appBar = rootView.findViewById(R.id.app_bar);
        scrollView = (ScrollView) rootView.findViewById(R.id.srv_dictionary);
        commandsBox = rootView.findViewById(R.id.container_commands);
        briefBox = rootView.findViewById(R.id.box_dict_brief_meaning);
        speakWholeBox = rootView.findViewById(R.id.dict_brief_meaning_speak_whole);
        briefWord = (TextView) rootView.findViewById(R.id.dict_brief_word);
        briefPronunciation = (TextView) rootView.findViewById(R.id.dict_brief_pronunciation);
        briefForms = (TextView) rootView.findViewById(R.id.dict_brief_forms);
        briefMeaning = (TextView) rootView.findViewById(R.id.dict_brief_meaning);
        briefMeaningVi = (TextView) rootView.findViewById(R.id.dict_brief_meaning_vi);
        googleIcon = (ImageView) rootView.findViewById(R.id.iv_translated_by_google_brief);
        dividerTop = rootView.findViewById(R.id.v_divider_top);
        googleIcon.setVisibility(View.GONE);

        wordView = (TextView) rootView.findViewById(R.id.tv_word_meaning_word);
        pronunciationView = (TextView) rootView.findViewById(R.id.tv_dic_word_pronunciation);
        statusView = (TextView) rootView.findViewById(R.id.dict_search_status);
        // Hides the translate button whenever the system UI visibility changes while the search
        // box is blank.
        statusView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (searchText.getText().toString().trim().isEmpty()) {
                    enViButton.setVisibility(View.GONE);
                }
            }
        });

        loadingBar = (ProgressBar) rootView.findViewById(R.id.dict_loading_progress_bar);
        briefWaiting = (ProgressBar) rootView.findViewById(R.id.dict_brief_meaning_waiting);
        wordView.setText(padWord(currentEntry.getNormalizedKey()));
        pronunciationView.setText(padWord(currentEntry.getCleanedText()));

        searchText = (AutoCompleteTextView) rootView.findViewById(R.id.txtHomeSearchText);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search, plain Enter and no-action all submit, and each of them hides the
                // keyboard first. An empty box then falls through and returns false, so the event
                // is not consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_NONE) {
                    AppContext.hideKeyboard(v);
                    if (!v.getText().toString().isEmpty()) {
                        search();
                        GameAudioManager.getInstance().playSound(2);
                        return true;
                    }
                }
                return false;
            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);

        // Suggestion words come from IpaDictionary.wordCache. Any failure here is printed, and the
        // box then works without suggestions.
        try {
            adapter.addAll(IpaDictionary.wordCache);
            searchText.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The Handler is bound to the main looper, so work the watcher runs on the thread pool can
        // post back to the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());

        //suggest input now
        SearchTextWatcher searchTextWatcher = new SearchTextWatcher(handler, adapter);
        searchText.addTextChangedListener(searchTextWatcher);
        // Shows the clear button only while the trimmed text is non-empty. This listener reads
        // searchFab, which is assigned further down, so no text change may happen before that
        // assignment.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This callback sees the text before the change; onTextChanged and
                // afterTextChanged then correct the button for the new text.
                if (s.toString().trim().length() > 0) {
                    searchFab.setVisibility(View.VISIBLE);
                } else {
                    searchFab.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    searchFab.setVisibility(View.VISIBLE);
                } else {
                    searchFab.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    searchFab.setVisibility(View.VISIBLE);
                } else {
                    searchFab.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the status line selects any existing text and opens the keyboard, so a new word
        // can be typed over the old one.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameAudioManager.getInstance().playSound(2);
                if (!searchText.getText().toString().isEmpty()) {
                    searchText.selectAll();
                    searchText.requestFocus();
                }
                AppContext.showKeyboard(searchText);
            }
        });
        searchFab = (ImageView) rootView.findViewById(R.id.fabSearch);
        // Clear button: empties the box and opens the keyboard; the text watcher then hides the
        // button.
        searchFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameAudioManager.getInstance().playSound(2);
                searchText.setText("");
                AppContext.showKeyboard(searchText);
            }
        });

        ImageView goBackButton = (ImageView) rootView.findViewById(R.id.btn_history_back);
        goBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameAudioManager.getInstance().playSound(2);
                // Back steps through the search history and closes the dialog once the history is
                // empty.
                goBack();
            }
        });
        ImageView speakButton = (ImageView) rootView.findViewById(R.id.btn_sdictionary_speak);
        speakButton.setOnClickListener(new SpeakWholeClickListener(1, this));

        briefMeaning.setOnTouchListener(ViewTint.tapListener);
        briefMeaningVi.setOnClickListener(new SpeakWordClickListener());
        speakWholeBox.setOnClickListener(new SpeakWholeClickListener(0, this));
        briefWord.setOnClickListener(new SpeakWholeClickListener(0, this));

        ImageView closeBtn = (ImageView) rootView.findViewById(R.id.btn_dictionary_close);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameAudioManager.getInstance().playSound(2);
                dismiss();
            }
        });

        meaningsContainer = rootView.findViewById(R.id.container_meanings);
        examplesContainer = rootView.findViewById(R.id.container_examples);
        synonymsContainer = rootView.findViewById(R.id.container_synonyms);
        translationsContainer = (ViewGroup) rootView.findViewById(R.id.container_translations);

        synonymsSection = new SynonymsSection(activity, rootView, R.id.container_synonyms_list);
        synonymsSection.removeAllViews();
        synonymsSection.listener = null;
        wordSection = new WordSectionView(activity, rootView);
        wordSection.removeAllViews();
        examplesSection = new ExamplesSection(activity, rootView);
        examplesSection.removeAllViews();

        translationResult = (TextView) rootView.findViewById(R.id.tv_word_translations_result);
        translationResult.setOnClickListener(new SwitchClickListener(0, this));

        translationTitle = (TextView) rootView.findViewById(R.id.tv_translation_title);

        TextView enEnButton = rootView.findViewById(R.id.btn_sdictionary_en_en);
        enEnButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posted to a Handler on the current looper, so the scroll runs after the click
                // handling finishes.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        GameAudioManager.getInstance().playSound(2);
                        Analytics.logEvent("tap_en_en", "", "dictionary");
                        scrollView.smoothScrollTo(0, 0);
                    }
                });
            }
        });
        enViButton = (TextView) rootView.findViewById(R.id.btn_sdictionary_en_vi);
        enViButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameAudioManager.getInstance().playSound(2);
                Analytics.logEvent("tap_en_xx", "", "dictionary");
                // Takes the local translation path (first flag false) with the user flag set, so a
                // cached translation also scrolls the view to the top.
                fetchTranslation(currentEntry, false, true);
            }
        });

        // Hides the translation block. It relies on enViButton, translationsContainer,
        // translationTitle and translationResult, which are all assigned above, so this call must
        // stay below them.
        setTranslationText("", true);

        moreDetails = rootView.findViewById(R.id.tv_word_meaning_more_details);
        adsNotice = rootView.findViewById(R.id.tv_dictionary_ads_notice);
        submitWord = rootView.findViewById(R.id.tv_dict_submit_word);
        submitWord.setVisibility(View.GONE);
        miniCheckBox = rootView.findViewById(R.id.chk_dictionary_mini);
        // Reflects the saved mini-dictionary setting, which showWord and showEntry read to choose
        // the brief popup instead of this dialog.
        miniCheckBox.setChecked(AppSettings.isMiniDictionary());
        miniCheckBox.setOnClickListener(new ActionClickListener(0, this));
        String lexicoText = activity.getString(R.string.edit_visit_lexico);
        HtmlUtils.setHtml(moreDetails, MiscUtils.toHighlightHtml(lexicoText));
        wordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the word view and the pronunciation view copy the normalized key, not the
                // pronunciation.
                ClipboardHelper.copyToClipboard(currentEntry.getNormalizedKey());
            }
        });
        pronunciationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardHelper.copyToClipboard(currentEntry.getNormalizedKey());
            }
        });

        moreDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameAudioManager.getInstance().playSound(2);
                Analytics.logEvent("visit_lexico", "", "dictionary");
                // For example, the key "run" replaces %s in lexicoUrl, and the resulting page
                // opens in whatever app handles ACTION_VIEW.
                String lexicoUrlForCurrentWord = String.format(lexicoUrl, currentEntry.getNormalizedKey());
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(lexicoUrlForCurrentWord));
                activity.startActivity(i);
            }
        });

        TextView hideButton = rootView.findViewById(R.id.tv_dictionary_close);
        hideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameAudioManager.getInstance().playSound(2);
                dismiss();
            }
        });

        submitWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, only an info popup appears. When online, a FeedbackDialog opens in
                // suggest mode, prefilled with the search box text, with the hint hidden and the
                // word input and its label shown.
                if (!NetworkUtils.isOnline()) {
                    new PopupDialog().showInfo(FrameworkApplication.getCurrentActivity(), ColorResolver.resolveString(R.string.offline_mode), ColorResolver.resolveString(R.string.internet_error), null);
                } else {
                    Analytics.logEvent("suggest_word_in_dictionary", "", "dictionary");
                    FeedbackDialog feedBackDialog = new FeedbackDialog();
                    String word = searchText.getText().toString();
                    Activity curActivity = FrameworkApplication.getCurrentActivity();
                    if (!feedBackDialog.showing) {
                        feedBackDialog.suggestMode = true;
                        feedBackDialog.activity = curActivity;
                        if (word != null) {
                            feedBackDialog.word = word;
                        }
                        feedBackDialog.initViews();
                        ((TextView) feedBackDialog.rootView.findViewById(R.id.tv_feedback_popup_body_word_hint)).setVisibility(View.GONE);
                        feedBackDialog.wordInputView.setVisibility(View.VISIBLE);
                        feedBackDialog.wordInputLabel.setVisibility(View.VISIBLE);
                        feedBackDialog.showDialog(feedBackDialog.rootView);
                    }
                }
            }
        });

        // The pronunciation line is shown only when the entry's cleaned text has more than
        // whitespace.
        if (currentEntry.getCleanedText().trim().length() > 0) {
            pronunciationView.setVisibility(View.VISIBLE);
        }

        scrollView = (ScrollView) rootView.findViewById(R.id.srv_dictionary);

        String originalText = currentEntry.fullText.trim();

        // Announces the coming ad one close early. With an interval of 5 the notice appears when
        // adCounter is 4; the next dismiss raises it to 5, shows the interstitial and resets it to
        // 0.
        if ((adCounter) == AppSettings.getAdInterval() - 1) {
            adsNotice.setVisibility(View.VISIBLE);
            adsNotice.setEnabled(true);
        } else {
            adsNotice.setVisibility(View.GONE);
            adsNotice.setEnabled(false);
        }

        // The brief box starts hidden; showBrief reveals it for a store entry that has
        // comma-separated forms.
        briefBox.setVisibility(View.GONE);

    }

    /**
     * Fills the brief box from the local WordStore entry for the current key and returns true when
     * that entry is missing or has no text. Callers treat true as having nothing local and fall
     * back to a translation request.
     */
    public boolean showBrief() {
        final WordStore store = WordStore.getInstance();
        final WordEntry entry = store.findEntry(currentEntry.getNormalizedKey());

        final boolean empty = entry == null || !entry.hasAnyText();

        if (!empty) {

            setWordAndPronunciation(entry.getNormalizedKey(), entry.getCleanedText());
            briefBox.setVisibility(View.VISIBLE);
            briefPronunciation.setVisibility(View.VISIBLE);
            briefForms.setVisibility(View.VISIBLE);
            briefPronunciation.setText(entry.getCleanedText());
            briefForms.setText(String.format("(%s)", entry.pronunciation));

            HtmlUtils.setHtml(briefMeaning, MiscUtils.stripColorMarkup(String.format("- %s", entry.getTruncatedFullText())));

            // The brief box and its pronunciation stay visible only for entries with
            // comma-separated forms.
            if (!entry.hasCommaSeparatedForms()) {
                briefBox.setVisibility(View.GONE);
                briefPronunciation.setVisibility(View.GONE);
                briefPronunciation.setText("");
            }

            // In sentence mode the key is passed to DataWriter.setSpeakableText for
            // briefMeaningVi, joined with ";" to the truncated full text when English translation
            // is on, and the translated-by icon is shown.
            if (AppSettings.isSentenceMode()) {
                String speakableText = entry.getNormalizedKey();
                if (AppSettings.isTranslateEngOn()) {
                    speakableText = StringBuilderUtils.joinWith(speakableText, ";").append(entry.getTruncatedFullText()).toString();
                }

                DataWriter.setSpeakableText(speakableText, briefMeaningVi, true);

                //always show google translate icon
                googleIcon.setVisibility(View.VISIBLE);

            } else {
                // Outside sentence mode, entries with forms show their short translation directly,
                // and other entries get the same speakable text as in sentence mode. In both cases
                // the main translation block is also set to the short translation.
                if (entry.hasCommaSeparatedForms()) {
                    HtmlUtils.setHtml(briefMeaningVi, MiscUtils.stripColorMarkup(String.format("- %s", entry.getShortTranslation())));
                } else {
                    String speakableText = entry.getNormalizedKey();

                    if (AppSettings.isTranslateEngOn()) {
                        speakableText = StringBuilderUtils.joinWith(speakableText, ";").append(entry.getTruncatedFullText()).toString();
                    }

                    DataWriter.setSpeakableText(speakableText, briefMeaningVi, true);

                    //always show google translate icon
                    googleIcon.setVisibility(View.VISIBLE);
                }

                setTranslationText(MiscUtils.stripColorMarkup(String.format("- %s", entry.getShortTranslation())));
            }

        }

        briefWaiting.setVisibility(View.GONE);

        // Overrides the earlier pronunciation visibility, using the current entry rather than the
        // store entry.
        briefPronunciation.setVisibility(currentEntry.hasSecondaryText() ? View.VISIBLE : View.GONE);

        final boolean empty2 = entry == null || !entry.hasAnyText();
        // With no local text, every brief element is hidden.
        if (empty2) {
            speakWholeBox.setVisibility(View.GONE);
            briefWord.setVisibility(View.GONE);
            briefPronunciation.setVisibility(View.GONE);
            briefForms.setVisibility(View.GONE);
            briefMeaning.setVisibility(View.GONE);
            briefMeaningVi.setVisibility(View.GONE);
            briefWaiting.setVisibility(View.GONE);
            googleIcon.setVisibility(View.GONE);
        }

        return empty2;
    }

    /**
     * Flags are positional: params[0] forces the remote path and params[1] marks a user tap. For
     * example, fetchTranslation(entry) takes the local path without scrolling, while
     * fetchTranslation(entry, true, false) goes remote. The translated-by icon is hidden first and
     * shown again only when the remote path starts a request.
     */
    public void fetchTranslation(WordEntry entry, boolean... params) {
        final boolean useGoogleTranslate = params.length > 0 && params[0];
        final boolean fromUser = params.length > 1 && params[1];

        currentEntry = entry;
        rootView.findViewById(R.id.iv_translated_by_google).setVisibility(View.GONE);
        if (!AppSettings.isSentenceMode() && !useGoogleTranslate) {
            // the brief box stays only while the definition list exists and is empty
            ViewGroup meaningsList = wordSection.flowLayout;
            if (meaningsList == null || meaningsList.getChildCount() != 0) {
                briefBox.setVisibility(View.GONE);
            }
            // Translations are cached per key as "<key>-vi.json". When the file is missing, the
            // key goes to TranslateApi with a listener that holds the file name and the user flag;
            // when it exists, its content is shown as the translation text.
            String viJsonFile = currentEntry.getNormalizedKey() + "-vi.json";
            if (!ViewFinder.exists(viJsonFile)) {
                TranslateApi.translate(currentEntry.getNormalizedKey(), new TranslateResultListener(this, viJsonFile, fromUser));
            } else {
                String json = ViewFinder.read(viJsonFile);
                try {
                    setTranslationText(json);
                    if (fromUser) {
                        // The scroll to top is posted only for user-initiated requests.
                        new Handler().post(new ScrollToTopRunnable(this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (entry.hasCommaSeparatedForms()) {
                entry.getTruncatedFullText();
            } else {
                entry.getNormalizedKey();
            }
            String key = entry.getNormalizedKey();
            // The remote request and its icon are skipped while the brief box is visible.
            if (briefBox.getVisibility() != View.VISIBLE) {
                DataWriter.translate(key, new ScrollAfterTranslateCallback(this, key, fromUser));
                rootView.findViewById(R.id.iv_translated_by_google).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Trims the word, then adds one space on each side: "  cat" becomes " cat ". A null word
     * throws NullPointerException.
     */
    public static String padWord(String word) {
        return " " + word.trim() + " ";
    }

    /**
     * When given, params[0] replaces the box text as the query. A second argument of any value
     * marks a history replay; goBack passes one so the query is not pushed again.
     */
    public void search(String... params) {
        final String word = searchText.getEditableText().toString().trim();

        final String query = params.length > 0 ? params[0] : word;
        final boolean fromHistory = params.length > 1;

        final WordEntry entry = new WordEntry();
        entry.rawKey = query;

        final String normalizedKey = entry.getNormalizedKey();
        lastQuery = searchText.getEditableText().toString().trim();
        // The pushed value is the box text at call time. For a typed search that is the new query;
        // for search("dog") from showWord it is whatever the box held before, which is empty on a
        // fresh dialog, so nothing is pushed.
        if (!fromHistory) {
            // don't push again

            if (lastQuery.length() > 0) {
                history.push(lastQuery);
            }

        }

        //clear all
        pronunciationView.setText("");
        wordView.setText("");
        statusView.setText("");
        statusView.setAllCaps(false);
        wordSection.removeAllViews();
        examplesSection.removeAllViews();
        synonymsSection.removeAllViews();
        moreDetails.setVisibility(View.GONE);

        // The box is rewritten with the normalized key, so the next search's lastQuery is that
        // key.
        wordView.setText(normalizedKey);
        searchText.setText(normalizedKey);
        translationsContainer.setVisibility(View.GONE);

        briefWord.setText(normalizedKey);
        currentEntry = entry;
        briefBox.setVisibility(View.GONE);
        pronunciationView.setVisibility(View.GONE);

        DataWriter.setLabel(HtmlUtils.getResourceString(R.string.en_translation), translationTitle);

        // A cache hit replays the stored JSON synchronously through lookupCallback; a miss starts
        // WordLookup.lookup, which reports to the same callback.
        final String jsonFile = currentEntry.getNormalizedKey() + ".json";
        if (!ViewFinder.exists(jsonFile)) {
            WordLookup.lookup(currentEntry.getNormalizedKey(), lookupCallback);
        } else {
            //from cache
            String json = ViewFinder.read(jsonFile);
            try {
                final JSONObject jsonObject = new JSONObject(json);
                WordLookup.WordLookupCallback callback = lookupCallback;
                callback.onStart();
                final WordLookup.WordLookupCallback.WordEntry wordEntry = WordLookup.parseEntry(currentEntry.getNormalizedKey(), jsonObject);
                callback.onResult(wordEntry);
                // A cached result without pronunciation is still shown, but its file is deleted so
                // the next search for this word goes to WordLookup again.
                if (wordEntry.pronunciation.length() == 0) {
                    //re-fetch
                    ViewFinder.delete(currentEntry.getNormalizedKey() + ".json");
                }

            } catch (JSONException e) {
                // When the cache cannot be parsed, the file is removed and a fresh lookup replaces
                // it.
                e.printStackTrace();
                e.getLocalizedMessage();
                ViewFinder.delete(jsonFile);
                WordLookup.lookup(currentEntry.getNormalizedKey(), lookupCallback);
            }
        }

    }

    /**
     * Typing "cat" and then "dog" leaves [cat, dog]. Back pops "dog", which matches the current
     * key while "cat" is still below, so "cat" is popped too and searched as a history replay,
     * leaving the stack empty. The next Back finds the stack empty and dismisses.
     */
    public void goBack() {
        if (!history.isEmpty()) {
            String prevQuery = history.pop();
            if (prevQuery.equals(currentEntry.getNormalizedKey())
                    && !history.isEmpty()) {
                prevQuery = history.pop();
            }
            search(prevQuery, "in_history");
        } else {
            dismiss();
        }
    }

    /**
     * Does nothing until showDialog has created the dialog. It stops speech, makes the window
     * unfocusable again so the keyboard goes away, empties the history and advances the ad
     * counter, showing an interstitial when the counter reaches the interval.
     */
    public void dismiss() {
        if (dialog != null) {
            ClipboardHelper.stopSpeaking();

            final Window window = dialog.getWindow();
            if (window != null) {
                // The mask equals the value, so both flags are set; showDialog clears them again
                // on the next open.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
            history.clear();
            dialog.dismiss();
            showing = false;

            if (AppFlags.adsEnabled && AppFlags.adsEnabled) {
                adCounter++;
                if (adCounter >= AppSettings.getAdInterval()) {
                    AdsManager.showInterstitial();
                    adCounter = 0;
                }
            }
        }
    }

    /**
     * The padded pronunciation is shown only when its trimmed length exceeds 2. For example,
     * "/kæt/" (length 5) shows it and the speak button, while "ab" hides the pronunciation line.
     */
    public void setWordAndPronunciation(String word, String pronunciation) {
        wordView.setText(word);
        pronunciationView.setText(word);
        View btnSpeak = rootView.findViewById(R.id.btn_sdictionary_speak);
        if ((pronunciation.trim().trim().length() > 2)) {
            pronunciationView.setVisibility(View.VISIBLE);
            pronunciationView.setText(padWord(pronunciation));
            btnSpeak.setVisibility(View.VISIBLE);
        } else {
            pronunciationView.setVisibility(View.GONE);
        }
    }

    /**
     * When params[0] is true, the block is hidden and emptied and text is ignored; otherwise the
     * block is shown with text as trimmed HTML. The translate button is shown in both cases and
     * labelled from the target language, so "vi" gives "EN - VI".
     */
    public void setTranslationText(String text, boolean... params) {

        final boolean clear = params.length > 0 && params[0];

        enViButton.setVisibility(View.VISIBLE);
        enViButton.setText(String.format("EN - %s", AppSettings.getTargetLanguage().toUpperCase()));
        if (clear) {
            translationsContainer.setVisibility(View.GONE);
            translationTitle.setVisibility(View.GONE);
            translationResult.setVisibility(View.GONE);
            HtmlUtils.setTrimmedHtml(translationResult, "");
        } else {
            translationsContainer.setVisibility(View.VISIBLE);
            translationTitle.setVisibility(View.VISIBLE);
            translationResult.setVisibility(View.VISIBLE);
            HtmlUtils.setTrimmedHtml(translationResult, text);
        }
    }

    /**
     * Resets the dialog to its full layout, with the brief box, speak-whole box, icon and spinner
     * hidden; showWord and showEntry call it after initViews and before searching.
     */
    public void showMainView() {
        appBar.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        commandsBox.setVisibility(View.VISIBLE);
        briefBox.setVisibility(View.GONE);
        briefBox.setBackgroundResource(R.color.white);
        speakWholeBox.setVisibility(View.GONE);
        googleIcon.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
    }

    /**
     * Builds a non-cancelable, full-screen dialog around rootView. Any exception is printed, and
     * showing then keeps its previous value.
     */
    public void showDialog(final View rootView) {
        try {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ExitDialogTheme);

            builder.setCancelable(false);

            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {

                    // Back acts only on key-up and is consumed, so it walks the history through
                    // goBack instead of closing the dialog directly.
                    if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_UP) {
                        goBack();
                        return true;
                    }

                    return false;

                }
            });
            // Repeats the ad counting from dismiss for the cancel path.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    ClipboardHelper.stopSpeaking();
                    if (AppFlags.adsEnabled) {

                        if (AppFlags.adsEnabled) {
                            adCounter++;
                            if (adCounter >= AppSettings.getAdInterval()) {
                                AdsManager.showInterstitial();
                                adCounter = 0;
                            }
                        }

                    }
                }
            });

            // A view can have only one parent, so the layout is detached before it is set as
            // content.
            if (rootView.getParent() != null) {
                final ViewGroup parent = ((ViewGroup) rootView.getParent());
                parent.removeView(rootView);
            }

            dialog.show();

            // Sizes the window to fill the screen after show and clears the focus flags so the
            // search box can take the keyboard; dismiss sets the flags again.
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }

            dialog.setContentView(rootView);
            showing = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null word or activity does nothing, and with the mini dictionary on the brief popup opens
     * instead. Otherwise the shared instance takes the new activity and, only when it is not
     * already showing, rebuilds its views, searches the word (or opens the keyboard for an empty
     * word) and shows the dialog. A request that arrives while the dialog is showing is ignored.
     */
    public static void showWord(@Nullable Activity activity, String word) {
        if (word == null || activity == null) return;

        if (AppSettings.isMiniDictionary()) {
            DictionaryBriefPopup briefPopup = new DictionaryBriefPopup();
            briefPopup.show(activity, word);
        } else {
            if (instance == null) instance = new DictionaryController();
            instance.activity = activity;
            if (!instance.showing) {
                instance.currentEntry = new WordEntry();
                instance.currentEntry.rawKey = word;
                instance.initViews();
                instance.showMainView();
                if (!word.isEmpty()) instance.search(word);
                else {
                    AppContext.showKeyboard(instance.searchText);
                }
                instance.showDialog(instance.rootView);
            }
        }
    }

    /**
     * Shows the dictionary for the given entry, or the brief popup when the mini dictionary is on.
     */
    public static void showEntry(@Nullable Activity activity, WordEntry entry) {
        // Same flow as showWord, except that the caller's entry object becomes currentEntry and
        // its normalized key is searched.
        if (entry == null || activity == null) return;

        if (AppSettings.isMiniDictionary()) {
            DictionaryBriefPopup briefPopup = new DictionaryBriefPopup();
            briefPopup.show(activity, entry.getNormalizedKey());
        } else {
            if (instance == null) instance = new DictionaryController();
            instance.activity = activity;
            if (!instance.showing) {
                instance.currentEntry = entry;
                instance.initViews();
                instance.showMainView();
                if (!instance.currentEntry.getNormalizedKey().isEmpty())
                    instance.search(instance.currentEntry.getNormalizedKey());
                else {
                    AppContext.showKeyboard(instance.searchText);
                }
                instance.showDialog(instance.rootView);
            }
        }
    }

}
