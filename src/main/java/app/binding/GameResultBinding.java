/*
 * Bundles the game result dialog's views into final public fields set once by the constructor: ten
 * text views, four divider views and a KonfettiView from the konfetti library, which draws
 * confetti particles. The class only holds references; it neither inflates the layout nor looks
 * anything up.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nl.dionsegijn.konfetti.KonfettiView;

/** Views of the game result dialog (layout game_result). */
public final class GameResultBinding {
    public final RelativeLayout rootView;
    public final TextView gameEventAdsNotify;
    public final TextView gameEventInfo;
    public final TextView gameResultContinue;
    public final TextView gameResultFbShare;
    public final TextView gameResultLater;
    public final TextView gameResultMotivation;
    public final TextView gameResultRanking;
    public final TextView gameResultStats;
    public final TextView gameResultSuggestion;
    public final TextView gameResultTitle;
    public final View vDivider;
    public final View vDividerBot;
    public final View vDividerCenter;
    public final View vDividerTop;
    public final KonfettiView viewKonfetti;

    /**
     * Arguments arrive in field order: root, the ten TextViews, the four dividers, then the
     * confetti view. Each is stored as given without a null check. Because ten neighbours share
     * the TextView type, a swap compiles and binds the wrong view.
     */
    public GameResultBinding(RelativeLayout rootView, TextView gameEventAdsNotify, TextView gameEventInfo,
                             TextView gameResultContinue, TextView gameResultFbShare, TextView gameResultLater,
                             TextView gameResultMotivation, TextView gameResultRanking, TextView gameResultStats,
                             TextView gameResultSuggestion, TextView gameResultTitle, View vDivider, View vDividerBot,
                             View vDividerCenter, View vDividerTop, KonfettiView viewKonfetti) {
        this.rootView = rootView;
        this.gameEventAdsNotify = gameEventAdsNotify;
        this.gameEventInfo = gameEventInfo;
        this.gameResultContinue = gameResultContinue;
        this.gameResultFbShare = gameResultFbShare;
        this.gameResultLater = gameResultLater;
        this.gameResultMotivation = gameResultMotivation;
        this.gameResultRanking = gameResultRanking;
        this.gameResultStats = gameResultStats;
        this.gameResultSuggestion = gameResultSuggestion;
        this.gameResultTitle = gameResultTitle;
        this.vDivider = vDivider;
        this.vDividerBot = vDividerBot;
        this.vDividerCenter = vDividerCenter;
        this.vDividerTop = vDividerTop;
        this.viewKonfetti = viewKonfetti;
    }
}
