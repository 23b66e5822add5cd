/*
 * Builds and drives the app's settings screen. onCreate binds the social-login views and registers
 * the login callback. onStart binds every other view once, fills it from AppSettings, ConfigStore
 * and ProfileManager, and attaches listener objects, many of which are given this activity. Each
 * start then refreshes the subscription text and the unresolved list. Each window focus gain runs
 * refreshProfile, which loads the profile, may show the storage popup once and then reapplies the
 * login state. onActivityResult handles the login, crop and overlay-permission results; the
 * refresh methods need the views that onCreate and onStart bind.
 */
package com.galvator.galdalia.ui.main.settings;

import android.Manifest;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import analytics.Analytics;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import com.facebook.login.widget.LoginButton;
import com.facebook.login.widget.ProfilePictureView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.component.overlay.OverlayService;
import com.galvator.libs.FrameworkApplication;
import com.theartofdev.edmodo.cropper.CropImage;

import de.hdodenhof.circleimageview.CircleImageView;

import app.util.misc.MiscUtils;
import app.dorvitro.ClickActionListener;
import app.ui.lists.OptionClickListener;
import handlers.IndexedClickListener;
import app.oxford.OxfordSoundManager;
import app.iap.IapManager;
import app.profile2.AppSettings;
import app.profile2.ProfileLevel;
import app.profile2.ProfileManager;
import app.permissions.PermissionHelper;
import app.permissions.PendingRequests;
import app.dictionary.ActionClickListener;
import app.dictionary.ActionClickListener2;
import app.dictionary.ItemClickListener;
import app.dictionary.MenuClickListener;
import app.settings.UpdateResultCallback;
import app.settings.AccentOffCheckedListener;
import app.settings.AccentOnCheckedListener;
import app.settings.AdCheckedListener;
import app.settings.AvatarChangeListener;
import app.settings.AvatarImageRunnable;
import app.settings.ButtonProxyListener;
import app.settings.CacheRecordingsToggleListener;
import app.settings.CacheVoiceToggleListener;
import app.settings.CropAvatarListener;
import app.settings.DependentToggleCheckedListener;
import app.settings.FeedbackClickListener;
import app.settings.FocusNameListener;
import app.settings.GoogleSearchToggleListener;
import app.settings.HapticCheckedListener;
import app.settings.NameEditListener;
import app.settings.PermissionsClickListener;
import app.settings.PrivacyPolicyClickListener;
import app.settings.ProfileLoadCallback;
import app.settings.RecordingsMultipleToggleListener;
import app.settings.ReminderToggleListener;
import app.settings.RenameProfileEditorListener;
import app.settings.ResetProfileClickListener;
import app.settings.RestoreSettingsClickListener;
import app.settings.ReviewClickListener;
import app.settings2.StoragePermissionAction;
import app.settings.StrikeThroughCheckedListener;
import app.settings.SyncProfileClickListener;
import app.settings.TermsLinkListener;
import app.settings.ThankYouClickListener;
import app.settings.ThankYouTipListener;
import app.settings.TimePickListener;
import app.settings.UpdateClickListener;
import app.settings.VoiceToggleListener;
import app.settings.WrongsListener;
import popups.PopupDialog;
import recording.RecordingManager;
import text.HtmlUtils;
import config.ConfigStore;
import browser.Browser;
import account.LicenseState;
import account.AccountHolder;
import appinfo.AppContext;
import stdlib.Pair;

import java.io.File;
import java.util.ArrayList;

/**
 * Every view is held in a public field that stays null until onCreate or onStart binds it, so the
 * helper methods can only be called after onStart's first run.
 */
@Deprecated
public class SettingsActivity extends AppCompatActivity {


    public static final int initialCode = 0;
    /**
     * Holds whichever avatar URI came last: a crop result from onActivityResult, or the stored URI
     * read by refreshProfile, which can also set it to null.
     */
    public Uri avatarUri;

    /**
     * Guards the binding block in onStart, which runs on every start. Without it each return to
     * the screen would rebuild the listeners and the TimePickerDialog.
     */
    public boolean viewsBound = false;

    /**
     * Cleared in onCreate, onStop and onDestroy, and compared with "focus_voice_box" at the end of
     * onStart.
     */
    public String focusTarget = "";

