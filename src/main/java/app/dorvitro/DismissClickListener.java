package app.dorvitro;

import android.view.View;

import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;

public final class DismissClickListener implements View.OnClickListener {
    public final DorviTro game;

    public DismissClickListener(DorviTro game) {
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        DorviTro dorviTro = game;
        // Any failure while stopping the hint animation is printed and ignored, so the overlay is
        // still hidden.
        try {
            YoYo.YoYoString yoYoString = dorviTro.hintAnimation;
            if (yoYoString != null) {
                yoYoString.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dorviTro.hintOverlay.setVisibility(View.GONE);
    }
}
