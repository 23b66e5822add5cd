/*
 * Holds the state of one confetti particle. This includes its position, a velocity that starts at
 * zero, a gravity vector, a colored paint, a display-scaled width and a random scale, plus drawing
 * fields such as bounds, rotation and alpha that start at defaults.
 */
package confetti;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Random;

import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;
import nl.dionsegijn.konfetti.models.Vector;

import kotlin.jvm.internal.Intrinsics;

public final class Particle {
    public int alpha;
    public final RectF bounds;
    public long creationTime;
    public float currentWidth;
    public final Vector gravity;
    public final float height;
    public final boolean isGlowing;
    public final float maxLength;
    public final Paint paint;
    public final Vector position;
    public float rotation;
    public float scale;
    public final float scaledWidth;
    public final Shape shape;
    public final Vector velocity;

    public Particle(Vector offset, int i, Size size, Shape shape, long j, boolean z, Vector offset2) {
        Vector offset3 = new Vector(0.0f, 0.0f);
        Intrinsics.checkParameterIsNotNull(size, "size");
        Intrinsics.checkParameterIsNotNull(shape, "shape");
        this.position = offset;
        this.shape = shape;
        this.creationTime = j;
        this.isGlowing = z;
        this.velocity = offset3;
        this.gravity = offset2;
        this.height = size.getMass();
        float f = size.getSizeInDp();
        Resources system = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(system, "Resources.getSystem()");
        // Width converts the size from dp to pixels; e.g. 10 dp on a density-2 screen gives 20 px,
        // which currentWidth starts from.
        this.scaledWidth = system.getDisplayMetrics().density * f;
        this.paint = new Paint();
        this.scale = 1.0f;
        this.currentWidth = this.scaledWidth;
        this.bounds = new RectF();
        this.maxLength = 60.0f;
        this.alpha = 255;
        Resources system2 = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(system2, "Resources.getSystem()");
        float f2 = 0.29f * system2.getDisplayMetrics().density;
        // scale is drawn uniformly from [f2, 4·f2); at density 2, f2 is 0.58, so scale falls
        // between 0.58 and 2.32, replacing the 1.0 set above.
        this.scale = (new Random().nextFloat() * (3 * f2)) + f2;
        this.paint.setColor(i);
    }
}
