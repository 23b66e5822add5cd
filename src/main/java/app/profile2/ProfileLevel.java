package app.profile2;

import com.galvator.galdalia.R;

import text.HtmlUtils;

/** The user's level, from the profile score: one level per POINTS_PER_LEVEL points. */
public final class ProfileLevel {
    public static final int POINTS_PER_LEVEL = 100;

    public final int level;

    public ProfileLevel(int level) {
        this.level = level;
    }

    /** The level of the current profile score. */
    public static ProfileLevel getInstance() {
        return new ProfileLevel(Math.max(0, ProfileManager.getInstance().score) / POINTS_PER_LEVEL + 1);
    }

    public String getLevelName() {
        return String.format(HtmlUtils.getResourceString(R.string.profile_level_name), level);
    }

    public String getNextLevelName() {
        return new ProfileLevel(level + 1).getLevelName();
    }

    /** How to reach the next level. */
    public String getLevelUpInfo() {
        int missing = level * POINTS_PER_LEVEL - Math.max(0, ProfileManager.getInstance().score);
        return String.format(HtmlUtils.getResourceString(R.string.profile_level_up_info), missing, getNextLevelName());
    }
}
