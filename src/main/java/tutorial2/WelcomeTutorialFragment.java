/*
 * Runs a one-time, nine-item welcome tutorial in a TutorialBox with canAdvance and adapter
 * animation switched off. stepListener's onNext is treated as finishing it: it hides the box,
 * stops web sound, resets the clipboard helper, saves true under "bne_tuto", logs a finish event,
 * removes this fragment, sets true on the shared StatusViewModel and finally runs the optional
 * finishCallback. onViewCreated fetches the view model and onStart builds the box, so onNext
 * relies on both. Skip and previous only stop the sound and reset the clipboard helper.
 */
package tutorial2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.binding.TutorialBinding;
import app.audio.GameAudioManager;
import app.codec.ActionCallback;
import app.status.StatusViewModel;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import tutorial.TutorialAdapter;
import tutorial.TutorialBox;
import tutorial.TutorialItem;

import clipboard.ClipboardHelper;
import config.ConfigStore;
import analytics.Analytics;

public class WelcomeTutorialFragment extends Fragment {
    /**
     * Activity-scoped, so it is the same StatusViewModel instance that other fragments of that
     * activity read.
     */
    public StatusViewModel viewModel;
    public TutorialBox tutorialView;
    /**
     * Stays null when Android recreates the fragment through the no-argument constructor, so
     * onNext checks it before calling.
     */
    public ActionCallback finishCallback = null;

    public final TutorialBox.TutorialListener stepListener = new TutorialBox.TutorialListener() {
        @Override
        public void onNext() {
            if (tutorialView != null) {
                tutorialView.root.setVisibility(View.GONE);
            }
            GameAudioManager.getInstance().stopWebSound();
            ClipboardHelper.reset();
            Boolean enabled = true;
            ConfigStore.save(enabled, "bne_tuto");
            Analytics.logEvent("finish", "tutorial", "home");

            // requireActivity throws IllegalStateException once the fragment is detached, and
            // commit only schedules the removal, so the steps below still run while the fragment
            // is attached.
            FragmentManager fmg = requireActivity().getSupportFragmentManager();
            FragmentTransaction ft = fmg.beginTransaction();
            ft.remove(WelcomeTutorialFragment.this);
            ft.commit();

            // viewModel is set in onViewCreated; if onNext ran before that, this line would throw
            // a NullPointerException.
            viewModel.enabled.setValue(enabled);
            // Called last, after the removal is scheduled and the enabled value is set.
            if (finishCallback != null) {
                finishCallback.onComplete();
            }
        }

        @Override
        public void onSkip() {
            GameAudioManager.getInstance().stopWebSound();
            ClipboardHelper.reset();
        }

        @Override
        public void onPrevious() {
            GameAudioManager.getInstance().stopWebSound();
            ClipboardHelper.reset();
        }
    };

    /**
     * Android recreates fragments through this constructor; it leaves finishCallback null.
     */
    public WelcomeTutorialFragment() { }

    /**
     * The callback is kept as the ActionCallback run at the end of onFinish.
     */
    public WelcomeTutorialFragment(ActionCallback finishCallback) {
        this.finishCallback = finishCallback;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TutorialBinding binding = TutorialBinding.inflate(inflater, container);
        return binding.rootView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewModelProvider provider = new ViewModelProvider(requireActivity());
        this.viewModel = provider.get(StatusViewModel.class);
    }

    /**
     * Never reset, so later onStart calls, such as after the app returns to the foreground, do not
     * rebuild or restart the tutorial.
     */
    public boolean started = false;

    @Override
    public final void onStart() {
        super.onStart();
        if (!started) {
            if (tutorialView == null) {
                this.tutorialView = new TutorialBox(FrameworkApplication.getCurrentActivity(), stepListener);
                // Both options are set before any item is added and before start.
                this.tutorialView.canAdvance = false;
                TutorialAdapter adapter = this.tutorialView.adapter;
                // Animation is turned off only when the box already has an adapter.
                if (adapter != null) {
                    adapter.animate = false;
                }
                this.tutorialView.addItem(new TutorialItem(0, R.drawable.ic_speedy, getString(R.string.tuto_welcome_bne_title), getString(R.string.tap_next)));
                this.tutorialView.addItem(new TutorialItem(1, R.drawable.png_hot_news, R.color.red, getString(R.string.tuto_welcome_bne_step1_title), getString(R.string.tuto_welcome_bne_step1_des)));
                this.tutorialView.addItem(new TutorialItem(2, R.drawable.png_record, R.color.red, getString(R.string.tuto_welcome_bne_step2_title), getString(R.string.tuto_welcome_bne_step2_des)));
                this.tutorialView.addItem(new TutorialItem(3, R.drawable.png_publishing, R.color.blue, getString(R.string.tuto_welcome_bne_step3_title), getString(R.string.tuto_welcome_bne_step3_des)));
                this.tutorialView.addItem(new TutorialItem(4, R.drawable.png_community, R.color.amber_500, getString(R.string.tuto_welcome_bne_step4_title), getString(R.string.tuto_welcome_bne_step4_des)));
                this.tutorialView.addItem(new TutorialItem(5, R.drawable.png_speedy, R.color.red, getString(R.string.tuto_welcome_bne_step5_title), getString(R.string.tuto_welcome_bne_step5_des)));
                this.tutorialView.addItem(new TutorialItem(6, R.drawable.png_sharing, R.color.info, getString(R.string.tuto_welcome_bne_step6_title),  getString(R.string.tuto_welcome_bne_step6_des)));
                this.tutorialView.addItem(new TutorialItem(7, R.drawable.png_challenge, R.color.amber_500,getString(R.string.tuto_welcome_bne_step7_title), getString(R.string.tuto_welcome_bne_step7_des)));
                this.tutorialView.addItem(new TutorialItem(8, R.drawable.ic_clapping, getString(R.string.tuto_all_done), getString(R.string.tuto_bne_done_des)));
                // Refresh, start and showing the root come only after all nine items have been
                // added.
                this.tutorialView.adapter.refresh();
                this.tutorialView.start();
                this.tutorialView.root.setVisibility(View.VISIBLE);
            }
            started = true;
        }
    }
}
