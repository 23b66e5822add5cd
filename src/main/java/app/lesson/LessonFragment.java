/*
 * Shows one lesson of the current theme as titled sections (vocabulary, paragraphs, quotes,
 * sources, tasks), each a RecyclerView backed by its own list and adapter. onCreateView checks the
 * required views and builds the binding. onStart attaches title click listeners once per view and
 * fills the vocabulary section, fetching the lesson through FetchLessonRequest with a
 * LessonCallback when none is cached. showSection switches the visible list and fills it the same
 * way. The cached lesson survives onDestroyView while the binding and adapters are dropped, so a
 * recreated view refills from the cache without a new request.
 */
package app.lesson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import api.FetchLessonRequest;

import app.social.ClickDispatcher;
import app.ui.actions.ActionClickListener;
import home.AnimatedClickListener;
import app.ui.listeners.ControlClickListener;
import app.ui.listeners.MultiActionClickListener;
import app.ui.lists.EventAdapter;
import app.ui.lists.ParagraphAdapter;
import app.ui.lists.QuoteAdapter;
import app.ui.lists.SourceAdapter;
import app.ui.lists.TaskAdapter;
import app.utils.DividerDecorations;
import app.words.WordEntry;

import views.ViewFinder;

import com.google.android.gms.internal.ads.LessonBinding;
import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.events.ui.main.entity.LessonObject;
import com.galvator.galdalia.ui.events.ui.main.entity.ParagraphObject;
import com.galvator.galdalia.ui.events.ui.main.entity.QuoteObject;
import com.galvator.galdalia.ui.events.ui.main.entity.SourceObject;
import com.galvator.galdalia.ui.events.ui.main.entity.TaskObject;
import com.galvator.galdalia.ui.events.ui.main.entity.VocabObject;
import com.galvator.galdalia.ui.themes.AppThemeManager;

import java.util.ArrayList;

public class LessonFragment extends Fragment {

    /**
     * Null outside the view's lifetime; LessonCallback checks it before touching views, since a
     * fetch can return after onDestroyView.
     */
    public LessonBinding binding;
    /**
     * Keeps the listener setup in onStart to a single run per view, since onStart repeats on every
     * return to the foreground.
     */
    public boolean listenersSet = false;

    /**
     * Adapter for binding.vocabList. Each adapter field is created by populateSection on its
     * section's first fill and reset to null in onDestroyView, so a recreated view gets new
     * adapters bound to its new RecyclerViews.
     */
    public EventAdapter currentAdapter;
    public ParagraphAdapter paragraphAdapter;
    public QuoteAdapter quoteAdapter;
    public SourceAdapter sourceAdapter;
    public TaskAdapter taskAdapter;

    /**
     * populateSection clears and refills these in place rather than replacing them, since they are
     * the instances passed to the adapters' constructors, and then calls notifyDataSetChanged.
     */
    public final ArrayList<WordEntry> words = new ArrayList<>();
    public final ArrayList<ParagraphObject> paragraphs = new ArrayList<>();
    public final ArrayList<QuoteObject> quotes = new ArrayList<>();
    public final ArrayList<SourceObject> sources = new ArrayList<>();
    public final ArrayList<TaskObject> tasks = new ArrayList<>();

