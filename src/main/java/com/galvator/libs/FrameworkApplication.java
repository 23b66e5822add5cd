/*
 * Holds process-wide state for the app and lets any code start activities through it. onCreate
 * stores the application context, registers the lifecycle tracker, fills in the cache file names
 * and server URLs, prepares the profile folder, builds the shared HTTP client and creates the
 * memory cache. Activities call setCurrentActivity so that getContext has a fallback source. The
 * three start helpers that take a class build an explicit Intent with ACTION_MAIN. These helpers
 * and startActivitySafely get a context from getContext; when a start fails with a message naming
 * FLAG_ACTIVITY_NEW_TASK, they add that flag and try once more.
 */
package com.galvator.libs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.loader.CacheKeys;

import com.google.android.gms.internal.firebase_auth_api.StorageFolders;

import files.FileUtils;

import queue.DownloadManager;
import network.HTTPRequest;
import network.MemoryCache;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import lifecycle.AppState;

import config.ConfigStore;

public class FrameworkApplication extends Application {

    /**
     * shared background thread pool
     */
    public static final ExecutorService threadPool = Executors.newFixedThreadPool(4);
    /**
     * the shared application-level context
     */
    public static WeakReference<Context> appContext;
    /**
     * the current {@link Activity} in the app
     */
    public static WeakReference<Activity> currentActivity;

    /**
     * @return the application-level context configured through
     * {@link #onCreate()} or {@link #setCurrentActivity(Activity)}
     */
    public static Context getContext(){
        Context result = null;

        // The do-while(false) is a block that break can leave, so the first source that is set
        // wins: appContext first, then currentActivity.
        do {
            // A set appContext reference ends the search even if the object it held has been
            // collected; getContext then returns null without trying currentActivity.
            if (FrameworkApplication.appContext != null) {
                result = FrameworkApplication.appContext.get();
                break;
            }
            if (FrameworkApplication.currentActivity != null) {
                result = FrameworkApplication.currentActivity.get();
                break;
            }
            result = FrameworkApplication.getCurrentActivity();
        } while (false);

        return result;
    }

    /**
     * Requires setCurrentActivity to have run at least once, because currentActivity starts out
     * null.
     */
    public static Activity getCurrentActivity(){
        return FrameworkApplication.currentActivity.get();
    }

