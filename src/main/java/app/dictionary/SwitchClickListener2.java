/*
 * Sends a click to one of several unrelated actions chosen by kind, casting target to the type
 * that action needs. The actions are: switching a speech popup to UK English, opening a game,
 * hiding a matching hint, advancing a reminder, showing a time picker, starting speech practice,
 * opening a news item, or following a promo link. Any kind other than 0 to 6 is treated as a promo
 * dialog click. A kind paired with the wrong target fails with ClassCastException at click time.
 */
package app.dictionary;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.internal.ads.OpenThemeEventAction;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.games.GamesFragment;
import com.galvator.galdalia.ui.main.games.matching.GameMatching;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.galdalia.ui.vellavik.data.SpeedyNewsAdapter;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.FrameworkApplication;

import java.util.Arrays;

import ads.popup.AdsPopup;
import app.player.PlayerHolder;
import app.profile2.AppSettings;
import app.promo.AppPromoDialog;
import app.reminder.ReminderSlideFragment;
import config.ConfigStore;
import flags.AppFlags;
import gamedata.GameTag;
import gametype.GameType;
import analytics.Analytics;
import util.StringUtils;
import helpers.AnalyticsTracker;
import web.Browser;

public final class SwitchClickListener2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = 0;
        switch (kind) {
            case 0:
                // Sets the popup language to "en/uk", updates its label, passes the language to
                // the tracker and hides the language switch.
                SpeechPopup speechPopup = (SpeechPopup) target;
                speechPopup.language = "en/uk";
                speechPopup.binding.tvSpeechLang.setText("EN/UK");
                AppSettings.getTranslateLanguage();
                AnalyticsTracker.setLanguage(speechPopup.language);
                speechPopup.binding.boxSpeechLangSwitch.setVisibility(View.GONE);
                break;
            case 1:
                GamesFragment gamesFragment = (GamesFragment) target;
                gamesFragment.getClass();
                // The game comes from the clicked view's tag; a view without a tag does nothing.
                GameTag tag = (GameTag) view.getTag();
                if (tag != null) {
                    // An "event" tag shows the theme warning instead of starting a game.
                    if (tag.kind.equals("event")) {
                        AppThemeManager.showWarning(new OpenThemeEventAction());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", GameType.nameOf(gamesFragment.phase).toLowerCase());
                        // Premium fragments send the "bbd" config value (default "NONE") under
                        // "event"; others send the tag's topic under "topic". The game type name
                        // is lower-cased.
                        bundle.putString(gamesFragment.premium ? "event" : "topic", gamesFragment.premium ? ConfigStore.getString("bbd", "NONE") : tag.topic);
                        FrameworkApplication.startActivityWithBundle(bundle, tag.eventName);
                        break;
                    }
                }
                break;
            case 2:
                GameMatching gameMatching = (GameMatching) target;
                gameMatching.getClass();
                try {
                    // A failure while stopping the hint animation is only printed, and the hint
                    // view is hidden either way.
                    YoYo.YoYoString hintAnimation = gameMatching.hintAnimation;
                    if (hintAnimation != null) {
                        hintAnimation.stop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                gameMatching.hintView.setVisibility(View.GONE);
                break;
            case 3:
                ReminderSlideFragment reminderSlideFragment = (ReminderSlideFragment) target;
                reminderSlideFragment.getClass();
                Analytics.logEvent("click", "next", "reminder");
                if (reminderSlideFragment.speakListener != null) {
                    reminderSlideFragment.speakListener.onClick(view);
                }
                // Invisible, not gone, so the button keeps its place in the layout.
                view.setVisibility(View.INVISIBLE);
                // The "by" config value holds "|"-separated words, and it is rebuilt without the
                // reminder's word. For "cat|dog|owl" and the word "dog", the loop builds
                // "cat|owl|", and the trailing bar is stripped to give "cat|owl".
                String[] split = ConfigStore.getString("by", "-").split("\\|");
                Arrays.toString(split);
                int length = split.length;
                String str = "";
                while (i < length) {
                    String str2 = split[i];
                    if (!str2.equals(reminderSlideFragment.word)) {
                        str = StringUtils.concat(str, str2, "|");
                    }
                    i++;
                }
                String replaceAll = str.replaceAll("\\|$", "");
                ConfigStore.putString(replaceAll, "by");
                // When no words remain, "-" is stored in place of the empty value and the reminder
                // activity is closed.
                if (replaceAll.equals("")) {
                    ConfigStore.putString("-", "by");
                    reminderSlideFragment.getActivity().finish();
                    break;
                }
                break;
            case 4:
                TimePickerDialog timePickerDialog = (TimePickerDialog) target;
                timePickerDialog.show();
                break;
            case 5:
                Speak2MeActivity speak2MeActivity = (Speak2MeActivity) target;
                // Visible results with at least one entry are submitted. Otherwise, with input
                // present, speaking starts unless a free-play limit blocks it; with no input,
                // state 8 and an error message are shown.
                if (speak2MeActivity.binding.resultBox.getVisibility() == View.VISIBLE && speak2MeActivity.resultAdapter.getResultCount() > 0) {
                    speak2MeActivity.submitResults();
                } else if (speak2MeActivity.hasInput) {
                    if (AppFlags.adsEnabled) {
                        boolean limitReached = true;
                        // A limit counts as passed only when a counter is strictly greater than
                        // it. With a limit of 3, a skipCount of 4 sets state 2 and shows the ad
                        // popup with wrongLimitListener. If both counters are over, the skip
                        // branch wins.
                        if (speak2MeActivity.skipCount > AppSettings.getFreePlayLimit()) {
                            speak2MeActivity.stateView.setState(2);
                        } else if (speak2MeActivity.spamCounter > AppSettings.getFreePlayLimit()) {
                            speak2MeActivity.onPause();
                            speak2MeActivity.stateView.setState(2);
                        } else {
                            limitReached = false;
                        }
                        // When a limit is reached, speaking does not start; the ad popup's
                        // listener takes over.
                        if (limitReached) {
                            Analytics.logEvent("show_ads", "freeplay_limit", "matching");
                            if (speak2MeActivity.skipCount > AppSettings.getFreePlayLimit()) {
                                AdsPopup.getInstance().show(speak2MeActivity, null, speak2MeActivity.getString(R.string.ads_after_wrong_notification), speak2MeActivity.wrongLimitListener);
                            } else if (speak2MeActivity.spamCounter > AppSettings.getFreePlayLimit()) {
                                AdsPopup.getInstance().show(speak2MeActivity, null, speak2MeActivity.getString(R.string.ads_after_wrong_notification), speak2MeActivity.playLimitListener);
                            }
                            break;
                        }
                    }
                    speak2MeActivity.stateView.setState(3);
                    speak2MeActivity.startSpeaking();
                } else {
                    speak2MeActivity.stateView.setState(8);
                    speak2MeActivity.showMessage(speak2MeActivity.getString(R.string.no_input_error), false, true);
                }
                break;
            case 6:
                // Handling is delegated to the news item holder.
                SpeedyNewsAdapter.ItemViewHolder.onItemClick((SpeedyNewsAdapter.ItemViewHolder) target);
                break;
            default:
                AppPromoDialog appPromoDialog = (AppPromoDialog) target;
                appPromoDialog.getClass();
                // Any exception is printed and skips the remaining steps; if Browser.open throws,
                // the dialog stays open and the player is not released.
                try {
                    Analytics.logEvent("iha_click", appPromoDialog.link, "iha");
                    Browser.open(appPromoDialog.link);
                    appPromoDialog.dialog.dismiss();
                    PlayerHolder playerHolder = appPromoDialog.request;
                    if (playerHolder != null) {
                        playerHolder.release();
                    }
                    appPromoDialog.dialog = null;
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
                break;
        }
    }
}
