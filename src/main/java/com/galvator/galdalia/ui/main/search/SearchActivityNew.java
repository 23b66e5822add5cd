/*
 * Looks up word entries for the typed text, shows them in a vertical list, and builds an extra
 * suggestion entry by passing the query through a long chain of pattern steps, each of which
 * renders the text with more letters marked in braces. onCreate sets up views and listeners, takes
 * an optional "data" intent extra as the starting query, then calls performSearch. The query
 * field, the results list and resultAdapter are the state shared between steps: performSearch
 * refills results in place, adds the suggestion and a sentinel, notifies the adapter, and writes
 * the query back into the field with braces shown as bold italics. onPause and onResume hide and
 * restore holiday theme effects.
 */
package com.galvator.galdalia.ui.main.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.galdalia.ui.themes.fx.ThemeFx;
import com.galvator.libs.FrameworkApplication;
import com.jetradarmobile.snowfall.SnowfallView;

import listeners.GuideClickListener;

import galdalia.ui.search.ClearClickListener;
import galdalia.ui.search.CloseClickListener;
import galdalia.ui.search.OpenSearchClickListener;
import galdalia.ui.search.SearchButtonClickListener;
import galdalia.ui.search.SearchEditorActionListener;
import galdalia.ui.search.SearchResultsAdapter;
import galdalia.ui.search.SearchTextWatcher;

import java.util.ArrayList;

import app.dictionary.IpaDictionary;

import app.utils.TextMatcher;

import app.words.WordEntry;
import app.words.WordStore;

import display.DisplayUtils;

import app.game.ui.Holiday;

import text.HtmlUtils;

import app.util.misc.MiscUtils;

import analytics.Analytics;

import appcontext.AppContext;

import navigation.NavigationHelper;

public class SearchActivityNew extends AppCompatActivity {
    /**
     * Query input; it also gets autocomplete from the word cache, and performSearch overwrites its
     * text with the final query at the end of each search.
     */
    public AutoCompleteTextView searchText;
    /**
     * Gets an open-search click listener in onCreate but is hidden right away and again while the
     * query is empty.
     */
    public ImageButton micButton;
    public RecyclerView resultList;
    /**
     * Wraps the results list; it must be notified after every change to that list or the
     * RecyclerView shows stale rows.
     */
    public SearchResultsAdapter resultAdapter;
    /**
     * Shown when the trimmed query is empty or a search finds no entries, hidden otherwise.
     */
    public View guideView;

    /**
     * Text of the last search. It starts empty, which is what makes onCreate focus the field.
     * After a "#" search it holds a label from resources plus the braced letters, not the raw
     * input.
     */
    public String query = "";

    /**
     * Final so the adapter built in onCreate keeps the same list; performSearch clears and refills
     * it in place rather than replacing it.
     */
    public final ArrayList<WordEntry> results = new ArrayList<>();
    /**
     * Built once and filled from IpaDictionary.wordCache; the null check keeps a second pass from
     * adding the cache again.
     */
    public ArrayAdapter<String> suggestionAdapter;
    /**
     * Set at the end of the setup block so that block runs at most once per instance.
     */
    public boolean initialized = false;

