/*
 * Adapts a string HTTP listener to a TranslateApi callback. A response is wrapped in a
 * TranslateResult and passed to onResult; an error is reported to ErrorReporter and its message is
 * passed to onError. A null callback is allowed, in which case errors are still reported but
 * nothing else happens.
 */
package app.dictionary;

import error.HttpError;
import reporting.ErrorReporter;
import request.StringResponseListener;

public final class RequestHandler implements StringResponseListener {

    public final TranslateApi.TranslateCallback callback;

    @Override
    public final void onResponse(String result) {
        if (this.callback != null) {
            TranslateApi.TranslateCallback.TranslateResult obj = new TranslateApi.TranslateCallback.TranslateResult(result);
            this.callback.onResult(obj);
        }
    }

    @Override
    public final void onError(HttpError error) {
        ErrorReporter.report(error);
        error.getMessage();
        if (this.callback != null) {
            String message = error.getMessage();
            this.callback.onError(message);
        }
    }

    public RequestHandler(TranslateApi.TranslateCallback callback, String word) {
        this.callback = callback;
    }
}