	/**
	 * Starts an Intent that the caller has built. Starting from the application context rather
	 * than an activity can fail with a message naming FLAG_ACTIVITY_NEW_TASK; in that case the
	 * start is retried once with the flag added, and a failure of the retry is only printed.
	 */
	public static void startActivitySafely(Intent intent){
        final Context ctx = FrameworkApplication.getContext();

        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().contains("FLAG_ACTIVITY_NEW_TASK")) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    ctx.startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // The first exception is printed whether or not a retry ran or succeeded.
            e.printStackTrace();
        }
    }

    /**
     * MiniWebBrowser calls this on create and on resume, so getContext and getCurrentActivity see
     * the screen in front. The first call also fills appContext from the activity's application
     * context when onCreate has not set it, so activity must be non-null in that case.
     */
    public static void setCurrentActivity(Activity activity) {
        FrameworkApplication.currentActivity = new WeakReference<>(activity);
        boolean noContext = FrameworkApplication.appContext == null;
        if (noContext) {
            FrameworkApplication.appContext = new WeakReference<>(FrameworkApplication.currentActivity.get().getApplicationContext());
        }
    }

    /**
     * Opens cls with the bundle's entries copied as extras. Each value's runtime type picks the
     * getter: an ArrayList is copied as a string list, Integer, Long and Boolean keep their types,
     * and anything else, null included, is read with getString, which gives null for a non-String
     * value.
     */
    public static void startActivityWithBundle(Bundle bundle, Class<?> cls){

        final Context ctx = FrameworkApplication.getContext();

        final Intent intent = new Intent(ctx, cls);
        intent.setAction(Intent.ACTION_MAIN);

        if (bundle != null){
            for (String key : bundle.keySet()){
                if (bundle.get(key) instanceof ArrayList) {
                    ArrayList<String> _kValue = bundle.getStringArrayList(key);
                    intent.putStringArrayListExtra(key, _kValue);
                } else if (bundle.get(key) instanceof Integer) {
                    int _kValue = bundle.getInt(key);
                    intent.putExtra(key, _kValue);
                } else if (bundle.get(key) instanceof Long) {
                    long _kValue = bundle.getLong(key);
                    intent.putExtra(key, _kValue);
                } else if (bundle.get(key) instanceof Boolean) {
                    boolean _kValue = bundle.getBoolean(key);
                    intent.putExtra(key, _kValue);
                } else {
                    String _kValue = bundle.getString(key);
                    intent.putExtra(key, _kValue);
                }
            }
        }

        try {
            ctx.startActivity(intent);
        } catch (Exception e){
            // Retries once with FLAG_ACTIVITY_NEW_TASK, as startActivitySafely does.
            if (e.getMessage() != null && e.getMessage().contains("FLAG_ACTIVITY_NEW_TASK")){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
            e.printStackTrace();
        }
    }

    /**
     * Turns the string arguments into extras. A single argument becomes the "data" extra, which
     * MiniWebBrowser reads as its start URL. An even count is read as key/value pairs, and an odd
     * count above one adds no extras. For example, ("a", "1", "b", "2") gives the extras a=1 and
     * b=2.
     */
    public static void startActivityWithArgs(final Class<?> cls, final String... args) {
        String data = null;

        if (args.length > 0){
            data = args[0];
        }

        final Context ctx = FrameworkApplication.getContext();

        final Intent intent = new Intent(ctx, cls);
        intent.setAction(Intent.ACTION_MAIN);
        if (args.length > 0) {
            if (args.length == 1) {
                intent.putExtra("data", args[0]);
            } else if (args.length % 2 == 0) {
                // The loop steps by two, so args[i] is the key and args[i + 1] its value; the
                // even-count check keeps i + 1 in range.
                for (int i = 0; i < args.length; i += 2) {
                    intent.putExtra(args[i], args[i + 1]);
                }
            }
        }

        try {
            ctx.startActivity(intent);
        } catch (Exception e){
            if (e.getMessage() != null && e.getMessage().contains("FLAG_ACTIVITY_NEW_TASK")){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
            e.printStackTrace();
        }
    }

    /**
     * Follows the same rules for extras as startActivityWithArgs, but also adds CATEGORY_LAUNCHER,
     * giving the Intent the action and category used to launch an app's entry screen.
     */
    public static void startLauncherActivity(Class<?> cls, final String... args) {

        final Context ctx = FrameworkApplication.getContext();

        final Intent intent = new Intent(ctx, cls);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        if (args.length > 0) {
            if (args.length == 1) {
                intent.putExtra("data", args[0]);
            } else if (args.length % 2 == 0) {
                for (int i = 0; i < args.length; i += 2) {
                    intent.putExtra(args[i], args[i + 1]);
                }
            }
        }

        try {
            ctx.startActivity(intent);
        } catch (Exception e){
            // Here the exception is printed before the retry rather than after it.
            e.printStackTrace();
            if (e.getMessage() != null && e.getMessage().contains("FLAG_ACTIVITY_NEW_TASK")){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ctx.startActivity(intent);
            }
        }
    }

    /**
     * The URL with its scheme and host replaced by the given base, e.g. "http://127.0.0.1:8080"
     * + "/products/galdalia/controls/"; a null or empty base leaves the URL as it is.
     */
    static String onServer(String base, String url) {
        if (base == null || base.isEmpty()) {
            return url;
        }
        int path = url.indexOf('/', url.indexOf("://") + 3);
        return base.replaceAll("/+$", "") + (path < 0 ? "/" : url.substring(path));
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Final and only delegating, so subclasses cannot change how the base context is attached.
        super.attachBaseContext(base);
    }

    @Override
    public final void onCreate(){
        super.onCreate();

        final Context appCtx = this.getApplicationContext();

        // Set early because setCurrentActivity fills appContext only while it is null, and the
        // HTTP client setup further down reads it.
        FrameworkApplication.appContext = new WeakReference<>(appCtx);

        // Created and registered as activity lifecycle callbacks once per process; the null check
        // stops a second instance from being registered.
        if (AppState.instance == null){
            AppState.instance = new AppState();
            this.registerActivityLifecycleCallbacks(AppState.instance);
        }

        CacheKeys.lrFile = "lr.json";
        CacheKeys.rlFile = "rl.json";
        CacheKeys.ptFile = "pt.json";
        CacheKeys.xeFile = "xe.json";
        CacheKeys.plFile = "pl.json";
        // Chained assignments run right to left, so lettersFile and KEY_0_TO_30 both take lrFile's
        // value; these aliases must stay after the short names are set.
        CacheKeys.lettersFile = CacheKeys.KEY_0_TO_30 = CacheKeys.lrFile;
        CacheKeys.rulesFile = CacheKeys.KEY_30_TO_60 = CacheKeys.rlFile;
        CacheKeys.phoneticsFile = CacheKeys.ptFile;
        CacheKeys.exceptionsFile = CacheKeys.KEY_EXC = CacheKeys.xeFile;
        CacheKeys.examplesFile = CacheKeys.KEY_EG = CacheKeys.plFile;

        // -Dgaldalia.server=http://127.0.0.1:8080 sends every server request to that base
        // instead (runs and tests against a local server); unset, the URLs stay as given.
        final String server = System.getProperty("galdalia.server");

        // Only base URLs go through onServer. Every URL built below from controlsUrl or siteUrl
        // inherits the override, so those URLs must be assigned after these two.
        CacheKeys.ApiConfig.cdnUrl = onServer(server, "https://cdn.vendor.example/galdalia/");
        CacheKeys.ApiConfig.firstUrl = onServer(server, "https://vendor.example/products/hestia/first.php");
        CacheKeys.ApiConfig.notifUrl = onServer(server, "https://vendor.example/products/oltools/notif.php");

        CacheKeys.ApiConfig.controlsUrl = onServer(server, "https://vendor.example/products/galdalia/controls/");
        CacheKeys.ApiConfig.siteUrl = onServer(server, "https://galdalia.vendor.example/");
        // The derived URLs rely on controlsUrl and siteUrl ending in a slash. onServer keeps that
        // slash because it copies the path unchanged.
        CacheKeys.ApiConfig.photoApiUrl = CacheKeys.ApiConfig.controlsUrl + "photo.api.php";
        CacheKeys.ApiConfig.discoverUrl = CacheKeys.ApiConfig.siteUrl + "cdn/discover/";
        CacheKeys.ApiConfig.recordingsUrl = CacheKeys.ApiConfig.siteUrl + "controls/recordings.php";
        CacheKeys.ApiConfig.androidUrl = CacheKeys.ApiConfig.controlsUrl + "android.php";
        CacheKeys.ApiConfig.wotdUrl = CacheKeys.ApiConfig.controlsUrl + "wotd.php";

        CacheKeys.ApiConfig.translateUrl = CacheKeys.ApiConfig.controlsUrl + "translate.php";
        CacheKeys.ApiConfig.lookupUrl = CacheKeys.ApiConfig.controlsUrl + "lookup.php";
        CacheKeys.ApiConfig.suggestionUrl = CacheKeys.ApiConfig.controlsUrl + "suggestion.php";
        CacheKeys.ApiConfig.lessonsUrl = CacheKeys.ApiConfig.controlsUrl + "lessons.php";

        CacheKeys.ApiConfig.ihaUrl = onServer(server, "https://vendor.example/iha/index.php");

        CacheKeys.ApiConfig.lbPrfUrl = CacheKeys.ApiConfig.controlsUrl + "lb_prf.php";
        CacheKeys.ApiConfig.lbUrl = onServer(server, "https://app.example/lb/");

        CacheKeys.ApiConfig.speedyUrl = CacheKeys.ApiConfig.controlsUrl + "speedy.php";
        CacheKeys.ApiConfig.speedyLessonUrl = CacheKeys.ApiConfig.controlsUrl + "speedy.lesson.php";

        // BASE_URL is an alias of controlsUrl, so it follows the same override.
        CacheKeys.ApiConfig.BASE_URL = CacheKeys.ApiConfig.controlsUrl;
        CacheKeys.ApiConfig.apiUrl = CacheKeys.ApiConfig.controlsUrl + "api.php";
        CacheKeys.ApiConfig.phoneticsUrl = CacheKeys.ApiConfig.controlsUrl + "phonetics.php";
        CacheKeys.ApiConfig.configUrl = CacheKeys.ApiConfig.controlsUrl + "config.php";
        CacheKeys.ApiConfig.loginUrl = CacheKeys.ApiConfig.controlsUrl + "login.php";
        CacheKeys.ApiConfig.uploadUrl = CacheKeys.ApiConfig.controlsUrl + "upload.php";
        // Assigned directly, so the server property never changes this URL.
        CacheKeys.ApiConfig.policyUrl = "https://vendor.example/policy/privacy";

        new StorageFolders();
        StorageFolders.getInstance();
        // Creates the profile directory under the storage root; its path is built by appending an
        // empty segment and then "profile" to the root path.
        StorageFolders.ensureDir(FileUtils.appendPath(
                FileUtils.appendPath(
                        StorageFolders.rootPath(), ""
                ), "profile")
        );

        // shared HTTP client with a 10 MB disk cache and 60 s timeouts
        final Context httpCtx = FrameworkApplication.appContext.get().getApplicationContext();
        // The disk cache lives in a "cache_an" folder inside the app's cache directory, which the
        // system may clear when storage runs low.
        final File cacheFile = new File(httpCtx.getCacheDir(), "cache_an");
        // Stored in a static field, so every HTTPRequest shares one connection pool and one cache;
        // 10485760 bytes is 10 × 1024 × 1024.
        HTTPRequest.client = new OkHttpClient().newBuilder()
                .cache(new Cache(cacheFile, 10485760))
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .writeTimeout(60L, TimeUnit.SECONDS)
                .build();

        DownloadManager.init();

        // Double-checked creation: the outer check avoids locking once the cache exists, and the
        // inner check stops two threads that both passed the outer one from each creating an
        // instance. A maxSize of zero or less makes onCreate throw IllegalArgumentException before
        // any cache is made.
        if (MemoryCache.instance == null){
            synchronized (MemoryCache.class) {
                if (MemoryCache.instance == null) {
                    if (MemoryCache.maxSize <= 0) {
                        throw new IllegalArgumentException("maxSize <= 0");
                    }
                    new LinkedHashMap<>(0, 0.75F, true);
                    MemoryCache.instance = new MemoryCache();
                }
            }
        }

        ConfigStore.set("ad", false);
    }
}
