/*
 * Runs a suggest-a-word dialog from opening to reply. show() builds the views through initViews,
 * picks the hint line or the editable field, and opens them with showDialog. The showing flag is
 * set once the dialog is up and cleared on any dismissal; while it is set, show() returns at once.
 * Send runs submit(), which checks the word, locks the button and posts the word, note and
 * selected ids. A SubmitHandler then either closes the dialog with a thanks toast or restores the
 * form.
 */
package app.dictionary;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.galvator.galdalia.R;

import java.util.ArrayList;

import app.loader.CacheKeys;
import http.HttpRequest;
import threading.MainHandler;

/**
 * Suggest-a-word dialog: sends the word (and an optional note) to the suggestion page. The word
 * shows in the hint line, or, when there is none yet or in suggest mode, in an input field.
 */
public final class FeedbackDialog {

    /** What the submission reports back to. */
    public interface SubmitListener {
    }

    public interface SubmitHandler extends SubmitListener {
        void onSuccess();

        void onFailure(Object error);
    }

    /** Reads a reason chip's state; the chip toggles itself before its click listener runs. */
    public static final class FeedbackHelper {
        /**
         * Gives the state after the chip's own toggle, so true means just selected; views that are
         * not Checkable give false.
         */
        public boolean onViewClick(View view) {
            return view instanceof Checkable && ((Checkable) view).isChecked();
        }
    }

    public boolean showing = false;
    /**
     * Must be set before show(), which reads it right after building the views. When true, the
     * word field appears even if a word was given.
     */
    public boolean suggestMode = false;
    public Activity activity;
    public String word = "";
    public View rootView;
    public TextView wordHintView;
    public EditText wordInputView;
    public TextView wordInputLabel;
    public EditText noteInputView;
    public TextView statusView;
    public ProgressBar progressBar;
    public TextView sendButton;
    public AlertDialog dialog;
    public final FeedbackHelper feedbackHelper = new FeedbackHelper();
    /**
     * Joined with commas into the ids parameter, e.g. [3, 7] becomes "3,7"; when the list is
     * empty, the parameter is left out.
     */
    public final ArrayList<Integer> selectedIds = new ArrayList<>();

    public final void show(Activity activity, String word) {
        if (this.showing) {
            return;
        }
        this.activity = activity;
        // A null word becomes "", so trim, isEmpty and the hint format never see null.
        this.word = word == null ? "" : word;
        initViews();
        // A word made only of spaces counts as missing: "  " hides the hint and reveals the field,
        // which initViews prefilled.
        if (this.suggestMode || this.word.trim().isEmpty()) {
            this.wordHintView.setVisibility(View.GONE);
            this.wordInputView.setVisibility(View.VISIBLE);
            this.wordInputLabel.setVisibility(View.VISIBLE);
        }
        showDialog(this.rootView);
    }

    public final void initViews() {
        // Inflated afresh on every show(), so text typed during an earlier opening is not kept.
        this.rootView = LayoutInflater.from(this.activity).inflate(R.layout.popup_feedback, null);
        this.wordHintView = this.rootView.findViewById(R.id.tv_feedback_popup_body_word_hint);
        this.wordInputLabel = this.rootView.findViewById(R.id.tv_feedback_word_label);
        this.wordInputView = this.rootView.findViewById(R.id.et_feedback_word);
        this.noteInputView = this.rootView.findViewById(R.id.et_feedback_note);
        this.statusView = this.rootView.findViewById(R.id.tv_feedback_status);
        this.progressBar = this.rootView.findViewById(R.id.pb_feedback);
        this.sendButton = this.rootView.findViewById(R.id.tv_feedback_send);
        this.wordHintView.setText(this.activity.getString(R.string.feedback_word_hint, this.word));
        this.wordInputView.setText(this.word);
        this.wordInputView.setVisibility(View.GONE);
        this.wordInputLabel.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
        this.sendButton.setOnClickListener(v -> submit());
        this.rootView.findViewById(R.id.tv_feedback_cancel).setOnClickListener(v -> dismiss());
    }

    public final void showDialog(View content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.ExitDialogTheme);
        builder.setCancelable(true);
        this.dialog = builder.create();
        this.dialog.setCanceledOnTouchOutside(true);
        // Clears showing on every dismissal, back press and outside touch included, so show() can
        // open the dialog again.
        this.dialog.setOnDismissListener(d -> this.showing = false);
        // A view can have only one parent; detaching it first keeps setContentView from throwing
        // IllegalStateException.
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        this.dialog.show();
        // Set after show(), which installs the dialog's own layout.
        this.dialog.setContentView(content);
        this.showing = true;
    }

    public final void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        this.showing = false;
    }

    /** The word typed in the input when it is shown, else the word the dialog was opened with. */
    public final void submit() {
        // Trimmed after the choice, so "  cat " from either source is sent as "cat".
        final String text = (this.wordInputView.getVisibility() == View.VISIBLE
                ? this.wordInputView.getText().toString() : this.word).trim();
        // Nothing is sent for an empty word, and the send button stays enabled for a retry.
        if (text.isEmpty()) {
            this.statusView.setText(R.string.feedback_word_missing);
            return;
        }
        // Blocks a second request from repeated taps. Only onFailure enables the button again,
        // because success closes the dialog.
        this.sendButton.setEnabled(false);
        this.statusView.setText("");
        this.progressBar.setProgress(0);
        this.progressBar.setVisibility(View.VISIBLE);
        HttpRequest.Builder<String> builder = new HttpRequest.Builder<>(CacheKeys.ApiConfig.suggestionUrl);
        builder.addParam("word", text);
        builder.addParam("note", this.noteInputView.getText().toString().trim());
        if (!this.selectedIds.isEmpty()) {
            builder.addParam("ids", android.text.TextUtils.join(",", this.selectedIds));
        }
        builder.tag = "req_suggestion_submit";
        HttpRequest<String> request = new HttpRequest<>(builder);
        // Posts the percentage to the main thread through MainHandler: current 250 of total 1000
        // gives 25. A total of 0 or less posts nothing, which avoids dividing by zero.
        request.uploadProgressListener = (current, total) -> {
            if (total > 0) {
                MainHandler.getHandler().post(new ProgressUpdater(this, (int) (100 * current / total)));
            }
        };
        request.execute(new SuggestionCallback(text, new SubmitHandler() {
            @Override
            public void onSuccess() {
                // Fills the bar before hiding it; dismiss() then closes the dialog and clears
                // showing before the thanks toast.
                progressBar.setProgress(100);
                progressBar.setVisibility(View.GONE);
                dismiss();
                Toast.makeText(activity, R.string.feedback_thanks, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Object error) {
                // The error object is ignored; the dialog stays open with its text, a usable send
                // button and feedback_failed in the status line.
                progressBar.setVisibility(View.GONE);
                sendButton.setEnabled(true);
                statusView.setText(R.string.feedback_failed);
            }
        }));
    }
}
