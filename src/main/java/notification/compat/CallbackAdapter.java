/*
 * One adapter serves three callback interfaces, and each method casts to a fixed type. A listener
 * event calls update on the Component it receives, and an animator callback dismisses the wrapped
 * SpeechPopup's dialog and clears its initialized flag. A LiveData change hides the wrapped
 * DictionaryFragment's banner for true and shows it for false. An instance therefore has to wrap
 * the object its registered role expects, or the cast throws ClassCastException.
 */
package notification.compat;

import android.animation.Animator;
import android.view.View;

import androidx.lifecycle.Observer;

import app.ads2.AdsManager;
import app.components.Component;
import app.dictionary.SpeechPopup;
import app.menu2.DictionaryFragment;
import app.providers.ListenerRegistry;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdView;

public final class CallbackAdapter implements ListenerRegistry.Listener, YoYo.AnimatorCallback, Observer {
    public final Object wrapped;

    public CallbackAdapter(Object obj) {
        this.wrapped = obj;
    }

    @Override
    public final void onEvent(Object obj) {
        ((Component) obj).update();
    }

    @Override
    public final void call(Animator animator) {
        SpeechPopup popupRecitationOutput = (SpeechPopup) this.wrapped;
        popupRecitationOutput.dialog.dismiss();
        popupRecitationOutput.initialized = false;
    }

    @Override
    public final void onChanged(Object obj) {
        DictionaryFragment fragment = (DictionaryFragment) this.wrapped;
        Boolean bool = (Boolean) obj;
        ((AdView) fragment.binding.bannerView).setVisibility(bool.booleanValue() ? View.GONE : View.VISIBLE);
        // A banner load is requested on every change, whether the banner was just hidden or shown.
        AdsManager.loadBanner((AdView) fragment.binding.bannerView);
    }
}
