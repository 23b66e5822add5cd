/*
 * Builds and shows the end-of-game result dialog. The constructor inflates the layout and binds
 * its required views. populate() reads the shared GameSession singleton to list each played word,
 * score the session, and fill in the stats, title and quote texts. showDialog() puts the bound
 * root view into a new non-cancelable AlertDialog with a sound and confetti, and dismissDialog()
 * closes it and reports continue or cancel to the ResultListener. populate() and setColors() write
 * into the binding, so they can only run on a constructed instance, and populate() should run
 * before showDialog() if the dialog is to show this session's results.
 */
package app.game.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.audio.GameAudioManager;
import app.binding.GameResultBinding;
import app.dictionary.ActionClickListener3;
import app.dictionary.MultiActionClickListener;
import app.dictionary.SecondaryClickListener;
import app.text.ViewTint;
import app.ui.listeners.ExitClickListener;
import app.util.misc.MiscUtils;
import tracking.WordTracker;

import utils.Analytics;
import views.ViewFinder;
import sections.SynonymsSection;
import player.renderer.Callback;
import colors.ColorResolver;
import config.ConfigStore;
import text.HtmlUtils;
import display.DisplayUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.FrameworkApplication;
import com.nex3z.flowlayout.FlowLayout;

import java.util.HashMap;

import nl.dionsegijn.konfetti.KonfettiView;

public final class GameResultDialog {
   /**
    * Word list helper, created anew on each populate() call over the bound root view's word list
    * container; its inflater and container receive one item view per session word.
    */
   public SynonymsSection wordList;
   public final GameResultBinding binding;
   /**
    * Sum of the recorded per-word times of the last populated session, reset to 0 at the start of
    * populate(); it is an int, so each long time is narrowed as it is added.
    */
   public int totalTime;
   /**
    * Receives onContinue or onCancel from dismissDialog(); it may stay null, in which case
    * dismissing only closes the dialog.
    */
   public ResultListener listener;
   /**
    * populate() checks this for the substring fix_wrong and puts it in the show_result analytics
    * event; it defaults to empty and must not be null when populate() runs, since contains() is
    * called on it.
    */
   public String gameName;
   /**
    * Drives button and banner states: 3 disables the continue button, and 4 shows the event info
    * line when an app theme is active; it defaults to 1.
    */
   public int resultType;
   public Holiday state;
   /**
    * These color and drawable resource IDs get defaults from the constructor, but nothing is
    * applied to views until setColors() runs.
    */
   public int textColor;
   public int continueBackground;
   public int continueTextColor;
   public int shareBackground;
   public int shareTextColor;

   /**
    * True when the ads hint banner is shown, decided in populate() from the config flag and a
    * score under 50 percent.
    */
   public boolean showHint;
   /**
    * Created on each showDialog() call; while it is null, dismissDialog() neither dismisses nor
    * notifies the listener.
    */
   public AlertDialog dialog;
   /**
    * Used for inflation, strings and the dialog; it falls back to the framework's current activity
    * when null, both here and in populate().
    */
   public Activity activity;
   /**
    * String resource IDs; populate() picks one entry at random from praise or encouragement for
    * the title and one from quotes for the motivation line.
    */
   public final int[] praiseMessages;
   public final int[] encouragementMessages;
   public final int[] quotes;


