/*
 * Routes three unrelated callbacks to the one activity it holds, casting that activity to the type
 * each callback needs. A letter result goes to a CommonScrollingActivity, completion posts a task
 * for a DiscoverRecordingActivity, and an animator callback restyles a GameMatching word view.
 * Each instance must wrap the activity type that matches the callback it serves, or the cast
 * throws ClassCastException.
 */
package app.evrenex;

import android.animation.Animator;

import androidx.appcompat.app.AppCompatActivity;

import com.daimajia.androidanimations.library.YoYo;
import com.galvator.galdalia.ui.main.common.CommonScrollingActivity;
import com.galvator.galdalia.ui.main.games.matching.GameMatching;
import com.galvator.galdalia.ui.vellavik.DiscoverRecordingActivity;

import app.codec.ActionCallback;
import app.codec.ResultHandler;
import app.matchgame.ButtonStyles;
import notification.compat.ActivityRecreateTask;
import threading.MainHandler;
import app.words.WordEntry;

// Purpose: Shared callback for letter selection, recording readiness and the matching game's animation end
// ====================================================================================================
public final class ActivityCallback implements ResultHandler, YoYo.AnimatorCallback, ActionCallback
{
    public final AppCompatActivity activity;

    public ActivityCallback(AppCompatActivity activity)
    {
        this.activity = activity;
    }

    /**
     * The value must be an Integer. It is unboxed and passed straight to selectToken.
     */
    @Override
    public void onResult(Object value)
    {
        ((CommonScrollingActivity) activity).selectToken((Integer) value);
    }

    @Override
    public void onComplete()
    {
        DiscoverRecordingActivity recording = (DiscoverRecordingActivity) activity;
        MainHandler.get().post(new ActivityRecreateTask(5, recording));
    }

    @Override
    public void call(Animator animator)
    {
        // When the callback fires, the word view turns green and shows the current word's
        // normalized key. currentWord must be a WordEntry.
        GameMatching matching = (GameMatching) activity;
        ButtonStyles.applyGreenStyle(matching.binding.wordView);
        matching.binding.wordView.setText(((WordEntry) matching.game.currentWord).getNormalizedKey());
    }
}
