/*
 * Lets code launch an activity for a result and reach its hosting Activity.
 */
package app.ui.action;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {
    void startActivityForResult(Intent intent, int requestCode);

    Activity getActivity();
}
