/*
 * Animates a "+1" label from a start point to an end point. Each constructor places the label and
 * records both points: one sets the end straight above the anchor by a rise distance, and the
 * other sets it at the centre of a target view. start() builds a 2-second AnimatorSet once and
 * then replays it. pause() and resume() hide and show the label while suspending the set, and
 * stop() cancels the set and discards it so the next start() builds a new one.
 */
package app.game.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.Dp;

public final class PointsPopup {
    /**
     * Null until the first start(); stop() resets it to null.
     */
    public AnimatorSet animator;

    public final Point end = new Point();

    public final TextView label;

    public final Point start = new Point();

    public PointsPopup(View view, View anchor, int... rise) {
        // Without a rise argument the distance is 250; only the first value is used.
        int distance = rise.length > 0 ? rise[0] : 250;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        this.start.x = location[0];
        // The start sits one anchor height above the anchor's top edge, at the anchor's left x.
        // For example, an anchor at screen y 900 and 100 high starts at y 800, and the end has the
        // same x and lies Dp.toPx(250) higher.
        this.start.y = location[1] - anchor.getHeight();
        this.end.x = this.start.x;
        this.end.y = this.start.y - Dp.toPx(distance);
        this.label = (TextView) view;
        this.label.setText(String.format("+%s", new Object[]{"1"}));
        this.label.setVisibility(View.VISIBLE);
        this.label.setElevation(Dp.toPx(200));
        this.label.setX((float) this.start.x);
        this.label.setY((float) this.start.y);
    }

    public PointsPopup(View view, View anchor, TextView target) {
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        // Centred horizontally on the anchor, so an anchor at x 100 and 60 wide gives start.x 130.
        // The end is the target's centre, so the label flies across to the target instead of
        // rising straight up.
        this.start.x = anchorLocation[0] + (anchor.getWidth() / 2);
        Point point = this.start;
        point.y = anchorLocation[1] - anchor.getHeight();
        int[] targetLocation = new int[2];
        target.getLocationOnScreen(targetLocation);
        this.end.x = targetLocation[0] + (target.getWidth() / 2);
        this.end.y = targetLocation[1] + (target.getHeight() / 2);
        this.label = (TextView) view;
        this.label.setText(String.format("+%s", new Object[]{"1"}));
        this.label.setVisibility(View.VISIBLE);
        this.label.setElevation((float) Dp.toPx(200));
        this.label.setX((float) this.start.x);
        this.label.setY((float) this.start.y);
    }

    public final void pause() {
        if (this.animator != null) {
            this.label.setVisibility(View.GONE);
            this.animator.pause();
        }
    }

    public final void reposition(View view, int... rise) {
        // The default rise here is 200, unlike the 250 used by the constructor.
        int distance = rise.length > 0 ? rise[0] : 200;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Point point = this.start;
        point.x = location[0];
        point.y = location[1] - view.getHeight();
        // Only the points and the label position change. An animator that is already built keeps
        // its old values, so the new path is used only after stop() has cleared it.
        this.end.x = this.start.x;
        this.end.y = this.start.y - Dp.toPx(distance);
        this.label.setText("+1");
        this.label.setX((float) this.start.x);
        this.label.setY((float) this.start.y);
    }

    public final void resume() {
        AnimatorSet animatorSet = this.animator;
        if (animatorSet != null) {
            this.label.setVisibility(View.VISIBLE);
            if (this.animator != null) {
                this.animator.resume();
            }
        }
    }

    public final void start() {
        TextView textView = this.label;
        textView.setVisibility(View.VISIBLE);
        // The set is created once and cached, and its keyframe values are copied from start and
        // end at this moment.
        if (this.animator == null) {
            this.animator = new AnimatorSet();
            this.animator.setTarget(textView);
            this.animator.setDuration(2000);
            this.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    // When the animation finishes the label is hidden again, so each run ends with
                    // it GONE.
                    PointsPopup.this.label.setVisibility(View.GONE);
                    ViewGroup parent = (ViewGroup) PointsPopup.this.label.getParent();
                }
            });
            this.animator.setInterpolator(new AccelerateDecelerateInterpolator());
            AnimatorSet animatorSet = this.animator;
            Animator[] animators = new Animator[5];
            // Alpha goes from 0.5 up to full and down to 0.1, both scales shrink from 1.5 to 0.5,
            // and x and y move between the recorded points. All five run together over 2000 ms
            // with ease-in-out timing.
            float[] alphaValues = new float[3];
            alphaValues[0] = 0.5f;
            alphaValues[1] = 1.0f;
            alphaValues[2] = 0.1f;
            animators[0] = ObjectAnimator.ofFloat(textView, "alpha", alphaValues);
            float[] xValues = new float[2];
            xValues[0] = (float) this.start.x;
            xValues[1] = (float) this.end.x;
            animators[1] = ObjectAnimator.ofFloat(textView, "x", xValues);
            float[] yValues = new float[2];
            yValues[0] = (float) this.start.y;
            yValues[1] = (float) this.end.y;
            animators[2] = ObjectAnimator.ofFloat(textView, "y", yValues);
            animators[3] = ObjectAnimator.ofFloat(textView, "scaleX", new float[]{1.5f, 0.5f});
            animators[4] = ObjectAnimator.ofFloat(textView, "scaleY", new float[]{1.5f, 0.5f});
            animatorSet.playTogether(animators);
        }
        this.animator.start();
    }

    public final void stop() {
        try {
            this.label.setVisibility(View.GONE);
            if (this.animator != null) {
                this.animator.cancel();
                this.animator = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.animator = null;
        }
    }
}
