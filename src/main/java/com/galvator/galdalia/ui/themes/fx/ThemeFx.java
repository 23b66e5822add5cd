/*
 * Disables, stops and removes a snowfall view from layout, so it neither animates nor takes space;
 * null is ignored.
 */
package com.galvator.galdalia.ui.themes.fx;

import android.view.View;

import com.jetradarmobile.snowfall.SnowfallView;

public class ThemeFx {

	public static void hideSnowfall(SnowfallView snowfallView) {
		if (snowfallView != null){
			snowfallView.setEnabled(false);
			snowfallView.stopFalling();
			snowfallView.setVisibility(View.GONE);
		}
	}

}
