/*
 * On click, reads the page's current text selection from the shared mini browser's WebView and
 * hands the result through a SpeakTextCallback to an EmptyTextValueCallback. evaluateJavascript
 * reports back asynchronously, so onClick returns before any callback runs.
 */
package listeners;

import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.web.SpeakTextCallback;
import com.galvator.galdalia.ui.component.overlay.OverlayService;
import com.galvator.libs.network.MiniWebBrowser;

import java.lang.ref.Reference;

public final class SelectionCheckListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        OverlayService service = OverlayService.instance;
        EmptyTextValueCallback callback = new EmptyTextValueCallback();
        Reference reference = MiniWebBrowser.instance;
        // MiniWebBrowser.instance is read at click time, so the browser present at that moment is
        // the one queried.
        if (reference != null) {
            WebView webView = ((MiniWebBrowser)reference.get()).webView;
            ValueCallback resultCallback = new SpeakTextCallback(callback);
            // Reads the text currently selected in the page
            webView.evaluateJavascript("(function(){return window.getSelection().toString()})()", resultCallback);
        } else {
            // With no browser the empty string goes straight to the callback, which sees blank
            // text and copies TtsSpeaker.lastText instead.
            callback.onReceiveValue("");
        }
    }
}
