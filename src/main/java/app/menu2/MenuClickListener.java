/*
 * Handles taps on menu entries, reading the MenuItem2 from the tapped view's tag. Each tap plays
 * sound 3 first, then the entry's category picks the action, and an analytics event
 * access_<category> is logged with the menu name, dictionary or home. A view with no tag still
 * plays the sound but does nothing else.
 */
package app.menu2;

import android.os.Bundle;
import android.view.View;

import analytics.Analytics;

import app.audio.GameAudioManager;
import app.dictionary.DictionaryController;
import app.menu.MenuItem2;
import com.google.android.gms.internal.ads.OpenThemeEventAction;
import app.words.WordEntry;

import com.galvator.galdalia.ui.themes.AppThemeManager;
import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.network.MiniWebBrowser;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;

    public MenuClickListener(int kind) {
        this.kind = kind;
    }

    // kind 0: dictionary menu; any other value: home menu
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                GameAudioManager.getInstance().playSound(3);
                MenuItem2 item = (MenuItem2) view.getTag();
                if (item != null) {
                    String category = item.category;
                    // ipa and checker open fixed web pages and never start targetActivity; rules
                    // and any other category start it with no arguments.
                    if (category.equals("ipa")) {
                        MiniWebBrowser.openInBrowser("https://learn.example/tips/key-to-english-pronunciation.html");
                    } else if (!category.equals("checker")) {
                        if (category.equals("dictionary")) {
                            // The controller is created lazily as a shared instance, and the empty
                            // entry is shown only when the controller is not already showing, so a
                            // tap while it shows does nothing.
                            if (DictionaryController.instance == null) {
                                DictionaryController.instance = new DictionaryController();
                            }
                            DictionaryController controller = DictionaryController.instance;
                            WordEntry word = WordEntry.EMPTY;
                            if (!controller.showing) {
                                DictionaryController.showEntry(FrameworkApplication.getCurrentActivity(), word);
                            }
                        } else {
                            FrameworkApplication.startActivityWithArgs(item.targetActivity, new String[0]);
                        }
                    } else {
                        MiniWebBrowser.openInBrowser("https://learn.example/checker");
                    }
                    // Logged after the action for every tagged item, including items with unknown
                    // categories.
                    Analytics.logEvent("access_".concat(category), category, "dictionary");
                    return;
                }
                return;
            default:
                GameAudioManager.getInstance().playSound(3);
                MenuItem2 homeItem = (MenuItem2) view.getTag();
                if (homeItem != null) {
                    String homeCategory = homeItem.category;
                    // event shows a warning carrying an OpenThemeEventAction; study starts
                    // targetActivity with a Bundle whose type is STUDY and whose topic is the
                    // entry's subtitle; every other category starts it plainly.
                    if (homeCategory.equals("event")) {
                        AppThemeManager.showWarning(new OpenThemeEventAction());
                    } else if (homeCategory.equals("study")) {
                        Bundle extras = new Bundle();
                        extras.putString("type", "STUDY");
                        extras.putString("topic", homeItem.subtitle);
                        FrameworkApplication.startActivityWithBundle(extras, homeItem.targetActivity);
                    } else {
                        FrameworkApplication.startActivityWithArgs(homeItem.targetActivity);
                    }
                    Analytics.logEvent("access_".concat(homeCategory), homeCategory, "home");
                    return;
                }
                return;
        }
    }
}
