/*
 * Shows a full-screen welcome screen whose text pulses with an endlessly repeating scale
 * animation. After half a second it closes itself with RESULT_OK, so a caller that started it for
 * a result can go on.
 */
package com.galvator.libs.loading;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.galvator.galdalia.R;

public class HLogo extends Activity {

    public static final int INITIAL_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that the full-screen style applies when the
        // window is created.
        setTheme(R.style.AppTheme_Fullscreen);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lo_welcome);

        final Animation tvWelcomeAnimation =
                AnimationUtils.loadAnimation(
                        this,
                        R.anim.text_scale_anim
                );

        tvWelcomeAnimation.setRepeatCount(Animation.INFINITE);

        final View tvWelcomeView = this.findViewById(R.id.tvWelcome);
        tvWelcomeView.clearAnimation();
        tvWelcomeView.startAnimation(tvWelcomeAnimation);

        // Handler() binds to the looper of the thread running onCreate, the main thread, so
        // setResult and finish run there after 500 ms.
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                },
                500
        );
    }

}