    /**
     * Set by LessonCallback and not cleared in onDestroyView. While it is null, onStart and
     * showSection send a fetch instead of filling from it.
     */
    public LessonObject lesson = null;

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_lesson, container, false);
        int viewId;
        final String missingId;

        // Each required view is looked up in turn. The first one missing aborts inflation with a
        // NullPointerException naming its resource, so the views passed to the binding are all
        // non-null.
        viewId = R.id.description;
        TextView description = (TextView) ViewFinder.findById(viewId, root);
        if (description == null){
            missingId = root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.functionsBox;
        HorizontalScrollView functionsBox = (HorizontalScrollView) ViewFinder.findById(viewId, root);
        if (functionsBox == null){
            missingId = root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.myDivider;
        View myDivider = ViewFinder.findById(viewId, root);
        if( myDivider == null) {
            missingId = root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.paraList;
        RecyclerView paraList = (RecyclerView) ViewFinder.findById(viewId, root);
        if (paraList == null){
            missingId = root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.paraTitle;
        TextView paraTitle = (TextView) ViewFinder.findById(viewId, root);
        if (paraTitle == null){
            missingId = root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.quoteList;
        RecyclerView quoteList = (RecyclerView) ViewFinder.findById(viewId, root);
        if (quoteList == null){
            missingId = root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.quoteTitle;
        TextView quoteTitle = (TextView) ViewFinder.findById(viewId, root);
        if (quoteTitle == null) {
            missingId = root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.sourceList;
        RecyclerView sourceList = (RecyclerView) ViewFinder.findById(viewId, root);
        if (sourceList == null){
            missingId = root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.sourceTitle;
        TextView sourceTitle = (TextView) ViewFinder.findById(viewId, root);
        if (sourceTitle == null){
            missingId = root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.taskList;
        RecyclerView taskList = (RecyclerView) ViewFinder.findById(viewId, root);
        if (taskList == null){
            missingId = root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.taskTitle;
        TextView taskTitle = (TextView) ViewFinder.findById(viewId, root);
        if (taskTitle == null){
            missingId = root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.vocabList;
        RecyclerView vocabList = (RecyclerView) ViewFinder.findById(viewId, root);
        if (vocabList == null){
            missingId = root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        viewId = R.id.vocabTitle;
        TextView vocabTitle = (TextView) ViewFinder.findById(viewId, root);
        if (vocabTitle == null){
            missingId = root.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root is cast to ScrollView, so the layout's top element must be one or this throws
        // ClassCastException.
        binding = new LessonBinding((ScrollView)root, description, myDivider,
                paraList, paraTitle, quoteList, quoteTitle,
                sourceList, sourceTitle, taskList, taskTitle,
                vocabList, vocabTitle);
        return root;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new ViewModelProvider(requireActivity()).get(WordViewModel.class);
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
        // Reset with the binding, so the next view's titles get listeners on its first onStart;
        // otherwise a recreated view would have none.
        listenersSet = false;
        // These adapters belong to the destroyed RecyclerViews; clearing them makes
        // populateSection create and attach fresh ones for the next view.
        currentAdapter = null;
        paragraphAdapter = null;
        quoteAdapter = null;
        sourceAdapter = null;
        taskAdapter = null;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // Only the first onStart after each view creation attaches the click listeners.
        if(!listenersSet) {
            listenersSet = true;
            binding.vocabTitle.setOnClickListener(new MultiActionClickListener(2, this));
            binding.paraTitle.setOnClickListener(new ControlClickListener(3, this));
            binding.quoteTitle.setOnClickListener(new ActionClickListener(3, this));
            binding.taskTitle.setOnClickListener(new ClickDispatcher(3, this));
            binding.sourceTitle.setOnClickListener(new AnimatedClickListener(2, this));
        }

        // The RecyclerView in binding.vocabList is the section filled on start.
        int initialId = binding.vocabList.getId();
        // Without a cached lesson, a fetch runs and its callback fills the same section and the
        // description. With one, both are refilled directly and no request is made.
        if(lesson == null)
            FetchLessonRequest.send(AppThemeManager.getCurrentTheme().id,
                    new LessonCallback(this, initialId));
        else {
            this.populateSection(initialId);
            binding.description.setText(lesson.getBodyObject().description);
        }
    }

    /**
     * Fills the section whose RecyclerView id equals id from the cached lesson, creating and
     * attaching that section's adapter on first use, then notifies it. An id matching no list
     * returns after only the title updates. Every matching branch reads lesson.getBodyObject(), so
     * lesson must be non-null for them.
     */
    public final void populateSection(int id) {
        // Runs on every fill, so the quote title follows the current lesson whichever section is
        // filled; the task title is hidden every time.
        binding.quoteTitle.setVisibility(lesson == null
                || lesson.getBodyObject().quotes.size() <= 0 ? View.GONE : View.VISIBLE);
        binding.taskTitle.setVisibility(View.GONE);

        RecyclerView.Adapter adapter;
        if (id == binding.vocabList.getId()) {
            words.clear();
            // Built apart and added in one addAll after clear, so words holds exactly the lesson's
            // vocabulary. E.g. 3 vocab items leave 3 entries, however many there were before.
            ArrayList<WordEntry> objs = new ArrayList<>();
            for (VocabObject vo : lesson.getBodyObject().vocabs)
                objs.add(new WordEntry(vo.word, vo.meaning));

            words.addAll(objs);
            // get(0) throws IndexOutOfBoundsException when the list is empty, so this and the
            // matching calls in the other branches only run when the section has items.
            if (!words.isEmpty()) words.get(0).toString();
            // The adapter and divider are attached only on the first fill of each view. Later calls
            // reuse the adapter, so dividers are not added twice.
            if (currentAdapter == null) {
                currentAdapter = new EventAdapter(words);
                binding.vocabList.setAdapter(currentAdapter);
                DividerDecorations.addDefaultDivider(binding.vocabList);
            }
            adapter = currentAdapter;
        } else if (id == binding.paraList.getId()) {
            paragraphs.clear();
            paragraphs.addAll(lesson.getBodyObject().paras);
            if (!paragraphs.isEmpty()) paragraphs.get(0).toString();
            // Paragraphs and sources get no divider, unlike vocabulary, quotes and tasks.
            if (paragraphAdapter == null) {
                paragraphAdapter = new ParagraphAdapter(paragraphs);
                binding.paraList.setAdapter(paragraphAdapter);
            }
            adapter = paragraphAdapter;
        } else if (id == binding.sourceList.getId()) {
            sources.clear();
            sources.addAll(lesson.getBodyObject().sources);
            if (!sources.isEmpty()) sources.get(0).toString();
            if (sourceAdapter == null) {
                sourceAdapter = new SourceAdapter(sources);
                binding.sourceList.setAdapter(sourceAdapter);
            }
            adapter = sourceAdapter;
        } else if (id == binding.quoteList.getId()) {
            quotes.clear();
            quotes.addAll(lesson.getBodyObject().quotes);
            if (!quotes.isEmpty()) quotes.get(0).toString();
            if (quoteAdapter == null) {
                quoteAdapter = new QuoteAdapter(quotes);
                binding.quoteList.setAdapter(quoteAdapter);
                DividerDecorations.addDefaultDivider(binding.quoteList);
            }
            adapter = quoteAdapter;
        } else if (id == binding.taskList.getId()) {
            tasks.clear();
            tasks.addAll(lesson.getBodyObject().tasks);
            if (!tasks.isEmpty()) tasks.get(0).toString();
            if (taskAdapter == null) {
                taskAdapter = new TaskAdapter(tasks);
                binding.taskList.setAdapter(taskAdapter);
                DividerDecorations.addDefaultDivider(binding.taskList);
            }
            adapter = taskAdapter;
        } else return;

        // One full refresh, since the list contents were replaced wholesale.
        adapter.notifyDataSetChanged();
    }

    /**
     * Makes only the list whose id matches visible and hides the other four; an id matching none
     * hides all five. The section is then filled from the cache, or by the callback of a fetch.
     */
    public final void showSection(int id) {
        RecyclerView[] btns = {
                binding.vocabList, binding.paraList,
                binding.taskList, binding.sourceList, binding.quoteList
        };
        for(int i = 0; i < btns.length; ++i) {
            RecyclerView b = btns[i];
            if (b.getId() == id) b.setVisibility(View.VISIBLE);
            else b.setVisibility(View.GONE);
        }

        // Each call while lesson is null sends its own request, e.g. two quick calls send two, and
        // each response replaces lesson.
        if(lesson == null)
            FetchLessonRequest.send(AppThemeManager.getCurrentTheme().id,
                    new LessonCallback(this, id));
        else this.populateSection(id);
    }
}
