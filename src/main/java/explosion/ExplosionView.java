package explosion;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Full-screen overlay that draws running explosions. */
public final class ExplosionView extends View {
    public final List<ExplosionAnimator> animators = new ArrayList<>();
    /** How far (x, y) particles may fly out of the exploded view's bounds. */
    public final int[] expandOffset = new int[2];

    public ExplosionView(Context context) {
        super(context);
        int inset = (int) (32 * context.getResources().getDisplayMetrics().density);
        expandOffset[0] = inset;
        expandOffset[1] = inset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ExplosionAnimator animator : animators) {
            animator.draw(canvas);
        }
    }
}
