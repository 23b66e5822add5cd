/*
 * On click, reads the page's selected text from the shared mini browser's WebView and passes the
 * result through a CleanTextCallback to a TrimmedTextValueCallback. evaluateJavascript answers
 * asynchronously, so onClick returns before either callback runs.
 */
package listeners;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.web.CleanTextCallback;
import com.galvator.galdalia.ui.component.overlay.OverlayService;
import com.galvator.libs.network.MiniWebBrowser;

import java.lang.ref.Reference;

public final class SelectionForwardListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        OverlayService service = OverlayService.instance;
        TrimmedTextValueCallback callback = new TrimmedTextValueCallback();
        Reference reference = MiniWebBrowser.instance;
        if (reference != null) {
            WebView webView = ((MiniWebBrowser)reference.get()).webView;
            ValueCallback resultCallback = new CleanTextCallback(callback);
            // Reads the text currently selected in the page
            webView.evaluateJavascript("(function(){return window.getSelection().toString()})()", resultCallback);
        } else {
            // With no browser the empty string goes straight to the callback, whose trimmed text
            // is then empty, so it opens the translation dialog with that empty string.
            callback.onReceiveValue("");
        }
    }
}
