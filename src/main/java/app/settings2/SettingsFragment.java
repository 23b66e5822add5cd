/*
 * Builds and runs the settings screen. onCreateView looks up every view of the layout by hand and
 * packs them into binding objects, and it stops with the resource name of the first view it cannot
 * find. The first onStart wires listeners and initial states; every start then refreshes the
 * subscription box and the list of unresolved offline sessions. onResume starts the overlay
 * service when allowed and refreshes the avatar, profile and Facebook views. The Facebook callback
 * manager and the JsonLoader tracker are created together in onStart; onActivityResult feeds the
 * first and onDestroy unregisters the second.
 */
package app.settings2;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import util.StringUtils;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import account.AccountClickListener;
import account.AccountHolder;
import account.LicenseState;
import account.ProfileChangeTracker;

import analytics.Analytics;

import app.binding.ProfileInfoBinding;
import app.binding.SettingsBinding;
import app.binding.SettingsProfileBinding;
import app.dictionary.ActionClickListener2;
import app.dictionary.ItemClickListener;
import app.dictionary.MenuClickListener;
import app.dictionary.MultiActionClickListener;
import app.dictionary.SecondaryClickListener;
import app.dictionary.SoundClickListener;
import app.dictionary.SwitchClickListener;
import app.dictionary.SwitchClickListener2;
import app.permissions.PermissionHelper;
import app.profile2.AppSettings;
import app.profile2.ProfileLevel;
import app.profile2.ProfileManager;
import app.runnables.PostRunnable;
import app.social.ClickDispatcher;
import app.status.StatusViewModel;
import app.ui.endicon.ClickActionListener;
import app.ui.endicon.DetailClickListener;
import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ControlClickListener;
import app.ui.listeners.LaunchClickListener;
import app.ui.lists.OptionClickListener;
import app.ui.lists.PolicyClickListener;
import app.util.misc.MiscUtils;

import app.iap.IapManager;

import browser.Browser;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import clicks.ViewClickListener;

import com.facebook.login.widget.LoginButton;
import com.theartofdev.edmodo.cropper.CropImage;
import com.facebook.login.widget.ProfilePictureView;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.component.overlay.OverlayService;
import com.galvator.libs.FrameworkApplication;

import config.ConfigStore;

import androidx.activity.result.contract.ActivityResultContracts;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;


import observers.StatusObserver;

import app.settings.AccentOffCheckedListener;
import app.settings.AccentOnCheckedListener;
import app.settings.AdCheckedListener;
import app.settings.FeedbackClickListener;
import app.settings.HapticCheckedListener;
import app.settings.PermissionsClickListener;
import app.settings.ReviewClickListener;
import app.settings.StrikeThroughCheckedListener;
import app.settings.TermsLinkListener;
import app.settings.ThankYouClickListener;
import app.settings.ThankYouTipListener;

import stdlib.Pair;

import popups.PopupDialog;

import recording.RecordingManager;

import player.renderer.CallbackAdapter;

import text.StringBuilderUtils;

import tasks.UriTask;

import text.HtmlUtils;

import appinfo.AppContext;

import views.ViewFinder;

/**
 *  Settings screen of the application
 */
public class SettingsFragment extends Fragment {
    public static final int NO_VALUE = 0;

    /**
     * Activity-scoped StatusViewModel, assigned in onViewCreated; its status LiveData is observed
     * while the fragment's view exists.
     */
    public StatusViewModel viewModel;

    /**
     * Holds the views found in onCreateView and stays null until that method succeeds. Most
     * methods below use it with no null check, so they need the view to have been created.
     */
    public SettingsBinding binding;

    /**
     * Facebook callback registry, created on the first onStart. onActivityResult passes results to
     * it so that the LoginCallback registered with LoginManager receives login outcomes.
     */
    public CallbackManager observer;

    /**
     * Created lazily in onStart and starts tracking there. onDestroy reads it as a
     * ProfileChangeTracker and unregisters its broadcast receiver if it is still tracking.
     */
    public JsonLoader cacheHelper;

    /**
     * Set once the one-time view wiring in onStart has finished. Nothing in this class resets it,
     * so later starts of the same instance skip that wiring.
     */
    public boolean initialized = false;
    /**
     * Makes sure the callback manager, tracker start and login callback registration happen once
     * per fragment instance; it is also never reset here.
     */
    public boolean observing = false;

    /*
    *       << Profile >>
    *
    * */
    public final ProfileManager profileManager = ProfileManager.getInstance();

    /**
     * Holds the intent from the last time onResume started the overlay service; it stays null
     * until then.
     */
    public Intent overlayIntent = null;

    /*
    *    << App lifecycle >>
    *
    * */

