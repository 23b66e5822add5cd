package gamelist;

import android.content.res.ColorStateList;

import com.galvator.galdalia.R;

import colors.ColorResolver;

/**
 * One game in the games list: its kind, the screen that runs it, title, description, icon and
 * picture (bundled resources or theme URLs) and text colours. filter is the topic handed to the
 * game.
 */
public final class GameItem {
    public final String kind;
    public final Class<?> activity;
    public final String title;
    public final String description;
    public int iconRes = -1;
    public int imageRes = -1;
    public String iconUrl = "";
    public String imageUrl = "";
    public ColorStateList titleColor;
    public ColorStateList descriptionColor = ColorResolver.getColorStateList(R.color.white);
    public String filter = "";

    /** A bundled game: icon (-1 = none) and picture resources, colour resources (title first). */
    public GameItem(String kind, Class<?> activity, String title, String description, int iconRes, int imageRes,
                    int[] colors) {
        this.kind = kind;
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.imageRes = imageRes;
        this.titleColor = ColorResolver.getColorStateList(colors.length > 0 ? colors[0] : R.color.white);
        if (colors.length > 1) {
            this.descriptionColor = ColorResolver.getColorStateList(colors[1]);
        }
    }

    /** A themed game: icon and picture URLs, colours (title first). */
    public GameItem(String kind, Class<?> activity, String title, String description, String iconUrl,
                    String imageUrl, ColorStateList[] colors) {
        this.kind = kind;
        this.activity = activity;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.titleColor = colors.length > 0 ? colors[0] : ColorResolver.getColorStateList(R.color.white);
        if (colors.length > 1) {
            this.descriptionColor = colors[1];
        }
    }
}
