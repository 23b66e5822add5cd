/*
 * Holds one gift entry's icon, reward and theme strings; Theme defaults to "none".
 */
package com.galvator.galdalia.ui.themes;

public class GiftBoxItem {
    public String Icon;
    public String Reward;
    public String Theme;

    public GiftBoxItem() {
        Icon = "";
        Reward = "";
        Theme = "none";
    }
}
