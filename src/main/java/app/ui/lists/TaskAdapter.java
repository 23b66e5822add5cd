/*
 * Binds a list of TaskObject to RecyclerView rows. onCreateViewHolder inflates item_lesson_task,
 * and TaskHolder looks up the row's two text views once. onBindViewHolder then copies the task at
 * each position into those views. The adapter keeps a reference to the caller's list rather than a
 * copy, so later changes to it show only once the adapter is notified.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.events.ui.main.entity.TaskObject;

import java.util.ArrayList;

/**
 * Each row shows one TaskObject: its word and its meaning.
 */
public final class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.TaskHolder> {
   public final ArrayList<TaskObject> tasks;

   public TaskAdapter(ArrayList<TaskObject> tasks) {
      this.tasks = tasks;
   }

   public int getItemCount() {
      // A null list counts as empty, so the RecyclerView shows no rows and never asks to bind one,
      // instead of failing on size().
      return tasks == null ? 0 : tasks.size();
   }

   public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
      // only so the layout's params are applied.
      return new TaskHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lesson_task, parent, false));
   }

   public void onBindViewHolder(TaskHolder holder, int position) {
      TaskObject task = tasks.get(position);
      holder.word.setText(task.word);
      holder.meaning.setText(task.meaning);
   }

   public static final class TaskHolder extends RecyclerView.ViewHolder {
      public final TextView word;
      public final TextView meaning;

      public TaskHolder(View root) {
         super(root);
         word = root.findViewById(R.id.task_word);
         meaning = root.findViewById(R.id.task_meaning);
      }
   }
}
