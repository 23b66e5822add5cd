/*
 * Describes one lesson through its text, asset file names and colors, with defaults set by the
 * constructor. Lessons are compared by id alone. URLs are built under the CDN base from CacheKeys
 * followed by lessons/<id>.
 */
package com.galvator.galdalia.ui.study;

import java.util.Objects;

import app.loader.CacheKeys;

import text.HtmlUtils;

public class LessonData {
    public String id, name, des, info;
    public String icon, thumbnail, background, bgm;
    public String titleColor, desColor, themeColor;
    public boolean warning = false;
    public boolean visible = true;

    public LessonData() {
        // Data
        id = "none";
        name = "";
        des = "des";
        // Computed once from the default id "none", so changing id later leaves info unchanged.
        info = "https://app.example/tips/tips-" + id;

        // Asset
        icon = "icon.png";
        thumbnail = "thumb.png";
        background = "theme.png";
        bgm = "bgm.mp3";

        // Theme
        titleColor = "black";
        desColor = "black";
        themeColor = "red";
    }

    public final String getThumbnailUrl() {
        // Example: with id "none" the base is cdnUrl + "lessons/none", then "/" and whatever
        // HtmlUtils.pickRandomItem returns for thumbnail.
        return String.format("%s/%s", getBaseUrl(), HtmlUtils.pickRandomItem(thumbnail));
    }

    public final String getBaseUrl() {
        // No separator is added between cdnUrl and "lessons/", so cdnUrl must supply its own.
        return CacheKeys.ApiConfig.cdnUrl + "lessons/" + id;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        boolean result = false;
        if (object != null && object instanceof LessonData) {
            // Two lessons with the same id are equal whatever their other fields hold, which
            // matches hashCode hashing only id.
            result = this.id.equals(((LessonData) object).id);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(id);
    }
}