    @Override
    public final void onCreate(Bundle onSavedInstance) {
        super.onCreate(onSavedInstance);

        setContentView(R.layout.activity_search_new);

        FrameworkApplication.setCurrentActivity(this);
        DisplayUtils.hideSystemUi(this);
        // Stores the analytics instance in the static Analytics.firebaseAnalytics field, replacing
        // whatever was there before.
        Analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        if (!initialized) {
            micButton = findViewById(R.id.search_micro);

            micButton.setOnClickListener(new OpenSearchClickListener(this));

            // The click listener stays attached while the button is hidden, so making it visible
            // again is enough to re-enable it.
            micButton.setVisibility(View.GONE);

            findViewById(R.id.search_logo).setOnClickListener(new CloseClickListener(this));

            findViewById(R.id.btn_rules_details_back).setOnClickListener(new SearchButtonClickListener(this));

            searchText = findViewById(R.id.txtSearchText);

            // In a new instance query is still empty here, so the field takes focus; a "data"
            // extra below may clear that focus again.
            if (this.query.equals("")) {
                searchText.requestFocus();
                micButton.setVisibility(View.GONE);
            }

            // Handler bound to the main looper, so any work the text watcher posts through it runs
            // on the UI thread.
            final Handler handler = new Handler(this.getMainLooper());

            searchText.setOnEditorActionListener(new SearchEditorActionListener(this));

            // Click listener on the text field itself, separate from the editor action listener
            // that handles the keyboard action key.
            searchText.setOnClickListener(new ClearClickListener(this));

            searchText.addTextChangedListener(new SearchTextWatcher(this, handler));

            resultList = findViewById(R.id.recycler_search_result);
            resultList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

            guideView = findViewById(R.id.search_guide);
            TextView guideText = findViewById(R.id.tv_search_guide);
            // Guide text comes from a string resource, with stripBraces applied before it is
            // rendered as HTML.
            HtmlUtils.setHtml(guideText, MiscUtils.stripBraces(this.getString(R.string.search_guide)));
            guideView.setOnClickListener(new GuideClickListener(3, this));

            resultAdapter = new SearchResultsAdapter(results);
            resultList.setAdapter(resultAdapter);
            // The list is still empty at this point; this only binds an empty state to the view.
            resultAdapter.notifyDataSetChanged();

            if (suggestionAdapter == null) {
                suggestionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);

                // If filling the adapter throws, setAdapter is skipped and the exception is
                // printed, so the field still works, just without autocomplete.
                try {
                    suggestionAdapter.addAll(IpaDictionary.wordCache);
                    searchText.setAdapter(suggestionAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            initialized = true;
        }

        // A "data" extra becomes both the query and the field text, and focus is cleared.
        // performSearch reads the field, not the extra, so the text must be set first.
        String data = getIntent().getStringExtra("data");
        if (data != null) {
            this.query = data;
            searchText.setText(data);
            searchText.clearFocus();
        }

        // With no extra and an empty query the field takes focus again. This covers the path where
        // the guarded setup block did not run.
        if (this.query.equals("")) {
            searchText.requestFocus();
        }

        // With an empty field this only shows the guide and returns; with text from the extra it
        // runs a full search.
        performSearch();

    }

    /**
     * Hides the theme effects container whenever the current theme is valid. For the two snow
     * holidays both snowfall views are stopped, whichever of them was started.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (AppThemeManager.getCurrentTheme().isValid()) {
            this.findViewById(R.id.theme_effects).setVisibility(View.GONE);
            if (AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.XMAS) || AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.NEWYEAR)) {
                ThemeFx.hideSnowfall((SnowfallView) this.findViewById(R.id.theme_fx_xmas));
                ThemeFx.hideSnowfall((SnowfallView) this.findViewById(R.id.theme_fx_newyear));
            }
        }
    }

    /**
     * Mirror of onPause: shows the container and starts snowfall only in the view that matches the
     * current holiday. It also registers this activity again as current.
     */
    @Override
    public final void onResume() {
        super.onResume();
        FrameworkApplication.setCurrentActivity(this);
        if (AppThemeManager.getCurrentTheme().isValid()) {
            this.findViewById(R.id.theme_effects).setVisibility(View.VISIBLE);
            if (AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.XMAS)) {
                AppThemeManager.applySnowfall((SnowfallView) this.findViewById(R.id.theme_fx_xmas));
            } else if (AppThemeManager.getCurrentTheme().getThemeType().equals(Holiday.NEWYEAR)) {
                AppThemeManager.applySnowfall((SnowfallView) this.findViewById(R.id.theme_fx_newyear));
            }
        }
    }

    /**
     * Selects the whole query so typing replaces it. The guide is shown only when the trimmed text
     * is empty, and the keyboard is opened through AppContext.
     */
    public final void selectSearchText() {
        searchText.selectAll();
        String strQuery = searchText.getText().toString().trim();
        setGuideVisible(strQuery.isEmpty());
        AppContext.showKeyboard(searchText);
    }

    public final void setGuideVisible(boolean visible) {
        guideView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs in three phases. First it gathers entries from WordStore into results. Next it runs the
     * pattern chain over the query to build a suggestion entry, placing it first or alone. Last it
     * inserts the sentinel, notifies the adapter and renders the query back into the field. An
     * empty query stops after the first check and leaves results and query unchanged.
     */
    public final void performSearch() {
        InputMethodManager imm = (InputMethodManager) searchText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the empty check, so it closes even when nothing is
        // searched.
        imm.hideSoftInputFromWindow(searchText.getWindowToken(), 0);

        // Get query
        String strQuery = searchText.getText().toString().trim();

        // On blank input the guide is shown and the method returns; the list keeps its previous
        // rows.
        if (strQuery.trim().length() == 0) {
            setGuideVisible(true);
            return;
        }

        // Set local query
        this.query = strQuery;

        // Cleared in place because the adapter holds this same list.
        results.clear();

        ArrayList<WordEntry> matches;

        // A "#" prefix switches to letter-pattern search. Every '#' in the text is removed, not
        // only the first, and the rest is uppercased. For example "#kn" gives textMatches "KN" and
        // query "<label> {KN}", so the brace steps below start from the label text.
        if (strQuery.startsWith("#")) {
            String textMatches = strQuery.replace("#", "").toUpperCase();
            this.query = getString(R.string.some_words_w_silent) + " {" + textMatches + "}";
            matches = WordStore.getInstance().findEntriesMatching(textMatches);
        } else {
            // Plain search scans every store entry and keeps those whose normalized key contains
            // the trimmed query. String.contains is case-sensitive, so the typed case must match
            // the stored key.
            WordStore store = WordStore.getInstance();
            matches = new ArrayList<>();
            for (WordEntry entry : store.entriesByKey.values()) {
                if (entry.getNormalizedKey().contains(strQuery)) {
                    matches.add(entry);
                }
            }
        }

        for (int i = 0; i < matches.size(); i++) {
            WordEntry word = matches.get(i);
            // Entries whose spelling is "-" take their spelling from the text between the first
            // "{" and the first "}" of their definition, for example "{kn}" yields "kn". This
            // changes the WordEntry objects held by the store, not copies.
            if ("-".equals(word.spelling) && word.definition.contains("{") && word.definition.contains("}")) {
                word.spelling = word.definition.substring(word.definition.indexOf("{") + 1, word.definition.indexOf("}"));
            }
            results.add(word);
        }

        // The guide reflects only store matches; the suggestion entry added later does not hide
        // it.
        setGuideVisible(results.isEmpty());

        WordEntry suggestion = new WordEntry("", "", "");
        // rawKey set here is overwritten after the chain with the text the last step starts from.
        suggestion.rawKey = this.query.trim();

        String definition = this.query;

        // Each step below marks the silent letters of one kind in the query, wrapping them in braces.

        // --- a

        TextMatcher.Highlight a = new TextMatcher.Highlight();
        // Every step follows one shape. It loads the current text into a new Highlight, tests the
        // lowercased text against a whole-string regex, and only then asks TextMatcher for
        // positions from a looser, unanchored key list. render's output becomes the next step's
        // text, so later patterns see braces added by earlier steps.
        a.text = definition;
        a.length = TextMatcher.rankOf(definition);

        String searchKey = "a";
        ArrayList<TextMatcher.MatchPositions> matchesA = new ArrayList<>();
        String defLowerCase = definition.toLowerCase();
        // String.matches must cover the whole text, hence the ".*" around each group. For example
        // "breakfast" fits the second alternative, then findMatches searches the plain key list.
        String regExA = "^.+(cally).*$|^.*(breast|head|ready|health|wear|bear|spread|bread|breakfast|breath[^ei]?|cleanliness).*$|^.*(cleanser|wealth|dead|deaf|death|pleas[ua]|dread|dreamt|endeav|realm).*$|^.*(feather|heavy|heaven|stead|jealous|zealo|leapt|leather|leaven|meadow|meant|measur).*$|^.*(sweat|thread|threat|trea[cds]|weapon|weath).*$|^.*(aesthetic|aeology).*$";
        if (defLowerCase.matches(regExA)) {
            matchesA = TextMatcher.findMatches(searchKey, "cally|breast|head|ready|health|bear|spread|bread|breakfast|breath|cleanliness|cleanser|wealth|dead|deaf|death|pleas|dread|dreamt|endeav|realm|feather|heavy|heaven|stead|jealous|zealo|leapt|leather|leaven|meadow|meant|measur|sweat|thread|threat|treac|tread|treas|weapon|weath|wear|aesthetic|aeology", defLowerCase);
        }
        // Each match's starts and ends are appended to the Highlight's starts and lengths lists,
        // which render then reads.
        for (TextMatcher.MatchPositions m : matchesA) {
            a.starts.addAll(m.starts);
            a.lengths.addAll(m.ends);
        }

        String defProcessed = a.render();

        // Recomputed after every render so the next test runs on the braced text, not the original
        // query.
        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        // --- d: dge| dg| dj| hand

        TextMatcher.Highlight d = new TextMatcher.Highlight();
        d.text = defProcessed;
        d.length = TextMatcher.rankOf(defProcessed);

        searchKey = "d";
        ArrayList<TextMatcher.MatchPositions> matchesD = new ArrayList<>();
        regExA = "^.*(dge|dg|dj|hands[aeiouy]+|handkerc|sandwich|wednesday).*";
        // The second test accepts any "nd" followed by a consonant, but marks appear only where a
        // listed key also occurs. "grandpa" passes through "ndp" and is found through "rand";
        // "handbag" passes the test but no listed key occurs in it, so nothing is marked.
        if (defLowerCase.matches(regExA) || defLowerCase.matches("^.*nd[bcdfghjklmnpqrstvwxz]+.*")) {
            matchesD = TextMatcher.findMatches(searchKey, "dge|dg|dj|rand|handso|handkerc|sandwich|wednesday", defLowerCase);
        }
        for (TextMatcher.MatchPositions m : matchesD) {
            d.starts.addAll(m.starts);
            d.lengths.addAll(m.ends);
        }

        defProcessed = d.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        // --- e: very| vening

        TextMatcher.Highlight e = new TextMatcher.Highlight();
        e.text = defProcessed;
        // Fixed length of 1 here, unlike the steps that ask rankOf.
        e.length = 1;

        searchKey = "e";
        ArrayList<TextMatcher.MatchPositions> matchesE = new ArrayList<>();
        regExA = ".*(every|evening).*";
        // The exclusion is tested on the text with braces removed, so marks from earlier steps
        // cannot hide endings such as "ette" or a final "ge". "evening" passes, and its "vening"
        // key is searched.
        if (defLowerCase.matches(regExA) && !defLowerCase.replace("}", "").replace("{", "").matches("^.+(ette|elle|affe).*$|^.+.*d.*ge$|^.+ge$")) {
            matchesE = TextMatcher.findMatches(searchKey, "very|vening", defLowerCase);
        }
        for (TextMatcher.MatchPositions m : matchesE) {
            e.starts.addAll(m.starts);
            e.lengths.addAll(m.ends);
        }

        defProcessed = e.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight b = new TextMatcher.Highlight();
        b.text = defProcessed;
        b.length = TextMatcher.rankOf(defProcessed);

        searchKey = "b";
        ArrayList<TextMatcher.MatchPositions> matchesB = new ArrayList<>();
        // The whole text must be a consonant run, a vowel run, then "mb" or "bt", then any chain
        // of listed suffixes. "thumbs" is "th" + "u" + "mb" + "s", and "doubt" is "d" + "ou" +
        // "bt". "subpoena" is checked separately on brace-free text.
        regExA = "^.*[bcdfghjklmnpqrstvwxz]+[aeiouy]+(mb|bt)([es]|al|ent|ive|ous|ful|less|able|ise|ate|fy|en|or|er|ly|ness|ity|ability|le|tion|sion|ion|ism|ment|ant|ent|ence|age|ance|ship|ery|ry|cy)*$";
        if (defLowerCase.matches(regExA) || defLowerCase.replace("}", "").replace("{", "").matches(".*(subpoena).*")) {
            matchesB = TextMatcher.findMatches(searchKey, "mb|bt|subp", defLowerCase);
        }
        for (TextMatcher.MatchPositions m : matchesB) {
            b.starts.addAll(m.starts);
            b.lengths.addAll(m.ends);
        }

        defProcessed = b.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight t = new TextMatcher.Highlight();
        t.text = defProcessed;
        t.length = TextMatcher.rankOf(defProcessed);

        searchKey = "t";
        ArrayList<TextMatcher.MatchPositions> matchesT = new ArrayList<>();
        regExA = "^[a-z]+(stle|sten|stli|tch)[a-z]*.*";
        defLowerCase = defProcessed.toLowerCase();
        // Both tests strip braces first so earlier marks cannot break the letter runs. "listen"
        // passes the first pattern through "sten".
        if (defLowerCase.replace("}", "").replace("{", "").matches(regExA)
                || defLowerCase
                .replace("}", "")
                .replace("{", "")
                .matches(".*(argot|ballet|bidet|boatswain|chalet|chestnut|christmas|crochet|debut|depot|gourmet|mortgage|mustn't|often|potpourri|rapport|ricochet|eclat|valet|chevrolet|beret)[esing]*.*")) {
            matchesT = TextMatcher.findMatches(searchKey, "stle|sten|tch|stl|argot|ballet|bidet|boatswain|chalet|christmas|crochet|debut|beret|depot|gourmet|mortgage|often|potpourri|rapport|ricochet|eclat|valet|vrolet", defLowerCase);
            // "chestnut" and "mustn't" are only searched when the main key list found nothing.
            if (matchesT.size() == 0) {
                matchesT = TextMatcher.findMatches(searchKey, "chestnut|mustn't", defLowerCase);
            }
        }
        // Text starting with "tz" or "ts" replaces, rather than adds to, any t matches found
        // above.
        if (defLowerCase.replace("}", "").replace("{", "").matches("^(tz|ts).+$")) {
            matchesT = TextMatcher.findMatches(searchKey, "^tz.*|^ts.*", defLowerCase);
        }
        for (TextMatcher.MatchPositions m : matchesT) {
            t.starts.addAll(m.starts);
            t.lengths.addAll(m.ends);
        }

        defProcessed = t.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight ch = new TextMatcher.Highlight();
        ch.text = defProcessed;
        ch.length = 2;

        searchKey = "ch";
        ArrayList<TextMatcher.MatchPositions> matchesCh = new ArrayList<>();
        regExA = "^.*yacht.*$";
        // Only "yacht" qualifies, with a fixed length of 2.
        if (defLowerCase.matches(regExA)) {
            matchesCh = TextMatcher.findMatches(searchKey, "yacht", defLowerCase);
        }
        for (TextMatcher.MatchPositions m : matchesCh) {
            ch.starts.addAll(m.starts);
            ch.lengths.addAll(m.ends);
        }

        defProcessed = ch.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight c = new TextMatcher.Highlight();
        c.text = defProcessed;
        c.length = TextMatcher.rankOf(defProcessed);

        searchKey = "c";
        ArrayList<TextMatcher.MatchPositions> matchesC = new ArrayList<>();
        defLowerCase = defProcessed.toLowerCase();
        regExA = "^.*(sc[leiy]|cq|ck).*$|^.*(czar|connecticut).*$";
        // The exclusion runs on brace-free text and is anchored at the start, so it only blocks
        // texts that begin with a listed word. "scissors" passes through "sci".
        if (defLowerCase.matches(regExA) && !defLowerCase.replace("}", "").replace("{", "").matches("(sceptic|sclera|scleros|asclep|muscovado|lacquer).*")) {
            // When the text contains "scr", only "cq" and "ck" are searched, so the "sc" of such
            // words stays unmarked.
            matchesC = TextMatcher.findMatches(searchKey, !defLowerCase.matches("^.*(scr).*$") ? "cq|ck|sc|czar|nnecti" : "cq|ck", defLowerCase);
        }
        for (TextMatcher.MatchPositions m : matchesC) {
            c.starts.addAll(m.starts);
            c.lengths.addAll(m.ends);
        }

        defProcessed = c.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight gh = new TextMatcher.Highlight();
        gh.text = defProcessed;
        gh.length = 2;

        searchKey = "gh";
        ArrayList<TextMatcher.MatchPositions> matchesGh = new ArrayList<>();
        defLowerCase = defProcessed.toLowerCase();
        defLowerCase.replace("}", "").replace("{", "");
        regExA = "^.+(ou|au|ei|i)gh.*";
        // At least one character must come before the vowel group and "gh", so "night" passes
        // while a text starting with "igh" does not. The compound words listed are excluded.
        if (defLowerCase.matches(regExA) && !(defLowerCase.matches(".*((big[- ]?he.+d)|(dog[- ]?house)|(fog[- ]?horn)).*"))) {
            matchesGh = TextMatcher.findMatches(searchKey, "gh", defLowerCase);
        }
        for (TextMatcher.MatchPositions m : matchesGh) {
            gh.starts.addAll(m.starts);
            gh.lengths.addAll(m.ends);
        }

        defProcessed = gh.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight g = new TextMatcher.Highlight();
        g.text = defProcessed;
        g.length = TextMatcher.rankOf(defProcessed);

        defLowerCase = defProcessed.toLowerCase();
        defLowerCase.replace("}", "").replace("{", "");
        regExA = "^.*[aeiouy]*gn.*";
        // The first test reduces to "contains gn". The three exclusions drop texts starting with
        // listed roots, sign-family words followed by the listed suffixes, and texts containing
        // "ogni", "ingn" or "mpign". "sign" passes; "signal" is excluded by "signa".
        if (defLowerCase.matches(regExA)
                && !defLowerCase.matches("^(igneous|magn|cogni|ign|signif|signa|impignorate).*")
                && !defLowerCase.matches("^(assign|malign|align|design|resign|sign)(ation|ative.*|ate.*|ance|ant).*")
                && !defLowerCase.matches("^.+(ogni).+|^.*(ingn|mpign).*$")) {
            // Steps using findIndex set a single start instead of filling the starts list.
            g.start = TextMatcher.findIndex("g", "gn", defLowerCase);
        }

        defProcessed = g.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight rh = new TextMatcher.Highlight();
        rh.text = defProcessed;
        rh.length = 3;

        defLowerCase = defProcessed.toLowerCase();
        regExA = ".+rrh.*";
        // At least one character must come before "rrh", as in "myrrh"; the mark covers three
        // letters.
        if (defLowerCase.matches(regExA)) {
            rh.start = TextMatcher.findIndex("rrh", "rrh", defLowerCase);
        }

        defProcessed = rh.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight th = new TextMatcher.Highlight();
        th.text = defProcessed;
        th.length = 2;

        searchKey = "th";
        ArrayList<TextMatcher.MatchPositions> matchesTh = new ArrayList<>();
        defLowerCase = defProcessed.toLowerCase();
        // Either "asth" or "isth" followed by a consonant, as in "asthma", or a text ending in
        // "ths" or "thes" after at least one character.
        regExA = "^.*([ai]sth[bcdfghjklmnpqrstvwz]).*$|^.+(ths|thes)$";
        if (defLowerCase.matches(regExA)) {
            matchesTh = TextMatcher.findMatches(searchKey, "asth|isth|ths|thes", defLowerCase);
        }
        for (TextMatcher.MatchPositions m : matchesTh) {
            th.starts.addAll(m.starts);
            th.lengths.addAll(m.ends);
        }

        defProcessed = th.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight h = new TextMatcher.Highlight();
        h.text = defProcessed;
        h.length = 1;

        searchKey = "h";
        ArrayList<TextMatcher.MatchPositions> matchesH = new ArrayList<>();
        defLowerCase = defProcessed.toLowerCase();
        regExA = ("^.*chao.*$|^.*character.*$|^charisma.*$|^chemic.*$|^chemist.*$|^chemo.*$|^chl.*$|^choir.*$|^choler.*$|^choral.*$|^chord.*$|^cholest.*$|^choreo.*$|^chorist.*$|^.*chrom.*$|^chorus.*$|^chris.*t.*$|^thyme.*$|^.*ache$|^aghast.*$|^anchor.*$|achy|^arch.*[a]?.*eo.*$|^architect.*$|^archive.*$|^echo.*$|^loch.*$|^monarch.*$|^stomach.*$|^.*p.*sych[eoi].*$|.*(school|schol).*|^scheme.*$|.*(schedul|thailand).*|^.*(afghan|nili|nihi|graham|herb|silhouette|otrichou|orchid).*$|^(exh).+$|^(veh[ei]).+$|^.*(sync).+$|^.*(ah|eh|tech)$|^.*techn[io].*$|^tchaikovsky.*$|^mechan[io].*$|^melanchol[iy].*$|^orchestra.*$");
        boolean hMatches = defLowerCase.matches(regExA);
        // Three pattern groups are combined by OR: the long word list, words starting with heir,
        // honest, honour or hour, and gh, rh or wh forms.
        hMatches = hMatches || defLowerCase.matches("^(heir|honest|hono[u]*r|hour).*$");
        hMatches = hMatches || defLowerCase.matches("^(gh).*$|^.+([aeou]gh[aeu]).+$|^.*(rh[aeiouy]|wh[aeiy]).*$");

        String defBraced = defProcessed.toLowerCase();

        defBraced = defBraced.replace("{", "");

        defBraced = defBraced.replace("}", "");

        // The veto runs on brace-free text, and matches covers the whole string, so "height" and
        // "hill" only veto texts equal to them, while "here.*" vetoes any text starting with
        // "here".
        hMatches = hMatches && !defBraced.matches("height|here.*|hill|hist.*|.*head|^.+tch.*$|[blptr](ea|au|ou|ei)ch.*$|(.*rrh.+)");

        if (hMatches) {
            matchesH = TextMatcher.findMatches("h",
                    "cha|che|chl|cho|chr|thy|christ|ache|aghast|anchor|arch|archeo|archae|archi|ech|loch|monarch|stomach|sych|school|scheme|tech|techn|tchai|schedul|thailand|mechan|melanchol|orchestra|otrichou|vehe|vehi|orchid|sync|heir|honest|hon|hour|afghan|nihi|nihi|graham|exh|herb|silhouette",
                    defLowerCase);
            // Brace-free text ending in "ah" or "eh" discards the matches found above and uses the
            // short ending list instead.
            if (defBraced.matches(".*(ah|eh)$")) {
                matchesH = TextMatcher.findMatches("h", "nah|tah|jah|hah|rah|leh", defLowerCase);
            }
            // The gh, rh and wh keys are a fallback, used only when nothing else matched.
            if (matchesH.size() == 0) {
                matchesH = TextMatcher.findMatches("h", "|gh|rh|wha|whe|whi|why", defLowerCase);
            }
        }
        for (TextMatcher.MatchPositions m : matchesH) {
            h.starts.addAll(m.starts);
            h.lengths.addAll(m.ends);
        }

        defProcessed = h.render();
        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight hHiddenGh = new TextMatcher.Highlight();

        hHiddenGh.text = defProcessed;
        hHiddenGh.length = 1;
        defLowerCase = defProcessed.toLowerCase();
        // Marks one character through findIndex with "o" as the target; "people" passes through
        // its "peop" start.
        if (defLowerCase.matches("^(jeop|peop|leopar).+$|^.+(rreo|eoa).+$|.*(chocola|b.?poen).+")) {
            hHiddenGh.start = TextMatcher.findIndex("o", "jeop|peop|rreo|eoa|ola|poen|leopa", defLowerCase);
        }

        defProcessed = hHiddenGh.render();
        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight i = new TextMatcher.Highlight();
        i.text = defProcessed;
        i.length = 1;

        searchKey = "i";
        ArrayList<TextMatcher.MatchPositions> matchesI = new ArrayList<>();
        defLowerCase = defProcessed.toLowerCase();
        regExA = ".*(business|parliament|[sr]uit|uice).*";
        // "fruit" passes through "ruit", and the "ruit" key is then searched.
        if (defLowerCase.matches(regExA)) {
            matchesI = TextMatcher.findMatches(searchKey, "business|parliament|ruit|suit|uice", defLowerCase);
        }
        for (TextMatcher.MatchPositions m : matchesI) {
            i.starts.addAll(m.starts);
            i.lengths.addAll(m.ends);
        }

        defProcessed = i.render();
        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight j = new TextMatcher.Highlight();
        j.text = defProcessed;
        j.length = 1;

        searchKey = "j";
        ArrayList<TextMatcher.MatchPositions> matchesJ = new ArrayList<>();
        defLowerCase = defProcessed.toLowerCase();
        regExA = "^.*marijuana*$";
        // The whole text must end in "marijuan" followed by any number of "a", so "marijuana"
        // itself qualifies.
        if (defLowerCase.matches(regExA)) {
            matchesJ = TextMatcher.findMatches(searchKey, "rijua", defLowerCase);
        }
        for (TextMatcher.MatchPositions m : matchesJ) {
            j.starts.addAll(m.starts);
            j.lengths.addAll(m.ends);
        }

        defProcessed = j.render();
        defLowerCase = defProcessed.toLowerCase();

        TextMatcher.Highlight k = new TextMatcher.Highlight();
        k.text = defProcessed;
        k.length = 1;

        k.length = TextMatcher.rankOf(defProcessed);

        defLowerCase = defProcessed.toLowerCase();
        defLowerCase.replace("}", "").replace("{", "");
        regExA = "^(un|non|im|in)*(kn).*$";
        // Any repeat of the listed prefixes may come before "kn", as long as "kn" follows them
        // directly: "unknown" is "un" + "kn" + "own".
        if (defLowerCase.matches(regExA)) {
            k.start = TextMatcher.findIndex("k", "kn", defLowerCase);
        }

        defProcessed = k.render();

        // -----------------

        TextMatcher.Highlight l = new TextMatcher.Highlight();
        l.text = defProcessed;
        l.length = 1;

        l.length = TextMatcher.rankOf(defProcessed);
        defLowerCase = defProcessed.toLowerCase();
        defLowerCase.replace("}", "").replace("{", "");
        // "calm" and "half" pass through "al" followed by m or f, and "folk" through "olk".
        // "waltz" counts only as the whole text.
        regExA = "^[a-z]*(ul)[fmnkd].*$|^[a-z]*(olk).*$|^[a-z]*(al)[fkmv].*$|waltz";
        boolean matchesL = defLowerCase.matches(regExA);
        // The exclusions cover "old"-type words, "olf", and "goalkeeper" and "oulder", so "fold"
        // and "golf" stay unmarked.
        matchesL = matchesL && !defLowerCase.matches("^.*(bulk|fold|hold|mould|sold|sulk).*$|^.*[bcdfghjklmnpqrstvwxz]old.*$|^.*olf.*$|^.*(goalkeeper|oulder).*$");

        if (matchesL) {
            l.start = TextMatcher.findIndex("l", "al|ol|ul", defLowerCase);
        }

        defProcessed = l.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight mn = new TextMatcher.Highlight();
        mn.text = defProcessed;
        mn.length = TextMatcher.rankOf(defProcessed);

        defLowerCase = defProcessed.toLowerCase();
        defLowerCase.replace("}", "").replace("{", "");
        regExA = "^mn.+$";
        // Only texts beginning with "mn", such as "mnemonic"; the "m" is marked.
        if (defLowerCase.matches(regExA)) {
            mn.start = TextMatcher.findIndex("m", "mn", defLowerCase);
        }

        defProcessed = mn.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight n = new TextMatcher.Highlight();
        n.text = defProcessed;
        n.length = TextMatcher.rankOf(defProcessed);

        defLowerCase = defProcessed.toLowerCase();
        regExA = "^.+mn[s]*$|.*(government).*";
        if (defLowerCase.matches(regExA)) {
            String str = "mn|govern";
            String[] arr = str.split("\\|");

            int startAt = -1;
            // Keys are tried in order and the first one found wins. The start is the key's
            // position in the text plus the offset of the key's last "n". For "autumn": "mn" is at
            // 4, plus 1, giving 5, the final n. For "government": "mn" does not occur, so "govern"
            // at 0 plus 5 gives 5.
            for (int ii = 0; ii < arr.length; ii++) {
                String key = arr[ii];
                int nIndex = key.lastIndexOf("n");
                if (nIndex != -1) {
                    int indexVal = defLowerCase.indexOf(key);
                    startAt = indexVal != -1 ? indexVal + nIndex : indexVal;
                } else {
                    startAt = -1;
                }

                if (startAt != -1) {
                    break;
                }
            }

            n.start = startAt;
        }

        defProcessed = n.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight p = new TextMatcher.Highlight();
        p.text = defProcessed;
        p.length = 1;

        searchKey = "p";
        ArrayList<TextMatcher.MatchPositions> matchesP = new ArrayList<>();
        defLowerCase = defProcessed.toLowerCase();
        defBraced = defLowerCase
                .replace("}", "").replace("{", "");
        regExA = "^(ps|pt|pn).+$|^.+mpt.*$|^.+receipt.*$|^.*([estr][eouy]mpt).*$|^(coup|cupboard|raspberry).?$";
        // The veto tests brace-free text for "redemption" and for "le" followed later by "a" and
        // then "pt". "pneumonia" passes through its "pn" start.
        boolean psCondition = defLowerCase.matches(regExA) && !defBraced.matches(".*(redemption|le.*a.*pt).*");

        if (psCondition) {
            matchesP = TextMatcher.findMatches("p", "ps|pt|pn|mpt|coup|cupboard|raspb", defLowerCase);
        }
        for (TextMatcher.MatchPositions m : matchesP) {
            p.starts.addAll(m.starts);
            p.lengths.addAll(m.ends);
        }

        defProcessed = p.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight ph = new TextMatcher.Highlight();
        ph.text = defProcessed;
        ph.length = 2;

        searchKey = "ph";
        ArrayList<TextMatcher.MatchPositions> matchesPh = new ArrayList<>();
        defLowerCase = defProcessed.toLowerCase();
        regExA = "^.*ph[aeiouy]*.*$";
        // The vowel group is optional, so any text containing "ph" qualifies, with a length of 2.
        if (defLowerCase.matches(regExA)) {
            matchesPh = TextMatcher.findMatches(searchKey, "ph", defLowerCase);
        }
        for (TextMatcher.MatchPositions m : matchesPh) {
            ph.starts.addAll(m.starts);
            ph.lengths.addAll(m.ends);
        }

        defProcessed = ph.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight qu = new TextMatcher.Highlight();
        qu.text = defProcessed;
        qu.length = 1;

        defLowerCase = defProcessed.toLowerCase();
        regExA = "^lacquer*.*$";
        // "lacquer*" allows repeated r, and the text must start with it.
        if (defLowerCase.matches(regExA)) {
            qu.start = TextMatcher.findIndex("qu", "lacquer", defLowerCase);
        }

        defProcessed = qu.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight r = new TextMatcher.Highlight();
        r.text = defProcessed;
        r.length = TextMatcher.rankOf(defProcessed);

        defLowerCase = defProcessed.toLowerCase();
        // The alternation is split and matches covers the whole string, so only texts equal to
        // "bustier" (plus e or s letters) or "iron" (plus s) qualify.
        regExA = "^bustier[es]*|iron[s]*$";
        if (defLowerCase.matches(regExA)) {
            r.start = TextMatcher.findIndex("r", "bustier|iron", defLowerCase);
        }

        defProcessed = r.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight s = new TextMatcher.Highlight();
        s.text = defProcessed;
        s.length = TextMatcher.rankOf(defProcessed);

        searchKey = "s";
        ArrayList<TextMatcher.MatchPositions> matchesS = new ArrayList<>();
        String sEndingLowercase = defProcessed.toLowerCase();
        defBraced = sEndingLowercase.replace("{", "").replace("}", "");

        String regExSFreeSpell = "|^.*(faux[- ]?pas).*$";
        defBraced.matches(regExSFreeSpell);

        regExA = "^(aisle|apropos|bourgeois|chassis|debris|patios|fracas|island|isle|islet|puisne|rendezvous|viscount|illinois|monsieur).*$|^.*(faux[- ]?pas).*$";

        // Tested on brace-free text, while positions are looked up in sEndingLowercase, which
        // still holds braces, the same text render works on.
        if (defBraced.matches(regExA)) {
            matchesS = TextMatcher.findMatches(searchKey, "aisle|apropos|bourgeois|is|patios|debris|fracas|island|isle|islet|puisne|rendezvous|viscount|illinois|monsieur|faux pas|fauxpas|faux-pas", sEndingLowercase);
        }
        for (TextMatcher.MatchPositions m : matchesS) {
            s.starts.addAll(m.starts);
            s.lengths.addAll(m.ends);
        }

        defProcessed = s.render();

        // -----------------

        TextMatcher.Highlight u = new TextMatcher.Highlight();
        u.text = defProcessed;
        u.length = TextMatcher.rankOf(defProcessed);

        searchKey = "u";
        ArrayList<TextMatcher.MatchPositions> matchesU = new ArrayList<>();
        defLowerCase = defProcessed.toLowerCase();
        regExA = "(.+que(d|r|s|ly)?)|(gu[aeiouy]+.*)|(.*g(ui|ue).*)|(.*[bc](ui).*)|(.*(guard|buoy|guor|gauge).*)";
        // Any text containing "pu" is skipped entirely. "guitar" passes through "gu" + vowels.
        if (defLowerCase.matches(regExA) && !defLowerCase.matches(".*(pu).*")) {
            matchesU = TextMatcher.findMatches(searchKey, "gua|gue|gui|guo|guy|ui|que|buoy|gauge", defLowerCase);
        }
        for (TextMatcher.MatchPositions m : matchesU) {
            u.starts.addAll(m.starts);
            u.lengths.addAll(m.ends);
        }

        defProcessed = u.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight w = new TextMatcher.Highlight();
        w.text = defProcessed;
        w.length = TextMatcher.rankOf(defProcessed);

        defLowerCase = defProcessed.toLowerCase();
        defBraced = defLowerCase.replace("}", "").replace("{", "");
        regExA = "^.*wr.*|^wh[ou].*";
        // The key list holds both "boatswain" and "boa{t}swain", so the word is found even after
        // the t step has put braces into it.
        if (defLowerCase.matches(regExA)
                || defBraced.matches("(sword|two|answer|aw[fklmnr]|awes|boatswain|norwich|toward|coxswain).*")) {
            w.start = TextMatcher.findIndex(
                    "w",
                    "wr|who|whu|sword|two|answer|boatswain|boa{t}swain|norwich|toward" +
                            "|coxswain|awes|awf|awk|awl|awl|awm|awn|awr",
                    defLowerCase);
        }

        defProcessed = w.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight x = new TextMatcher.Highlight();
        x.text = defProcessed;
        x.length = 1;

        searchKey = "x";
        ArrayList<TextMatcher.MatchPositions> matchesX = new ArrayList<>();
        defLowerCase = defProcessed.toLowerCase();
        regExA = ".*faux.*";
        if (defLowerCase.matches(regExA)) {
            matchesX = TextMatcher.findMatches(searchKey, "faux", defLowerCase);
        }
        for (TextMatcher.MatchPositions m : matchesX) {
            x.starts.addAll(m.starts);
            x.lengths.addAll(m.ends);
        }

        defProcessed = x.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight z = new TextMatcher.Highlight();
        z.text = defProcessed;
        z.length = 1;

        searchKey = "z";
        ArrayList<TextMatcher.MatchPositions> matchesZ = new ArrayList<>();
        defLowerCase = defProcessed.toLowerCase();
        regExA = "rendezvous|chez|laissez[-\\s]?faire";
        // Whole-text match only: "rendezvous", "chez", or "laissez faire" with an optional hyphen
        // or space.
        if (defLowerCase.matches(regExA)) {
            matchesZ = TextMatcher.findMatches(searchKey, "rendezvous|chez|laissez", defLowerCase);
        }
        for (TextMatcher.MatchPositions m : matchesZ) {
            z.starts.addAll(m.starts);
            z.lengths.addAll(m.ends);
        }

        defProcessed = z.render();

        defLowerCase = defProcessed.toLowerCase();

        // -----------------

        TextMatcher.Highlight lo = new TextMatcher.Highlight();
        lo.text = defProcessed;
        lo.length = TextMatcher.rankOf(defProcessed);

        defLowerCase = defProcessed.toLowerCase();
        regExA = ".*(colonel|lacquer|comptroller|forecas.*t.*le).*";
        // The sub-cases are tried in order, each setting its own length before its findIndex. The
        // first one found wins, and the others run only while start is still -1. "colonel" gets
        // length 2 at the "lo" index.
        if (defLowerCase.matches(regExA)) {
            lo.length = 2;
            lo.start = TextMatcher.findIndex("lo", "colonel", defLowerCase);
            if (lo.start == -1) {
                lo.length = 1;
                lo.start = TextMatcher.findIndex("q", "lacquer", defLowerCase);
            }
            if (lo.start == -1) {
                lo.length = 2;
                lo.start = TextMatcher.findIndex("mp", "comptroller", defLowerCase);
            }
            if (lo.start == -1) {
                lo.length = 1;
                lo.start = TextMatcher.findIndex("a", "forecas", defLowerCase);
            }
        }

        defProcessed = lo.render();

        // ------- end of silent letter marking ------------

        suggestion.definition = defProcessed;
        // The suggestion takes its final text from the last render. spelling comes from
        // lo.initials, and rawKey becomes the text the lo step started from.
        suggestion.spelling = lo.initials;
        suggestion.rawKey = lo.text;
        suggestion.notes = defProcessed;

        suggestion.logDebugDump();

        // With no store matches the suggestion is always added, as the only row. If isSafeSpelling
        // fails, it is rewritten as a "+" entry with the not-found message.
        if (results.size() == 0) {
            if (!suggestion.isSafeSpelling()) {
                suggestion.spelling = "+";
                suggestion.definition = String.format(getString(R.string.search_not_found), this.query.trim());
                suggestion.notes = getString(R.string.tap_to_suggest);
            }
            results.add(suggestion); // always allow user to click to suggest the word
        } else {

            // With matches present, an unsafe suggestion becomes a "-" entry showing the raw
            // query. It is placed first only if results does not already contain an equal entry by
            // WordEntry.equals.
            if (!suggestion.isSafeSpelling()) {
                suggestion.spelling = "-";
                suggestion.definition = this.query.trim();
                suggestion.notes = getString(R.string.tap_for_meaning);
            }
            if (!results.contains(suggestion)) {
                suggestion.logDebugDump();
                results.add(0, suggestion); // suggested word always on top
            }
        }

        // insert the sentinel entry after the first ten results
        if (results.size() > 10) {
            // Added only when more than ten rows exist: with 15 rows the sentinel becomes the 11th
            // of 16, and with exactly 10 none is added.
            results.add(10, WordEntry.SENTINEL);
        }

        // Notified once, after every insert, so the view sees the final order.
        resultAdapter.notifyDataSetChanged();

        searchText.setText(this.query);
        // "\n\r" and "\r\n" are replaced before a lone "\n", so each pair becomes one break rather
        // than two. Braces from the chain become bold italic markup.
        String rawText = this.query.replace("\n\r", "<br>")
                .replace("\r\n", "<br>")
                .replace("\n", "<br>")
                .replace("{", "<i><b>")
                .replace("}", "</b></i>");
        HtmlUtils.setHtml(searchText, rawText);
        if (this.query.trim().length() > 0) {
            searchText.clearFocus();
        }
    }

    @Override
    public final void onBackPressed() {
        // super is not called, so the default back behavior does not run; closing goes through
        // NavigationHelper.
        NavigationHelper.open(this).close();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // System UI is hidden again each time the window regains focus, not only in onCreate.
        if (hasFocus) {
            DisplayUtils.hideSystemUi(this);
        }
    }
}
