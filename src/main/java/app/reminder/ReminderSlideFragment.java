/*
 * Shows one reminder word as a pager page: its title, pronunciation, meaning, translation and an
 * embedded pronunciation-sample web widget. The word comes from the fragment arguments in onCreate
 * and is looked up in the word store in onViewCreated, with a fresh entry used when it is not
 * found. The translation comes from the entry itself, from an asynchronous translator, or from a
 * delayed task when the translator is not ready. The widget HTML loads into the web view after
 * layout. Once the page finishes loading, surrounding page elements are removed and the web view
 * replaces the plain sample text.
 */
package app.reminder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.dictionary.SwitchClickListener2;
import home.AnimatedClickListener;
import app.util.misc.MiscUtils;
import app.runnables.PostRunnable;
import app.profile2.AppSettings;
import app.social.ClickDispatcher;
import text.HtmlUtils;
import translator.DataWriter;
import app.words.WordEntry;
import app.words.WordStore;

import com.galvator.galdalia.R;
import com.galvator.libs.network.webview.HWebView;
import com.galvator.libs.network.webview.LoadProgressWebViewClient;

public class ReminderSlideFragment extends Fragment {

    public static final int MODE_DEFAULT = 0;

    // 单词
    public String word;
    public TextView pronunciationView;
    public TextView meaningView;
    public TextView gotNextView;
    public TextView translationView;
    public TextView sampleView;
    public TextView titleView;
    public TextView speakToMeView;

    public HWebView sampleWebView;
    /**
     * Always true, so the sample title and text start visible and the web view is shown once
     * loading completes.
     */
    public final boolean sampleEnabled = true;

    public View speakButton;

    public View.OnClickListener speakListener;

    public ReminderSlideFragment() {
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // word is set only from the "word" argument; without arguments it stays null.
            word = getArguments().getString("word");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reminder_slide_page, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.tv_reminder_page_title);
        speakButton = view.findViewById(R.id.btn_reminder_speak_to_me);
        pronunciationView = view.findViewById(R.id.tv_reminder_page_content_pronunciation);
        meaningView = view.findViewById(R.id.tv_reminder_page_content_meaning);
        translationView = view.findViewById(R.id.tv_reminder_page_content_translation);
        sampleView = view.findViewById(R.id.tv_reminder_page_content_sample);
        speakToMeView = view.findViewById(R.id.tv_reminder_page_speak_to_me);
        gotNextView = view.findViewById(R.id.tv_reminder_page_got_next);

        sampleWebView = view.findViewById(R.id.wv_reminder_sample);
        // Kept hidden until onPageDone runs, so the page is not shown before its cleanup script
        // has been run.
        sampleWebView.setVisibility(View.GONE);

        final boolean showSample = sampleEnabled;

        sampleWebView.setVerticalScrollBarEnabled(true);
        sampleWebView.configure(null, new LoadProgressWebViewClient.PageCallback() {
            @Override
            public void onPageDone() {
                // Removes headers, footers and ad blocks so only the sample widget stays visible.
                sampleWebView.evaluateJavascript("function cleanUp(element){$(element).html('');$(element).remove();}var toCleanUp=['header','footer','.search','.g_pr_ad_network','#ttlr','#defPanel','#nearByPanel','#gdprModal','#all_actions' ,'.card', '.mgbox' ];for(i=0; i<toCleanUp.length;i++){cleanUp(toCleanUp[i]);}",
                        null);
                // After load the web view takes over from the plain sample text view.
                sampleWebView.setVisibility(sampleEnabled ? View.VISIBLE : View.GONE);
                sampleView.setVisibility(View.GONE);
            }

            @Override
            public void onUrlChanged(String url) {
            }
        });

        view.findViewById(R.id.tv_reminder_page_content_sample_title)
                        .setVisibility(showSample ? View.VISIBLE : View.GONE);
        sampleView.setVisibility(showSample ? View.VISIBLE : View.GONE);

        final WordEntry entry = WordStore.getInstance().findEntry(this.word);
        // An unknown word gets a fresh entry, so the binding below always has an entry to read.
        final WordEntry current = (entry == null) ? new WordEntry(this.word) : entry;

        // When the entry reports a safe spelling, its definition field becomes the title;
        // otherwise the raw argument word is used.
        final String word = (current.isSafeSpelling() ? current.definition : this.word);
        final String titleText = MiscUtils.toColorHtml(word);

        HtmlUtils.setHtml(titleView, titleText);

        pronunciationView.setText(current.getCleanedText());
        meaningView.setText(current.getTruncatedFullText());

        String meaningHtml =
                MiscUtils.stripSemicolonMarkup(current.getTruncatedFullText());

        // Replaces the plain text set just above with the markup-stripped HTML version.
        HtmlUtils.setHtml(meaningView, meaningHtml);

        // Word and truncated meaning joined by "; ", e.g. "climb; " followed by the meaning, form
        // the text sent for translation and the failure fallback.
        String content = this.word + "; " + current.getTruncatedFullText();

        // Outside translate-only mode, the entry's short translation is shown. Otherwise a ready
        // translator is used, and on failure the untranslated content is shown. If the translator
        // is not ready, a PostRunnable of kind 3 carrying the content runs after 300 ms.
        if (!AppSettings.isTranslateOnly()) {
            HtmlUtils.setHtml(translationView, MiscUtils.stripSemicolonMarkup(current.getShortTranslation()));
        } else if (DataWriter.ready) {
            DataWriter.process(content,
                    new DataWriter.SpeechCallback() {
                        @Override
                        public void onFailure() {
                            HtmlUtils.setHtml(translationView,
                                    MiscUtils.stripSemicolonMarkup(content));
                        }

                        @Override
                        public void onResult(String text) {

                            HtmlUtils.setHtml(translationView,
                                    MiscUtils.stripSemicolonMarkup(text));
                        }
                    });
        } else {
            view.postDelayed(new PostRunnable(this, 3, content), 300L);
        }

        pronunciationView.setOnClickListener(new ClickDispatcher(5, this));
        meaningView.setOnClickListener(new AnimatedClickListener(3, current));
        // Kind 2 of ViewClickHandler opens a speech popup for this fragment's word.
        speakToMeView.setOnClickListener(new app.iap.ViewClickHandler(2, this));
        gotNextView.setOnClickListener(new SwitchClickListener2(3, this));

        // Posted to the view, so it runs after onViewCreated has returned and the page callback
        // above is already in place.
        view.post(new Runnable() {
            @Override
            public void run() {
                final String term = current.getNormalizedKey();
                final String url = "https://youglish.com/pronounce/@words/english?";
                url.replace("@words", term);

                final String widgetDetails =
                                "<a id=\"yg-widget-0\" class=\"youglish-widget\" data-query=\"$w\" " +
                                                "data-lang=\"english\" data-components=\"8415\" " +
                                                "data-bkg-color=\"theme_light\"  rel=\"nofollow\" " +
                                                "href=\"https://youglish.com\">" +
                                                "Visit YouGlish.com</a>\n" +
                                                "<script async " +
                                                "src=\"https://youglish.com/public/emb/widget" +
                                                ".js\" charset=\"utf-8\"></script>";
                // The normalized key is HTML-encoded before filling the $w placeholder, so quotes
                // or ampersands in it cannot break the data-query attribute.
                final String widgetHtml = widgetDetails.replace("$w", TextUtils.htmlEncode(String.valueOf(term)));
                // Passed with an empty MIME type and utf-8 encoding; when loading finishes, the
                // onPageDone callback runs the cleanup script.
                sampleWebView.loadData(widgetHtml, "", "utf-8");
            }
        });
    }
}
