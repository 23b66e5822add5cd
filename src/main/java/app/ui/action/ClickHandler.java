/*
 * Routes a view click to one of six behaviours chosen by an integer action code, casting the
 * stored target to the type that branch expects. Codes 1 to 5 handle the speech popup, overlay
 * service, home fragment, rule details and Speak2Me guide, and any other code opens the details
 * popup menu. The action and target are fixed at construction, so one handler instance always runs
 * the same branch.
 */
package app.ui.action;

import android.os.Build;
import android.view.View;
import android.widget.PopupMenu;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.HomeFragmentActivity;
import com.galvator.galdalia.ui.component.overlay.OverlayService;
import com.galvator.galdalia.ui.home.HomeFragment;
import com.galvator.galdalia.ui.main.search.SearchActivityNew;
import com.galvator.galdalia.ui.speak2me.Speak2MeActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyDetailsActivity;
import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.network.MiniWebBrowser;

import analytics.Analytics;
import app.audio.GameAudioManager;
import app.binding.CardBinding;
import app.dictionary.DictionaryController;
import app.dictionary.SpeechPopup;
import app.rules.details.RuleDetailsFragment;
import events.AnalyticsTracker;
import clipboard.ClipboardHelper;
import menu.PopupMenuHelper;
import popups.PopupDialog;
import vellavik.listeners.DetailsMenuListener;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it must agree with the runtime type of target.
     */
    public final int action;
    /**
     * Receiver for the chosen branch; a target of the wrong type makes onClick throw
     * ClassCastException.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // Fallback visibility for the browser info text in the overlay branch.
        int hidden = View.GONE;
        Object target = this.target;
        switch (action) {
            case 1: {
                SpeechPopup speechPopup = (SpeechPopup) target;
                CardBinding binding = speechPopup.binding;
                // The animation is cancelled and reset to frame 0 before the speech view is hidden
                // and listening restarts.
                binding.lottieAnimationView.cancelAnimation();
                binding.lottieAnimationView.setFrame(0);
                AnalyticsTracker.track();
                binding.speechView.setVisibility(View.GONE);
                speechPopup.startListening();
                return;
            }
            case 2: {
                OverlayService service = (OverlayService) target;
                OverlayService instance = OverlayService.instance;
                service.getClass();
                String[] args = {"page", "4"};
                // Opens HomeFragmentActivity with the string pair page and 4 before the overlay
                // controls are adjusted.
                FrameworkApplication.startLauncherActivity(HomeFragmentActivity.class, args);
                if (service.speechBarMainControls.getVisibility() == View.VISIBLE) {
                    service.speechBarMainControls.setVisibility(View.GONE);
                }
                // Info text is shown only when the clipboard flag is on, the mini browser is open
                // and the main controls are visible; otherwise it gets GONE.
                service.browserInfoText.setVisibility(ClipboardHelper.enabled && MiniWebBrowser.isBrowserOpen() && service.speechBarMainControls.getVisibility() == View.VISIBLE ? View.VISIBLE : hidden);
                return;
            }
            case 3: {
                HomeFragment fragment = (HomeFragment) target;
                fragment.getClass();
                GameAudioManager.getInstance().playSound(2);
                // The lowercased normalized key feeds both the analytics label and the dictionary
                // lookup, so both see the same form, for example a key "Hola" becomes "hola".
                String word = fragment.currentWord.getNormalizedKey().toLowerCase();
                Analytics.logEvent("tap_translate", word, "wotd");
                DictionaryController.showWord(fragment.requireActivity(), word);
                return;
            }
            case 4: {
                RuleDetailsFragment details = (RuleDetailsFragment) target;
                details.getClass();
                GameAudioManager.getInstance().playSound(2);
                String[] args = new String[1];
                String ruleName = details.rule.word;
                Class<SearchActivityNew> searchActivityClass = SearchActivityNew.class;
                // Prefixes the rule word with a hash, so a rule word "ser" searches for "#ser".
                args[0] = "#" + ruleName;
                FrameworkApplication.startActivityWithArgs(searchActivityClass, args);
                return;
            }
            case 5: {
                Speak2MeActivity activity = (Speak2MeActivity) target;
                activity.getClass();
                PopupDialog dialog = new PopupDialog();
                String guide = activity.getString(R.string.guide);
                String touchHold = activity.getString(R.string.touch_hold_for_translation);
                // The guide popup is configured and shown only when this dialog is not already
                // showing.
                if (!dialog.showing) {
                    dialog.activity = activity;
                    dialog.callback = null;
                    dialog.title = guide;
                    dialog.message = touchHold;
                    // build() runs before iconView, cancelButton and okButton are touched, leaving
                    // a single Ok button.
                    dialog.build();
                    dialog.iconView.setVisibility(View.GONE);
                    dialog.cancelButton.setVisibility(View.GONE);
                    dialog.okButton.setText("Ok");
                    dialog.show(dialog.contentView);
                }
                return;
            }
            default: {
                // Every action value other than 1 to 5, including 0 and negatives, lands here.
                SpeedyDetailsActivity activity = (SpeedyDetailsActivity) target;
                activity.getClass();
                // The menu is anchored to the toolbar menu button and uses the root view's
                // context.
                PopupMenu menu = new PopupMenu(activity.binding.root.getContext(), activity.binding.toolbar.menuButton);
                menu.inflate(R.menu.article_small);
                // Icons are forced visible only on API level 29 and above.
                if (Build.VERSION.SDK_INT >= 29) {
                    PopupMenuHelper.forceShowIcons(menu);
                }
                menu.setOnMenuItemClickListener(new DetailsMenuListener(activity));
                menu.show();
                return;
            }
        }
    }

    public ClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }
}
