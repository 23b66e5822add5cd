package handlers;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.notifications.NotificationMenuListener;
import app.notifications.NotificationsFragment;

import com.galvator.galdalia.R;

/**
 * Click on a screen's button, chosen by kind; target must be the screen that kind expects.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 5: {
                // Notifications tab, "more" button: reload all / mark all as read
                NotificationsFragment fragment = (NotificationsFragment) target;
                PopupMenu menu = new PopupMenu(view.getContext(), view);
                menu.inflate(R.menu.menu_notifications);
                menu.setOnMenuItemClickListener(new NotificationMenuListener(fragment));
                menu.show();
                break;
            }
            default:
                break;
        }
    }
}
