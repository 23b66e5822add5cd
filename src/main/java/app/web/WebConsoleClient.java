/*
 * A WebChromeClient that reads each console message's text, line and source, discards them, and
 * returns the default handling's result.
 */
package app.web;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

public final class WebConsoleClient extends WebChromeClient {
    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        consoleMessage.message();
        consoleMessage.lineNumber();
        consoleMessage.sourceId();
        return super.onConsoleMessage(consoleMessage);
    }
}
