package menu;

import android.os.Build;
import android.widget.PopupMenu;

/**
 * Shows the icons of a popup menu's items, which it hides by default.
 */
public final class PopupMenuHelper {
    private PopupMenuHelper() {
    }

    public static void forceShowIcons(PopupMenu popupMenu) {
        if (Build.VERSION.SDK_INT >= 29) {
            popupMenu.setForceShowIcon(true);
        }
    }
}