    public SettingsFragment() {
        // Registered in the constructor because AndroidX accepts registerForActivityResult only
        // before the fragment is created. The TakePicture outcome goes to CallbackAdapter with
        // code 4.
        registerForActivityResult(new ActivityResultContracts.TakePicture(), new CallbackAdapter(4, this));

        // run a background task on the picked content
        registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
            @Override
            public void onActivityResult(Uri uri) {
                // GetContent delivers null when the user backs out of the picker, so nothing is
                // queued in that case.
                if(uri != null){
                    // The picked content is processed by UriTask on the application's shared
                    // thread pool rather than on the main thread.
                    FrameworkApplication.threadPool.execute(new UriTask(uri, 4, ""));
                }
            }
        });
    }

    /**
     * @return true if there is a current token that has not expired
     */
    public boolean isLoggedIn() {
        Date date = LicenseState.EXPIRATION_DATE;
        // Login is judged only from the current LicenseState: a missing state counts as logged
        // out, and so does an expired one.
        LicenseState licenseState = LicenseState.Companion.getCurrent();
        return licenseState != null && !licenseState.isExpired();
    }


    /**
     * Inflates the settings layout and resolves every required view, throwing NullPointerException
     * with the resource name of the first one not found.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        // bind the views by hand; the first missing view is reported by its resource name
        int id;
        // Each lookup stores its ID in id before the null check; a null result breaks out of this
        // block, and the code after it throws using that ID. Inner blocks for the user info,
        // profile and top-bar layouts have their own ID variables and throws. Root-view lookups
        // written inside those inner blocks still break to this outer label.
        missingId:
        {
            id = R.id.allow_welcome;
            CheckBox allowWelcome = (CheckBox) ViewFinder.find(id, view);
            if (allowWelcome == null) break missingId;

            id = R.id.box_user_info;
            // Some views are checked only for presence and not kept; the bindings built below
            // never reference them.
            if ((ConstraintLayout) ViewFinder.find(id, view) == null) break missingId;

            id = R.id.btn_settings_social_fb_login;
            if ((LoginButton) ViewFinder.find(id, view) == null) break missingId;

            id = R.id.chk_settings_allow_google_search;
            CheckBox chkSettingsAllowGoogleSearch = (CheckBox) ViewFinder.find(id, view);
            if (chkSettingsAllowGoogleSearch == null) break missingId;

            id = R.id.chk_settings_cache_recordings;
            CheckBox chkSettingsCacheRecordings = (CheckBox) ViewFinder.find(id, view);
            if (chkSettingsCacheRecordings == null) break missingId;

            id = R.id.chk_settings_cache_recordings_multiple;
            CheckBox chkSettingsCacheRecordingsMultiple = (CheckBox) ViewFinder.find(id, view);
            if (chkSettingsCacheRecordingsMultiple == null) break missingId;

            id = R.id.chk_settings_cache_sound;
            CheckBox chkSettingsCacheSound = (CheckBox) ViewFinder.find(id, view);
            if (chkSettingsCacheSound == null) break missingId;

            id = R.id.chk_settings_enable_real_voice;
            CheckBox chkSettingsEnableRealVoice = (CheckBox) ViewFinder.find(id, view);
            if (chkSettingsEnableRealVoice == null) break missingId;

            id = R.id.chk_settings_enable_reminder;
            CheckBox chkSettingsEnableReminder = (CheckBox) ViewFinder.find(id, view);
            if (chkSettingsEnableReminder == null) break missingId;

            id = R.id.component_user_info;
            // The children of this included layout are looked up under componentUserInfo rather
            // than under the root view.
            View componentUserInfo = ViewFinder.find(id, view);
            if (componentUserInfo == null) break missingId;

            int userInfoId;
            // A break from this block throws with userInfoId, resolved against componentUserInfo's
            // resources.
            missingUserInfoId:
            {
                userInfoId = R.id.box_subscription;
                LinearLayout boxSubscription = (LinearLayout) ViewFinder.find(userInfoId, componentUserInfo);
                if (boxSubscription == null) break missingUserInfoId;

                userInfoId = R.id.img_profile_level_how_to;
                ImageView imgProfileLevelHowTo = (ImageView) ViewFinder.find(userInfoId, componentUserInfo);
                if (imgProfileLevelHowTo == null) break missingUserInfoId;

                userInfoId = R.id.img_settings_user_avatar;
                CircleImageView imgSettingsUserAvatar = (CircleImageView) ViewFinder.find(userInfoId, componentUserInfo);
                if (imgSettingsUserAvatar == null) break missingUserInfoId;

                userInfoId = R.id.img_settings_user_avatar_box;
                FrameLayout imgSettingsUserAvatarBox = (FrameLayout) ViewFinder.find(userInfoId, componentUserInfo);
                if (imgSettingsUserAvatarBox == null) break missingUserInfoId;

                userInfoId = R.id.img_settings_user_avatar_fb;
                ProfilePictureView imgSettingsUserAvatarFb = (ProfilePictureView) ViewFinder.find(userInfoId, componentUserInfo);
                if (imgSettingsUserAvatarFb == null) break missingUserInfoId;

                userInfoId = R.id.img_username_edit;
                TextView imgUsernameEdit = (TextView) ViewFinder.find(userInfoId, componentUserInfo);
                if (imgUsernameEdit == null) break missingUserInfoId;

                userInfoId = R.id.iv_settings_profile_medal;
                ImageView ivSettingsProfileMedal = (ImageView) ViewFinder.find(userInfoId, componentUserInfo);
                if (ivSettingsProfileMedal == null) break missingUserInfoId;

                // If the include's root is not a RelativeLayout, this cast throws
                // ClassCastException instead of the missing-view error.
                RelativeLayout userInfoRoot = (RelativeLayout) componentUserInfo;

                userInfoId = R.id.tv_profile_level_how_to;
                TextView tvProfileLevelHowTo = (TextView) ViewFinder.find(userInfoId, componentUserInfo);
                if (tvProfileLevelHowTo == null) break missingUserInfoId;

                userInfoId = R.id.tv_profile_username_title;
                if ((TextView) ViewFinder.find(userInfoId, componentUserInfo) == null) break missingUserInfoId;

                userInfoId = R.id.tv_settings_level;
                TextView tvSettingsLevel = (TextView) ViewFinder.find(userInfoId, componentUserInfo);
                if (tvSettingsLevel == null) break missingUserInfoId;

                userInfoId = R.id.tvUserName;
                EditText tvUserName = (EditText) ViewFinder.find(userInfoId, componentUserInfo);
                if (tvUserName == null) break missingUserInfoId;

                userInfoId = R.id.tv_vip_expiry;
                TextView tvVipExpiry = (TextView) ViewFinder.find(userInfoId, componentUserInfo);
                if (tvVipExpiry == null) break missingUserInfoId;

                userInfoId = R.id.tv_vip_more_info;
                TextView tvVipMoreInfo = (TextView) ViewFinder.find(userInfoId, componentUserInfo);
                if (tvVipMoreInfo == null) break missingUserInfoId;

                userInfoId = R.id.tv_vip_status;
                TextView tvVipStatus = (TextView) ViewFinder.find(userInfoId, componentUserInfo);
                if (tvVipStatus == null) break missingUserInfoId;

                // Groups the user info views. The code after it returns to root-view lookups that
                // break to missingId, not to missingUserInfoId.
                ProfileInfoBinding componentUserInfoBinding = new ProfileInfoBinding(userInfoRoot, boxSubscription,
                        imgProfileLevelHowTo, imgSettingsUserAvatar, imgSettingsUserAvatarBox, imgSettingsUserAvatarFb,
                        imgUsernameEdit, ivSettingsProfileMedal, tvProfileLevelHowTo, tvSettingsLevel, tvUserName,
                        tvVipExpiry, tvVipMoreInfo, tvVipStatus);

                // From here until the profile block, lookups are on the root view again, so a
                // failure jumps out of the nested block to the outermost throw.
                id = R.id.group_settings_voice;
                if ((RadioGroup) ViewFinder.find(id, view) == null) break missingId;

                id = R.id.line_settings_fullscreen;
                View lineSettingsFullscreen = ViewFinder.find(id, view);
                if (lineSettingsFullscreen == null) break missingId;

                id = R.id.line_settings_haptic;
                View lineSettingsHaptic = ViewFinder.find(id, view);
                if (lineSettingsHaptic == null) break missingId;

                id = R.id.line_settings_strike_mode;
                View lineSettingsStrikeMode = ViewFinder.find(id, view);
                if (lineSettingsStrikeMode == null) break missingId;

                id = R.id.line_settings_theme;
                View lineSettingsTheme = ViewFinder.find(id, view);
                if (lineSettingsTheme == null) break missingId;

                id = R.id.rad_settings_voice_uk;
                RadioButton radSettingsVoiceUk = (RadioButton) ViewFinder.find(id, view);
                if (radSettingsVoiceUk == null) break missingId;

                id = R.id.rad_settings_voice_us;
                RadioButton radSettingsVoiceUs = (RadioButton) ViewFinder.find(id, view);
                if (radSettingsVoiceUs == null) break missingId;

                id = R.id.setting_about_box;
                ConstraintLayout settingAboutBox = (ConstraintLayout) ViewFinder.find(id, view);
                if (settingAboutBox == null) break missingId;

                id = R.id.setting_event_theme;
                if ((ConstraintLayout) ViewFinder.find(id, view) == null) break missingId;

                id = R.id.setting_fullscreen_box;
                ConstraintLayout settingFullscreenBox = (ConstraintLayout) ViewFinder.find(id, view);
                if (settingFullscreenBox == null) break missingId;

                id = R.id.setting_haptic_box;
                if ((ConstraintLayout) ViewFinder.find(id, view) == null) break missingId;

                id = R.id.setting_license_box;
                if ((ConstraintLayout) ViewFinder.find(id, view) == null) break missingId;

                id = R.id.setting_my_iha;
                if ((ConstraintLayout) ViewFinder.find(id, view) == null) break missingId;

                id = R.id.setting_nvs_box;
                ConstraintLayout settingNvsBox = (ConstraintLayout) ViewFinder.find(id, view);
                if (settingNvsBox == null) break missingId;

                id = R.id.setting_profile_box;
                if ((ConstraintLayout) ViewFinder.find(id, view) == null) break missingId;

                id = R.id.setting_rateus_box;
                ConstraintLayout settingRateusBox = (ConstraintLayout) ViewFinder.find(id, view);
                if (settingRateusBox == null) break missingId;

                id = R.id.setting_reminder;
                if ((ConstraintLayout) ViewFinder.find(id, view) == null) break missingId;

                id = R.id.setting_reminder_title;
                if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                id = R.id.setting_send_feedback;
                ConstraintLayout settingSendFeedback = (ConstraintLayout) ViewFinder.find(id, view);
                if (settingSendFeedback == null) break missingId;

                id = R.id.setting_share_app;
                ConstraintLayout settingShareApp = (ConstraintLayout) ViewFinder.find(id, view);
                if (settingShareApp == null) break missingId;

                id = R.id.setting_storage;
                if ((ConstraintLayout) ViewFinder.find(id, view) == null) break missingId;

                id = R.id.setting_storage_title;
                if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                id = R.id.setting_strike_mode_box;
                if ((ConstraintLayout) ViewFinder.find(id, view) == null) break missingId;

                id = R.id.setting_voice_box;
                if ((ConstraintLayout) ViewFinder.find(id, view) == null) break missingId;

                id = R.id.settings_profile;
                View settingsProfile = ViewFinder.find(id, view);
                if (settingsProfile == null) break missingId;

                int profileId;
                // A break from this block throws with profileId, resolved against
                // settingsProfile's resources.
                missingProfileId:
                {
                    profileId = R.id.box_profile_commands;
                    if ((LinearLayout) ViewFinder.find(profileId, settingsProfile) == null) break missingProfileId;

                    profileId = R.id.pb_profile_sync;
                    ProgressBar pbProfileSync = (ProgressBar) ViewFinder.find(profileId, settingsProfile);
                    if (pbProfileSync == null) break missingProfileId;

                    profileId = R.id.settings_profile_container;
                    if ((RelativeLayout) ViewFinder.find(profileId, settingsProfile) == null) break missingProfileId;

                    profileId = R.id.settings_profile_topbar;
                    View topbar = ViewFinder.find(profileId, settingsProfile);
                    if (topbar == null) break missingProfileId;

                    int topbarId;
                    // The top bar's children are only checked for presence; none of them is passed
                    // to a binding.
                    missingTopbarId:
                    {
                        topbarId = R.id.img_settings_topbar_correct;
                        if ((ImageView) ViewFinder.find(topbarId, topbar) == null) break missingTopbarId;

                        topbarId = R.id.img_settings_topbar_wrong;
                        if ((ImageView) ViewFinder.find(topbarId, topbar) == null) break missingTopbarId;

                        topbarId = R.id.settings_topbar_left;
                        if ((RelativeLayout) ViewFinder.find(topbarId, topbar) == null) break missingTopbarId;

                        topbarId = R.id.settings_topbar_right;
                        if ((RelativeLayout) ViewFinder.find(topbarId, topbar) == null) break missingTopbarId;

                        topbarId = R.id.tv_settings_topbar_correct_value;
                        if ((TextView) ViewFinder.find(topbarId, topbar) == null) break missingTopbarId;

                        topbarId = R.id.tv_settings_topbar_wrong_value;
                        if ((TextView) ViewFinder.find(topbarId, topbar) == null) break missingTopbarId;

                        RelativeLayout topbarRoot = (RelativeLayout) topbar;

                        // These are profile children even though they sit inside the top-bar
                        // block, so they break to missingProfileId and report profileId.
                        profileId = R.id.tv_settings_profile_title;
                        if ((TextView) ViewFinder.find(profileId, settingsProfile) == null) break missingProfileId;

                        profileId = R.id.tv_settings_profile_unresolved;
                        TextView tvSettingsProfileUnresolved = (TextView) ViewFinder.find(profileId, settingsProfile);
                        if (tvSettingsProfileUnresolved == null) break missingProfileId;

                        profileId = R.id.tv_settings_profile_unresolved_title;
                        if ((TextView) ViewFinder.find(profileId, settingsProfile) == null) break missingProfileId;

                        profileId = R.id.tv_settings_profile_wordlist_title;
                        if ((TextView) ViewFinder.find(profileId, settingsProfile) == null) break missingProfileId;

                        profileId = R.id.tv_settings_profile_wordlist_top_ten;
                        TextView tvSettingsProfileWordlistTopTen = (TextView) ViewFinder.find(profileId, settingsProfile);
                        if (tvSettingsProfileWordlistTopTen == null) break missingProfileId;

                        profileId = R.id.tv_settings_profile_wordlist_view_detail;
                        TextView tvSettingsProfileWordlistViewDetail = (TextView) ViewFinder.find(profileId, settingsProfile);
                        if (tvSettingsProfileWordlistViewDetail == null) break missingProfileId;

                        profileId = R.id.tv_settings_user_profile_reset;
                        TextView tvSettingsUserProfileReset = (TextView) ViewFinder.find(profileId, settingsProfile);
                        if (tvSettingsUserProfileReset == null) break missingProfileId;

                        profileId = R.id.tv_settings_user_profile_sync;
                        TextView tvSettingsUserProfileSync = (TextView) ViewFinder.find(profileId, settingsProfile);
                        if (tvSettingsUserProfileSync == null) break missingProfileId;

                        // settingsProfile is cast to ConstraintLayout here, so a different root
                        // type fails with ClassCastException.
                        SettingsProfileBinding settingsProfileBinding = new SettingsProfileBinding(
                                (ConstraintLayout) settingsProfile, pbProfileSync, tvSettingsProfileUnresolved,
                                tvSettingsProfileWordlistTopTen, tvSettingsProfileWordlistViewDetail,
                                tvSettingsUserProfileReset, tvSettingsUserProfileSync);

                        id = R.id.settings_social;
                        if ((ConstraintLayout) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.sw_settings_fullscreen_enable;
                        Switch swSettingsFullscreenEnable = (Switch) ViewFinder.find(id, view);
                        if (swSettingsFullscreenEnable == null) break missingId;

                        id = R.id.sw_settings_haptic_enable;
                        Switch swSettingsHapticEnable = (Switch) ViewFinder.find(id, view);
                        if (swSettingsHapticEnable == null) break missingId;

                        id = R.id.sw_settings_strike_mode_enable;
                        Switch swSettingsStrikeModeEnable = (Switch) ViewFinder.find(id, view);
                        if (swSettingsStrikeModeEnable == null) break missingId;

                        id = R.id.sw_settings_theme_enable;
                        Switch swSettingsThemeEnable = (Switch) ViewFinder.find(id, view);
                        if (swSettingsThemeEnable == null) break missingId;

                        id = R.id.tv_settings_about_explanation;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_about_more_products;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_about_title;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_about_version;
                        TextView tvSettingsAboutVersion = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsAboutVersion == null) break missingId;

                        id = R.id.tv_settings_clear_cache;
                        TextView tvSettingsClearCache = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsClearCache == null) break missingId;

                        id = R.id.tv_settings_clear_cache_other;
                        TextView tvSettingsClearCacheOther = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsClearCacheOther == null) break missingId;

                        id = R.id.tv_settings_clear_recordings;
                        TextView tvSettingsClearRecordings = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsClearRecordings == null) break missingId;

                        id = R.id.tv_settings_fullscreen_enable_explanation;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_fullscreen_status;
                        TextView tvSettingsFullscreenStatus = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsFullscreenStatus == null) break missingId;

                        id = R.id.tv_settings_fullscreen_title;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_haptic_enable_explanation;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_haptic_title;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_license_permissions;
                        TextView tvSettingsLicensePermissions = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsLicensePermissions == null) break missingId;

                        id = R.id.tv_settings_license_pp;
                        TextView tvSettingsLicensePp = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsLicensePp == null) break missingId;

                        id = R.id.tv_settings_license_thank_you;
                        TextView tvSettingsLicenseThankYou = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsLicenseThankYou == null) break missingId;

                        id = R.id.tv_settings_license_title;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_license_tou;
                        TextView tvSettingsLicenseTou = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsLicenseTou == null) break missingId;

                        id = R.id.tv_settings_my_iha;
                        TextView tvSettingsMyIha = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsMyIha == null) break missingId;

                        id = R.id.tv_settings_nvs_explanation;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_nvs_status;
                        TextView tvSettingsNvsStatus = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsNvsStatus == null) break missingId;

                        id = R.id.tv_settings_nvs_title;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_rateus_explanation;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_rateus_title;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_reminder_value;
                        TextView tvSettingsReminderValue = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsReminderValue == null) break missingId;

                        id = R.id.tv_settings_select_language;
                        TextView tvSettingsSelectLanguage = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsSelectLanguage == null) break missingId;

                        id = R.id.tv_settings_send_feedback;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_share_app;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_social_explanation;
                        TextView tvSettingsSocialExplanation = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsSocialExplanation == null) break missingId;

                        id = R.id.tv_settings_social_title;
                        TextView tvSettingsSocialTitle = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsSocialTitle == null) break missingId;

                        id = R.id.tv_settings_strike_mode_explanation;
                        TextView tvSettingsStrikeModeExplanation = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsStrikeModeExplanation == null) break missingId;

                        id = R.id.tv_settings_strike_mode_title;
                        TextView tvSettingsStrikeModeTitle = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsStrikeModeTitle == null) break missingId;

                        id = R.id.tv_settings_theme_explanation;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_theme_title;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_user_settings_restore;
                        TextView tvSettingsUserSettingsRestore = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsUserSettingsRestore == null) break missingId;

                        id = R.id.tv_settings_visbile_speechbar;
                        TextView tvSettingsVisbileSpeechbar = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsVisbileSpeechbar == null) break missingId;

                        id = R.id.tv_settings_voice_explanation;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_voice_explanation_test_voice;
                        TextView tvSettingsVoiceExplanationTestVoice = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsVoiceExplanationTestVoice == null) break missingId;

                        id = R.id.tv_settings_voice_explanation_voice_settings;
                        TextView tvSettingsVoiceExplanationVoiceSettings = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsVoiceExplanationVoiceSettings == null) break missingId;

                        id = R.id.tv_settings_voice_title;
                        if ((TextView) ViewFinder.find(id, view) == null) break missingId;

                        id = R.id.tv_settings_watch_intro;
                        TextView tvSettingsWatchIntro = (TextView) ViewFinder.find(id, view);
                        if (tvSettingsWatchIntro == null) break missingId;

                        // The inflated root is cast to ScrollView. The binding is stored in the
                        // field before its root is returned as the fragment's view, which is why
                        // all later methods can reach the views through it.
                        binding = new SettingsBinding((ScrollView) view, allowWelcome, chkSettingsAllowGoogleSearch,
                                chkSettingsCacheRecordings, chkSettingsCacheRecordingsMultiple, chkSettingsCacheSound,
                                chkSettingsEnableRealVoice, chkSettingsEnableReminder, componentUserInfoBinding,
                                lineSettingsFullscreen, lineSettingsHaptic, lineSettingsStrikeMode, lineSettingsTheme,
                                radSettingsVoiceUk, radSettingsVoiceUs, settingAboutBox, settingFullscreenBox,
                                settingNvsBox, settingRateusBox, settingSendFeedback, settingShareApp,
                                settingsProfileBinding, swSettingsFullscreenEnable, swSettingsHapticEnable,
                                swSettingsStrikeModeEnable, swSettingsThemeEnable, tvSettingsAboutVersion,
                                tvSettingsClearCache, tvSettingsClearCacheOther, tvSettingsClearRecordings,
                                tvSettingsFullscreenStatus, tvSettingsLicensePermissions, tvSettingsLicensePp,
                                tvSettingsLicenseThankYou, tvSettingsLicenseTou, tvSettingsMyIha, tvSettingsNvsStatus,
                                tvSettingsReminderValue, tvSettingsSelectLanguage, tvSettingsSocialExplanation,
                                tvSettingsSocialTitle, tvSettingsStrikeModeExplanation, tvSettingsStrikeModeTitle,
                                tvSettingsUserSettingsRestore, tvSettingsVisbileSpeechbar,
                                tvSettingsVoiceExplanationTestVoice, tvSettingsVoiceExplanationVoiceSettings,
                                tvSettingsWatchIntro);
                        return binding.rootView;
                    }
                    // Reached only through break missingTopbarId; topbarId still holds the ID
                    // whose lookup failed.
                    String resourceName = topbar.getResources().getResourceName(topbarId);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                // Reached only through break missingProfileId, including the profile lookups made
                // inside the top-bar block.
                String resourceName = settingsProfile.getResources().getResourceName(profileId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // Reached only through break missingUserInfoId, with userInfoId naming the failed
            // child of the user info layout.
            String resourceName = componentUserInfo.getResources().getResourceName(userInfoId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // Reached through break missingId from any nesting level; id holds the last root-view ID
        // tried.
        String resourceName = view.getResources().getResourceName(id);
        // getResourceName gives the full name, such as com.galvator.galdalia:id/allow_welcome.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Runs after onStart each time the screen becomes active, so its view updates win over those
     * onStart made.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Drawing over other apps needs a runtime permission from API 23 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // canDrawOverlays exists from API 23 on, which is why it sits inside the version
            // check. Below API 23 none of the overlay code runs.
            if (Settings.canDrawOverlays(requireActivity())) {
                try {
                    // start the overlay service

                    if(Browser.isOverlayEnabled()) {
                        // The service starts only when the Browser setting also enables the
                        // overlay. Each resume that meets both conditions calls startService again
                        // and replaces overlayIntent.
                        overlayIntent = new Intent(requireContext(), OverlayService.class);
                        requireContext().startService(overlayIntent);
                    }

                } catch (Exception e) {
                    // Any exception while starting is printed and swallowed, so the overlay
                    // refresh and the profile sync below still run.
                    e.printStackTrace();

                }

                // Refreshes a running overlay even when this pass did not start the service.
                if (OverlayService.isRunning()) {
                    OverlayService.refreshOverlay();
                }
            }
        }

        // update the binding views :
        syncProfileInfoUImagesCache();
    }


    /**
     * The tracker is released here rather than in onStop because onStart starts it only once per
     * instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregister the receiver if it is still registered
        ProfileChangeTracker tracker = this.cacheHelper;
        // Unregisters only while tracking is set and clears the flag afterwards, so a later call
        // finds tracking false and does nothing.
        if (tracker != null && tracker.tracking) {
            ProfileChangeTracker.Receiver receiver = tracker.receiver;
            tracker.broadcastManager.unregisterReceiver(receiver);
            tracker.tracking = false;
        }
    }

    /**
     * Runs on every resume. It queues the cached avatar for display, asks for storage access when
     * it is missing, reloads the profile, fills in the wrong-word summary, level and user name,
     * and then updates the Facebook section.
     */
    public void syncProfileInfoUImagesCache() {
        // show cached profile image if any :
        Uri imageUri = AppSettings.getAvatarUri();


        if(imageUri != null){
            // The avatar load is posted to the image view's message queue, so it runs on the UI
            // thread once the view processes its queue.
            binding.componentUserInfo.imgSettingsUserAvatar.post(new PostRunnable(this, 4, imageUri));
        }


        // The check uses WRITE_EXTERNAL_STORAGE; while that permission is not granted, the
        // explanation dialog is shown again on every resume.
        boolean hasReadExternalPermission = PermissionHelper.hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);


        if (!hasReadExternalPermission) {
            // no storage permission, explain how to grant it :
                PopupDialog disclaimerForStoragePermission = new PopupDialog();
                // The message joins two strings with a blank line between them, and a
                // StoragePermissionAction is passed as the dialog's action.
                disclaimerForStoragePermission.showInfoWithRedOk(requireActivity(),
                        getString(R.string.disclaimer_dear_user),
                        String.format("%s\n\n%s", getString(R.string.storage_permission_des), getString(R.string.activate_permission_storage_in_settings)),
                        new StoragePermissionAction());

        }

        // Loaded before the reads below, which take the wrong-list summary and the session id from
        // the same manager.
        this.profileManager.loadProfile();

        // load the summary :
        HtmlUtils.setHtml(binding.settingsProfile.tvSettingsProfileWordlistTopTen, MiscUtils.formatSummary(this.profileManager.getWrongListSummary()));

        binding.componentUserInfo.tvSettingsLevel.setText(ProfileLevel.getInstance().getLevelName());
        // The field gets the session id here; updateSocialInfo, called next, overwrites it with
        // the Facebook name when the user is logged in.
        binding.componentUserInfo.tvUserName.setText(profileManager.updateSessionId());


        // facebook section
        updateSocialInfo();

    }

    /**
     * Switches the social section and the user info views between the logged-in and logged-out
     * states.
     */
    public void updateSocialInfo() {
        try {

            if (isLoggedIn()) {
                AccountHolder accountHolder = AccountHolder.getCurrent();
                // The greeting is built from the account holder's name, and the same name replaces
                // the session id in the user name field.
                binding.tvSettingsSocialTitle.setText(String.format("Hi %s", accountHolder.name));
                binding.tvSettingsSocialExplanation.setText(R.string.fb_connected_explanation);
                // The field is enabled only for setText and disabled right after, so a
                // Facebook-backed name cannot be edited by hand.
                binding.componentUserInfo.tvUserName.setEnabled(true);
                binding.componentUserInfo.tvUserName.setText(accountHolder.name);
                binding.componentUserInfo.tvUserName.setEnabled(false);
                // When logged in, the edit icon and the local avatar are hidden and the Facebook
                // picture view is shown in their place; the else branch reverses all three.
                binding.componentUserInfo.imgUsernameEdit.setVisibility(View.INVISIBLE);
                binding.componentUserInfo.imgSettingsUserAvatar.setVisibility(View.INVISIBLE);
                binding.componentUserInfo.imgSettingsUserAvatarFb.setVisibility(View.VISIBLE);
                // The picture view loads the image for this Facebook user id.
                binding.componentUserInfo.imgSettingsUserAvatarFb.setProfileId(AccountHolder.getCurrent().id);
            } else {
                // The user name field's enabled state is not touched here, so it keeps whatever
                // state it had before.
                binding.tvSettingsSocialTitle.setText(getString(R.string.connect_to_facebook));
                binding.tvSettingsSocialExplanation.setText(R.string.fb_connect_explanation);
                binding.componentUserInfo.imgUsernameEdit.setVisibility(View.VISIBLE);
                binding.componentUserInfo.imgSettingsUserAvatar.setVisibility(View.VISIBLE);
                binding.componentUserInfo.imgSettingsUserAvatarFb.setVisibility(View.INVISIBLE);

            }

            // This runs after onStart, so it replaces onStart's rule, which also required a stored
            // profile id other than "-", with the login check alone.
            binding.tvSettingsUserSettingsRestore.setEnabled(isLoggedIn());
        }catch (Exception e){
            // Any exception in this section is printed and swallowed; views changed before the
            // failure keep their new state.
            e.printStackTrace();
            String message = e.getMessage();
        }

    }

    /**
     * Called before onResume. The first run wires the whole screen, and every run refreshes the
     * subscription box and the unresolved list.
     */
    @Override
    public void onStart() {
        super.onStart();

        if(!initialized){

            if(!observing){
                 // The callback manager has to exist before the login callback is registered with
                 // it and before onActivityResult can pass results to it.
                 observer = CallbackManager.Factory.create();
                 // Created only when absent, so an existing tracker is reused rather than
                 // replaced.
                 if(cacheHelper == null){
                     cacheHelper = new JsonLoader(this);
                 }
                cacheHelper.startTracking();

                LoginManager.Companion.getInstance().registerCallback(observer, new LoginCallback(this));

                observing = true;
            }


            binding.componentUserInfo.imgSettingsUserAvatar.setOnClickListener(new ItemClickListener(4, this));
            binding.componentUserInfo.ivSettingsProfileMedal.setOnClickListener(new MenuClickListener(4, this));

            // Also set in syncProfileInfoUImagesCache, which runs after this on resume.
            binding.componentUserInfo.tvUserName.setText(profileManager.updateSessionId());
            binding.componentUserInfo.tvUserName.setOnClickListener(new MultiActionClickListener(5, this));
            binding.componentUserInfo.tvUserName.setOnEditorActionListener(new UserNameEditorListener(this));

            binding.componentUserInfo.imgUsernameEdit.setOnClickListener(new SecondaryClickListener(5, this));

            // SettingsClickListener takes code 1 here and code 0 on the reminder checkbox.
            binding.componentUserInfo.boxSubscription.setOnClickListener(new SettingsClickListener(this, 1));

            // enable scrolling text in text view:
            binding.settingsProfile.tvSettingsProfileWordlistTopTen.setMovementMethod(new ScrollingMovementMethod());

            // enable scrolling text in text view:
            binding.settingsProfile.tvSettingsProfileUnresolved.setMovementMethod(new ScrollingMovementMethod());

            // The text between {y and y}, which holds the next level name, is handed to
            // MiscUtils.toStyledHtml.
            HtmlUtils.setHtml(binding.componentUserInfo.tvProfileLevelHowTo, MiscUtils.toStyledHtml(String.format("Next level: {y%sy}. How to", ProfileLevel.getInstance().getNextLevelName())));
            binding.componentUserInfo.tvProfileLevelHowTo.setOnClickListener(new OptionClickListener(3, this));

            binding.componentUserInfo.imgProfileLevelHowTo.setOnClickListener(new ActionClickListener2(5, this));


            // The detail link is enabled only when the profile has at least one wrong count; this
            // is checked once, during the first start.
            binding.settingsProfile.tvSettingsProfileWordlistViewDetail.setEnabled(ProfileManager.getInstance().wrongCounts.size() > 0);
            binding.settingsProfile.tvSettingsProfileWordlistViewDetail.setOnClickListener(new DetailClickListener(7, this));
            binding.settingsProfile.tvSettingsUserProfileReset.setOnClickListener(new DeleteProfileClickListener(this));

            binding.settingsProfile.tvSettingsUserProfileSync.setOnClickListener(new SyncProfileClickListener(this));

            // Requires both a stored profile id other than "-" and a login.
            binding.tvSettingsUserSettingsRestore.setEnabled(!AppSettings.getProfileId().equals("-") && isLoggedIn());

            binding.tvSettingsUserSettingsRestore.setOnClickListener(new RestoreProfileClickListener(this));

            // ** voice accent ** //
            boolean isUsVoice = AppSettings.isUsVoice();
            // Exactly one of the two radio buttons is checked from the stored accent. The
            // listeners are attached afterwards, so this initial setChecked does not fire them.
            binding.radSettingsVoiceUs.setChecked(isUsVoice);
            binding.radSettingsVoiceUk.setChecked(!isUsVoice);
            binding.radSettingsVoiceUs.setOnCheckedChangeListener(new AccentOnCheckedListener());
            binding.radSettingsVoiceUk.setOnCheckedChangeListener(new AccentOffCheckedListener());

            binding.tvSettingsVoiceExplanationTestVoice.setOnClickListener(new ThankYouClickListener());
            // This fully qualified app.dorvitro.ClickActionListener is a different class from the
            // imported app.ui.endicon.ClickActionListener used on the next line.
            binding.tvSettingsVoiceExplanationVoiceSettings.setOnClickListener(new app.dorvitro.ClickActionListener(1));

            binding.tvSettingsVisbileSpeechbar.setOnClickListener(new ClickActionListener(5, this));

            binding.tvSettingsSelectLanguage.setOnClickListener(new ActionClickListener(3, this));


            // ** GENERAL ** //


            binding.chkSettingsEnableRealVoice.setChecked(AppSettings.isRealVoiceEnabled());
            // Checkbox states are set from storage before their click listeners are attached;
            // setChecked never calls a click listener, so setup writes nothing back.
            binding.chkSettingsEnableRealVoice.setOnClickListener(new home.ActionClickListener(6, this));

            binding.chkSettingsAllowGoogleSearch.setChecked( AppSettings.isGoogleSearchAllowed() );
            binding.chkSettingsAllowGoogleSearch.setOnClickListener(new app.ui.listeners.MultiActionClickListener(5, this));


            // The "welcome" flag is read as true when it has never been stored.
            binding.allowWelcome.setChecked(ConfigStore.getBoolean("welcome", true));
            binding.allowWelcome.setOnClickListener(new ControlClickListener(6, this));


            // Hidden, but still initialised and wired, so showing the view again needs no other
            // change.
            binding.chkSettingsCacheSound.setVisibility(View.GONE);
            binding.chkSettingsCacheSound.setChecked(AppSettings.isSoundCached());
            binding.chkSettingsCacheSound.setOnClickListener(new SoundClickListener(3, this));

            binding.tvSettingsClearCache.setOnClickListener(new AccountClickListener(2, this));


             // Always shown unchecked and hidden, whatever value may be stored.
             binding.chkSettingsCacheRecordings.setChecked( false );
             binding.chkSettingsCacheRecordings.setVisibility(View.GONE);
            binding.chkSettingsCacheRecordings.setOnClickListener(new SwitchClickListener(3, this));


            // Read from the ConfigStore key "bt", which defaults to false when absent.
            binding.chkSettingsCacheRecordingsMultiple.setChecked( ConfigStore.getBoolean("bt",false));
            binding.chkSettingsCacheRecordingsMultiple.setOnClickListener(new app.dictionary.ActionClickListener(5, this));

            // Enabled only if RecordingManager reports recordings at the first start; later starts
            // do not refresh it.
            binding.tvSettingsClearRecordings.setEnabled(RecordingManager.hasRecordings());
            binding.tvSettingsClearRecordings.setOnClickListener(new app.ui.lists.ActionClickListener(4, this));

            binding.tvSettingsClearCacheOther.setOnClickListener(new ViewClickListener(5, this));


            // hide the fullscreen and nvs status views
            binding.tvSettingsFullscreenStatus.setVisibility(View.GONE);
            // The whole fullscreen box is hidden as well, although its switch is still initialised
            // below.
            binding.settingFullscreenBox.setVisibility(View.GONE);
            binding.tvSettingsNvsStatus.setVisibility(View.GONE);


            // app name and version
            binding.tvSettingsAboutVersion.setText(String.format("%s %s",getString(R.string.app_name), AppContext.getVersion()));

            // =============================================================================//
            // NOTE : Reminder                                                              //
            // =============================================================================//

            boolean backgroundEnabled = AppSettings.isReminderEnabled();
             // The stored state is applied before the checked-change listener is attached, so
             // ReminderCheckedListener does not fire for the initial value. A later tap fires both
             // this listener and the click listener.
             binding.chkSettingsEnableReminder.setChecked(backgroundEnabled);
             binding.chkSettingsEnableReminder.setOnClickListener(new SettingsClickListener(this, 0));
             binding.chkSettingsEnableReminder.setOnCheckedChangeListener(new ReminderCheckedListener(this));

            // The reminder time is read from "bo", which defaults to "20:00", and parsed into a
            // Pair passed as hour of day and minute. The casts below throw ClassCastException if
            // either part is not an Integer.
            Pair timeObj = Analytics.parseTime( ConfigStore.getString("bo", "20:00" ));
            // The dialog is built once with the stored time in a 12-hour layout, because
            // is24HourView is false; ReminderTimeListener receives the time the user picks.
            TimePickerDialog timePickerDialog = new TimePickerDialog(requireContext(), new ReminderTimeListener(this), (Integer) timeObj.first, (Integer) timeObj.second, false);
            // Shown as zero-padded 24-hour text: an hour of 7 and a minute of 5 show as 07:05, and
            // 20 and 0 show as 20:00, even though the picker itself uses a 12-hour layout.
            binding.tvSettingsReminderValue.setText(String.format("%02d:%02d", timeObj.first, timeObj.second));
             binding.tvSettingsReminderValue.setOnClickListener(new SwitchClickListener2(4, timePickerDialog));

             // The title is set as HTML directly, while the explanation first goes through
             // MiscUtils.toColorHtml.
             HtmlUtils.setHtml(binding.tvSettingsStrikeModeTitle, getString(R.string.text_format_title));
             HtmlUtils.setHtml(binding.tvSettingsStrikeModeExplanation, MiscUtils.toColorHtml(getString(R.string.text_format_des)));


            // Each switch gets its stored value before its checked-change listener is attached, so
            // setup does not trigger the listeners. Keys "ae", "bbf" and "ad" default to false,
            // true and false.
            binding.swSettingsStrikeModeEnable.setChecked( ConfigStore.getBoolean("ae", false));
            binding.swSettingsStrikeModeEnable.setOnCheckedChangeListener(new StrikeThroughCheckedListener());

            binding.swSettingsHapticEnable.setChecked( AppSettings.isHapticEnabled());
            binding.swSettingsHapticEnable.setOnCheckedChangeListener(new HapticCheckedListener());

            binding.swSettingsThemeEnable.setChecked(ConfigStore.getBoolean("bbf", true));
            binding.swSettingsThemeEnable.setOnCheckedChangeListener(new ThemeCheckedListener(this));

            binding.swSettingsFullscreenEnable.setChecked(ConfigStore.getBoolean("ad", false));
            binding.swSettingsFullscreenEnable.setOnCheckedChangeListener(new AdCheckedListener());

            binding.tvSettingsMyIha.setOnClickListener(new MyIhaClickListener());


            binding.tvSettingsWatchIntro.setOnClickListener(new LaunchClickListener(4, this));

            binding.settingRateusBox.setOnClickListener(new ReviewClickListener());
            // The same app.dorvitro.ClickActionListener class as the voice settings link, but with
            // code 0 here instead of 1.
            binding.settingAboutBox.setOnClickListener(new app.dorvitro.ClickActionListener(0));

            // NvsClickListener receives both this fragment and this callback object.
            SettingsUpdateCallback nvsCallback = new SettingsUpdateCallback(this);
            binding.settingNvsBox.setOnClickListener(new NvsClickListener(this, nvsCallback));


            binding.tvSettingsLicensePp.setOnClickListener(new PolicyClickListener(1));

            binding.tvSettingsLicenseTou.setOnClickListener(new app.settings.TermsLinkListener());


            binding.tvSettingsLicensePermissions.setOnClickListener(new PermissionsClickListener());
            binding.tvSettingsLicenseThankYou.setOnClickListener(new ThankYouTipListener());


            binding.settingSendFeedback.setOnClickListener(new FeedbackClickListener());
            binding.settingShareApp.setOnClickListener(new ClickDispatcher(6, this));

            // Set last: if an exception interrupts the wiring, the flag stays false and the next
            // start repeats it. The callback and tracker setup is not repeated, because observing
            // is already true by then.
            initialized = true;
        }



        // update subscription status
        binding.componentUserInfo.tvVipExpiry.setVisibility(View.GONE);
        // Runs on every start. The expiry line is hidden first and shown again only for an active
        // subscription with a recorded last purchase, so an old date does not stay visible after a
        // lapse.
        if( IapManager.getInstance().hasActive ){
            binding.componentUserInfo.boxSubscription.setBackgroundResource(R.drawable.selector_rounded_greendark);
            binding.componentUserInfo.tvVipStatus.setText(R.string.thanks_you_for_subscribing);

            // show subscription end date :
            if( IapManager.getInstance() != null && IapManager.getInstance().lastPurchase != null ){
                // The expiry time is formatted by Analytics.formatDate and prefixed with the
                // expires_on string.
                binding.componentUserInfo.tvVipExpiry.setText(String.format("%s %s", getString(R.string.expires_on), Analytics.formatDate(IapManager.getInstance().lastPurchase.expiryTime)));
                binding.componentUserInfo.tvVipExpiry.setVisibility(View.VISIBLE);
            }

            binding.componentUserInfo.tvVipMoreInfo.setText(R.string.tap_to_check_your_privileges);
        }else {
            // When no subscription is active, the box gets the info-dark background and the
            // subscribe prompt, and tvVipExpiry stays hidden.
            binding.componentUserInfo.boxSubscription.setBackgroundResource(R.drawable.selector_rounded_infodark);
            binding.componentUserInfo.tvVipStatus.setText(R.string.welcome_to_eslience);
            binding.componentUserInfo.tvVipMoreInfo.setText(R.string.tap_tap_to_subscribe);
        }


        // Rebuilt on each start, so sessions saved or removed while the screen was away show up.
        showUnresolvedItems();
    }

    /**
     * Runs after onCreateView returns and before onStart.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // view model :
        viewModel = new ViewModelProvider(requireActivity()).get(StatusViewModel.class);
        // The view model is scoped to the activity, so other fragments of the same activity share
        // it. Observing with the view's lifecycle owner removes the observer when the view is
        // destroyed.
        viewModel.status.observe(getViewLifecycleOwner(), new StatusObserver());


    }

    /**
     * Shows the offline session files as numbered lines, or a no-items message when there are
     * none.
     */
    public void showUnresolvedItems() {
        ProfileManager.getInstance();
        ArrayList<File> sessionFiles = ProfileManager.listOfflineSessions();
        // incorrect local files :
        final int wrongWordSet = sessionFiles.size();
        String listOfWrongWords = "";
        for (int i = 0; i < wrongWordSet; i++) {
            File file = sessionFiles.get(i);
            // replace removes every ".esi" in the file name, not just a trailing extension.
            String wrongWord = file.getName().replace(".esi", "");
            // Entries are numbered from 1 with at least two digits: files alpha.esi and beta.esi
            // give "01. alpha" and "02. beta", and a hundredth entry shows as "100.".
            listOfWrongWords = StringBuilderUtils.newBuilder(listOfWrongWords).append(String.format("%02d. %s", i + 1, wrongWord)).toString();
            // A newline goes between entries but not after the last one, so the text ends without
            // an empty line.
            if (i < wrongWordSet - 1) {
                listOfWrongWords = StringUtils.concat(listOfWrongWords, "\n");
            }
        }

        // With no files the loop never runs, and the all-good message is shown instead.
        if (wrongWordSet == 0) {
            listOfWrongWords = getString(R.string.all_good_no_items_to_resolve);
        }

        binding.settingsProfile.tvSettingsProfileUnresolved.setText(listOfWrongWords);
    }

    /**
     * Results the host activity hands on: the Facebook login screen's answer goes to the callback
     * registry, and a cropped avatar is stored under "ak" and shown.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // observer is null until the first onStart, so results that arrive earlier are not passed
        // to the Facebook callbacks.
        if (observer != null) observer.onActivityResult(requestCode, resultCode, data);
        // All three must hold: CropImage's request code, RESULT_OK and a non-null intent. A
        // cancelled crop leaves the stored avatar unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE && resultCode == android.app.Activity.RESULT_OK && data != null) {
            CropImage.ActivityResult result = data.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
            if (result != null && result.getUri() != null) {
                ConfigStore.putString(result.getUri().toString(), "ak");
                // binding is null if the view was never created, and the preview is skipped in
                // that case; the uri is still saved by the line above.
                if (binding != null) binding.componentUserInfo.imgSettingsUserAvatar.post(new PostRunnable(this, 4, result.getUri()));
            }
        }
    }

    /**
     * Paired with showProgress: hides the sync bar and turns indeterminate mode off again.
     */
    public void hideProgress() {
        // hide the processing indicator
        binding.settingsProfile.pbProfileSync.setVisibility(View.INVISIBLE);
        // end
        binding.settingsProfile.pbProfileSync.setIndeterminate(false);

    }

    /**
     * Shows the sync bar animating with no set amount; hideProgress undoes both settings.
     */
    public void showProgress() {
        // show the processing indicator
        binding.settingsProfile.pbProfileSync.setVisibility(View.VISIBLE);

        binding.settingsProfile.pbProfileSync.setIndeterminate(true);

    }
}
