/*
 * A WebView subclass that takes keyboard focus, and whose configure call installs the
 * progress-tracking client, a console chrome client, JavaScript, zoom and storage settings, and a
 * bridge object named android for page scripts. configure has to run before a page loads for these
 * to take effect. Page scripts reach speak and translate through the bridge, and translate moves
 * its work to the UI thread by posting it.
 */
package com.galvator.libs.network.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import clipboard.ClipboardHelper;
import app.dictionary.TranslationDialog;
import app.web.WebConsoleClient;

public class HWebView extends WebView {

    public static final int DEFAULT_FLAGS = 0;

    public HWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Focusable in touch mode so that a tap on a field in the page can give the view focus and
        // bring up the soft keyboard.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void configure(final ProgressBar progressBar, final LoadProgressWebViewClient.PageCallback pageCallback)
    {
        // The client shows the given bar and forwards URL changes and page completion to
        // pageCallback, and it checks each of the two for null before using it.
        this.setWebViewClient(new LoadProgressWebViewClient(progressBar, pageCallback));
        this.setWebChromeClient(new WebConsoleClient());
        this.getSettings().setJavaScriptEnabled(true);
        this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.getSettings().setLoadWithOverviewMode(true);
        this.getSettings().setBuiltInZoomControls(true);
        this.getSettings().setUseWideViewPort(false);
        this.getSettings().setSupportZoom(true);
        this.getSettings().setDisplayZoomControls(false);
        this.getSettings().setAllowFileAccess(true);
        this.getSettings().setDomStorageEnabled(true);
        this.getSettings().setDatabaseEnabled(true);
        // Every load goes to the network instead of using the HTTP cache.
        this.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Page scripts call these methods as window.android.speak(...) and
        // window.android.translate(...).
        this.addJavascriptInterface(new JavascriptBridge(), "android");
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // The keyboard's action key is set to done and the input type to plain text on the
        // EditorInfo before super is asked to create the connection from it.
        editorInfo.imeOptions = 6 /*IME_ACTION_DONE*/;

        editorInfo.inputType = InputType.TYPE_CLASS_TEXT;
        InputConnection conn = super.onCreateInputConnection(editorInfo);

        return conn;
    }

    @Override
    public final ActionMode startActionMode(ActionMode.Callback callback) {
        return super.startActionMode(callback);
    }

    public final class JavascriptBridge
    {
        @JavascriptInterface
        public void speak(final String textToRead)
        {
            ClipboardHelper.speak(textToRead);
        }

        @JavascriptInterface
        public void translate(final String textToSearch)
        {
            // The page's script calls in on the WebView's bridge thread; the dialog is built on the UI thread.
            post(() -> TranslationDialog.openTranslation(textToSearch));
        }
    }
}
