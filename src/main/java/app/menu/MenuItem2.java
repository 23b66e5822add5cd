package app.menu;

import android.content.res.ColorStateList;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.events.EventActivity;
import com.galvator.galdalia.ui.vellavik.SpeedyActivity;

import colors.ColorResolver;

import java.util.Objects;

/**
 * Represents a single menu item with customizable icon, title, description, and styling.
 * Used for both event and study menu configurations with support for remote URLs and colors.
 */
public final class MenuItem2 {
    public String category = "";
    public String subtitle = "";
    public String title = "";
    public String description = "";
    public int backgroundRes = -1;
    public int iconRes = -1;
    public String iconUrl = "";
    public String imageUrl = "";
    public Class<?> targetActivity;
    public ColorStateList titleColor = ColorResolver.getColorStateList(R.color.red);
    public ColorStateList descriptionColor = ColorResolver.getColorStateList(R.color.black);

    /**
     * Creates an empty menu item with default values
     */
    public MenuItem2() { }

    /**
     * Creates an event menu item with title, description, and optional images and colors
     */
    public MenuItem2(String title, String description, String iconUrl, String imageUrl, ColorStateList... arg) {
        // Overloads are told apart by the number of leading strings: three pick speedy, four pick
        // event, five pick study.
        this.category = "event";
        this.targetActivity = EventActivity.class;
        this.title = title;
        this.description = description;
        // -1 means no resource icon; the adapter then clears the icon and loads iconUrl if set.
        this.iconRes = -1;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        // The first extra color is the title color, the second the description color; missing ones
        // fall back to red and black, and extras are ignored.
        this.titleColor = arg.length > 0 ? arg[0] : ColorResolver.getColorStateList(R.color.red);
        this.descriptionColor = arg.length > 1 ? arg[1] : ColorResolver.getColorStateList(R.color.black);
    }

    /**
     * Creates an study menu item with subTitle, title, description, and optional images and colors
     */
    public MenuItem2(String subTitle, String title, String description, String iconUrl, String imageUrl, ColorStateList... arg) {
        this.category = "study";
        // Study items also open EventActivity; only category tells them apart from event items.
        this.targetActivity = EventActivity.class;
        this.subtitle = subTitle;
        this.title = title;
        this.description = description;
        this.iconRes = -1;
        this.iconUrl = iconUrl;
        this.backgroundRes = -1;
        this.imageUrl = imageUrl;
        this.titleColor = arg.length > 0 ? arg[0] : ColorResolver.getColorStateList(R.color.red);
        this.descriptionColor = arg.length > 1 ? arg[1] : ColorResolver.getColorStateList(R.color.black);
    }

    /**
     * Creates a basic menu item with category, target activity, title, description, and colors
     */
    public MenuItem2(String category, Class targetActivity, String title, String description, int iconResId, int... arg) {
        this.category = category;
        this.targetActivity = targetActivity;
        this.title = title;
        this.description = description;
        this.iconRes = iconResId;
        // A color resource used as backgroundRes; the adapter applies it as both image and
        // background, and any value other than -1 shows the background view.
        this.backgroundRes = R.color.white;
        // Here the extra values are color resource ids resolved to ColorStateList, unlike the
        // event and study constructors, which take ColorStateList directly.
        this.titleColor = ColorResolver.getColorStateList(arg.length > 0 ? arg[0] : R.color.red);
        this.descriptionColor = ColorResolver.getColorStateList(arg.length > 1 ? arg[1] : R.color.black);
    }

    /**
     * Creates a speedy reading/test menu item with custom colors
     */
    public MenuItem2(String subTitle, String title, String description, int... arg) {
        this.category = "speedy";
        this.targetActivity = SpeedyActivity.class;
        this.subtitle = subTitle;
        this.title = title;
        this.description = description;
        this.iconRes = R.drawable.logo_speedy;
        this.backgroundRes = R.color.white;
        this.titleColor = ColorResolver.getColorStateList(arg.length > 0 ? arg[0] : R.color.red);
        this.descriptionColor = ColorResolver.getColorStateList(arg.length > 1 ? arg[1] : R.color.black);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof MenuItem2)) return false;

        MenuItem2 menuItem2 = (MenuItem2) o;

        // Equality uses only category, title and iconRes, matching hashCode; items differing only
        // in description or colors count as equal.
        return iconRes == menuItem2.iconRes && category.equals(menuItem2.category)
                && title.equals(menuItem2.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(category, title, iconRes);
    }

}
