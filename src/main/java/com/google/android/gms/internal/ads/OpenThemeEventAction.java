package com.google.android.gms.internal.ads;

import com.galvator.galdalia.ui.themes.AppThemeManager;

import util.NumberUtils;

/** What follows the theme warning once agreed to: the current theme's event opens. */
public final class OpenThemeEventAction implements AppThemeManager.OnActionDone {
    @Override
    public final void onComplete() {
        NumberUtils.reset();
    }
}
