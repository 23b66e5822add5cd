/*
 * Fills a FlowLayout with tappable word cards for the tutorial's pronunciation page. addWord
 * inflates a card per WordItem, shows the word with its plain and marked phonetics styled by
 * whether the word counts as correct, and stores the item as the word view's tag. WordItemHolder's
 * click handlers read that tag back and play the word's intro audio in the current language.
 */
package tutorial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.profile2.AppSettings;
import colors.ColorResolver;
import text.HtmlUtils;
import app.util.misc.MiscUtils;

import com.galvator.galdalia.R;
import com.nex3z.flowlayout.FlowLayout;

/**
 * Utility to display words with colors in tutorial box.
 */
public final class TutorialWordFlow {
    public final Context context;
    public final LayoutInflater inflater;
    public final FlowLayout flowLayout;

    public TutorialWordFlow(Context context, FlowLayout parent) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The parent itself carries this id, and a view's findViewById matches the view itself
        // first, so this resolves to the parent.
        this.flowLayout = parent.findViewById(R.id.flow_tutoitem_body);
        flowLayout.removeAllViews();
        flowLayout.invalidate();
    }

    public void addWord(WordItem word) {
        // Inflated against the flow for its layout params but not attached until addView, so words
        // keep their insertion order.
        final View wordView = inflater.inflate(R.layout.item_tutorial_welcome_word, flowLayout, false);
        final Activity activity = (Activity) context;
        final WordItemHolder wordHolder = new WordItemHolder(wordView);
        HtmlUtils.setHtml(wordHolder.wordView, word.word);
        wordHolder.correctView.setText(word.phonetic);
        wordHolder.wrongView.setText(word.markedPhonetic);
        // Colours are resource ids resolved here; WordItem's constructor always sets blue and
        // blue_trans.
        wordView.setBackgroundColor(ColorResolver.resources().getColor(word.colorHighlight));
        wordHolder.wordView.setTextColor(ColorResolver.resources().getColor(word.colorNormal));
        wordHolder.correctView.setVisibility(View.VISIBLE);
        wordHolder.wrongView.setVisibility(View.VISIBLE);
        // A correct item shows the marked phonetic plus " => " in one view and the phonetic in
        // bold green in the other; otherwise the marked phonetic plus " vs " and the phonetic,
        // both passed through stripSpecialChars.
        if (word.correct) {
            HtmlUtils.setHtml(wordHolder.wrongView, MiscUtils.toColorHtml(word.markedPhonetic + " => "));
            wordHolder.correctView.setTextColor(ColorResolver.resources().getColor(R.color.green));
            wordHolder.correctView.setTypeface(wordHolder.correctView.getTypeface(), Typeface.BOLD);
        }else{
            HtmlUtils.setHtml(wordHolder.wrongView, MiscUtils.stripSpecialChars(word.markedPhonetic + " vs "));
            HtmlUtils.setHtml(wordHolder.correctView, MiscUtils.stripSpecialChars(word.phonetic));
        }
        // The tag is set before the card is added, since the click handler casts it back to a
        // WordItem.
        wordHolder.wordView.setTag(word);
        flowLayout.addView(wordView);
        flowLayout.invalidate();
    }

    public static final class WordItem {
        public String word = "";
        public String phonetic = "";
        public String markedPhonetic = "";
        public int colorNormal = R.color.green;
        public int colorHighlight = R.color.green;
        public boolean correct = false;
        /**
         * The green defaults are always replaced by blue text on a translucent blue background.
         */
        public WordItem(String w, String p, String mp, boolean c){
            word = w; phonetic = p; markedPhonetic = mp; correct = c;
            colorNormal = R.color.blue;
            colorHighlight = R.color.blue_trans;
        }
    }

    public static final class WordItemHolder{
        public final TextView wordView;
        public final TextView correctView;
        public final TextView wrongView;
        public final View itemView;

        public WordItemHolder(View wView) {
            itemView = wView;
            wordView = wView.findViewById(R.id.tv_tutoritem_welcome_word);
            correctView = wView.findViewById(R.id.tv_tutoritem_pronun_correct);
            wrongView = wView.findViewById(R.id.tv_tutoritem_pronun_wrong);
            // Tapping a word plays its pronunciation; the word item is stored as the tag
            wordView.setOnClickListener(view -> {
                WordItem item = (WordItem) wordView.getTag();
                TutorialHelper.playIntroAudio(item.word, AppSettings.getLanguageCode());
            });
            // Tapping anywhere on the card forwards to the word's click, so both play the same
            // audio.
            wView.setOnClickListener(view -> wordView.performClick());
        }
    }

}
