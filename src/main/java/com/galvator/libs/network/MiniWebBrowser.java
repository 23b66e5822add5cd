/*
 * In-app web browser screen. It loads a URL passed as the "data" extra or an HTML string passed as
 * "preview", and lets the user type an address or search terms. It also offers back, reload, home,
 * share, speak and exit controls. The web view's page callbacks keep urlField and currentUrl in
 * step with navigation. On one particular host, they also inject a script that shows either the
 * page's side menu or its content, depending on sideMenuShown. A static weak reference to the
 * running instance lets isBrowserOpen answer without keeping the activity alive.
 */
package com.galvator.libs.network;

import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;
import com.galvator.libs.network.webview.HWebView;
import com.galvator.libs.network.webview.LoadProgressWebViewClient;

import java.lang.ref.WeakReference;

import popups.ExitSnackbar;

import app.debug.DebugDumper;

import app.audio.GameAudioManager;

import display.DisplayUtils;

public class MiniWebBrowser extends AppCompatActivity {

    public HWebView webView;
    public ProgressBar progressBar;
    public View navLocation, hideNavButton;
    /**
     * Starts at the home page. It is updated by typed loads, the "data" extra and each URL change,
     * and it is checked to choose what to share and whether to inject the menu script.
     */
    public String currentUrl = "https://galdalia.vendor.example";
    public View backButton, shareButton, refreshButton, sideMenuButton, goButton, homeButton, contentButton;
    public View speakButton;
    public View menuButton, menuBox, exitButton;
    public EditText urlField;
    /**
     * Read only when a page finishes or the URL changes, so tapping the side-menu or content
     * button takes effect on the next navigation rather than at once.
     */
    public boolean sideMenuShown = false;

    public static WeakReference<MiniWebBrowser> instance;

    public static boolean isBrowserOpen(){
        return instance != null && instance.get() != null;
    }

    /**
     * The URL is passed as the single argument, which startActivityWithArgs puts in the "data"
     * extra that onCreate loads.
     */
    public static void openInBrowser(String url){
        FrameworkApplication.startActivityWithArgs(MiniWebBrowser.class, url);
    }

