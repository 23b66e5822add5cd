/*
 * RecyclerView adapter for the user's own recordings. Each row shows its formatted date and a set
 * of action buttons that are wired in the holder's constructor. The adapter keeps the caller's
 * list object, so sortRecordings reorders that same list in place and redraws every row. Holders
 * carry the bound Recording and the row binding, which UploadCallback, DeleteCallback and
 * DeleteClickListener use to update the row.
 */
package recordings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.UploadItemBinding;
import app.dictionary.SwitchClickListener;
import app.ui.endicon.ShareClickListener;
import app.ui.lists.ActionClickListener;
import app.ui.lists.OptionClickListener;

import clicks.ViewClickListener;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.AppThemeManager;

import java.util.ArrayList;
import java.util.Arrays;

import playback.PlayClickListener;

import sorting.RecordingComparator;

public final class RecordingAdapter extends RecyclerView.Adapter {
	public ArrayList<Recording> recordings = new ArrayList<>();
	public String query = "";

	public RecordingAdapter(ArrayList<Recording> recordings) {
		// Stores the caller's list itself, so the caller's changes appear after the next notify
		// call.
		this.recordings = recordings;
	}

	@Override
	public final int getItemCount() {
		return this.recordings.size();
	}

	public final int getRecordingCount() {
		return this.recordings.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Inflated with no parent and not attached; RecyclerView attaches it.
		final UploadItemBinding binding = UploadItemBinding.bind(inflater.inflate(R.layout.item_recording, null, false));
		RecordingViewHolder viewHolder = new RecordingViewHolder(binding.rootView);
		// Copied at creation, so set the adapter's listener before rows are first created.
		viewHolder.listener = this.listener;
		return viewHolder;
	}

	public AppThemeManager.OnActionDone listener;

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		RecordingViewHolder viewHolder = (RecordingViewHolder) holder;
		viewHolder.recording = this.recordings.get(position);
		final UploadItemBinding binding = viewHolder.binding;
		binding.name.setText(viewHolder.recording.getFormattedDate());
		// Reset on every bind because holders are reused across positions.
		binding.publish.setVisibility(View.VISIBLE);
	}

	public final void sortRecordings() {
		// Sorts a copy with RecordingComparator(1), then clears and refills the same list, so
		// every holder of that list reference sees the new order. Arrays.sort on objects is
		// stable, so equal recordings keep their relative order. notifyDataSetChanged then rebinds
		// all rows.
		Recording[] temp = new Recording[0];
		temp = this.recordings.toArray(temp);
		Arrays.sort(temp, new RecordingComparator(1));
		this.recordings.clear();
		this.recordings.addAll(Arrays.asList(temp));
		this.notifyDataSetChanged();
	}

	/**
	 * The recording is a blank placeholder until bound and is reassigned on each bind, so
	 * listeners read the current one at click time.
	 */
	public final class RecordingViewHolder extends RecyclerView.ViewHolder {
		public final UploadItemBinding binding;
		public final RecordingAdapter adapter = RecordingAdapter.this;
		public Recording recording;

		public AppThemeManager.OnActionDone listener;

		public RecordingViewHolder(RelativeLayout itemView) {
			super((View) itemView);
			this.recording = new Recording();
			this.binding = UploadItemBinding.bind((View) itemView);

			binding.name.setOnClickListener(new PlayClickListener(3, this));
			binding.statusBar.setVisibility(View.GONE);
			binding.publish.setOnClickListener(new SwitchClickListener(4, this));
			binding.upload.setOnClickListener(new app.dictionary.ActionClickListener(6, this));
			binding.deleteUpload.setOnClickListener(new ActionClickListener(5, this));
			binding.others.setOnClickListener(new ViewClickListener(6, this));

			binding.hide.setOnClickListener(new OptionClickListener(4, this));
			binding.stop.setOnClickListener(new StopClickListener());
			binding.share.setOnClickListener(new ShareClickListener(8, this));

			// The row view is the anchor the confirmation snackbar is made from.
			binding.delete.setOnClickListener(new DeleteClickListener(this, (RelativeLayout) itemView));
		}
	}
}