   /**
    * Fills the result views from GameSession.getInstance(). It rebuilds the word list, wires the
    * button listeners, counts wrong words, sums word times, and sets the stats, title, quote and
    * hint visibility, then logs an analytics event.
    */
   public final void populate() {
      final GameSession gameSession;
      HashMap<String, GameSession.WordEntry> map;
      int totalWord;
      int wrongCount;
      String correctResult;
      if (this.activity == null) {
         this.activity = FrameworkApplication.getCurrentActivity();
      }
      this.wordList = new SynonymsSection(this.activity, this.binding.rootView, R.id.container_game_result_wordlist);
      // Removing old children keeps repeated populate() calls from stacking word items left from
      // earlier sessions.
      this.wordList.container.removeAllViews();
      this.wordList.container.invalidate();
      this.wordList.wordClickListener = new Callback(4, this);
      if (this.gameName.contains("fix_wrong")) {
         this.binding.gameResultContinue.setEnabled(false);
      }
      // After this line, continue is enabled for every result type except 3.
      this.binding.gameResultContinue.setEnabled(this.resultType != 3);
      this.binding.gameResultContinue.setOnClickListener(new MultiActionClickListener(3, this));
      // Initial hint visibility comes from the config flag alone; it is set again further down
      // once the score is known.
      this.binding.gameEventAdsNotify.setVisibility(ConfigStore.getBoolean("bz", true) ? View.VISIBLE : View.GONE);
      this.binding.gameResultLater.setOnClickListener(new ActionClickListener3(4, this));
      this.binding.gameResultRanking.setOnClickListener(new SecondaryClickListener(4, this));
      this.binding.gameEventInfo.setVisibility(this.resultType == 4 && AppThemeManager.isThemeActive() ? View.VISIBLE : View.GONE);
      // The label joins the localized learn-more text and the active theme's name with a space,
      // and is set only when the line is visible.
      if (this.resultType == 4 && AppThemeManager.isThemeActive()) {
         this.binding.gameEventInfo.setText(String.format("%s %s", this.activity.getString(R.string.learn_more_about), AppThemeManager.getCurrentTheme().name));
      }
      this.binding.gameEventInfo.setOnClickListener(new InfoClickListener());
      this.binding.gameResultFbShare.setOnClickListener(new ExitClickListener(3, this));
      gameSession = GameSession.getInstance();
      map = gameSession.wordEntries;
      totalWord = map.size();
      // Counters start at zero on every call, so totals never carry over from an earlier
      // populate().
      wrongCount = 0;
      this.totalTime = 0;
      correctResult = "";
      // With an empty map the loop is skipped: score and total stay 0 and no word items are added.
      if (map.size() > 0) {
         StringBuilder result = new StringBuilder();
         int index = 0;
         // LinkedHashMap keys come back in insertion order, so words appear in the order they
         // first entered the session.
         for (String s : map.keySet()) {
            GameSession.WordEntry entry = map.get(s);
            // The current tracker's word is overwritten for each entry, so after the loop it holds
            // the last word in the map.
            WordTracker tracker = WordTracker.current;
            // a word with recorded flags, none of them "!!!", counts as wrong
            if (entry != null && !entry.flags.isEmpty() && !entry.flags.contains("!!!")) {
               wrongCount++;
               // Wrong words are wrapped in braces in the summary text, e.g. cat, {dog}, sun for
               // three words with dog wrong.
               result.append("{");
               result.append(s);
               result.append("}");
               // Wrong words use a separate item layout; both branches tag the text view with the
               // word itself.
               View item = this.wordList.inflater.inflate(R.layout.item_game_result_one_word_wrong, this.wordList.container, false);
               TextView wordView = new SynonymsSection.WordHolder(item, this.wordList.itemCallback).wordView;
               wordView.setText(s);
               wordView.setTag(s);
               tracker.word = s;
               this.wordList.container.addView(item);
               this.wordList.container.invalidate();
            } else {
               result.append(s);
               View item = this.wordList.inflater.inflate(R.layout.item_game_result_one_word, this.wordList.container, false);
               TextView wordView = new SynonymsSection.WordHolder(item, this.wordList.itemCallback).wordView;
               wordView.setText(s);
               wordView.setTag(s);
               tracker.word = s;
               this.wordList.container.addView(item);
               this.wordList.container.invalidate();
            }
            // Time is added for every non-null entry, wrong or not; a null entry adds no time but
            // counts as correct, since it fails the wrong-word test.
            if(entry != null){
               totalTime += (int)entry.time;
            }
            index++;
            // The separator follows every word except the last, counted against the map size.
            if (index < map.size()) {
               result.append(", ");
            }
         }
         correctResult = result.toString().trim();
      }
      // Score is the number of words not counted wrong, e.g. 7 words with 2 wrong gives 5.
      int score = totalWord - wrongCount;
      // The full template takes score, total, the summed word time and the session timer's elapsed
      // value; the short template shown below leaves out the summed time.
      String result = ColorResolver.getString(R.string.game_result_stats);
      result = String.format(result, score, totalWord, Analytics.formatDuration(this.totalTime),
            Analytics.formatDuration(GameSession.getInstance().timer.elapsed));
      String resultShort = ColorResolver.getString(R.string.game_result_stats_short);
      resultShort = String.format(resultShort, score, totalWord,
          Analytics.formatDuration(GameSession.getInstance().timer.elapsed));
      // Brace markers are stripped before the short stats are rendered as HTML.
      HtmlUtils.setHtml(this.binding.gameResultStats, MiscUtils.stripBraces(resultShort));
      HtmlUtils.setHtml(this.binding.gameResultSuggestion, MiscUtils.toColorHtml(ColorResolver.getString(R.string.words_to_improve)));

      // result % (4/6=0.666 * 100=66.6)
      int scoreScaleHundred = (int)(((float)score / (float)totalWord) * 100);

      // The hint needs both the config flag and a score under 50. With no words, 0f/0f is NaN and
      // casting NaN to int gives 0, so an empty session also shows the hint when the flag is on.
      showHint = ConfigStore.getBoolean("bz", true) && scoreScaleHundred < 50;
      binding.gameEventAdsNotify.setVisibility(showHint ? View.VISIBLE : View.GONE);

      // The title uses encouragement at 50 or below and praise above it. For example, 2 of 4
      // correct gives 50: an encouragement title, but no hint, since the hint needs a score under
      // 50.
      this.binding.gameResultTitle.setText(scoreScaleHundred <= 50 ? this.encouragementMessages[MiscUtils.randomInRange(0, this.encouragementMessages.length - 1)] : this.praiseMessages[MiscUtils.randomInRange(0, this.praiseMessages.length - 1)]);
      this.binding.gameResultMotivation.setText(this.quotes[MiscUtils.randomInRange(0, this.quotes.length - 1)]);

      // Logged under the sayit category with the game name and the formatted session timer time.
      Analytics.logEvent("show_result", gameName + " during " + Analytics.formatDuration(GameSession.getInstance().timer.elapsed), "sayit");
   }


