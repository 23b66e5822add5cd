/*
 * Describes one seasonal theme deserialized from JSON: text, asset file names, colors and flags,
 * with defaults from the constructor. Asset URLs are built under the CDN base plus theme/<id>,
 * each in its own subfolder except the icon. The id is also mapped to a Holiday constant, and
 * isValid decides whether the theme counts as active.
 */
package com.galvator.galdalia.ui.themes;

import android.content.res.ColorStateList;

import app.game.ui.Holiday;

import app.loader.CacheKeys;

import colors.ColorResolver;

import text.HtmlUtils;

public class AppThemeData {
    // data
    public String id, name, des, info;
    // assets
    public String icon, thumbnail, background, sfx, bgm, anim;
    // colors
    public String titleColor, desColor, themeColor;
    public boolean animate_icon;
    public boolean warning, visible, fullLesson;

    public AppThemeData() {
        // Data
        id = "none";
        name = "";
        des = "des";
        info = "";

        // Asset
        animate_icon = true;
        icon = "icon.png";
        thumbnail = "thumbnail.png";
        background = "background.png";
        sfx = "sfx.mp3";
        bgm = "bgm.mp3";
        anim = "";

        // Theme
        titleColor = "black";
        desColor = "black";
        themeColor = "red";

        // Extra
        warning = false;
        // Defaults to false, so a default-constructed theme never passes isValid.
        visible = false;
        fullLesson = false;
    }

    public final String getAnimUrl() {
        return String.format("%s/anim/%s", getBaseUrl(), HtmlUtils.pickRandomItem(anim));
    }

    public final String getBackgroundUrl() {
        return String.format("%s/background/%s", getBaseUrl(), HtmlUtils.pickRandomItem(background));
    }

    public final String getMusicUrl() {
        return String.format("%s/music/%s", getBaseUrl(), HtmlUtils.pickRandomItem(bgm));
    }

    public final String getIconUrl() {
        // The icon sits directly under the base, while anim, background, music and thumbnail use
        // subfolders; with id "xmas", for example, a background URL is base + "/background/" + the
        // picked name.
        return String.format("%s/%s", getBaseUrl(), HtmlUtils.pickRandomItem(icon));
    }

    public final String getThumbnailUrl() {
        return String.format("%s/thumbnail/%s", getBaseUrl(), HtmlUtils.pickRandomItem(thumbnail));
    }

    public final Holiday getThemeType() {
        Holiday type = Holiday.NONE;
        try {
            // Matches the upper-cased id against constant names, so "xmas" becomes XMAS.
            type = Enum.valueOf(Holiday.class, id.toUpperCase());
        }
        catch (Exception e) {
            // unknown id falls back to NONE
        }
        return type;
    }

    public final String getBaseUrl() {
        // cdnUrl is joined to "theme/" with no separator, so it must end with one.
        return CacheKeys.ApiConfig.cdnUrl + "theme/" + id;
    }


    public final ColorStateList getTitleColorList() {
        // Resolves the titleColor string through ColorResolver again on every call.
        return ColorResolver.colorStateListOf(titleColor);
    }

    public final boolean isValid() {
        // Example: an id of "  " fails the trim check and "None" fails the case-insensitive check;
        // any other id still needs visible set to true.
        return !id.trim().isEmpty() && !id.equalsIgnoreCase("none") && visible;
    }
}
