/*
 * Runs a one-time, seven-item tutorial in a TutorialBox and treats stepListener's onNext as
 * finishing it: it hides the box, stops web sound, resets the clipboard helper, saves true under
 * "ap", logs a finish event, removes this fragment and sets true on the shared StatusViewModel.
 * onViewCreated fetches that view model and onStart builds and shows the box, so onNext relies on
 * both having run. Skip and previous only stop the sound and reset the clipboard helper.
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
import app.status.StatusViewModel;

import com.galvator.galdalia.R;
import com.galvator.libs.FrameworkApplication;

import tutorial.TutorialBox;
import tutorial.TutorialItem;

import clipboard.ClipboardHelper;
import config.ConfigStore;
import analytics.Analytics;

public class ApTutorialFragment extends Fragment {
    /**
     * Fetched with the activity as owner, so every fragment of that activity asking for
     * StatusViewModel gets this same instance and sees the value set in onNext.
     */
    public StatusViewModel viewModel;
    /**
     * Null until onStart builds it; onNext checks it before hiding the root.
     */
    public TutorialBox tutorialView;

    public final TutorialBox.TutorialListener stepListener = new TutorialBox.TutorialListener() {

        @Override
        public void onNext() {
            if (tutorialView != null) {
                tutorialView.root.setVisibility(View.GONE);
            }
            GameAudioManager.getInstance().stopWebSound();
            ClipboardHelper.reset();
            Boolean enabled = true;
            ConfigStore.save(enabled, "ap");
            Analytics.logEvent("finish", "tutorial", "home");

            // requireActivity throws IllegalStateException once the fragment is detached, and
            // commit only schedules the removal, so the lines below run before the fragment is
            // actually gone.
            FragmentManager fmg = requireActivity().getSupportFragmentManager();
            FragmentTransaction ft = fmg.beginTransaction();
            ft.remove(ApTutorialFragment.this);
            ft.commit();

            // viewModel is set in onViewCreated; if onNext ran before that, this line would throw
            // a NullPointerException.
            viewModel.enabled.setValue(enabled);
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
     * Android recreates fragments through this public no-argument constructor.
     */
    public ApTutorialFragment() { }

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
     * Once set it is never cleared, so onStart after the app returns to the foreground neither
     * rebuilds nor restarts the tutorial.
     */
    public boolean started = false;

    @Override
    public final void onStart() {
        super.onStart();
        if (!started) {
            if (tutorialView == null) {
                // Built on the activity FrameworkApplication reports as current, not on this
                // fragment's view, and wired to stepListener so its navigation reaches the
                // handlers above.
                this.tutorialView = new TutorialBox(FrameworkApplication.getCurrentActivity(), stepListener);
                this.tutorialView.addItem(new TutorialItem(0, R.mipmap.ic_launcher_round, getString(R.string.tuto_welcome_intro_title), getString(R.string.tap_next)));
                this.tutorialView.addItem(new TutorialItem(1, R.drawable.ic_question, getString(R.string.tuto_how_pronounce_title), "", "wordlist", "ask"));
                this.tutorialView.addItem(new TutorialItem(getString(R.string.tuto_answer_title), getString(R.string.tuto_how_pronounce_des)));
                this.tutorialView.addItem(new TutorialItem(3, R.drawable.ic_why_choose, R.color.amber_500, getString(R.string.tuto_explain_why_title), getString(R.string.tuto_explain_why_des)));
                this.tutorialView.addItem(new TutorialItem(4, R.drawable.ic_memorize, getString(R.string.tuto_how_memorize_title), getString(R.string.tuto_how_memorize_des)));
                this.tutorialView.addItem(new TutorialItem(5, R.mipmap.ic_launcher_round, R.color.green,getString(R.string.tuto_why_galdalia_title), getString(R.string.tuto_why_galdalia_des)));
                this.tutorialView.addItem(new TutorialItem(6, R.drawable.ic_clapping,  R.color.green, getString(R.string.tuto_done), getString(R.string.tudo_done_des)));
                // Refresh, start and showing the root come only after every item has been added.
                this.tutorialView.adapter.refresh();
                this.tutorialView.start();
                this.tutorialView.root.setVisibility(View.VISIBLE);
            }
            started = true;
        }
    }
}
