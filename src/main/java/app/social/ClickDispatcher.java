/*
 * Routes clicks from several unrelated screens through one View.OnClickListener: the mode given at
 * construction picks one branch of onClick, and that branch casts target to the type it needs and
 * acts on it. Modes 1 to 7 each have their own branch, and any other mode treats target as a
 * DialogAction. The largest branch, mode 4, scores a tap on an answer option in the matching game.
 * It updates the game's fields, the shared ProfileManager and GameSession singletons, the score
 * display and the feedback views in one pass.
 */
package app.social;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import animation.WrongAnswerStart;

import app.game.ui.GameSession;
import app.game.ui.PointsPopup;
import app.profile2.ProfileManager;
import app.words.WordEntry;

import app.dictionary.SpeechPopup;
import app.lesson.LessonFragment;
import app.reminder.ReminderSlideFragment;
import app.settings2.SettingsFragment;

import clipboard.ClipboardHelper;

import colors.ColorResolver;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.galdalia.ui.main.games.matching.GameMatching;
import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;
import com.galvator.libs.FrameworkApplication;

import analytics.Analytics;
import app.profile2.AppSettings;
import common.ButtonSound;

import effects.TextEffects;

import androidx.core.content.FileProvider;
import files.FileUtils;

import flags.AppFlags;

import popup.DialogAction;

import text.HtmlUtils;

import transitions.WrongAnswerEnd;

