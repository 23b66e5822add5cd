/*
 * Declares an empty LessonUtils class with no fields or methods.
 */
package com.galvator.galdalia.ui.study;

public class LessonUtils {
}
