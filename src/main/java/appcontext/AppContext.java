/*
 * Shows and hides the soft keyboard for a given view, and drops its focus, through the
 * InputMethodManager of that view's context. Both keyboard calls skip their step when no manager
 * is returned.
 */
package appcontext;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard for one input view.
 */
public final class AppContext {

    static InputMethodManager inputMethods(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = inputMethods(view);
        if (manager != null) {
            // The window token picks the window whose keyboard is hidden; flags 0 hides it however
            // it was opened.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Focuses the view and opens the keyboard on it. */
    public static void showKeyboard(View view) {
        // Focus comes first because the manager shows the keyboard only for the view that has
        // input focus.
        view.requestFocus();
        InputMethodManager manager = inputMethods(view);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void clearFocus(View view) {
        view.clearFocus();
    }
}
