package com.galvator.galdalia.ui.themes.fx;

import android.view.View;

import ch.c_2;

import com.jetradarmobile.snowfall.SnowfallView;

public class ThemeFx {

	/**
	 * Does nothing on null; otherwise disables the view, clears the flag on every flake, then
	 * hides it.
	 */
	public static void hideSnowfall(SnowfallView snowfallView) {
		if (snowfallView != null){
			snowfallView.setEnabled(false);
			c_2[] flakes = snowfallView.G;
			if (flakes != null){
				for (c_2 f : flakes){
					f.i = false;
				}
			}
			snowfallView.setVisibility(View.GONE);
		}
	}

}
