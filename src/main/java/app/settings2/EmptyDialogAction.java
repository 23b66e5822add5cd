/*
 * Popup callback that overrides the positive action to do nothing.
 */
package app.settings2;

import popups.PopupDialog;

public final class EmptyDialogAction extends PopupDialog.EmptyDialogCallback {
        @Override
        public void onPositive() {
        }
    }
