/*
 * Delete-button handler for a recording row that does not delete anything itself. It shows a
 * snackbar for LENGTH_LONG, titled with the sure_to_delete string and the recording's formatted
 * date, on the danger colour. The snackbar's delete action is handed to MenuClickListener with
 * code 5 and this row's holder.
 */
package recordings;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.dictionary.MenuClickListener;

import colors.ColorResolver;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.galvator.galdalia.R;

import text.HtmlUtils;

public final class DeleteClickListener implements View.OnClickListener {
    public final RecordingAdapter.RecordingViewHolder holder;
    public final View view;

    public DeleteClickListener(RecordingAdapter.RecordingViewHolder holder, RelativeLayout view) {
        this.holder = holder;
        this.view = (View) view;
    }

    @Override
    public final void onClick(View v) {
        final RecordingAdapter.RecordingViewHolder holder = this.holder;

        // getFormattedDate needs a timestamp of at least 14 characters, otherwise this throws
        // before the snackbar is built.
        String title = HtmlUtils.getResourceString(R.string.sure_to_delete) + " `" + holder.recording.getFormattedDate() + "` ?";
        Snackbar snackbar = Snackbar.make(this.view, title, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundTintList(ColorStateList.valueOf(ColorResolver.resolve(R.color.danger)));
        snackbar.setAction(HtmlUtils.getResourceString(R.string.delete), new MenuClickListener(5, holder));
        // Child 0 of the snackbar view is cast to SnackbarContentLayout to reach its message and
        // action text views. The message is coloured white and the action yellow.
        final int secondaryColor = ColorResolver.resolve(R.color.white);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getMessageView().setTextColor(secondaryColor);
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(Color.YELLOW);
        snackbar.show();
    }
}
