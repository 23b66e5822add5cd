package app.ui.action;

import android.os.Bundle;

/**
 * Runs an API request off the caller and routes the outcome back to the owning handler as either a
 * success or an error callback.
 */
public final class RequestRunnable implements Runnable {
    public final RequestHandler owner;
    public final SettingsFragment.ApiRequest request;
    public final Bundle extras;

    @Override
    public final void run() {
        RequestHandler owner = this.owner;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        SettingsFragment.ApiRequest request = this.request;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(request, "$request");
        Bundle extras = this.extras;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(extras, "$extras");
        // handleResultOk is reached only if prepareResult returned without throwing; either call
        // failing goes to the matching error path.
        try {
            owner.prepareResult(extras, request);
            owner.handleResultOk(extras, request);
        } catch (app.api.ServiceException e) {
            app.api.RequestError error = e.requestError;
            // The numeric error code is passed on as text, e.g. 403 becomes "403".
            owner.handleResultError(request, error.errorType, error.getErrorMessage(), String.valueOf(error.errorCode));
        } catch (app.api.SdkException e) {
            // SDK failures carry no error type or code, so both are passed as null.
            owner.handleResultError(request, null, e.getMessage(), null);
        }
    }

    public RequestRunnable(RequestHandler owner, SettingsFragment.ApiRequest request, Bundle extras) {
        this.owner = owner;
        this.request = request;
        this.extras = extras;
    }
}
