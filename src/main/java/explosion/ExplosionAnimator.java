/*
 * Samples a 15 by 15 grid of colours from a bitmap into particles, then animates a value from 0 to
 * 1.4 over 1024 ms. Each draw call moves every particle along its own arc for that value. draw
 * also invalidates the container, so it is called again while the animator runs. A null bitmap
 * gives no particles.
 */
package explosion;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.animation.AccelerateInterpolator;

import java.util.Random;

/** Breaks a view's picture into coloured particles that fly out and fade. */
public final class ExplosionAnimator extends ValueAnimator {
    private static final float END_VALUE = 1.4f;
    private static final int PARTS = 15;
    /**
     * The sizes below are in dp, turned into pixels by the display density.
     */
    private static final float DENSITY = Resources.getSystem().getDisplayMetrics().density;
    private static final float X = 5 * DENSITY;
    private static final float Y = 20 * DENSITY;
    private static final float V = 2 * DENSITY;
    private static final float W = DENSITY;

    private final Paint paint = new Paint();
    private final Particle[] particles;
    private final Rect bound;
    private final ExplosionView container;

    public ExplosionAnimator(ExplosionView container, Bitmap bitmap, Rect bound) {
        this.container = container;
        this.bound = new Rect(bound);
        Random random = new Random(System.currentTimeMillis());
        if (bitmap == null) {
            particles = new Particle[0];
        } else {
            particles = new Particle[PARTS * PARTS];
            // The bitmap is cut into 17 cells a side and sampled at cells 1 to 15, skipping the
            // edges. A width of 170 gives w = 10 and x = 10 to 150; under 17 pixels w is 0 and
            // every sample reads pixel 0.
            int w = bitmap.getWidth() / (PARTS + 2);
            int h = bitmap.getHeight() / (PARTS + 2);
            for (int i = 0; i < PARTS; i++) {
                for (int j = 0; j < PARTS; j++) {
                    particles[i * PARTS + j] = newParticle(bitmap.getPixel((j + 1) * w, (i + 1) * h), random);
                }
            }
        }
        setFloatValues(0f, END_VALUE);
        setInterpolator(new AccelerateInterpolator(0.6f));
        setDuration(1024);
    }

    private Particle newParticle(int color, Random random) {
        Particle p = new Particle();
        p.color = color;
        p.radius = V;
        // One particle in five gets a large radius between V and X, the rest one between W and V.
        p.baseRadius = random.nextFloat() < 0.2f ? V + (X - V) * random.nextFloat() : W + (V - W) * random.nextFloat();
        float kind = random.nextFloat();
        p.top = bound.height() * (0.18f * random.nextFloat() + 0.2f);
        if (kind >= 0.2f) {
            p.top += p.top * 0.2f * random.nextFloat();
        }
        p.bottom = bound.height() * (random.nextFloat() - 0.5f) * 1.8f;
        p.bottom = kind < 0.2f ? p.bottom : kind < 0.8f ? p.bottom * 0.6f : p.bottom * 0.3f;
        // With neg = -mag / bottom the vertical path is a parabola. At horizontal offset bottom/2
        // the particle is top above its start, and at offset bottom it is back at its start
        // height.
        p.mag = 4.0f * p.top / p.bottom;
        p.neg = -p.mag / p.bottom;
        p.baseCx = p.cx = bound.centerX() + Y * (random.nextFloat() - 0.5f);
        p.baseCy = p.cy = bound.centerY() + Y * (random.nextFloat() - 0.5f);
        // life delays the particle by up to 0.14 of the normalised time; overflow ends it up to
        // 0.4 early.
        p.life = END_VALUE / 10 * random.nextFloat();
        p.overflow = 0.4f * random.nextFloat();
        p.alpha = 1f;
        return p;
    }

    /** Draws the particles at the current time; false when not started. */
    public boolean draw(Canvas canvas) {
        if (!isStarted()) {
            return false;
        }
        for (Particle p : particles) {
            p.advance((float) getAnimatedValue());
            if (p.alpha > 0f) {
                paint.setColor(p.color);
                paint.setAlpha((int) (Color.alpha(p.color) * p.alpha));
                canvas.drawCircle(p.cx, p.cy, p.radius, paint);
            }
        }
        // Invalidating on every frame makes the view draw again, which keeps the particles moving.
        container.invalidate();
        return true;
    }

    @Override
    public void start() {
        super.start();
        container.invalidate(bound);
    }

    private static final class Particle {
        float alpha, cx, cy, radius, baseCx, baseCy, baseRadius, top, bottom, mag, neg, life, overflow;
        int color;

        void advance(float factor) {
            float t = factor / END_VALUE;
            if (t < life || t > 1f - overflow) {
                alpha = 0f;
                return;
            }
            // Rescales t to 0..1 over the visible span. Alpha then fades over the last 30%, so t =
            // 0.85 gives 0.5.
            t = (t - life) / (1f - life - overflow);
            float f2 = t * END_VALUE;
            alpha = 1f - (t >= 0.7f ? (t - 0.7f) / 0.3f : 0f);
            float f = bottom * f2;
            cx = baseCx + f;
            cy = (float) (baseCy - neg * Math.pow(f, 2.0)) - f * mag;
            // The radius moves from V toward baseRadius and past it, reaching V + 1.4 ×
            // (baseRadius − V) at the end.
            radius = V + (baseRadius - V) * f2;
        }
    }
}
