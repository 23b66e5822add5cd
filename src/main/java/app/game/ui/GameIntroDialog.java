/*
 * Drives a pre-game intro dialog. The constructor inflates the layout and binds every required
 * view, applyColors restyles it, load() resets the widgets to a loading state and starts a fetch
 * chosen by mode, and show() puts the bound root into a new AlertDialog. Fetch results arrive at
 * LoadCallback, which writes to this object's binding to switch between loading, ready, offline
 * and failed states. Callers set the public fields (mode, gameCode, lessonId, lessonType, title,
 * description) before load(), which reads them once to fill the text and pick the request.
 * dismiss() closes the dialog and reports the outcome to the Listener.
 */
package app.game.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.FetchLessonRequest;
import app.audio.GameAudioManager;
import app.binding.GameIntroBinding;
import config.ConfigStore;
import app.dictionary.ActionClickListener;
import app.dictionary.ClickActionListener;
import app.loader.CacheKeys;
import app.loader.JsonResultHandler0to100;
import app.loader.SyncManager;
import http.HttpRequest;
import network.NetworkUtils;
import app.profile2.AppSettings;
import app.text.ViewTint;
import views.ViewFinder;
import clicks.ViewClickListener;
import enums.IntMath;
import colors.ColorResolver;
import display.DisplayUtils;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.FrameworkApplication;

public final class GameIntroDialog {
    public int accentBackground = R.drawable.selector_rounded_violet;
    public int backgroundRes = R.drawable.selector_rounded_violet;
    /**
     * Set by show() and cleared by dismiss().
     */
    public AlertDialog dialog = null;
    public String gameCode = "";
    /**
     * Picks the loading path in load() through IntMath.toIndex; the value 4 also gates the
     * event-info line when a theme is active.
     */
    public int mode = 1;
    public String lessonId = "";
    public String title = "";
    public String description = "";
    /**
     * Its lowercased name is the key passed to SyncManager.downloadEvents, so NEWYEAR becomes
     * "newyear".
     */
    public Holiday lessonType = Holiday.NONE;
    public Activity activity;
    public final GameIntroBinding binding;
    public Listener listener;
    public int outlineColor = R.drawable.outline_purple;
    public int outlineRes = R.drawable.outline_purple;
    public int textColor = R.color.purple_black;

