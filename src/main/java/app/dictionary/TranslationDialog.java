/*
 * Shows a bottom-anchored translation popup for a piece of text. showTranslation inflates the
 * layout, wires the language, text, options and checkbox views to their listeners, and builds and
 * shows an AlertDialog. It then puts the trimmed text in the source view and asks DataWriter to
 * translate it, with SetTextCallback filling the target view. The shown flag ties the steps
 * together: it is set once the dialog is up, cleared by DialogCancelListener on cancel, and while
 * it is true showTranslation does nothing; openTranslation makes a fresh instance for each call.
 */
package app.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import app.profile2.AppSettings;
import clipboard.ClipboardHelper;
import config.ConfigStore;
import translator.DataWriter;

public final class TranslationDialog {
    public TextView fromLangView;
    public Activity activity;
    public TextView toTextView;
    public TextView fromTextView;
    public ImageView optionsIcon;
    public TextView toLangView;
    public View contentView = null;
    /**
     * True while this instance's dialog is on screen; it keeps showTranslation from building a
     * second dialog.
     */
    public boolean shown = false;
    /**
     * Set only when showTranslation builds the dialog; DialogCancelListener reads it to dismiss.
     */
    public AlertDialog dialog = null;
    public CheckBox sentenceCheckBox;

    /**
     * Captures the current activity at construction; showTranslation replaces it with whatever
     * activity is current when it is called.
     */
    public TranslationDialog() {
        if (this.activity == null) {
            this.activity = FrameworkApplication.getCurrentActivity();
        }
    }

    public static void openTranslation(String word) {
        TranslationDialog dialog = new TranslationDialog();
        dialog.showTranslation(word);
    }

    public final void showTranslation(final String word) {
        final Activity activity = FrameworkApplication.getCurrentActivity();
        // Leading and trailing spaces are dropped, so "  hello " is shown and translated as
        // "hello".
        String textToTranslate = word.trim();
        this.activity = activity;
        if (!this.shown) {
            if (this.activity == null) {
                this.activity = FrameworkApplication.getCurrentActivity();
            }
            this.contentView = LayoutInflater.from(this.activity).inflate(
                    R.layout.stranslation_native, null);
            TextView titleView = this.contentView.findViewById(R.id.tv_translation_title);
            this.fromLangView =  this.contentView.findViewById(R.id.tv_translation_from_lang);
            this.toLangView =  this.contentView.findViewById(R.id.tv_translation_to_lang);
            this.fromTextView =  this.contentView.findViewById(R.id.tv_translation_from);
            this.toTextView =  this.contentView.findViewById(R.id.tv_translation_to);
            this.optionsIcon =  this.contentView.findViewById(R.id.iv_translate_kit_options);
            this.sentenceCheckBox =  this.contentView.findViewById(R.id.chk_translation_sentence);
            this.fromLangView.setOnClickListener(new MultiActionClickListener(1,this));
            this.fromTextView.setOnClickListener(new ActionClickListener3(1,this));
            this.toLangView.setText(String.format("%s", AppSettings.getTargetLanguage().toUpperCase()));
            this.toLangView.setOnClickListener(new SecondaryClickListener(1,this));
            this.toTextView.setOnClickListener(new OptionClickListener(1,this));
            this.optionsIcon.setOnClickListener(new VisibilityToggleListener(this));
            // The sentence checkbox is hidden, but its state is still restored from config key
            // "bq" with default false, which CheckboxClickListener writes.
            this.sentenceCheckBox.setVisibility(View.GONE);
            this.sentenceCheckBox.setChecked(ConfigStore.getBoolean("bq", false));
            this.sentenceCheckBox.setOnClickListener(new CheckboxClickListener(this));
            View popup = this.contentView;
            // This one true value serves as the cancelable setting, the cancel-on-outside-touch
            // setting and the final shown value.
            boolean scroll = true;
            if (!this.shown) {
                try {
                    AlertDialog.Builder dialogBulider = new AlertDialog.Builder(this.activity, R.style.ExitDialogTheme);
                    dialogBulider.setCancelable(scroll);
                    this.dialog = dialogBulider.create();
                    this.dialog.setCanceledOnTouchOutside(scroll);
                    this.dialog.setOnCancelListener(new DialogCancelListener(this));
                    // setContentView throws if the view already has a parent, so any parent is
                    // detached first.
                    if (popup.getParent() != null) {
                        ViewGroup parent = (ViewGroup) popup.getParent();
                        parent.removeView(popup);
                    }
                    // setContentView comes after show(), so the inflated view replaces the layout
                    // that AlertDialog installs when shown; the window is also adjusted only once
                    // it exists.
                    this.dialog.show();
                    android.view.Window window = this.dialog.getWindow();
                    if (window != null) {
                        // Wrap-content size, pinned bottom-center and raised 5 pixels from the
                        // bottom edge by the y offset, with the keyboard kept hidden.
                        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        WindowManager.LayoutParams attrs = window.getAttributes();
                        attrs.y = 5;
                        window.setAttributes(attrs);
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                    this.dialog.setContentView(popup);
                    this.shown = scroll;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.fromTextView.setText(textToTranslate);
            // Clipboard state prepared here is released by DialogCancelListener when the dialog is
            // cancelled.
            ClipboardHelper.prepare(textToTranslate);
            DataWriter.translate(textToTranslate, new SetTextCallback(this));
        }

    }

}
