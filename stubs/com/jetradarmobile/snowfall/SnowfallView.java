// Stand-in for android-snowfall (com.jetradarmobile:android-snowfall), which no registry serves here.
package com.jetradarmobile.snowfall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/** A view of snowflakes falling from the top; stopFalling lets them fall out, restartFalling sends new ones. */
public class SnowfallView extends View {
    private static final int FLAKES = 150;
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private final float[] x = new float[FLAKES], y = new float[FLAKES], speed = new float[FLAKES], size = new float[FLAKES];
    private boolean recycle = true;
    private boolean placed;

    public SnowfallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setAlpha(200);
    }

    /** Flakes that reach the bottom do not start again. */
    public void stopFalling() {
        recycle = false;
    }

    /** Flakes start again at the top when they reach the bottom. */
    public void restartFalling() {
        recycle = true;
        invalidate();
    }

    private void place(int i, boolean anywhere) {
        float density = getResources().getDisplayMetrics().density;
        size[i] = (2 + random.nextInt(6)) * density;
        speed[i] = (1 + random.nextInt(4)) * density;
        x[i] = random.nextInt(Math.max(1, getWidth()));
        y[i] = anywhere ? random.nextInt(Math.max(1, getHeight())) : -size[i];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (int i = 0; i < FLAKES; i++) place(i, true);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!placed) return;
        boolean falling = false;
        for (int i = 0; i < FLAKES; i++) {
            if (y[i] > getHeight() + size[i]) {
                if (!recycle) continue;
                place(i, false);
            }
            canvas.drawCircle(x[i], y[i], size[i] / 2, paint);
            y[i] += speed[i];
            falling = true;
        }
        if (falling && isShown()) postInvalidateDelayed(FRAME_MS);
    }
}