    /**
     * A null activity falls back to FrameworkApplication.getCurrentActivity(), and the inflater
     * then uses that activity; load() repeats the same fallback.
     */
    public GameIntroDialog(Activity activity) {
        this.activity = activity;
        if (activity == null) {
            this.activity = FrameworkApplication.getCurrentActivity();
        }
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.game_intro, null, false);
        // i always holds the ID of the lookup in progress, so when a lookup returns null the
        // exception below names that first missing view; lookups after a miss are never attempted.
        int i = R.id.game_intro_des;
        TextView descriptionView = (TextView) ViewFinder.findChildViewById(R.id.game_intro_des, inflate);
        if (descriptionView != null) {
            i = R.id.game_intro_event_info;
            TextView eventInfoView = (TextView) ViewFinder.findChildViewById(R.id.game_intro_event_info, inflate);
            if (eventInfoView != null) {
                i = R.id.game_intro_generating;
                TextView generatingView = (TextView) ViewFinder.findChildViewById(R.id.game_intro_generating, inflate);
                if (generatingView != null) {
                    i = R.id.game_intro_later;
                    TextView laterView = (TextView) ViewFinder.findChildViewById(R.id.game_intro_later, inflate);
                    if (laterView != null) {
                        i = R.id.game_intro_leaderboard;
                        TextView leaderboardView = (TextView) ViewFinder.findChildViewById(R.id.game_intro_leaderboard, inflate);
                        if (leaderboardView != null) {
                            i = R.id.game_intro_loading_progress_bar;
                            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(R.id.game_intro_loading_progress_bar, inflate);
                            if (progressBar != null) {
                                i = R.id.game_intro_loading_text;
                                TextView loadingTextView = (TextView) ViewFinder.findChildViewById(R.id.game_intro_loading_text, inflate);
                                if (loadingTextView != null) {
                                    i = R.id.game_intro_start_now;
                                    TextView startNowView = (TextView) ViewFinder.findChildViewById(R.id.game_intro_start_now, inflate);
                                    if (startNowView != null) {
                                        i = R.id.game_intro_title;
                                        TextView titleView = (TextView) ViewFinder.findChildViewById(R.id.game_intro_title, inflate);
                                        if (titleView != null) {
                                            i = R.id.tv_percent;
                                            TextView percentView = (TextView) ViewFinder.findChildViewById(R.id.tv_percent, inflate);
                                            if (percentView != null) {
                                                i = R.id.v_divider;
                                                View divider = ViewFinder.findChildViewById(R.id.v_divider, inflate);
                                                if (divider != null) {
                                                    i = R.id.v_divider_bot;
                                                    View dividerBottom = ViewFinder.findChildViewById(R.id.v_divider_bot, inflate);
                                                    if (dividerBottom != null) {
                                                        // The layout's root must be a RelativeLayout; any
                                                        // other root type fails this cast with
                                                        // ClassCastException.
                                                        RelativeLayout relativeLayout = (RelativeLayout) inflate;
                                                        this.binding = new GameIntroBinding(relativeLayout, descriptionView, eventInfoView, generatingView, laterView, leaderboardView, progressBar, loadingTextView, startNowView, titleView, percentView, divider, dividerBottom);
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
        // Reached only when a required view is absent; the message carries the resource name of
        // the ID left in i.
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * The start button's text colour ignores the arguments, because accentBackground is reset to a
     * fixed colour resource on every call. The title and progress bar take textColor. The
     * leaderboard and later buttons take outlineColor, and the leaderboard also gets the
     * outlineRes background. The start button gets backgroundRes. Each setTextColor is followed by
     * ViewTint.setTextTint with the same resource.
     */
    public final void applyColors(int textColor, int backgroundRes, int outlineRes, int outlineColor) {
        this.textColor = textColor;
        this.backgroundRes = backgroundRes;
        this.accentBackground = R.color.csl_white_white;
        this.outlineRes = outlineRes;
        this.outlineColor = outlineColor;
        GameIntroBinding gameIntroBinding = this.binding;
        gameIntroBinding.title.setTextColor(ColorResolver.getColorStateList(this.textColor));
        ViewTint.setTextTint(gameIntroBinding.title, this.textColor);
        gameIntroBinding.progressBar.setProgressTintList(ColorStateList.valueOf(ColorResolver.getColor(this.textColor)));
        gameIntroBinding.leaderboard.setBackgroundResource(this.outlineRes);
        gameIntroBinding.leaderboard.setTextColor(ColorResolver.getColorStateList(this.outlineColor));
        ViewTint.setTextTint(gameIntroBinding.leaderboard, this.outlineColor);
        gameIntroBinding.later.setTextColor(ColorResolver.getColorStateList(this.outlineColor));
        ViewTint.setTextTint(gameIntroBinding.later, this.outlineColor);
        gameIntroBinding.startNow.setBackgroundResource(this.backgroundRes);
        gameIntroBinding.startNow.setTextColor(ColorResolver.getColorStateList(this.accentBackground));
        ViewTint.setTextTint(gameIntroBinding.startNow, this.accentBackground);
    }

    /**
     * Does nothing if the dialog is not showing. The field is cleared before the listener runs, so
     * a second dismiss from a callback is a no-op. confirm picks confirm() over cancel().
     */
    public final void dismiss(boolean confirm) {
        if (this.dialog != null) {
            Window window = this.dialog.getWindow();
            if (window != null) {
                // Sets the flags that show() clears.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                // Also asks for the soft keyboard to stay hidden as the window goes away.
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
            this.dialog.dismiss();
            this.dialog = null;
            // With no listener the dialog still closes; only the callback is skipped.
            if (this.listener == null) {
                return;
            }
            if (confirm) {
                this.listener.confirm();
            } else {
                this.listener.cancel();
            }
        }
    }

    /**
     * Each call re-creates the click listeners and resets the widgets to the loading state, so the
     * start button stays disabled until LoadCallback reports success or the offline case.
     */
    public final void load() {
        int i;
        if (this.activity == null) {
            this.activity = FrameworkApplication.getCurrentActivity();
        }
        GameIntroBinding gameIntroBinding = this.binding;
        boolean showEventInfo = true;
        gameIntroBinding.leaderboard.setOnClickListener(new ActionClickListener(2, this));
        gameIntroBinding.startNow.setOnClickListener(new app.ui.lists.ActionClickListener(2, this));
        gameIntroBinding.later.setOnClickListener(new ViewClickListener(4, this));
        // The event-info line is visible only when mode is 4 and a theme is active; every other
        // combination uses GONE, so the line takes no space.
        if (this.mode != 4 || !AppThemeManager.isThemeActive()) {
            showEventInfo = false;
        }
        TextView textView = gameIntroBinding.eventInfo;
        if (showEventInfo) {
            i = View.VISIBLE;
        } else {
            i = View.GONE;
        }
        textView.setVisibility(i);
        if (this.mode == 4 && AppThemeManager.isThemeActive()) {
            // Joins the localized prefix and the active theme's name with one space.
            gameIntroBinding.eventInfo.setText(String.format("%s %s", new Object[]{this.activity.getString(R.string.learn_more_about), AppThemeManager.getCurrentTheme().name}));
        }
        gameIntroBinding.eventInfo.setOnClickListener(new ClickActionListener(1));
        gameIntroBinding.title.setText(this.title);
        gameIntroBinding.description.setText(this.description);
        gameIntroBinding.generating.setVisibility(View.VISIBLE);
        gameIntroBinding.progressBar.setVisibility(View.VISIBLE);
        gameIntroBinding.progressBar.setIndeterminate(true);
        gameIntroBinding.loadingText.setVisibility(View.INVISIBLE);
        gameIntroBinding.startNow.setEnabled(false);
        LoadCallback loadCallback = new LoadCallback(this);
        // Index 0 fetches over HTTP, 3 loads theme content and 4 downloads the lesson named by
        // lessonId. Every other index succeeds at once with a null array, which enables the start
        // button without any download.
        int branch = IntMath.toIndex(this.mode);
        if (branch != 0) {
            if (branch == 3) {
                // Themes marked fullLesson go through FetchLessonRequest, and LessonCallback turns
                // its rows into the starred word list before passing success on. Other themes
                // download events keyed by the lowercased lessonType name.
                if (AppThemeManager.getCurrentTheme().fullLesson) {
                    FetchLessonRequest.send(AppThemeManager.getCurrentTheme().id, new LessonCallback(loadCallback));
                } else {
                    SyncManager.downloadEvents(this.lessonType.name().toLowerCase(), false, loadCallback);
                }
            } else if (branch != 4) {
                loadCallback.onSuccess(null);
            } else {
                SyncManager.downloadLessons(this.lessonId, false, loadCallback);
            }
        } else if (!NetworkUtils.isConnected()) {
            loadCallback.onError("#nointernet");
        } else {
            // onStart puts the widgets in the loading state before the request is sent; the
            // response reaches loadCallback through JsonResultHandler0to100.
            loadCallback.onStart();
            HttpRequest.RequestBuilder2 builder = new HttpRequest.RequestBuilder2(CacheKeys.ApiConfig.apiUrl);
            builder.addParam("a", "wg");
            builder.addParam("c", "" + AppSettings.getUserCode());
            // The "f" parameter is read from one of two config keys, chosen by whether gameCode
            // starts with "wmi"; both reads pass the same default argument.
            builder.addParam("f", this.gameCode.startsWith("wmi") ? ConfigStore.getString("be", "@") : "" + ConfigStore.getString("bd", "@"));
            builder.tag = "req_dl_wg";
            builder.type = 4;
            new HttpRequest(builder).execute(new JsonResultHandler0to100(loadCallback));
        }
    }

    /**
     * Builds a fresh, non-cancelable AlertDialog on each call and stores it in dialog so that
     * dismiss() has a handle; the back key cannot close it, so dismiss() is the way to close it.
     */
    public final void show() {
        GameAudioManager.getInstance().playSound(8);
        View view = this.binding.root;
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.ExitDialogTheme);
            builder.setCancelable(false);
            this.dialog = builder.create();
            // The same root view is reused across shows, so it is detached from any previous
            // parent first; setContentView would otherwise fail, because a view can have only one
            // parent.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            this.dialog.show();
            Window window = this.dialog.getWindow();
            if (window != null) {
                // Sized after show(): the width is the screen width minus 80 px, so a 1080 px wide
                // screen gives 1000 px, and the height wraps the content.
                window.setLayout(DisplayUtils.getScreenSize().x - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Clearing these flags lets the dialog window take focus and keyboard input,
                // undoing what dismiss() sets.
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
            this.dialog.setContentView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * confirm() runs for dismiss(true) and cancel() for dismiss(false), each after the dialog has
     * been closed.
     */
    public interface Listener {
        void cancel();

        void confirm();
    }
}
