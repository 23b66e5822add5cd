/*
 * Builds and shows a modal list of languages from two parallel resource arrays, pairing names and
 * codes by index. Row taps go to a LanguageSelectClickListener that gets this instance and the
 * adapter, while the confirm button and cancel listener also get this instance. The views are
 * inflated anew on every show, so confirmLayout and confirmButton always point at the views of the
 * dialog now on screen. close dismisses the dialog and clears the field, so the next show builds a
 * fresh one.
 */
package app.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.R;

import java.util.ArrayList;

/**
 * Picker for the user's native language (the translation target), stored under "bi". One
 * instance is kept and reused; the confirm area shows once a row is tapped.
 */
public final class LanguageDialog {
    public static LanguageDialog instance;

    public String selectedCode = "-";
    public View confirmLayout;
    public View confirmButton;
    public AlertDialog dialog;

    public final void show(Activity activity) {
        // A second call while the dialog is up does nothing, so repeated taps can't stack two
        // dialogs.
        if (this.dialog != null && this.dialog.isShowing()) {
            return;
        }
        View rootView = LayoutInflater.from(activity).inflate(R.layout.popup_language, null);
        String[] names = activity.getResources().getStringArray(R.array.language_names);
        String[] codes = activity.getResources().getStringArray(R.array.language_codes);
        ArrayList<LanguageAdapter.LanguageItem> items = new ArrayList<>();
        // Names and codes pair by index and rows stop at the shorter array, so 40 names with 39
        // codes give 39 rows.
        for (int i = 0; i < names.length && i < codes.length; i++) {
            items.add(new LanguageAdapter.LanguageItem(names[i], codes[i]));
        }
        LanguageAdapter adapter = new LanguageAdapter(items);
        adapter.clickListener = new LanguageSelectClickListener(this, adapter);
        RecyclerView list = rootView.findViewById(R.id.rv_languages);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        this.confirmLayout = rootView.findViewById(R.id.box_language_confirm);
        this.confirmButton = rootView.findViewById(R.id.tv_language_confirm);
        // Hidden here whatever the layout's default, so each new dialog starts without the confirm
        // area.
        this.confirmLayout.setVisibility(View.GONE);
        this.confirmButton.setOnClickListener(new LanguageConfirmClickListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ExitDialogTheme);
        builder.setCancelable(true);
        this.dialog = builder.create();
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setOnCancelListener(new CancelListener(this));
        // A view inflated with a null root has no parent, so this only guards against reuse of an
        // attached view.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        this.dialog.show();
        // Set after show(), which installs the dialog's own layout.
        this.dialog.setContentView(rootView);
    }

    public final void close() {
        if (this.dialog != null) {
            this.dialog.dismiss();
            // Clearing the field lets the next show build a new dialog instead of returning early.
            this.dialog = null;
        }
    }
}