    /**
     * These views are bound in onStart, except the two social texts, which onCreate binds with the
     * login views.
     */
    public TextView usernameEditText, unresolvedText, strikeModeTitleText, strikeModeExplanationText, testVoiceText, voiceSettingsText, speechBarText, selectLanguageText, clearRecordingsText;
    public TextView levelHowToText, vipStatusText, profileResetText, restoreSettingsText, profileSyncText;
    public TextView wordlistTopTenText, wordlistDetailText;
    public TextView levelText, nvsStatusText, reminderValueText, clearCacheText;

    public TextView socialTitleText, socialExplanationText;

    public ImageView profileMedalImage, levelHowToIcon;
    public ProgressBar syncProgress;
    public CircleImageView avatarImage;
    public ProfilePictureView profilePictureView;
    public EditText userNameEdit;
    public CheckBox realVoiceCheck, googleSearchCheck, cacheSoundCheck, cacheRecordingsCheck, cacheMultipleRecordingsCheck, reminderCheck;
    public RadioButton usVoiceRadio, ukVoiceRadio;

    public Switch strikeModeSwitch;
    public Switch hapticSwitch;
    public Switch fullscreenSwitch;
    public View voiceBox;
    public View fullscreenBox;
    public View rateUsBox;
    public View nvsBox;
    public View profileTopBar;
    public View profileContainer;
    public View aboutBox;
    public View privacyPolicyView;
    public View termsOfUseView, permissionsView, thankYouView, sendFeedbackView;

    /**
     * Created in onCreate, then handed to the login manager together with ProfileLoadCallback.
     * onActivityResult passes every result to it before anything else.
     */
    public CallbackManager facebookCallbackManager;

    /**
     * Guards the one-time login binding in onCreate, separately from viewsBound in onStart.
     */
    public boolean createViewsBound = false;
    /** Set once the storage permission popup has been shown on this screen. */
    public boolean storagePopupShown = false;
    /**
     * Keeps the ProfileManager singleton as it was at construction; refreshProfile loads and reads
     * the profile through this reference.
     */
    public final ProfileManager settingsManager = ProfileManager.getInstance();

    /**
     * Lists the offline sessions as numbered lines, or shows a fixed message when there are none.
     * Example: files "a.esi" and "b.esi" become "01. a" and "02. b" on two lines. replace drops
     * every ".esi" in a name, not just a trailing one.
     */
    public final void updateUnresolvedList() {
        ArrayList<File> sessions = ProfileManager.getInstance().listOfflineSessions();
        String unresolvedStr = "";

        int itemCount = sessions.size();
        for (int i = 0; i < itemCount; i++) {
            final File session = sessions.get(i);
            String sessionName = session.getName().replace(".esi", "");
            // %02d pads the index to at least two digits, so item 9 reads "09." and item 100 reads
            // "100.".
            sessionName = String.format("%02d. %s", i + 1, sessionName);
            unresolvedStr += sessionName;
            // The newline goes only between items, so the text has no trailing blank line.
            if (i < itemCount - 1) {
                unresolvedStr += "\n";
            }
        }

        // When the list is empty the loop has added nothing, and the text is replaced by the
        // string resource.
        if (itemCount == 0) {
            unresolvedStr = getString(R.string.all_good_no_items_to_resolve);
        }
        unresolvedText.setText(unresolvedStr);
    }

