/*
 * One adapter type stands in for several unrelated callbacks. The interface it is invoked through
 * picks the method, each method casts target to the type it expects, and invoke also branches on
 * kind. A caller must therefore pair each use with a matching target, or the first cast throws a
 * ClassCastException.
 */
package player.renderer;

import android.animation.Animator;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import analytics.AnalyticsListener;
import app.ads.FadeInEndCallback;
import app.ads2.AdsManager;
import app.ads2.RewardHelper;
import app.settings2.SettingsFragment;
import app.utils.AppSingleton;
import app.utils.UriPathResolver;
import callback.FinishCallback;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import tutorial.TutorialAdapter;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Util;
import extractor.Seeker;

public final class CallbackAdapter implements ListenerSet.Event, Seeker.TimestampConverter, YoYo.AnimatorCallback, ActivityResultCallback, FinishCallback {

    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFinished() {
        // A RewardHelper with no callback set is ignored.
        AdsManager.RewardCallback callback = ((RewardHelper) target).callback;
        if (callback != null) {
            callback.onComplete();
        }
    }

    @Override
    public void onActivityResult(Object value) {
        SettingsFragment fragment = (SettingsFragment) target;
        Boolean result = (Boolean) value;
        if (result) {
            // Only a true result acts, and the shared AppSingleton instance is created first if it
            // is absent.
            if (AppSingleton.instance == null) {
                AppSingleton.instance = new AppSingleton();
            }
            UriPathResolver.resolve(null);
            throw null;
        }
    }

    @Override
    public void call(Animator animator) {
        TutorialAdapter.TutorialViewHolder holder = (TutorialAdapter.TutorialViewHolder) target;
        holder.title.setVisibility(View.VISIBLE);
        // Reveals the title, then fades it up over 500 ms; FadeInEndCallback receives the same
        // holder when that animation ends.
        YoYo.with(Techniques.FadeInUp).duration(500L).onEnd(new FadeInEndCallback(holder)).playOn(holder.title);
    }

    @Override
    public long scaleTimestamp(long timestamp) {
        FlacStreamMetadata metadata = (FlacStreamMetadata) target;
        // Converts microseconds to a sample index clamped to 0..totalSamples-1, e.g. 2,000,000 us
        // at 44,100 Hz gives 88,200.
        return Util.constrainValue(timestamp * metadata.sampleRate / 1000000L, 0L, metadata.totalSamples - 1L);
    }

    @Override
    public void invoke(Object value) {
        // kind 0 reports the PlaybackInfo's playback state to a Player.Listener; any other kind
        // treats the value as an AnalyticsListener and ignores target.
        switch (kind) {
            case 0: {
                PlaybackInfo playbackInfo = (PlaybackInfo) target;
                ((Player.Listener) value).onPlaybackStateChanged(playbackInfo.playbackState);
                break;
            }
            default:
                ((AnalyticsListener) value).handleEvent();
        }

    }

}
