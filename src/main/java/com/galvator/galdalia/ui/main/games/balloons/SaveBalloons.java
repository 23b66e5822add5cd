/*
 * Runs a balloon-popping game. For each level, a background task spawns three balloons that carry
 * the words of a LevelWords, each at a spaced random x and after a random pause. onProgressUpdate
 * then builds each BalloonView on the UI thread and floats it upward over 7000 ms. As
 * BalloonListener, the activity is told when a balloon is popped or missed; it plays confetti,
 * removes the balloon, and ends the level after three outcomes or the game after fifteen misses.
 * The spawn loop stops once running is cleared, which gameOver does and which onStop triggers
 * through gameOver; spawn positions depend on containerWidth, which the first layout pass records.
 */
package com.galvator.galdalia.ui.main.games.balloons;

import android.animation.ValueAnimator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.balloon.BalloonView;
import gameplay.PlayButtonClickListener;

import app.util.misc.MiscUtils;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import java.util.ArrayList;
import java.util.Random;

import nl.dionsegijn.konfetti.KonfettiView;

public class SaveBalloons
    extends AppCompatActivity
    implements BalloonView.BalloonListener
{

    /**
     * Carries one spawn from the background task to onProgressUpdate: the word for the balloon and
     * the x at which it appears.
     */
    public final class BalloonPosition {
        public int x;
        public String text;

        public BalloonPosition(String str, int xPos) {
            x = 0;
            text = "";
            x = xPos;
            text = str;
        }
    }

    public final class BalloonSpawnTask
            extends AsyncTask
    {

        /**
         * Expects exactly one LevelWords and throws AssertionError otherwise. It spawns up to
         * three balloons and stops early once running is false. i is advanced inside the switch,
         * so the first, second and third words are published with i equal to 1, 2 and 3.
         */
        @Override
        public final Object doInBackground(Object[] args) {
            LevelWords levels[] = (LevelWords[]) args;
            if (levels.length != 1) {
                throw new AssertionError("Expected 1 param for current level");
            }
            LevelWords params = levels[0];
            int delay = Math.max(100, 800) / 2;
            int lastPos = -1;
            for (int i = 0; running && i < 3;) {
                Random rand = new Random();
                int pos = rand.nextInt(containerWidth);
                int offset = Math.abs(pos - lastPos);
                // Push the balloon away from the previous one
                if (offset < 200 && lastPos > -1) {
                    // With a previous x of 300 and a random 350, the offset is 50, so pos becomes
                    // 500. The first balloon, while lastPos is still -1, is never pushed.
                    pos = lastPos + 200;
                }
                // In a container 1000 wide, a pos of 800 or more is replaced by a fresh random x
                // below 800, and any other pos is kept. Either way, lastPos holds the x that is
                // published and that the next balloon is spaced against.
                if (pos >= containerWidth - 200)
                {
                    lastPos = rand.nextInt(containerWidth - 200);
                } else
                {
                    lastPos = pos;
                }
                String word = params.first;
                switch (++i) {
                    case 2:
                        word = params.second;
                        break;
                    case 3:
                        word = params.third;
                        break;
                }
                publishProgress(new BalloonPosition[] {
                        new BalloonPosition(word, lastPos)
                });
                // delay is max(100, 800) / 2 = 400, so each pause between spawns lasts between 400
                // and 799 ms.
                long delayStep = rand.nextInt(delay) + delay;
                try {
                    Thread.sleep(delayStep);
                } catch (InterruptedException ex) {
                    // An interrupted sleep is only printed, and the loop goes on to check running
                    // again.
                    ex.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public final void onProgressUpdate(Object values[]) {
            BalloonPosition positions[] = (BalloonPosition[]) values;
            super.onProgressUpdate(positions);
            BalloonPosition position = positions[0];
            SaveBalloons activity = SaveBalloons.this;
            String text = position.text;
            int color = activity.balloonColors[activity.colorIndex];
            BalloonView balloonView = new BalloonView(color, activity, text);
            balloonView.setData(position.text);
            activity.balloons.add(balloonView);
            // Cycle through the balloon colors
            int nextColorIndex = activity.colorIndex + 1;
            if (nextColorIndex == activity.balloonColors.length) {
                activity.colorIndex = 0;
            } else {
                activity.colorIndex = nextColorIndex;
            }
            balloonView.setX(position.x);
            int top = activity.wordText.getTop();
            // The balloon starts at the word text's top plus its own height. The animator moves
            // its y linearly from there to 0 over max(1500, 7000) = 7000 ms, with the BalloonView
            // as both its lifecycle listener and its update listener.
            float startY = balloonView.getHeight() + top;
            balloonView.setY(startY);
            activity.container.addView(balloonView);
            int duration = Math.max(1500, 7000);
            // Float the balloon up to the top of the container
            (balloonView.animator = new ValueAnimator()).setDuration(duration);
            balloonView.animator.setFloatValues(startY, 0.0F);
            balloonView.animator.setInterpolator(new LinearInterpolator());
            balloonView.animator.setTarget(balloonView);
            balloonView.animator.addListener(balloonView);
            balloonView.animator.addUpdateListener(balloonView);
            balloonView.animator.start();
        }

        public BalloonSpawnTask() {
        }
    }

    /**
     * Holds the words for one level's three balloons. The constructor leaves them as "A", "B" and
     * "C", and onBalloonPopped explodes a popped balloon whose data is "A".
     */
    public final class LevelWords {

        public String first;
        public String second;
        public String third;

        public LevelWords() {
            first = "";
            second = "";
            third = "";
            first = "A";
            second = "B";
            third = "C";
        }
    }


    // Page layout, including balloons and konfetti
    public ViewGroup
        container;

    public KonfettiView
        confetti;

    public TextView
        wordText;

    public Button
        playButton;

    /**
     * onCreate replaces this with three resolved colours, and onProgressUpdate picks from it with
     * colorIndex.
     */
    public int[]
        balloonColors = new int[3];

    /**
     * A raw list of BalloonView. onProgressUpdate adds each spawned balloon; a balloon leaves the
     * list when it is reported to onBalloonPopped or when gameOver clears everything.
     */
    public final ArrayList
        balloons = new ArrayList();

    /**
     * level appears in the finish toast. containerWidth comes from the first layout pass. missed
     * and poppedCount count the outcomes reported to onBalloonPopped.
     */
    public int
        level,   containerWidth,
        colorIndex,   missed,
        poppedCount;

    /**
     * running is checked by the spawn loop and is cleared when a level finishes or the game ends.
     */
    public boolean
        initialized   = false,
        running;

    public static final int
        DEFAULT_LEVEL = 0;

    /**
     * Every report adds to poppedCount, whether the balloon was popped or missed. A miss also adds
     * to missed, and the fifteenth miss calls gameOver and returns before any confetti or removal.
     * Because the check uses ==, the level finishes only on the report that brings poppedCount to
     * exactly 3.
     */
    @Override
    public final void onBalloonPopped(BalloonView balloonView, boolean didBloonPop) {
        // If didBloonPop is false, the balloonView was missed
        poppedCount++;
        if (!didBloonPop) {
            missed++;
            if (missed == 15) {
                gameOver();
                return;
            }
            Toast.makeText(this, "Missed that one!", Toast.LENGTH_SHORT).show();
        }
        // A popped "A" balloon explodes, any other one sends confetti from its position
        if (didBloonPop && balloonView.getData().equals("A")) {
            MiscUtils.explodeViewIntoKonfetti(this, balloonView);
        } else {
            // Confetti starts a quarter of the width in and a fifth of the height down from the
            // balloon's top-left corner.
            MiscUtils.startConfettiFromPoint(confetti,
                    balloonView.getX() + balloonView.getWidth() / 4F,
                    balloonView.getY() + balloonView.getHeight() / 5F);
        }
        // Remove the balloonView
        container.removeView(balloonView);
        balloons.remove(balloonView);
        if (poppedCount == 3) {
            Toast.makeText(this, String.format("You finished level %d", level), Toast.LENGTH_SHORT)
                    .show();
            running = false;
            playButton.setVisibility(View.VISIBLE);
            MiscUtils.startConfettiBurst(confetti);
        }
    }

    /**
     * Removes each tracked balloon from the container and marks it popped, then empties the list.
     * It clears running so that the spawn loop stops at its next check, and then explodes the
     * whole container into confetti.
     */
    public final void gameOver() {
        Toast.makeText(this, "Game Over!", Toast.LENGTH_SHORT).show();
        for (BalloonView balloonView : (ArrayList<BalloonView>) balloons) {
            container.removeView(balloonView);
            balloonView.setPopped(true);
        }
        balloons.clear();
        running = false;
        MiscUtils.explodeViewIntoKonfetti(this, container);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_save_balloon);
        FrameworkApplication.setCurrentActivity(this);

        container = (ViewGroup)findViewById(R.id.game_save_balloon);
        // The container has no size yet in onCreate. A one-shot global layout listener records its
        // width once it is laid out and then removes itself, and the spawn task draws positions
        // from that width.
        ViewTreeObserver viewTreeObserver = container.getViewTreeObserver();
        android.view.ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new android.view.ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public final void onGlobalLayout() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                container.getHeight();
                int m = container.getWidth();
                containerWidth = m;
            }
        };

        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
        }

        // Views, colours and the play button listener are set up only while initialized is false.
        if (!initialized) {
            confetti = (KonfettiView)findViewById(R.id.viewKonfetti);
            wordText = (TextView)findViewById(R.id.tv_balloon_word);

            balloonColors = new int[]{
                getResources().getColor(R.color.lt_orange),
                getResources().getColor(R.color.dk_cyan),
                getResources().getColor(R.color.lt_yellow)};

            playButton = (Button)findViewById(R.id.btn_balloon_play);
            playButton.setOnClickListener(new PlayButtonClickListener(this));
            initialized = true;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        FrameworkApplication.setCurrentActivity(this);
    }

    @Override
    public final void onStop() {
        // Every stop ends the game through gameOver, which clears running and removes the
        // balloons.
        super.onStop();
        gameOver();
    }
}