   /**
    * Inflates the result layout without a parent and looks up each required view in turn; the
    * first missing one ends the search and the constructor throws. Because binding is final, it is
    * assigned only when every view is found.
    */
   public GameResultDialog(Activity activity) {
      this.activity = activity;
      this.totalTime = 0;
      this.gameName = "";
      this.resultType = 1;
      this.state = Holiday.NONE;
      this.textColor = R.color.purple_black;
      this.continueBackground = R.drawable.selector_rounded_violet;
      this.continueTextColor = R.drawable.selector_rounded_violet;
      this.shareBackground = R.drawable.outline_purple;
      this.shareTextColor = R.drawable.outline_purple;
      this.showHint = false;
      this.dialog = null;
      this.praiseMessages = new int[]{R.string.amzingwords11, R.string.amzingwords12, R.string.amzingwords13, R.string.amzingwords15, R.string.amzingwords16, R.string.amzingwords17, R.string.amzingwords18};
      this.encouragementMessages = new int[]{R.string.good_luck_next_time, R.string.dont_give_up, R.string.you_can_make_it};
      this.quotes = new int[]{R.string.quote_1, R.string.quote_2, R.string.quote_3, R.string.quote_4, R.string.quote_5, R.string.quote_6};
      if (this.activity == null) {
         this.activity = FrameworkApplication.getCurrentActivity();
      }

      View rootView = LayoutInflater.from(this.activity).inflate(R.layout.game_result, null, false);
      // i always holds the ID of the view being looked up, so when a lookup returns null, the code
      // after the nested checks names exactly that ID.
      int i = R.id.container_game_result_wordlist;
      FlowLayout wordListContainer = (FlowLayout) ViewFinder.findView(i, rootView);
      if (wordListContainer != null) {
         i = R.id.game_event_ads_notify;
         TextView adsNotify = (TextView) ViewFinder.findView(i, rootView);
         if (adsNotify != null) {
            i = R.id.game_event_info;
            TextView eventInfo = (TextView) ViewFinder.findView(i, rootView);
            if (eventInfo != null) {
               i = R.id.game_result_continue;
               TextView continueView = (TextView) ViewFinder.findView(i, rootView);
               if (continueView != null) {
                  i = R.id.game_result_fb_share;
                  TextView shareView = (TextView) ViewFinder.findView(i, rootView);
                  if (shareView != null) {
                     i = R.id.game_result_later;
                     TextView laterView = (TextView) ViewFinder.findView(i, rootView);
                     if (laterView != null) {
                        i = R.id.game_result_motivation;
                        TextView motivationView = (TextView) ViewFinder.findView(i, rootView);
                        if (motivationView != null) {
                           i = R.id.game_result_ranking;
                           TextView rankingView = (TextView) ViewFinder.findView(i, rootView);
                           if (rankingView != null) {
                              i = R.id.game_result_stats;
                              TextView statsView = (TextView) ViewFinder.findView(i, rootView);
                              if (statsView != null) {
                                 i = R.id.game_result_suggestion;
                                 TextView suggestionView = (TextView) ViewFinder.findView(i, rootView);
                                 if (suggestionView != null) {
                                    i = R.id.game_result_title;
                                    TextView titleView = (TextView) ViewFinder.findView(i, rootView);
                                    if (titleView != null) {
                                       i = R.id.lottieAnimationView;
                                       // This view, like the word list container, operations box,
                                       // scroll view and result text, only has to exist; none of
                                       // them is passed to the binding.
                                       LottieAnimationView lottieView = (LottieAnimationView) ViewFinder.findView(i, rootView);
                                       if (lottieView != null) {
                                          i = R.id.operations_box;
                                          RelativeLayout operationsBox = (RelativeLayout) ViewFinder.findView(i, rootView);
                                          if (operationsBox != null) {
                                             i = R.id.scrv_game_result_wordlist;
                                             ScrollView wordListScroll = (ScrollView) ViewFinder.findView(i, rootView);
                                             if (wordListScroll != null) {
                                                i = R.id.tv_result;
                                                TextView resultView = (TextView) ViewFinder.findView(i, rootView);
                                                if (resultView != null) {
                                                   i = R.id.v_divider;
                                                    View vDivider = ViewFinder.findView(i, rootView);
                                                    if (vDivider != null) {
                                                        i = R.id.v_divider_bot;
                                                        View dividerBottom = ViewFinder.findView(i, rootView);
                                                        if (dividerBottom != null) {
                                                            i = R.id.v_divider_center;
                                                            View dividerCenter = ViewFinder.findView(i, rootView);
                                                            if (dividerCenter != null) {
                                                                i = R.id.v_divider_top;
                                                                View dividerTop = ViewFinder.findView(i, rootView);
                                                                if (dividerTop != null) {
                                                                    i = R.id.viewKonfetti;
                                                                    KonfettiView konfettiView = (KonfettiView) ViewFinder.findView(i, rootView);
                                                                    if (konfettiView != null) {
                                                                        // The layout root is cast to RelativeLayout, so it
                                                                        // must be one; the early return skips the
                                                                        // missing-view error below.
                                                                        this.binding = new GameResultBinding((RelativeLayout)rootView, adsNotify, eventInfo, continueView, shareView, laterView, motivationView, rankingView, statsView, suggestionView, titleView, vDivider, dividerBottom, dividerCenter, dividerTop, konfettiView);
                                                                        return;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when some lookup returned null; the resource name of that ID goes into the
      // exception message.
      String missingId = rootView.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: " + missingId);
   }


   /**
    * Shows the bound root view in a new dialog and starts a confetti burst; setCancelable(false)
    * keeps back presses and outside taps from closing it.
    */
   public final void showDialog() {
      // Sounds
      GameAudioManager.getInstance().playSound(9);

      View view = binding.rootView;
      try {
         AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.ExitDialogTheme);
         builder.setCancelable(false);

         dialog = builder.create();

         // A View can have only one parent, so a root view still attached from an earlier
         // showDialog() is detached before setContentView reuses it.
         ViewGroup viewParent = (ViewGroup)view.getParent();
         if (viewParent != null) {
            viewParent.removeView(view);
         }

         // The window is sized and its flags changed after show(), and setContentView then
         // replaces the builder's default content.
         dialog.show();
         Window window = dialog.getWindow();

         if (window != null) {
            // Width is the screen width less 80 and height two thirds of the screen height, e.g. a
            // 1080 by 1920 screen gives 1000 by 1280.
            window.setLayout(DisplayUtils.getScreenSize().x - 80, DisplayUtils.getScreenSize().y * 2 / 3);
            // Clearing these flags lets the dialog window take focus and work with the soft
            // keyboard; dismissDialog() sets them back before closing.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                  | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
         }

         this.dialog.setContentView(view);
      } catch (Exception e) {
         e.printStackTrace();
      }
      MiscUtils.startConfettiBurst(binding.viewKonfetti);
   }

   /**
    * Stores the given resource IDs and applies them. bg colors the title text, button_bg is the
    * continue background, button_bot the ranking background, and button_txt the text color of
    * ranking and later. The continue text always uses the white color state list, whatever is
    * passed.
    */
   public final void setColors(int bg, int button_bg, int button_bot, int button_txt) {
      this.textColor = bg;
      this.continueBackground = button_bg;
      this.continueTextColor = R.color.csl_white_white;
      this.shareBackground = button_bot;
      this.shareTextColor = button_txt;
      this.binding.gameResultTitle.setTextColor(ColorResolver.getColorStateList(this.textColor));
      ViewTint.setTextTint(this.binding.gameResultTitle, this.textColor);
      this.binding.gameResultRanking.setBackgroundResource(this.shareBackground);
      this.binding.gameResultRanking.setTextColor(ColorResolver.getColorStateList(this.shareTextColor));
      ViewTint.setTextTint(this.binding.gameResultRanking, this.shareTextColor);
      this.binding.gameResultLater.setTextColor(ColorResolver.getColorStateList(this.shareTextColor));
      ViewTint.setTextTint(this.binding.gameResultLater, this.shareTextColor);
      this.binding.gameResultContinue.setBackgroundResource(this.continueBackground);
      this.binding.gameResultContinue.setTextColor(ColorResolver.getColorStateList(this.continueTextColor));
      ViewTint.setTextTint(this.binding.gameResultContinue, this.continueTextColor);
   }

   /**
    * Closes the dialog and reports the outcome: actionNext true calls onContinue, false calls
    * onCancel. With no dialog created yet, the listener is not called, but confetti is still
    * cleared.
    */
   public final void dismissDialog(boolean actionNext) {
      if (this.dialog != null) {
         Window window = this.dialog.getWindow();
         if (window != null) {
            // Marking the window not focusable and input-method alternate, with the keyboard state
            // hidden, restores what showDialog() cleared, so the soft keyboard is not left open as
            // the dialog closes.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            );
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
         }

         this.dialog.dismiss();
         if (this.listener != null) {
            if (actionNext) {
               this.listener.onContinue();
            } else {
               this.listener.onCancel();
            }
         }
      }
      MiscUtils.clearConfetti(binding.viewKonfetti);
   }

   /**
    * Outcome callback, called once per dismissDialog() on a created dialog.
    */
   public interface ResultListener {
      void onContinue();

      void onCancel();
   }
}
