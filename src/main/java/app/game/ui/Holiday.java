/*
 * Event kinds whose lowercased names GameIntroDialog passes to SyncManager.downloadEvents.
 */
package app.game.ui;

public enum Holiday {
    NONE,
    NEWYEAR,
    TET,
    VALENTINE,
    WOMEN,
    FOOL,
    EARTH,
    LABOR,
    CHILDREN,
    HLW,
    TEACHER,
    THANKS,
    XMAS,
    OTHER
}
