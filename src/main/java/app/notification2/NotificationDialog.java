/*
 * Builds and shows a bottom-anchored dialog describing one notification. The constructor inflates
 * the layout once against the current activity and keeps its views in a binding. bindDetails fills
 * those views from a NotificationItem and must run before showDialog, which reads the bound type
 * and redirect URL. showDialog replaces any dialog still open, puts the same root view in a new
 * AlertDialog, and wires the action and close buttons. ActionClickListener and CancelListener then
 * record the notification as shown and release the dialog and activity reference.
 */
package app.notification2;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import analytics.Analytics;

import app.binding.NotificationDetailsBinding;

import colors.ColorResolver;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import images.ImageLoader;

import clicks.ViewClickListener;

import model.NotificationItem;

import app.util.misc.MiscUtils;

import text.HtmlUtils;

import views.ViewFinder;

import java.lang.ref.WeakReference;

public final class NotificationDialog {
    public static NotificationDialog instance;
    /**
     * Held weakly so the dialog does not keep a finished activity alive; showDialog refreshes it
     * only when it is empty or cleared, and both listeners clear it.
     */
    public WeakReference<Activity> activity;
    public final NotificationDetailsBinding binding;
    public NotificationItem details;
    /**
     * These defaults are what showDialog's analytics call and try-it visibility check use if no
     * bindDetails call has run.
     */
    public String level = "info";
    public String redirectUrl = "";
    public AlertDialog dialog = null;

    public interface Callback {
        void onAction(String str, String str2);
    }

    public NotificationDialog() {
        View viewInflate = LayoutInflater.from(FrameworkApplication.getCurrentActivity()).inflate(R.layout.notification_details, (ViewGroup) null, false);
        // i tracks the ID being looked up, so the exception below names the first required view
        // that is missing; e.g. if only title is absent, the message names R.id.title.
        int i = R.id.box_info;
        ScrollView scrollView = (ScrollView) ViewFinder.find(R.id.box_info, viewInflate);
        if (scrollView != null) {
            i = R.id.close;
            ImageView close = (ImageView) ViewFinder.find(R.id.close, viewInflate);
            if (close != null) {
                i = R.id.details;
                TextView details = (TextView) ViewFinder.find(R.id.details, viewInflate);
                if (details != null) {
                    i = R.id.image;
                    ImageView image = (ImageView) ViewFinder.find(R.id.image, viewInflate);
                    if (image != null) {
                        i = R.id.reason;
                        TextView reason = (TextView) ViewFinder.find(R.id.reason, viewInflate);
                        if (reason != null) {
                            i = R.id.title;
                            TextView title = (TextView) ViewFinder.find(R.id.title, viewInflate);
                            if (title != null) {
                                i = R.id.try_it;
                                TextView tryIt = (TextView) ViewFinder.find(R.id.try_it, viewInflate);
                                if (tryIt != null) {
                                    this.binding = new NotificationDetailsBinding((ConstraintLayout) viewInflate, close, details, image, reason, title, tryIt);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    public final void bindDetails(NotificationItem notificationItem) {
        this.details = notificationItem;
        this.level = notificationItem.level;
        this.redirectUrl = notificationItem.redirectUrl;
        // level is read again after resolve(), so any change resolve makes to it replaces the copy
        // taken above.
        notificationItem.resolve();
        this.level = notificationItem.level;
        // Alert-type notifications get a red title and every other type a green one; showDialog
        // also makes alert types non-cancelable.
        if (notificationItem.type.equals("alert")) {
            this.binding.title.setTextColor(ColorResolver.resolve(R.color.red));
        } else {
            this.binding.title.setTextColor(ColorResolver.resolve(R.color.green));
        }
        String title = notificationItem.title;
        // Each text view is set as plain text first, then overwritten with the HTML that
        // MiscUtils.toColorHtml builds from the same string.
        this.binding.title.setText(title);
        HtmlUtils.setHtml(this.binding.title, MiscUtils.toColorHtml(title));
        String body = notificationItem.body;
        this.binding.details.setText(body);
        HtmlUtils.setHtml(this.binding.details, MiscUtils.toColorHtml(body));
        String reason = notificationItem.reason;
        this.binding.reason.setText(reason);
        HtmlUtils.setHtml(this.binding.reason, MiscUtils.toColorHtml(reason));
        String imageUrl = notificationItem.imageUrl;
        // A null imageUrl hides the image view, so an earlier bind's image is not shown.
        if (imageUrl != null) {
            this.binding.image.setVisibility(View.VISIBLE);
            try {
                ImageLoader.getInstance().load(imageUrl).into(this.binding.image);
            } catch (Exception e) {
                // A loader failure hides the image.
                this.binding.image.setVisibility(View.GONE);
            }
        } else {
            this.binding.image.setVisibility(View.GONE);
        }
        this.redirectUrl = notificationItem.redirectUrl;
    }

    public final void showDialog(Callback... callbackArr) {
        // Only the first callback is used; calling with none leaves the action button with a null
        // callback, which ActionClickListener checks for.
        Callback callback = callbackArr.length > 0 ? callbackArr[0] : null;
        try {
            // A dialog still open from an earlier call is dismissed first so only one is on
            // screen; failures here are printed and ignored.
            AlertDialog alertDialog = this.dialog;
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.dialog = null;
        NotificationDetailsBinding notificationDetailsBinding = this.binding;
        ConstraintLayout constraintLayout = notificationDetailsBinding.root;
        try {
            // The root view is reused across calls, and Android refuses to add a view that already
            // has a parent, so it is detached from the previous dialog first.
            if (constraintLayout.getParent() != null) {
                ((ViewGroup) constraintLayout.getParent()).removeView(constraintLayout);
            }
            WeakReference<Activity> weakReference = this.activity;
            if (weakReference == null || weakReference.get() == null) {
                this.activity = new WeakReference<>(FrameworkApplication.getCurrentActivity());
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(FrameworkApplication.getCurrentActivity());
            // This reads details, so bindDetails must have run; otherwise the exception is caught
            // below and no dialog is created.
            builder.setCancelable(!this.details.type.equals("alert"));
            builder.setOnCancelListener(new CancelListener(this));
            this.dialog = builder.create();
            this.dialog.show();
            // Window settings are applied after show(): full width, content height, bottom
            // gravity, 0.8 dim behind, and the soft keyboard kept hidden.
            Window window = this.dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.dimAmount = 0.8f;
                window.setAttributes(attributes);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
            this.dialog.setContentView(constraintLayout);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // These steps sit outside the try, so the show is tracked and the buttons are wired even
        // if building the dialog failed.
        Analytics.track("show_blocking", this.level, "server");
        // The try-it button appears only when the bound redirect URL is non-empty.
        notificationDetailsBinding.tryIt.setVisibility(this.redirectUrl.isEmpty() ? View.GONE : View.VISIBLE);
        notificationDetailsBinding.tryIt.setOnClickListener(new ActionClickListener(this, callback));
        notificationDetailsBinding.close.setOnClickListener(new ViewClickListener(10, this));
    }
}