import java.lang.ref.WeakReference;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick, and each branch casts target to its own type, so a mode
     * paired with the wrong kind of target fails with ClassCastException only when the view is
     * clicked.
     */
    public final int mode;
    public final Object target;

    /**
     * Arguments are (mode, target); no check happens here, so a mismatched pair shows up only at
     * click time.
     */
    public ClickDispatcher(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 1:
                {
                    HomeFragmentActivity activity = (HomeFragmentActivity) target;
                    activity.showOfflineBox();
                    return;
                }
            case 2:
                {
                    SpeechPopup speechPopup = (SpeechPopup) target;
                    ButtonSound.playTapFeedback();
                    speechPopup.toggleBox();
                    return;
                }
            case 3:
                {
                    LessonFragment lessonFragment = (LessonFragment) target;
                    // Passes the task list view's id to showSection, so the task list's section is
                    // the one shown.
                    lessonFragment.showSection(lessonFragment.binding.taskList.getId());
                    return;
                }
            case 4:
                {
                    GameMatching matching = (GameMatching) target;
                    // While the game is locked the tap is ignored entirely: the view stays enabled
                    // and nothing is recorded.
                    if (!matching.isLocked) {
                        // Each option view must carry its WordEntry under R.id.tag_value; without
                        // it selectedWord is null and the getNormalizedKey() call below throws
                        // NullPointerException.
                        matching.selectedWord = (WordEntry) view.getTag(R.id.tag_value);
                        // Disabling the view stops the same option from being tapped again, and
                        // pushing it onto pressedViews keeps track of which options were used.
                        view.setEnabled(false);
                        matching.pressedViews.push(view);
                        matching.binding.answerView.setText(matching.selectedWord.getNormalizedKey());
                        ButtonSound.playTapFeedback();
                        matching.hasAnswered = true;
                        WordEntry selected = matching.selectedWord;
                        GameMatching.GameState question = matching.game;
                        // The answer is right only when the game's currentWord equals the tapped
                        // word by equals().
                        if (((WordEntry) question.currentWord).equals(selected)) {
                            matching.audioManager.playSound(6);
                            ButtonSound.playCorrectFeedback();
                            view.setBackgroundResource(R.drawable.selector_rounded_green);
                            ((TextView) view).setTextColor(ColorResolver.getColor(R.color.white));
                            TextEffects.pulse(matching.binding.answerView);
                            // A correct pick is recorded with the literal "!!!" in place of a
                            // chosen key, while the wrong branch records the key that was actually
                            // tapped.
                            GameSession.getInstance().recordWord(((WordEntry) question.currentWord).getNormalizedKey(), "!!!", matching.sessionTag);
                            // Only in gameMode 2 does a correct answer clear the word's entry from
                            // wrongCounts.
                            if (matching.gameMode == 2) {
                                ProfileManager stats = ProfileManager.getInstance();
                                String s = ((WordEntry) question.currentWord).getNormalizedKey();
                                stats.wrongCounts.remove(s);
                            }
                            // The profile is saved after the score increment, and the coin text is
                            // set only after GameSession.recount(), so the display reflects the
                            // recount.
                            ProfileManager.getInstance().score++;
                            ProfileManager.getInstance().saveProfile();
                            GameSession.getInstance().recount();
                            matching.binding.coinsView.setText(GameSession.getInstance().formatScore());
                            PointsPopup effect = matching.pointsPopup;
                            // The PointsPopup is built on the first correct answer and reused
                            // later, being moved to the tapped view with reposition(view, 500).
                            if (effect == null) {
                                View coinView = matching.findViewById(R.id.v_coin_fx);
                                matching.pointsPopup = new PointsPopup(coinView, view, matching.binding.coinsView);
                            } else {
                                effect.reposition(view, 500);
                            }
                            matching.pointsPopup.start();
                            matching.showMessage(matching.getString(R.string.amzingwords11), true, false);
                        } else {
                            matching.audioManager.playSound(7);
                            ButtonSound.playWrongFeedback();
                            view.setBackgroundResource(R.drawable.selector_rounded_red_trans);
                            ((TextView) view).setTextColor(ColorResolver.getColor(R.color.white));
                            TextView answerView = matching.binding.answerView;
                            answerView.setBackgroundResource(R.drawable.shape_rounded_fa);
                            answerView.setTextColor(ColorResolver.getColor(R.color.red));
                            // The slide-in runs for 300 ms, and the panel is shown
                            // after the animation is started.
                            YoYo.with(Techniques.SlideInLeft).onStart(new WrongAnswerStart(matching, selected))
                                    .onEnd(new WrongAnswerEnd(matching)).duration(300L).playOn(matching.binding.wrongPanel);
                            matching.binding.wrongPanel.setVisibility(View.VISIBLE);
                            // Only wrong answers increase mistakes, and the streak rule further
                            // down compares that count with streak.
                            matching.mistakes++;
                            matching.showMessage(matching.getString(R.string.motivationWordsSkip2), false, false);
                            GameSession.getInstance().recordWord(((WordEntry) question.currentWord).getNormalizedKey(), selected.getNormalizedKey(), matching.sessionTag);
                            ProfileManager.getInstance().recordWrongAnswer(((WordEntry) question.currentWord).getNormalizedKey());
                            ProfileManager.getInstance().saveProfile();
                            // In adaptive mode a wrong pick also reveals the correct answer.
                            if (AppFlags.ADAPTIVE_MODE) {
                                matching.revealAnswer();
                            }
                        }
                        // Either outcome enables the next button, so the player can only move on
                        // after answering.
                        matching.binding.nextButton.setEnabled(true);
                        matching.updateProgress();
                        matching.updateProgress();
                        if (AppFlags.ADAPTIVE_MODE) {
                            // Resets streak to 0 only when streak and mistakes are closer than the
                            // free-play limit and mistakes already exceeds it; otherwise streak
                            // increments, after wrong answers too. Example with a limit of 3:
                            // mistakes 4 and streak 2 give |2-4| = 2 < 3 and 4 > 3, so streak
                            // becomes 0; mistakes 2 fails 2 > 3, so streak goes from 2 to 3.
                            if (Math.abs(matching.streak - matching.mistakes) < AppSettings.getFreePlayLimit() && matching.mistakes > AppSettings.getFreePlayLimit()) {
                                matching.streak = 0;
                            } else {
                                matching.streak++;
                            }
                        }
                    }
                    return;
                }
            case 5:
                // Copies the reminder fragment's word field to the clipboard.
                ClipboardHelper.copy(((ReminderSlideFragment) target).word);
                return;
            case 6:
                {
                    Fragment fragment = (SettingsFragment) target;
                    // The analytics event is logged before the share intent is built, so it counts
                    // taps even when no share completes.
                    Analytics.logEvent("feedback", "default", "settings");
                    String string = fragment.getString(R.string.home_share_body);
                    WeakReference<Context> contextRef = FrameworkApplication.appContext;
                    // Fills the {link} placeholder in the share body with a fixed address before
                    // the text is parsed as HTML.
                    String s = string.replace("{link}",
                            "https://play.google.com/store/apps/details?id=com.example.quietapp");
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.putExtra("android.intent.extra.SUBJECT", fragment.getString(R.string.app_des));
                    intent.putExtra("android.intent.extra.TEXT", HtmlUtils.fromHtml(s));
                    // Tries to attach an image by copying the attachment Uri into the cache and
                    // exposing it through FileProvider; the authority packageName +
                    // ".fileprovider" must match a provider declared by the app.
                    try {
                        Uri uri = AppSettings.getAttachmentUri();
                        intent.putExtra("android.intent.extra.STREAM",
                                FileProvider.getUriForFile(fragment.requireActivity(), fragment.requireActivity().getPackageName() + ".fileprovider", FileUtils.copyToCache(fragment.requireActivity(), uri)));
                        intent.setType("image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    } catch (Exception e) {
                        // Every step that can throw runs before the stream extra is added, so on
                        // failure the intent goes out text-only, typed text/html, with no
                        // attachment.
                        e.printStackTrace();
                        intent.setType("text/html");
                    }
                    // Wrapping the intent in a chooser shows the app picker titled with
                    // R.string.home_share_via.
                    fragment.startActivity(Intent.createChooser(intent, fragment.getString(R.string.home_share_via)));
                    return;
                }
            case 7:
                {
                    DiscoverRecordingActivity activity = (DiscoverRecordingActivity) target;
                    // The sort order is set before refresh(true) so the reload uses "latest", and
                    // the sort menu is hidden afterwards.
                    activity.sortOrder = "latest";
                    activity.refresh(true);
                    activity.binding.discoverRecordings.sortMenu.setVisibility(View.GONE);
                    return;
                }
            // Any mode other than 1 to 7 lands here, and its target must be a DialogAction.
            default:
                ((DialogAction) target).perform();
                return;
        }
    }
}
