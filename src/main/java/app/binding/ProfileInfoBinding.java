/*
 * Groups the settings profile card's views into final public fields set once by the constructor:
 * avatar, username, level and subscription views. The avatar has two views: imgSettingsUserAvatar
 * is a CircleImageView from the circleimageview library, which draws round images, and
 * imgSettingsUserAvatarFb is the Facebook SDK's ProfilePictureView.
 */
package app.binding;

import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.login.widget.ProfilePictureView;
import de.hdodenhof.circleimageview.CircleImageView;

/** Views of the profile card (component_user_info), looked up by hand in SettingsFragment.onCreateView. */
public final class ProfileInfoBinding {
    public final RelativeLayout rootView;
    public final LinearLayout boxSubscription;
    public final ImageView imgProfileLevelHowTo;
    public final CircleImageView imgSettingsUserAvatar;
    public final FrameLayout imgSettingsUserAvatarBox;
    public final ProfilePictureView imgSettingsUserAvatarFb;
    public final TextView imgUsernameEdit;
    public final ImageView ivSettingsProfileMedal;
    public final TextView tvProfileLevelHowTo;
    public final TextView tvSettingsLevel;
    /**
     * tvUserName is an EditText, the one editable field here, so callers can read a typed name
     * from it.
     */
    public final EditText tvUserName;
    public final TextView tvVipExpiry;
    public final TextView tvVipMoreInfo;
    public final TextView tvVipStatus;

    /**
     * Takes fourteen views in field order and stores each unchanged. Many TextViews and ImageViews
     * come in a row, so argument order is easy to get wrong without a compile error.
     */
    public ProfileInfoBinding(RelativeLayout rootView, LinearLayout boxSubscription, ImageView imgProfileLevelHowTo, CircleImageView imgSettingsUserAvatar, FrameLayout imgSettingsUserAvatarBox, ProfilePictureView imgSettingsUserAvatarFb, TextView imgUsernameEdit, ImageView ivSettingsProfileMedal, TextView tvProfileLevelHowTo, TextView tvSettingsLevel, EditText tvUserName, TextView tvVipExpiry, TextView tvVipMoreInfo, TextView tvVipStatus) {
        this.rootView = rootView;
        this.boxSubscription = boxSubscription;
        this.imgProfileLevelHowTo = imgProfileLevelHowTo;
        this.imgSettingsUserAvatar = imgSettingsUserAvatar;
        this.imgSettingsUserAvatarBox = imgSettingsUserAvatarBox;
        this.imgSettingsUserAvatarFb = imgSettingsUserAvatarFb;
        this.imgUsernameEdit = imgUsernameEdit;
        this.ivSettingsProfileMedal = ivSettingsProfileMedal;
        this.tvProfileLevelHowTo = tvProfileLevelHowTo;
        this.tvSettingsLevel = tvSettingsLevel;
        this.tvUserName = tvUserName;
        this.tvVipExpiry = tvVipExpiry;
        this.tvVipMoreInfo = tvVipMoreInfo;
        this.tvVipStatus = tvVipStatus;
    }
}
