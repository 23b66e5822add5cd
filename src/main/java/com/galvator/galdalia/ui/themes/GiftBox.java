/*
 * Declares an empty GiftBox class with no fields or methods.
 */
package com.galvator.galdalia.ui.themes;

public class GiftBox {
}
