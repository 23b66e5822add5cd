/*
 * Holds one cited source as display text and a link.
 */
package com.galvator.galdalia.ui.events.ui.main.entity;

public class SourceObject {
    public String text = "";
    public String link = "";
}
