/*
 * Shows one tappable, coloured balloon carrying a text value and reports pops to its SaveBalloons
 * activity. A ValueAnimator stored in animator drives the balloon's vertical position through
 * onAnimationUpdate. A tap reports a pop by the user and cancels that animator. An animation that
 * ends or is cancelled while the balloon is unpopped reports a pop not made by the user. Once
 * popped is true, the animator callbacks report nothing further.
 */
package app.balloon;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.games.balloons.SaveBalloons;

public final class BalloonView extends ViewGroup implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
   /**
    * Must be assigned before a touch or setPopped(true), since both cancel it; its animated value
    * must be a Float, which is used as the Y position.
    */
   public ValueAnimator animator;
   public String data;
   public final BalloonView.BalloonListener listener;
   public final View content;
   public boolean popped;

   public BalloonView(int color, SaveBalloons activity, String value) {
      super(activity);
      this.data = null;
      this.content = LayoutInflater.from(activity).inflate(R.layout.item_balloon, null);
      AppCompatImageView image = (AppCompatImageView)this.content.findViewById(R.id.img_balloon);
      ((TextView)this.content.findViewById(R.id.tv_balloon_value)).setText(value);
      this.listener = activity;
      image.setImageResource(R.drawable.balloon);
      image.setColorFilter(color);
      // The size is 60 by 120 dp, converted with the system density; at density 2.0 that is 120 by
      // 240 px.
      int height = (int)((float)120 * Resources.getSystem().getDisplayMetrics().density);
      int width = (int)((float)60 * Resources.getSystem().getDisplayMetrics().density);
      this.setLayoutParams(new LayoutParams(width, height));
      this.addView(this.content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
      this.content.setVisibility(View.VISIBLE);
   }

   public String getData() {
      return this.data;
   }

   @Override
   public final void onAnimationCancel(Animator animation) {
      if (!this.popped) {
         this.listener.onBalloonPopped(this, false);
      }

   }

   @Override
   public final void onAnimationEnd(Animator animation) {
      if (!this.popped) {
         this.listener.onBalloonPopped(this, false);
      }

   }

   @Override
   public final void onAnimationRepeat(Animator animation) {
   }

   @Override
   public final void onAnimationStart(Animator animation) {
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      this.setY((Float)animation.getAnimatedValue());
   }

   // Lays children out left to right, wrapping to a new row when the width is used up.
   @Override
   public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
      int childCount = this.getChildCount();
      int paddingLeft = this.getPaddingLeft();
      int rowTop = this.getPaddingTop();
      int contentRight = this.getMeasuredWidth() - this.getPaddingRight();
      int contentBottom = this.getMeasuredHeight() - this.getPaddingBottom();
      int availableWidth = contentRight - paddingLeft;
      int availableHeight = contentBottom - rowTop;
      int x = paddingLeft;
      int rowHeight = 0;

      for(int i = 0; i < childCount; ++i) {
         View child = this.getChildAt(i);
         // A gone child stops layout, leaving later children unplaced.
         if (child.getVisibility() == View.GONE) {
            return;
         }

         // Integer.MIN_VALUE carries the AT_MOST mode bits, so each child may take up to the whole
         // content area.
         child.measure(MeasureSpec.makeMeasureSpec(availableWidth, Integer.MIN_VALUE), MeasureSpec.makeMeasureSpec(availableHeight, Integer.MIN_VALUE));
         int childWidth = child.getMeasuredWidth();
         int childHeight = child.getMeasuredHeight();
         // Using >= wraps even a child that would end exactly at the right edge. For example, with
         // 300 px of content and 120 px children, the third child at x=240 would reach 360, so it
         // moves to a new row at x=0.
         if (x + childWidth >= contentRight) {
            // The new row starts below the tallest child of the previous row.
            rowTop += rowHeight;
            x = paddingLeft;
            rowHeight = 0;
         }

         int childRight = childWidth + x;
         child.layout(x, rowTop, childRight, rowTop + childHeight);
         if (rowHeight < childHeight) {
            rowHeight = childHeight;
         }

         x = childRight;
      }

   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      // The listener hears the pop first, and popped is set before cancel so the
      // cancel callbacks stay silent.
      if (!this.popped && event.getAction() == MotionEvent.ACTION_DOWN) {
         this.listener.onBalloonPopped(this, true);
         this.popped = true;
         this.animator.cancel();
      }

      return true;
   }

   public void setData(String data) {
      this.data = data;
   }

   /**
    * Setting true cancels the animator after the flag is set, so the cancel callbacks report
    * nothing; setting false only clears the flag.
    */
   public void setPopped(boolean popped) {
      this.popped = popped;
      if (popped) {
         this.animator.cancel();
      }

   }

   public interface BalloonListener {
      /**
       * byUser is true for a tap and false when the animation ran out or was cancelled first.
       */
      void onBalloonPopped(BalloonView balloon, boolean byUser);
   }
}
