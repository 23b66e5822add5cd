package com.galvator.libs.network.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import home.BadgeUpdateRunnable;

import text.HtmlUtils;

public final class LoadProgressWebViewClient extends WebViewClient {

    /**
     * Implements onPageDone as empty, so a subclass only has to supply onUrlChanged.
     */
    public abstract static class NoOpPageCallback implements PageCallback
    {
        @Override
        public final void onPageDone()
        {

        }
    }

    public interface PageCallback
    {
        /**
         * Can be called twice for one navigation, once from onPageStarted and again from
         * doUpdateVisitedHistory.
         */
        void onUrlChanged(String url);
        void onPageDone();
    }

    /**
     * May be null; every method checks it before touching the bar.
     */
    public ProgressBar progressBar = null;
    public final PageCallback listener;

    public LoadProgressWebViewClient(ProgressBar progressBar, final LoadProgressWebViewClient.PageCallback listener) {
        this.progressBar = progressBar;

        // The bar is shown at once, before the first page starts loading.
        if (this.progressBar != null)
            this.progressBar.setVisibility(View.VISIBLE);

        this.listener = listener;
    }

    /**
     * Called when the host application has finished a page load
     */
    @Override
    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);

        if (progressBar != null)
            progressBar.post(new BadgeUpdateRunnable(100, 1, this));

        // The runnable waits in the bar's message queue, so it runs after the bar has been hidden
        // here.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);

        if (listener != null)
            listener.onPageDone();
    }

    /**
     * Notify the host application that a page has started loading.
     * This method is called once for each main frame load so a page
     * with iframes or framesets will call onPageStarted one time for
     * the main frame. This also means that onPageStarted will not be
     * called when the contents of an embedded frame changes, i.e. clicking
     * a link whose target is an iframe.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (progressBar != null)
            progressBar.setVisibility(View.VISIBLE);

        if (progressBar != null)
            progressBar.post(new BadgeUpdateRunnable(10, 1, this));

        if (listener != null)
            listener.onUrlChanged(url);
    }

    /**
     * URL changed.
     */
    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);

        if (listener != null)
            listener.onUrlChanged(url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        String s = url;

        // Web URLs return false so the WebView loads them itself.
        if (s.startsWith("http://") || s.startsWith("https://")) {
            return false;
        }

        // Otherwise allow the OS to handle it
        String prefix;
        if (s.startsWith("intent://"))
            if (s.contains("scheme=https"))
                prefix = "https://";
            else
                prefix = "http://";
        else
            prefix = "http://";

        if (s.startsWith("intent://"))
            s = prefix + s.replaceAll(".*://", "").replaceAll(";.*", "");

        Uri uri = Uri.parse(Uri.decode(s));
        final Intent nativeAppIntent = new Intent(Intent.ACTION_VIEW, uri);

        try {
            // Starting an activity from the application context without FLAG_ACTIVITY_NEW_TASK
            // throws an exception that names that flag; the catch adds the flag and tries once
            // more.
            FrameworkApplication.getContext().startActivity(nativeAppIntent);
        } catch (final Exception e) {
            e.printStackTrace();

            if (e.getMessage().contains("FLAG_ACTIVITY_NEW_TASK")) {
                nativeAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    FrameworkApplication.getContext().startActivity(nativeAppIntent);
                } catch (final Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // Returns true in every non-web case, even when no app could open the link, so the WebView
        // never navigates to it.
        return true;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

        if (progressBar != null)
            progressBar.post(new BadgeUpdateRunnable(80, 1, this));
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Uri uri = request.getUrl();
            String headers = request.getRequestHeaders().toString();
            int eCode = error.getErrorCode();
            CharSequence eDescr = error.getDescription();
        }

        HtmlUtils.getResourceString(R.string.network_server_error);

        // The bar is hidden on error so it does not stay visible after a failed load.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);

        Uri uri = request.getUrl();
        int statusCode = errorResponse.getStatusCode();
        CharSequence reasonPhrase = errorResponse.getReasonPhrase();
        String httpHeaders = errorResponse.getResponseHeaders().toString();

        StringBuilder sb = new StringBuilder();
        sb
                .append("").append(uri).append("/?")
                .append("<br>");

        HtmlUtils.getResourceString(R.string.network_server_error);
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The superclass applies the platform's default handling, which cancels the load; the bar
        // is then hidden.
        super.onReceivedSslError(view, handler, error);

        HtmlUtils.getResourceString(R.string.network_server_error);

        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }
}