    /**
     * Switches the profile header between the connected and not-connected layouts, depending on
     * whether the license check is active. Any exception is printed, and the rest of the update is
     * skipped.
     */
    public final void updateFacebookStatus() {
        try {
            if (LicenseState.LicenseChecker.isActive()) {

                AccountHolder holder = AccountHolder.getCurrent();
                socialTitleText.setText(String.format("Hi %s", holder.name));
                socialExplanationText.setText(R.string.fb_connected_explanation);

                // The field is enabled just long enough to take the account name and is then left
                // disabled, so the name cannot be edited while connected.
                userNameEdit.setEnabled(true);
                userNameEdit.setText(holder.name);
                userNameEdit.setEnabled(false);
                usernameEditText.setVisibility(View.INVISIBLE);
                avatarImage.setVisibility(View.INVISIBLE);
                profilePictureView.setVisibility(View.VISIBLE);
                // In the connected state the round avatar is hidden and the SDK's profile picture
                // view shows the current account's picture.
                profilePictureView.setProfileId(AccountHolder.getCurrent().id);

            } else {
                socialTitleText.setText(getString(R.string.connect_to_facebook));
                socialExplanationText.setText(R.string.fb_connect_explanation);
                usernameEditText.setVisibility(View.VISIBLE);
                avatarImage.setVisibility(View.VISIBLE);
                profilePictureView.setVisibility(View.INVISIBLE);
            }
            // Reset and restore are enabled only while the license is active. This runs after
            // onStart's own setup of restoreSettingsText, so it overrides onStart's extra
            // profile-id condition.
            profileResetText.setEnabled(LicenseState.LicenseChecker.isActive());
            restoreSettingsText.setEnabled(LicenseState.LicenseChecker.isActive());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);


        for (PendingRequests.PendingRequestsTag tag: PendingRequests.pendingRequests) {
            switch (tag) {
            }
        }

        // On RESULT_OK the cropped image URI is saved to ConfigStore under key "ak" and loaded
        // into the avatar. Posting to avatarImage runs the load on that view's UI queue.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = data != null
                    ? (CropImage.ActivityResult) data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT) : null;
            if (resultCode == RESULT_OK) {
                avatarUri = result.getUri();
                ConfigStore.putString(avatarUri.toString(), "ak");
                avatarImage.post(new AvatarImageRunnable(this, avatarUri));

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On a crop failure the error carried in the result is printed, and the avatar is
                // left unchanged.
                result.getError().printStackTrace();
            }
        }


        // Request code 100 marks the return from the overlay-permission screen, which always
        // returns RESULT_CANCELED, so the permission itself is checked instead of the result.
        // Settings.canDrawOverlays exists only from API 23 (M), which is why the version check
        // wraps it.
        final int REQUEST_CODE = 100;
        if (requestCode == REQUEST_CODE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    try {
                        // The overlay service is started only when Browser.isAvailable() is true;
                        // anything thrown while starting it is printed.
                        if (Browser.isAvailable()) {
                            startService(new Intent(this, OverlayService.class));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Whether or not this call started the service, a running overlay is refreshed
                    // so it reflects the new permission.
                    if (OverlayService.isRunning()) {
                        OverlayService.refreshOverlay();
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        FrameworkApplication.setCurrentActivity(this);
        Analytics.firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        focusTarget = "";
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            bundle.containsKey("data");
        }

        // Bind the login views and register the login callback only once
        if (!this.createViewsBound) {
            profilePictureView = (ProfilePictureView) findViewById(R.id.img_settings_user_avatar_fb);
            socialTitleText = (TextView) findViewById(R.id.tv_settings_social_title);
            socialExplanationText = (TextView) findViewById(R.id.tv_settings_social_explanation);
            // The callback manager has to exist before registerCallback and before any result
            // reaches onActivityResult, which calls it unconditionally.
            facebookCallbackManager = CallbackManager.Factory.create();
            LoginButton loginButton = (LoginButton) findViewById(R.id.btn_settings_social_fb_login);
            // ProfileLoadCallback receives the login outcome for this activity.
            LoginManager.Companion.getInstance().registerCallback(this.facebookCallbackManager, new ProfileLoadCallback(this));
            this.createViewsBound = true;
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) return;

        for (PendingRequests.PendingRequestsTag tag: PendingRequests.pendingRequests) {
            switch (tag) {
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!viewsBound) {
            avatarImage = (CircleImageView) findViewById(R.id.img_settings_user_avatar);
            profileMedalImage = (ImageView) findViewById(R.id.iv_settings_profile_medal);
            userNameEdit = (EditText) findViewById(R.id.tvUserName);
            levelText = (TextView) findViewById(R.id.tv_settings_level);
            usernameEditText = (TextView) findViewById(R.id.img_username_edit);
            levelHowToText = (TextView) findViewById(R.id.tv_profile_level_how_to);
            levelHowToIcon = (ImageView) findViewById(R.id.img_profile_level_how_to);
            vipStatusText = (TextView) findViewById(R.id.tv_vip_status);
            profileTopBar = findViewById(R.id.settings_profile_topbar);

            ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view_settings);
            profileContainer = findViewById(R.id.settings_profile);

            wordlistTopTenText = (TextView) findViewById(R.id.tv_settings_profile_wordlist_top_ten);
            wordlistDetailText = (TextView) findViewById(R.id.tv_settings_profile_wordlist_view_detail);
            unresolvedText = (TextView) findViewById(R.id.tv_settings_profile_unresolved);
            profileResetText = (TextView) findViewById(R.id.tv_settings_user_profile_reset);
            profileSyncText = (TextView) findViewById(R.id.tv_settings_user_profile_sync);
            restoreSettingsText = (TextView) findViewById(R.id.tv_settings_user_settings_restore);
            syncProgress = (ProgressBar) findViewById(R.id.pb_profile_sync);

            // ScrollingMovementMethod lets these long texts scroll inside their own TextView.
            wordlistTopTenText.setMovementMethod(new ScrollingMovementMethod());
            unresolvedText.setMovementMethod(new ScrollingMovementMethod());

            //voice
            voiceBox = findViewById(R.id.setting_voice_box);
            TextView voiceExplanationText = (TextView) findViewById(R.id.tv_settings_voice_explanation);
            testVoiceText = (TextView) findViewById(R.id.tv_settings_voice_explanation_test_voice);
            voiceSettingsText = (TextView) findViewById(R.id.tv_settings_voice_explanation_voice_settings);
            speechBarText = (TextView) findViewById(R.id.tv_settings_visbile_speechbar);
            selectLanguageText = (TextView) findViewById(R.id.tv_settings_select_language);
            googleSearchCheck = (CheckBox) findViewById(R.id.chk_settings_allow_google_search);
            cacheSoundCheck = (CheckBox) findViewById(R.id.chk_settings_cache_sound);
            clearCacheText = (TextView) findViewById(R.id.tv_settings_clear_cache);
            realVoiceCheck = (CheckBox) findViewById(R.id.chk_settings_enable_real_voice);
            clearRecordingsText = (TextView) findViewById(R.id.tv_settings_clear_recordings);
            cacheRecordingsCheck = (CheckBox) findViewById(R.id.chk_settings_cache_recordings);
            cacheMultipleRecordingsCheck = (CheckBox) findViewById(R.id.chk_settings_cache_recordings_multiple);

            reminderCheck = (CheckBox) findViewById(R.id.chk_settings_enable_reminder);
            reminderValueText = (TextView) findViewById(R.id.tv_settings_reminder_value);

            usVoiceRadio = (RadioButton) findViewById(R.id.rad_settings_voice_us);
            ukVoiceRadio = (RadioButton) findViewById(R.id.rad_settings_voice_uk);

            hapticSwitch = (Switch) findViewById(R.id.sw_settings_haptic_enable);
            fullscreenSwitch = (Switch) findViewById(R.id.sw_settings_fullscreen_enable);
            TextView fullscreenStatusText = (TextView) findViewById(R.id.tv_settings_fullscreen_status);
            // The fullscreen status text and its whole box are hidden, although the switch inside
            // is still initialised further down.
            fullscreenStatusText.setVisibility(View.GONE);
            fullscreenBox = findViewById(R.id.setting_fullscreen_box);
            fullscreenBox.setVisibility(View.GONE);

            rateUsBox = findViewById(R.id.setting_rateus_box);
            nvsBox = findViewById(R.id.setting_nvs_box);
            aboutBox = findViewById(R.id.setting_about_box);

            nvsStatusText = (TextView) findViewById(R.id.tv_settings_nvs_status);
            nvsStatusText.setVisibility(View.GONE);
            privacyPolicyView = findViewById(R.id.tv_settings_license_pp);
            termsOfUseView = findViewById(R.id.tv_settings_license_tou);
            permissionsView = findViewById(R.id.tv_settings_license_permissions);
            thankYouView = findViewById(R.id.tv_settings_license_thank_you);

            strikeModeTitleText = (TextView) findViewById(R.id.tv_settings_strike_mode_title);
            strikeModeExplanationText = (TextView) findViewById(R.id.tv_settings_strike_mode_explanation);
            strikeModeSwitch = (Switch) findViewById(R.id.sw_settings_strike_mode_enable);

            sendFeedbackView = findViewById(R.id.setting_send_feedback);


            TextView aboutVersion = (TextView) findViewById(R.id.tv_settings_about_version);
            // Produces "<app name> <version>" from the string resource and AppContext.
            String versionText = String.format("%s %s", getString(R.string.app_name), AppContext.getVersion());
            aboutVersion.setText(versionText);

            // The checked state is set before any listener is attached, so initialising it does
            // not fire DependentToggleCheckedListener. The same order is kept for the radios and
            // switches below.
            reminderCheck.setChecked(AppSettings.isReminderEnabled());

            reminderCheck.setOnClickListener(new ReminderToggleListener(this));
            reminderCheck.setOnCheckedChangeListener(new DependentToggleCheckedListener(this));

            // The reminder time is read from key "bo", with "20:00" as the default, and parsed
            // into an hour and minute pair. A pair of (7, 5) would show as "07:05".
            String reminderTime = ConfigStore.getString("bo", "20:00");
            Pair<Integer, Integer> timeData = Analytics.parseTime(reminderTime);
            TimePickListener timeHandler = new TimePickListener(this);
            // Built once with the stored time. The false argument makes it a 12-hour picker, even
            // though the label is formatted with 24-hour digits.
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, timeHandler, timeData.first, timeData.second, false);
            reminderValueText.setText(String.format("%02d:%02d", timeData.first, timeData.second));
            reminderValueText.setOnClickListener(new ActionClickListener(4, timePickerDialog));


            avatarImage.setOnClickListener(new AvatarChangeListener(this));

            profileMedalImage.setOnClickListener(new CropAvatarListener(this));

            userNameEdit.setOnClickListener(new FocusNameListener(this));

            userNameEdit.setOnEditorActionListener(new RenameProfileEditorListener(this));
            usernameEditText.setOnClickListener(new NameEditListener(this));

            testVoiceText.setOnClickListener(new ThankYouClickListener());

            voiceSettingsText.setOnClickListener(new ClickActionListener(1));
            speechBarText.setOnClickListener(new OptionClickListener(2, this));
            selectLanguageText.setOnClickListener(new ActionClickListener2(4, this));
            googleSearchCheck.setChecked(AppSettings.isGoogleSearchAllowed());
            googleSearchCheck.setOnClickListener(new GoogleSearchToggleListener(this));
            realVoiceCheck.setChecked(AppSettings.isRealVoiceEnabled());
            realVoiceCheck.setOnClickListener(new VoiceToggleListener(this));
            // The sound cache option is hidden
            cacheSoundCheck.setVisibility(View.GONE);
            // Though hidden, the box still gets its stored state and listener.
            cacheSoundCheck.setChecked(AppSettings.isSoundCacheEnabled());
            cacheSoundCheck.setOnClickListener(new CacheVoiceToggleListener(this));


            // Clear-cache is enabled only when OxfordSoundManager reports cached sounds. This is
            // checked once at binding, not on later starts.
            clearCacheText.setEnabled(OxfordSoundManager.hasCachedSounds());
            clearCacheText.setOnClickListener(new IndexedClickListener(6, this));

            // Starts unchecked on every binding rather than reading a stored value.
            cacheRecordingsCheck.setChecked(false);
            cacheRecordingsCheck.setOnClickListener(new CacheRecordingsToggleListener(this));

            // The multiple-recordings option is read from key "bt", defaulting to false.
            cacheMultipleRecordingsCheck.setChecked(ConfigStore.getBoolean("bt", false));
            cacheMultipleRecordingsCheck.setOnClickListener(new RecordingsMultipleToggleListener(this));

            // Like clear-cache, clear-recordings is enabled from a single check made at binding
            // time.
            clearRecordingsText.setEnabled(RecordingManager.hasRecordings());
            clearRecordingsText.setOnClickListener(new ItemClickListener(3, this));


            // The next level name sits between "{y" and "y}" markers, which MiscUtils.toStyledHtml
            // turns into styled HTML.
            HtmlUtils.setHtml(levelHowToText, MiscUtils.toStyledHtml(String.format("Next level: {y%sy}. How to", ProfileLevel.getInstance().getNextLevelName())));
            levelHowToText.setOnClickListener(new MenuClickListener(3, this));
            levelHowToIcon.setOnClickListener(new ButtonProxyListener(this));

            // The wrong-word detail link is enabled only when ProfileManager has at least one
            // wrong-count entry.
            wordlistDetailText.setEnabled(ProfileManager.getInstance().wrongCounts.size() > 0);
            wordlistDetailText.setOnClickListener(new WrongsListener(this));


            profileResetText.setOnClickListener(new ResetProfileClickListener(this));
            profileSyncText.setOnClickListener(new SyncProfileClickListener(this));


            // Restore needs a profile id other than "-" and an active license;
            // updateFacebookStatus later sets it from the license alone.
            this.restoreSettingsText.setEnabled((!AppSettings.getProfileId().equals("-")) && LicenseState.LicenseChecker.isActive());
            this.restoreSettingsText.setOnClickListener(new RestoreSettingsClickListener(this));

            // Both radios come from one boolean, so exactly one starts checked.
            boolean accentUS = AppSettings.isUsAccent();
            usVoiceRadio.setChecked(accentUS);
            ukVoiceRadio.setChecked(!accentUS);

            usVoiceRadio.setOnCheckedChangeListener(new AccentOnCheckedListener());
            ukVoiceRadio.setOnCheckedChangeListener(new AccentOffCheckedListener());

            HtmlUtils.setHtml(strikeModeTitleText, getString(R.string.text_format_title));
            HtmlUtils.setHtml(strikeModeExplanationText, MiscUtils.toColorHtml(getString(R.string.text_format_des)));
            // The strike-through switch is read from key "ae", and the fullscreen switch below
            // from key "ad"; both default to false.
            boolean strikeTextOn = ConfigStore.getBoolean("ae", false);
            strikeModeSwitch.setChecked(strikeTextOn);
            strikeModeSwitch.setOnCheckedChangeListener(new StrikeThroughCheckedListener());

            hapticSwitch.setChecked(AppSettings.isHapticEnabled());
            hapticSwitch.setOnCheckedChangeListener(new HapticCheckedListener());

            boolean fullScreen = ConfigStore.getBoolean("ad", false);
            fullscreenSwitch.setChecked(fullScreen);
            fullscreenSwitch.setOnCheckedChangeListener(new AdCheckedListener());


            rateUsBox.setOnClickListener(new ReviewClickListener());
            aboutBox.setOnClickListener(new ClickActionListener(0));


            // The update callback is created here and handed to the click listener on the update
            // box.
            UpdateResultCallback updateCallback = new UpdateResultCallback(this);
            nvsBox.setOnClickListener(new UpdateClickListener(this, updateCallback));
            privacyPolicyView.setOnClickListener(new PrivacyPolicyClickListener());
            termsOfUseView.setOnClickListener(new TermsLinkListener());
            permissionsView.setOnClickListener(new PermissionsClickListener());
            thankYouView.setOnClickListener(new ThankYouTipListener());
            sendFeedbackView.setOnClickListener(new FeedbackClickListener());

            // Set only after all views are bound and wired, so later starts skip the whole block.
            viewsBound = true;
        }

        // Chooses the thank-you or welcome text from IapManager's hasActive flag on every start.
        vipStatusText.setText(IapManager.getInstance().hasActive ? R.string.thanks_you_for_subscribing : R.string.welcome_to_eslience);
        // update unresolved list
        updateUnresolvedList();

        "focus_voice_box".equals(focusTarget);

    }


    /**
     * Runs on every window focus gain. It reloads the avatar, may show the storage popup, reloads
     * the profile and reapplies the login state.
     */
    public final void refreshProfile() {
        Uri picUri = AppSettings.getAvatarUri();
        // avatarUri is overwritten even when the stored URI is null, but the image is reloaded
        // only for a non-null URI.
        avatarUri = picUri;
        if (picUri != null) {
            avatarImage.post(new AvatarImageRunnable(this, picUri));
        }


        // The popup is shown when either storage check fails, once for this screen: this method
        // runs on every focus gain, including the one after the popup itself closes.
        if (!storagePopupShown && (!PermissionHelper.hasStoragePermission() || !PermissionHelper.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            storagePopupShown = true;
            new PopupDialog().showInfoWithRedOk(this,
                    getString(R.string.disclaimer_dear_user),
                    getString(R.string.storage_permission_des) + "\n\n" + getString(R.string.activate_permission_storage_in_settings),
                    new StoragePermissionAction());
        }

        ProfileManager manager = settingsManager;
        // loadProfile must run before the summary, level and session id are read below.
        manager.loadProfile();
        HtmlUtils.setHtml(wordlistTopTenText, MiscUtils.formatSummary(manager.getWrongListSummary()));
        levelText.setText(ProfileLevel.getInstance().getLevelName());
        // The name field shows what updateSessionId returns; if the license is active,
        // updateFacebookStatus then replaces it with the account name.
        userNameEdit.setText(manager.updateSessionId());


        // Called last so the login state decides the final name field, the visibility of the
        // avatar views, and the reset and restore states.
        updateFacebookStatus();
    }


    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            refreshProfile();
        }
    }


    /**
     * INVISIBLE keeps the bar's layout space, and switching off indeterminate mode stops its
     * animation.
     */
    public final void hideSyncProgress() {
        syncProgress.setVisibility(View.INVISIBLE);
        syncProgress.setIndeterminate(false);
    }


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        focusTarget = "";
    }

    @Override
    public final void onResume() {
        super.onResume();
        FrameworkApplication.setCurrentActivity(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        focusTarget = "";
    }
}
