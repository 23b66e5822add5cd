/*
 * Runs one settings API request on the calling thread and reports the outcome to its handler.
 * prepareResult runs before handleResultOk, and a service or SDK failure from either call is
 * routed to handleResultError instead.
 */
package app.ui.action;

import android.os.Bundle;

public final class RequestRunnable implements Runnable {
    public final RequestHandler owner;
    public final SettingsFragment.ApiRequest request;
    public final Bundle extras;

    @Override
    public final void run() {
        RequestHandler owner = this.owner;
        app.lang.Checks.checkNotNullParameter(owner, "this$0");
        SettingsFragment.ApiRequest request = this.request;
        app.lang.Checks.checkNotNullParameter(request, "$request");
        Bundle extras = this.extras;
        app.lang.Checks.checkNotNullParameter(extras, "$extras");
        try {
            owner.prepareResult(extras, request);
            // Reached only when prepareResult returned without throwing.
            owner.handleResultOk(extras, request);
        } catch (app.api.ServiceException e) {
            // Service failures report the error type, message and numeric code converted to a
            // string.
            app.api.RequestError error = e.requestError;
            owner.handleResultError(request, error.errorType, error.getErrorMessage(), String.valueOf(error.errorCode));
        } catch (app.api.SdkException e) {
            // SDK failures have no type or code, so only the exception message is passed and the
            // other two arguments are null.
            owner.handleResultError(request, null, e.getMessage(), null);
        }
    }

    public RequestRunnable(RequestHandler owner, SettingsFragment.ApiRequest request, Bundle extras) {
        this.owner = owner;
        this.request = request;
        this.extras = extras;
    }
}
