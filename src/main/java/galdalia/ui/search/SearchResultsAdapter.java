/*
 * Binds a list of WordEntry objects to a RecyclerView that mixes word rows with banner ad rows. An
 * entry whose order is -100 becomes an ad row, and every other entry becomes a text row showing
 * its deduplicated spellings, definition, pronunciation and notes. Tapping a row plays a sound,
 * speaks the word and opens it. Tapping the spelling view opens a popup to choose a form, a
 * feedback dialog, or a rule details screen, depending on the entry's spelling. Binding writes the
 * spelling and notes back into the shared entries.
 */
package galdalia.ui.search;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.rules.RuleDetailsActivity;
import com.galvator.libs.FrameworkApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.ads2.AdsManager;
import analytics.Analytics;
import app.audio.GameAudioManager;
import app.dictionary.DictionaryController;
import app.dictionary.FeedbackDialog;
import network.NetworkUtils;
import popups.PopupDialog;
import popups.RuleLinkClickListener;
import colors.ColorResolver;
import app.profile2.AppSettings;
import app.oxford.OxfordSoundManager;
import text.HtmlUtils;
import app.util.misc.MiscUtils;
import app.words.WordEntry;

public final class SearchResultsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type 0 selects the word row layout, and any other type selects the ad layout.
     */
    private static final int MENU_ITEM_VIEW_TYPE = 0;

    /**
     * The list is kept by reference, so the adapter reads whatever the caller later puts into it.
     */
    public final ArrayList<WordEntry> items;

    public SearchResultsAdapter(ArrayList<WordEntry> items) {
        this.items = items;
    }


    @Override
    public int getItemViewType(int position) {
        // For example, an entry with order -100 reports type 2 and is inflated as an ad row. Every
        // other order reports type 0.
        return items.get(position).order == -100 ? 2 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 inflates a word row. Type 2, or any other value, inflates the ad layout.
        if (viewType == MENU_ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_recycler_view_row, parent, false);
            return new SearchResultsAdapter.ItemViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_recycler_view_row_ads, parent, false);
        return new SearchResultsAdapter.AdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ItemViewHolder) {
            ItemViewHolder holder = (ItemViewHolder) viewHolder;
            final WordEntry s = items.get(position);
            // A spelling of "-" is replaced by the text between the first "{" and the first "}" of
            // the definition. For example, a definition of "see {cat}" sets the spelling to "cat".
            // The change is stored in the entry, so later binds see the new spelling.
            if ("-".equals(s.spelling) && (s.definition.contains("{") && s.definition.contains("}"))) {
                String subString = s.definition.substring(s.definition.indexOf("{") + 1, s.definition.indexOf("}"));
                s.spelling = subString;
            }
            // Splitting on commas and passing the parts through a HashSet removes repeated forms
            // but does not keep their order. For example, "a,b,a" gives "a" and "b" in unspecified
            // order. Parts are not trimmed, so "a" and " a" both stay.
            String[] splitSpelling = s.spelling.split(",");
            Set<String> hs = new HashSet<>(Arrays.asList(splitSpelling));
            String[] splitsWithNoDuplicate = hs.toArray(new String[0]);
            StringBuilder sb = new StringBuilder();
            // Every form except the last is followed by a comma, and the last form is appended on
            // its own, so {"a","b"} becomes "a,b" with no trailing comma. A single form skips the
            // loop.
            if (splitsWithNoDuplicate.length > 1) {
                for (int i = 0; i < splitsWithNoDuplicate.length - 1; i++) {
                    sb.append(splitsWithNoDuplicate[i]).append(",");
                }
            }
            sb.append(splitsWithNoDuplicate[splitsWithNoDuplicate.length - 1]);
            holder.silentLetterView.setText(sb.toString());
            s.logDebugDump();
            HtmlUtils.setHtml(holder.wordView, MiscUtils.toColorHtml(s.definition));
            holder.wordView.setTag(s);
            // AppSettings decides whether the secondary or the primary text is shown as the
            // pronunciation.
            holder.pronunciationView.setText(AppSettings.useSecondaryText() ? s.secondaryText : s.primaryText);
            holder.syntaxView.setVisibility(View.VISIBLE);
            // By default the notes are the details hint filled in with the joined forms. A
            // spelling that contains *, ~, @ or - gets the meaning hint instead. Both are stored
            // on the entry.
            s.notes = String.format(ColorResolver.getString(R.string.tap_for_details), sb.toString());
            if (s.spelling.matches(".*[\\*~@-].*")) {
                s.notes = ColorResolver.getString(R.string.tap_for_meaning);
            }
            HtmlUtils.setHtml(holder.syntaxView, MiscUtils.toColorHtml(s.notes));
            // The spelling view is hidden when the joined forms contain any of *, ~, @ or -. For
            // example, "-" is hidden and "a,b" is shown.
            boolean visible = holder.silentLetterView.getText().toString().matches(".*[\\*~@-].*");
            holder.silentLetterView.setVisibility(visible ? View.GONE : View.VISIBLE);
        } else if (viewHolder instanceof AdViewHolder) {
            // Each bind of an ad row asks AdsManager to load a banner into that row's AdView.
            AdsManager.loadBanner(((AdViewHolder) viewHolder).adView);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items.
        return items == null ? 0 : items.size();
    }

    /**
     * Holds the views of an ad row, which are looked up once when the holder is created.
     */
    public static final class AdViewHolder extends RecyclerView.ViewHolder {
        public final View invisibleBox;
        public final AdView adView;

        public AdViewHolder(View view) {
            super(view);
            invisibleBox = view.findViewById(R.id.box_search_item_invisible);
            adView = view.findViewById(R.id.adViewMainBanner);
        }
    }

    /**
     * Holds the four text views of a word row. Its click listeners are attached once at creation
     * and read the entry from the word view's tag, which each bind replaces, so a recycled row
     * always acts on its currently bound entry.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public final TextView silentLetterView;
        public final TextView wordView;
        public final TextView pronunciationView;
        public final TextView syntaxView;

        public ItemViewHolder(View view) {
            super(view);
            silentLetterView = view.findViewById(R.id.tvSilentLetter);
            wordView = view.findViewById(R.id.tvWord);
            pronunciationView = view.findViewById(R.id.tvPronunciation);
            syntaxView = view.findViewById(R.id.tvSyntax);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameAudioManager.getInstance().playSound(2);
                    WordEntry selected = (WordEntry) wordView.getTag();
                    // Without a tag, the shared WordEntry.EMPTY object is used, and the visible
                    // word text is written into its rawKey.
                    if (null == selected) {
                        selected = WordEntry.EMPTY;
                        selected.rawKey = wordView.getText().toString();
                    }
                    Analytics.logEvent("click", "search_item", "search");
                    OxfordSoundManager.speakWord(selected.getNormalizedKey());
                    // The view's context is cast to Activity, so the row must be inflated from an
                    // Activity context.
                    DictionaryController.showWord((Activity) view.getContext(), selected.getNormalizedKey());
                }
            });
            silentLetterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameAudioManager.getInstance().playSound(2);
                    String clickedText = silentLetterView.getText().toString();
                    // A spelling view showing exactly "-" ignores clicks.
                    if (!"-".equals(clickedText)) {
                        WordEntry currentlySelectedWord = (WordEntry) wordView.getTag();
                        if (currentlySelectedWord != null) {
                            Analytics.logEvent("view_rule", currentlySelectedWord.getNormalizedKey(), "search");
                            // An entry with several comma-separated forms gets a popup that offers
                            // one button for each form.
                            if (currentlySelectedWord.hasCommaSeparatedForms()) {
                                PopupDialog dialog = new PopupDialog();
                                String message = String.format(HtmlUtils.getResourceString(R.string.choose_a_letter_body), currentlySelectedWord.definition);
                                String[] splitSpelling = currentlySelectedWord.spelling.split(",");
                                Activity context = FrameworkApplication.getCurrentActivity();
                                String title = HtmlUtils.getResourceString(R.string.choose_a_letter_title);
                                // The popup is configured and shown only when it is not already
                                // showing.
                                if (!dialog.showing) {
                                    dialog.hasIcons = true;
                                    dialog.activity = context;
                                    dialog.callback = null;
                                    dialog.title = title;
                                    dialog.message = message;
                                    dialog.bindViews();
                                    dialog.spacer.setVisibility(View.GONE);
                                    // The popup's forms are deduplicated in the same way as the
                                    // bound row, so the button order can differ from the spelling
                                    // order.
                                    final Set<String> hs = new HashSet<>(Arrays.asList(splitSpelling));
                                    final String[] splitsWithNoDuplicate = hs.toArray(new String[0]);
                                    // Forms fill the green, red, third and fourth buttons in
                                    // order, and any forms after the fourth are not offered. The
                                    // third button is made visible only when a third form exists.
                                    // For example, "a,b,c" puts a on green, b on red and c on the
                                    // third button.
                                    if (splitsWithNoDuplicate.length > 0) {
                                        dialog.greenButton.setText(splitsWithNoDuplicate[0]);
                                        if (splitsWithNoDuplicate.length > 1) {
                                            dialog.redButton.setText(splitsWithNoDuplicate[1]);
                                        }
                                        if (splitsWithNoDuplicate.length > 2) {
                                            dialog.threeButton.setVisibility(View.VISIBLE);
                                            dialog.threeButton.setText(splitsWithNoDuplicate[2]);
                                        }
                                        if (splitsWithNoDuplicate.length > 3) {
                                            dialog.fourButton.setText(splitsWithNoDuplicate[3]);
                                        }
                                    }
                                    HtmlUtils.setHtml(dialog.bodyText, MiscUtils.toColorHtml(dialog.message));
                                    // One listener instance handles the clicks of all four
                                    // buttons.
                                    RuleLinkClickListener ruleLinkClickListener = new RuleLinkClickListener(dialog);
                                    dialog.greenButton.setOnClickListener(ruleLinkClickListener);
                                    dialog.redButton.setOnClickListener(ruleLinkClickListener);
                                    dialog.threeButton.setOnClickListener(ruleLinkClickListener);
                                    dialog.fourButton.setOnClickListener(ruleLinkClickListener);
                                    dialog.showContent(dialog.contentView);
                                    Dialog alertDialog = dialog.dialog;
                                    // When a dialog exists after showContent, it can be dismissed
                                    // with back or with a tap outside it.
                                    if (alertDialog != null) {
                                        alertDialog.setCancelable(true);
                                        dialog.dialog.setCanceledOnTouchOutside(true);
                                    }
                                }
                            } else if (currentlySelectedWord.spelling.equals("+")) {
                                if (!NetworkUtils.isOnline()) {
                                    new PopupDialog().showInfo(FrameworkApplication.getCurrentActivity(), ColorResolver.getString(R.string.offline_mode), ColorResolver.getString(R.string.internet_error), null);
                                } else {
                                    Analytics.logEvent("suggest_silent", currentlySelectedWord.getNormalizedKey(), "search");
                                    new FeedbackDialog().show(FrameworkApplication.getCurrentActivity(), currentlySelectedWord.rawKey);
                                }
                            } else {
                                // Every other spelling opens the rule details screen with the
                                // entry's first word form.
                                FrameworkApplication.startActivityWithArgs(RuleDetailsActivity.class, currentlySelectedWord.getFirstWordForm());
                            }
                            // After any of the branches above, entries that pass isSafeSpelling
                            // also log an update_search event.
                            if (currentlySelectedWord.isSafeSpelling()) {
                                currentlySelectedWord.getNormalizedKey();
                                NetworkUtils.isOnline();
                                Analytics.logEvent("update_search", currentlySelectedWord.getNormalizedKey(), "search");
                            }
                        }
                    }
                }
            });
        }
    }
}
