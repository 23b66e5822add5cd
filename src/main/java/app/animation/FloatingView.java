/*
 * Animates a word view floating up the screen for the DorviTro game. startRising grows and shakes
 * the view upward over 3.5 s; if the rise finishes while the round is still open, it scores the
 * word as missed and advances the game. startBobbing instead moves the view to the top and bobs it
 * there until cancelled. Both methods build one AnimatorSet kept in animatorSet, and while that
 * field is non-null a later start call only resumes it. stopAnimations cancels and clears the set,
 * so the next start call builds a fresh one.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.games.dorvitro.DorviTro;

import java.util.Random;

import flags.AppFlags;
import app.game.ui.GameSession;
import app.profile2.ProfileManager;
import app.profile2.AppSettings;

public final class FloatingView {
   /**
    * Null means no animation has been built; both start methods test this to choose between
    * building a set and resuming one.
    */
   public AnimatorSet animatorSet;
   public final FloatingView.Listener listener;
   public ObjectAnimator riseAnimator;
   /**
    * Travel height in pixels; its sign is dropped, so both animations move the view upward.
    */
   public int riseDistance;
   /**
    * A value of -1 marks that no starting offset is saved.
    */
   public float startY;
   public final View view;

   public FloatingView(TextView textView, int distance, DorviTro.FloatingWordListener wordListener) {
      this.riseDistance = -1;
      this.startY = -1.0F;
      this.view = textView;
      this.riseDistance = distance;
      this.listener = wordListener;
      // The view becomes visible only when the rise animation starts.
      textView.setVisibility(View.INVISIBLE);
   }

   public final void startBobbing() {
      AnimatorSet set = this.animatorSet;
      if (set == null) {
         // The top is the negated absolute distance, so 200 and -200 both give -200.
         float top = (float)(-Math.abs(this.riseDistance));
         View target = this.view;
         float currentY = target.getTranslationY();
         this.animatorSet = new AnimatorSet();
         Animator moveUp = ObjectAnimator.ofFloat(target, "translationY", new float[]{currentY, top}).setDuration(1000L);
         moveUp.setInterpolator(new AccelerateDecelerateInterpolator());
         // Each bob dips from the top to a point 10 to 39 px below it and back. nextInt(30) gives
         // 0 to 29, and 10 is added; the dip is picked once per set.
         ObjectAnimator bob = ObjectAnimator.ofFloat(target, "translationY", new float[]{top, (float)(new Random()).nextInt(30) + top + 10.0F, top}).setDuration(1000L);
         // Bobbing repeats until the set is cancelled.
         bob.setRepeatCount(ValueAnimator.INFINITE);
         bob.setInterpolator(new AccelerateDecelerateInterpolator());
         this.animatorSet.playSequentially(moveUp, bob);
         this.animatorSet.setTarget(target);
         AnimatorSet delayedSet = this.animatorSet;
         Random random = new Random();
         // Adds a random 50 to 449 ms delay before the set starts.
         delayedSet.setStartDelay((long)(random.nextInt(400) + 50));
         this.animatorSet.start();
      } else {
         set.resume();
      }
   }

   public final void startRising() {
      AnimatorSet set = this.animatorSet;
      if (set == null) {
         float savedY = this.startY;
         View target = this.view;
         // On the first run it records 0 instead of moving the view; otherwise it restores the
         // saved offset before animating.
         if (savedY == -1.0F) {
            this.startY = 0.0F;
         } else {
            target.setTranslationY(savedY);
            target.invalidate();
         }

         // Same upward target as bobbing, reached over 3.5 s.
         this.riseAnimator = ObjectAnimator.ofFloat(target, "translationY", new float[]{0.0F, (float)(-Math.abs(this.riseDistance))});
         this.riseAnimator.setDuration(3500L);
         this.riseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationCancel(Animator animator) {
               // Cancel only closes the round. ValueAnimator.cancel also calls onAnimationEnd
               // right after, which then finds roundEnded set and skips the miss handling.
               super.onAnimationCancel(animator);
               Listener current = FloatingView.this.listener;
               if (current != null) {
                  DorviTro game = ((DorviTro.FloatingWordListener)current).this$0;
                  if (!game.roundEnded) {
                     game.roundEnded = true;
                  }
               }
            }

            @Override
            public final void onAnimationEnd(Animator animator, boolean isReverse) {
               Listener current = FloatingView.this.listener;
               if (current != null) {
                  DorviTro game = ((DorviTro.FloatingWordListener)current).this$0;
                  if (!game.roundEnded) {
                     // The word floated away without an answer: count it as missed.
                     if (!game.answered) {
                        game.soundPlayer.playSound(7);
                        common.ButtonSound.playWrong();
                        ++game.missCount;
                        GameSession.getInstance().recordWord(game.currentQuestion.word(), "???", game.sessionTag);
                        ProfileManager.getInstance().recordWrongAnswer(game.currentQuestion.word());
                        ProfileManager.getInstance().saveProfile();
                        if (AppFlags.hapticsEnabled) {
                           game.vibrate();
                        }

                        game.updateStats();
                        game.showMessage(game.getString(R.string.motivationWordsSkip1), false, false);
                     }

                     game.nextRound();
                     game.roundEnded = true;
                  }
               }

            }

            @Override
            public final void onAnimationStart(Animator animator, boolean isReverse) {
               FloatingView.this.view.setVisibility(View.VISIBLE);
            }
         });
         this.animatorSet = new AnimatorSet();
         // The view grows from 20% to 90% in the first second while the rise runs for 3.5 s.
         // Meanwhile translationX shakes by 2.5 px either way, fading to 0.6 px and settling at 0.
         this.animatorSet.playTogether(this.riseAnimator, ObjectAnimator.ofFloat(target, "scaleX", new float[]{0.2F, 0.9F}).setDuration(1000L), ObjectAnimator.ofFloat(target, "scaleY", new float[]{0.2F, 0.9F}).setDuration(1000L), ObjectAnimator.ofFloat(target, "translationX", new float[]{0.0F, 2.5F, -2.5F, 2.5F, -2.5F, 1.5F, -1.5F, 0.6F, -0.6F, 0.0F}).setDuration(3500L));
         this.animatorSet.setTarget(target);
         AnimatorSet delayedSet = this.animatorSet;
         Random random = new Random();
         // The start delay runs from 100 to 400 ms inclusive, since nextInt(301) yields 0 to 300.
         delayedSet.setStartDelay((long)(random.nextInt(301) + 100));
         this.animatorSet.start();
      } else {
         set.resume();
      }
   }

   public final void stopAnimations() {
      try {
         if (this.animatorSet != null) {
            // Reset so the next startRising treats the run as new.
            this.startY = -1.0F;
            if (this.riseAnimator != null) {
               this.riseAnimator.cancel();
               // Listeners are removed only after cancel, so this cancel still reaches
               // onAnimationCancel and marks the round ended.
               this.riseAnimator.removeAllListeners();
            }

            if (this.animatorSet != null) {
               // Here listeners go first, so the set's own cancel reports to nobody. Nulling the
               // field makes the next start call rebuild the set.
               this.animatorSet.removeAllListeners();
               this.animatorSet.cancel();
               this.animatorSet = null;
            }
         }
      } catch (Exception e) {
         // On any failure the set is still dropped, so the next start call rebuilds instead of
         // resuming a half-stopped set.
         e.printStackTrace();
         this.animatorSet = null;
      }

   }

   /**
    * Marker type with no methods; the rise callbacks cast it to the game's listener to reach the
    * game.
    */
   public interface Listener {
   }
}