    public final void loadEnteredUrl(){
        GameAudioManager.getInstance().playSound(2);
        String url = urlField.getText().toString();
        if(!Patterns.WEB_URL.matcher(url).matches()){
            url = "https://google.com/search?q=" + Uri.encode(url);
        }else if(!url.contains("://")){
            url = "https://" + url;
        }
        currentUrl = url;
        webView.loadUrl(url);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MiniWebBrowser.instance = new WeakReference<>(this);

        setContentView(R.layout.activity_mini_web_browser);
        FrameworkApplication.setCurrentActivity(this);

        progressBar = findViewById(R.id.pb_mb_nav_progress);
        navLocation = findViewById(R.id.nav_location);
        hideNavButton = findViewById(R.id.iv_nav_hide);

        webView = findViewById(R.id.wv_mini_webview);
        webView.configure(progressBar, new LoadProgressWebViewClient.PageCallback() {
            @Override
            public void onPageDone() {
                // Matching is a substring test on currentUrl, so any URL that contains the host
                // string anywhere, in its path or query included, qualifies.
                if(currentUrl.contains("world-of-bl.com")){
                    if(sideMenuShown){
                        if(currentUrl.contains("world-of-bl.com")){
                            // The script shows the element with id sidemenu and hides content; the
                            // other branch does the reverse. No result callback is needed.
                            webView.evaluateJavascript("javascript:(function(){" +
                                    "window.document.getElementById('sidemenu').style.display='block';" +
                                    "window.document.getElementById('content').style.display='none';" +
                                    "})()", null);
                        }
                    }else{
                        if(currentUrl.contains("world-of-bl.com")){
                            webView.evaluateJavascript("javascript:(function(){" +
                                    "window.document.getElementById('content').style.display='block';" +
                                    "window.document.getElementById('sidemenu').style.display='none';" +
                                    "})()", null);
                        }
                    }
                }
            }
            @Override
            public void onUrlChanged(String url) {
                // The caret is moved to the end in a posted runnable, so it runs after the view
                // has taken the new text.
                urlField.setText(url);
                urlField.post(() -> {
                    urlField.setSelection(urlField.getText().length());
                    urlField.requestFocus();
                });
                // Each navigation collapses the editable address back into the dimmed location
                // bar; hideNavButton opens it again.
                urlField.setVisibility(View.GONE);
                goButton.setVisibility(View.GONE);
                navLocation.setAlpha(0.1f);
                currentUrl = url;
                // The side-menu and content buttons are shown only on the host that the script
                // supports.
                int btnVisib = View.GONE;
                if(url.contains("world-of-bl.com")){
                    btnVisib = View.VISIBLE;
                }
                sideMenuButton.setVisibility(btnVisib);
                contentButton.setVisibility(btnVisib);
                if(currentUrl.contains("world-of-bl.com")){
                    if(sideMenuShown){
                        if(currentUrl.contains("world-of-bl.com")){
                            webView.evaluateJavascript("javascript:(function(){" +
                                    "window.document.getElementById('sidemenu').style.display='block';" +
                                    "window.document.getElementById('content').style.display='none';" +
                                    "})()", null);
                        }
                    }else{
                        if(currentUrl.contains("world-of-bl.com")){
                            webView.evaluateJavascript("javascript:(function(){" +
                                    "window.document.getElementById('content').style.display='block';" +
                                    "window.document.getElementById('sidemenu').style.display='none';" +
                                    "})()", null);
                        }
                    }
                }
            }
        });

        backButton = findViewById(R.id.iv_mini_browser_back);
        shareButton = findViewById(R.id.iv_mini_browser_share);
        refreshButton = findViewById(R.id.iv_mini_browser_refresh);
        sideMenuButton = findViewById(R.id.iv_mini_browser_sidemenu);
        contentButton = findViewById(R.id.iv_mini_browser_content);
        speakButton = findViewById(R.id.iv_mini_browser_speak);
        goButton = findViewById(R.id.iv_mini_browser_go);
        homeButton = findViewById(R.id.iv_mini_browser_home);
        menuButton = findViewById(R.id.iv_mini_browser_menu);
        exitButton = findViewById(R.id.iv_mini_browser_exit);
        menuBox = findViewById(R.id.box_browser_menu);

        sideMenuButton.setVisibility(View.GONE);
        contentButton.setVisibility(View.GONE);

        urlField = findViewById(R.id.et_mb_url);
        urlField.setOnEditorActionListener((v, actionId, event) -> {
            // A null event means an action button on the keyboard fired rather than a key press,
            // so any such action, not only search, loads the typed text.
            if(actionId == EditorInfo.IME_ACTION_SEARCH || event == null){
                loadEnteredUrl();
                return true;
            }
            return false;
        });

        backButton.setOnClickListener(v -> {
            webView.goBack();
        });

        shareButton.setOnClickListener(v -> {
            // On a search results page, the text the user typed is shared rather than the search
            // URL.
            String url = currentUrl.contains("google.com/search?q=") ? urlField.getText().toString() : currentUrl;
            HSShareIt.shareText(url);
        });

        sideMenuButton.setOnClickListener(v -> {
            sideMenuShown = true;
        });

        contentButton.setOnClickListener(v -> {
            sideMenuShown = false;
        });

        refreshButton.setOnClickListener(v -> {
            webView.reload();
        });

        homeButton.setOnClickListener(v -> {
            // Unlike loadEnteredUrl, this does not set currentUrl; it relies on onUrlChanged to do
            // so.
            webView.loadUrl("https://galdalia.vendor.example");
        });

        menuButton.setOnClickListener(v -> {
            menuBox.setVisibility(menuBox.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });

        exitButton.setOnClickListener(v -> finish());

        speakButton.setOnClickListener(v -> {
            HSTTS.speakVideoMode(urlField.getText().toString());
        });

        goButton.setOnClickListener(v -> loadEnteredUrl());

        hideNavButton.setOnClickListener(v -> {
            // Hides the dimmed location bar and shows the editable field with the caret at the
            // end, the reverse of what onUrlChanged does.
            navLocation.setAlpha(0f);
            urlField.setVisibility(View.VISIBLE);
            goButton.setVisibility(View.VISIBLE);
            urlField.post(() -> {
                urlField.setSelection(urlField.getText().length());
                urlField.requestFocus();
            });
        });

        // An empty "data" string is treated as no URL, so nothing is loaded from it.
        if (this.getIntent() != null && this.getIntent().hasExtra("data") && !this.getIntent().getStringExtra("data").equals("")) {
            currentUrl = this.getIntent().getStringExtra("data");
            this.webView.loadUrl(currentUrl);
        }

        DebugDumper.logIntent(this.getIntent());

        // The "preview" extra is shown as HTML text rather than fetched, and its load is issued
        // after any load of the "data" URL.
        if (this.getIntent() != null && this.getIntent().hasExtra("preview")){
            String content = this.getIntent().getStringExtra("preview");
            webView.loadData(content, "text/html", "utf-8");
        }

    }

    @Override
    public final void onStart(){
        super.onStart();
    }

    @Override
    public final void onBackPressed() {
        // Back first steps through the web view's history; only when none is left does it ask
        // before closing.
        if(webView.canGoBack()){
            webView.goBack();
        }else{
            ExitSnackbar.showExitPrompt(this, doneFlags, this::finish);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Registered again on resume so that FrameworkApplication.getContext points at this screen
        // after another activity has been in front.
        FrameworkApplication.setCurrentActivity(this);
    }

    @Override
    public final void onDestroy(){
        super.onDestroy();
        // The web view's cache, form data and history are cleared when the screen is destroyed, so
        // the next opening starts without them.
        if(webView != null){
            webView.clearCache(true);
            webView.clearDisappearingChildren();
            webView.clearFormData();
            webView.clearHistory();
        }
        // Drops the static reference, after which isBrowserOpen returns false.
        if(MiniWebBrowser.instance != null){
            MiniWebBrowser.instance.clear();
            MiniWebBrowser.instance = null;
        }
    }

    /**
     * One-element array handed to showExitPrompt on each back press with no history left. The same
     * array is reused, so anything written into it persists between presses.
     */
    public final boolean[] doneFlags = new boolean[] {false};

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full-screen mode is applied again each time the window regains focus, not only once at
        // start.
        if (hasFocus) {
            DisplayUtils.applyFullscreen(this);
        }
    }
}
