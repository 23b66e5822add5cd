// Stand-in for the speech library's progress view (net.gotev:speech), which no registry serves here.
package net.gotev.speech.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five rounded bars that show the state of speech recognition: low and still while idle, following
 * the voice's loudness while the user speaks, back to idle at the end.
 */
public class SpeechProgressView extends View {
    private static final int BARS = 5;
    private static final float[] MAX_HEIGHTS_DP = {24, 30, 36, 30, 24};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float[] levels = new float[BARS];
    private final int[] colors = {Color.BLACK, Color.DKGRAY, Color.GRAY, Color.DKGRAY, Color.BLACK};
    private boolean speaking;

    public SpeechProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        onResultOrOnError();
    }

    public void onBeginningOfSpeech() {
        speaking = true;
    }

    /** rmsdB as the recogniser reports it (about -2 to 10). */
    public void onRmsChanged(float rmsdB) {
        if (!speaking) return;
        float level = Math.max(0.2f, Math.min(1f, (rmsdB + 2f) / 12f));
        for (int i = 0; i < BARS; i++) levels[i] = Math.max(0.2f, level * (i % 2 == 0 ? 0.8f : 1f));
        invalidate();
    }

    public void onEndOfSpeech() {
        speaking = false;
        onResultOrOnError();
    }

    public void onResultOrOnError() {
        for (int i = 0; i < BARS; i++) levels[i] = 0.2f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float barWidth = 6 * density, spacing = 4 * density;
        float left = (getWidth() - (BARS * barWidth + (BARS - 1) * spacing)) / 2f;
        float centreY = getHeight() / 2f;
        for (int i = 0; i < BARS; i++) {
            float half = Math.max(barWidth, MAX_HEIGHTS_DP[i] * density * levels[i]) / 2f;
            rect.set(left, centreY - half, left + barWidth, centreY + half);
            paint.setColor(colors[i]);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);
            left += barWidth + spacing;
        }
    }
}
