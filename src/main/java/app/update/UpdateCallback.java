/*
 * Receives the reply to the update check that UpdateChecker.show sends and writes the result back
 * into that checker. The reply string sets status, status then sets updateAvailable, and the
 * listener hears the result. When an update exists and showDialog is set, a non-cancelable dialog
 * is built from a freshly built view and shown. A failed request reports the error and tells the
 * listener.
 */
package app.update;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import error.HttpError;

import request.StringResponseListener;

import kotlin.jvm.internal.Intrinsics;

import reporting.ErrorReporter;

public final class UpdateCallback implements StringResponseListener {
    public final UpdateChecker owner;

    public UpdateCallback(UpdateChecker updateChecker) {
        this.owner = updateChecker;
    }

    @Override // httplistener.StringResponseListener
    public final void onResponse(String result) {
        int c;
        // Switching on a String throws NullPointerException for a null reply; any unknown string
        // gives -1 and leaves status as it was.
        switch (result) {
            case "required":
                c = 0;
                break;
            case "optional":
                c = 1;
                break;
            case "none":
                c = 2;
                break;
            case "maintenance":
                c = 3;
                break;
            default:
                c = -1;
                break;
        }
        // status: 4 required, 3 optional, 2 none, 1 maintenance
        if (c == 0) {
            this.owner.status = 4;
        } else if (c == 1) {
            this.owner.status = 3;
        } else if (c != 2) {
            if (c == 3) {
                this.owner.status = 1;
            }
        } else {
            this.owner.status = 2;
        }
        // Only required (4) and optional (3) count as available; none and maintenance give false.
        this.owner.updateAvailable = Intrinsics.compare(this.owner.status, 2) > 0;
        if (this.owner.listener != null) {
            this.owner.listener.onResult(this.owner.updateAvailable);
            // onUpdateAvailable fires only for maintenance, after onResult(false).
            if (this.owner.status == 1) {
                this.owner.listener.onUpdateAvailable();
            }
        }
        if (this.owner.updateAvailable) {
            if (this.owner.showDialog) {
                // The view is rebuilt now that updateAvailable is true, so it loads the update
                // text.
                this.owner.buildView();
                View v = this.owner.view;
                // A dialog from an earlier reply is dismissed and built again, so its buttons and
                // view follow the current status.
                if (this.owner.dialog != null) {
                    this.owner.dialog.dismiss();
                    this.owner.dialog = null;
                }
                if (this.owner.dialog == null) {
                    try {
                        AlertDialog.Builder b = new AlertDialog.Builder(this.owner.activity);
                        b.setCancelable(false).setPositiveButton("Update", new UpdateClickListener(this.owner)).setIcon(android.R.drawable.ic_dialog_info);
                        // Only optional updates get a Later button; a required update offers
                        // Update alone and cannot be cancelled.
                        if (this.owner.status == 3) {
                            b.setNegativeButton("Later", new DismissClickListener());
                        }
                        this.owner.dialog = b.create();
                        // A view can have only one parent, so it is detached before setView.
                        if (v.getParent() != null) {
                            ((ViewGroup) v.getParent()).removeView(v);
                        }
                        this.owner.dialog.setView(v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // If building the dialog failed, dialog is null here, and the resulting exception
                // is caught and printed below.
                try {
                    this.owner.dialog.show();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    @Override // httplistener.StringResponseListener
    public final void onError(HttpError error) {
        ErrorReporter.report(error);
        error.getMessage();
        // The listener hears onError instead of onResult.
        this.owner.updateAvailable = false;
        if (this.owner.listener != null) {
            error.getMessage();
            this.owner.listener.onError();
        }
    }
}
