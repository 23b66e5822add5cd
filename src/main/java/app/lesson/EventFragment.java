/*
 * Fragment that inflates a layout with one RecyclerView of words, wraps it in a binding, and on
 * view creation observes the activity-scoped WordViewModel's list through a WordsObserver given
 * this fragment. The binding and adapter are dropped in onDestroyView so they do not outlive the
 * view.
 */
package app.lesson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.lists.EventAdapter;
import app.words.WordEntry;

import views.ViewFinder;

import com.google.android.gms.internal.ads.EventBinding;
import com.galvator.galdalia.R;

import observers.WordsObserver;

import java.util.ArrayList;

public class EventFragment extends Fragment {

    public EventBinding binding;
    public EventAdapter wordAdapter;

    public final ArrayList<WordEntry> words = new ArrayList<>();

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_event, container, false);
        int viewId;
        final String missingId;

        viewId = R.id.wordList;
        // A missing wordList fails at once with the view's resource name, rather than as a null
        // dereference later.
        RecyclerView wordList = (RecyclerView) ViewFinder.findById(viewId, root);
        if (wordList == null) {
            missingId = root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        binding = new EventBinding((ConstraintLayout) root, 6, wordList);
        return binding.root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is scoped to the activity, so the list is shared with other fragments of
        // that activity. The observer stops with the view's lifecycle, not the fragment's.
        new ViewModelProvider(requireActivity()).get(WordViewModel.class)
                .words.observe(getViewLifecycleOwner(), new WordsObserver(this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("key");
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
        wordAdapter = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
    }



}
