package ob;

import android.view.View;

import com.galvator.galdalia.ui.HomeFragmentActivity;

/**
 * Retry button of the home screen's offline box (kind 1): checks the login again, which reloads
 * the config and the content when the connection is back.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public RetryClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        ((HomeFragmentActivity) target).checkLogin();
    }
}
