/*
 * RecyclerView adapter for the list of published recordings. Each row shows the uploader's
 * initials and name, the date, the duration and size, and the like and report counts. Rows whose
 * owner matches the current user id from AppSettings get a different background and a visible
 * unpublish button. Holders are built once per row view with their click listeners bound to the
 * holder, and each bind swaps in the RecordingInfo at that position. The list is a static field,
 * so UnpublishTask removes items through DiscoverAdapter.recordings and then notifies the adapter
 * through RemoveItemRunnable.
 */
package recordings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.ChatRowBinding;
import app.dictionary.ActionClickListener3;
import app.dictionary.MultiActionClickListener;
import app.dictionary.OptionClickListener;
import app.dictionary.SecondaryClickListener;
import app.profile2.AppSettings;
import app.ui.endicon.ClickActionListener;
import app.ui.listeners.ExitClickListener;
import app.ui.listeners.SpellingRules;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.themes.AppThemeManager;

import format.NumberUtils;

import java.text.StringCharacterIterator;
import java.util.ArrayList;

public final class DiscoverAdapter extends RecyclerView.Adapter {
	/**
	 * Static, so all instances and outside code share one list. The constructor replaces it with
	 * the caller's list.
	 */
	public static ArrayList<RecordingInfo> recordings = new ArrayList<>();
	public String query = "";

	public DiscoverAdapter(ArrayList<RecordingInfo> recordings) {
		this.recordings = recordings;
	}

	@Override
	public final int getItemCount() {
		return this.recordings.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		final ChatRowBinding binding = ChatRowBinding.bind(inflater.inflate(R.layout.item_recording_discover, null, false));
		DiscoverViewHolder viewHolder = new DiscoverViewHolder(binding.root);
		// The listener is copied when the holder is created. Set it on the adapter before rows are
		// first created, because later changes do not reach existing holders.
		viewHolder.listener = this.listener;
		return viewHolder;
	}

	public AppThemeManager.OnActionDone listener;

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		DiscoverViewHolder viewHolder = (DiscoverViewHolder) holder;
		viewHolder.recording = this.recordings.get(position);
		final ChatRowBinding binding = viewHolder.binding;

		// A null ownerId would throw here; RecordingInfo defaults it to "404".
		final boolean ownedByMe = viewHolder.recording.ownerId.equals(AppSettings.getUserId());
		binding.mainContent.setBackgroundResource(ownedByMe ? R.color.warning_trans_xx : R.color.fa);

		// initials of the userName
		String tmp = "";
		// "ab cd" gives "ac". Leading, trailing and repeated spaces are ignored.
		final String[] splits = viewHolder.recording.userName.trim().split(" +");
		// A name made only of spaces trims to "", which splits into one empty part and falls
		// through to "A".
		if (splits.length > 1)  tmp += "" + splits[0].charAt(0) + splits[1].charAt(0);
		else if (splits[0].length() > 0)  tmp = String.valueOf(splits[0].charAt(0));
		else tmp = "A";

		binding.capital.setText(tmp);
		// A name made only of spaces is not empty, so it is shown as is while its initial is "A".
		binding.name.setText(
				viewHolder.recording.userName.length() > 0 ? viewHolder.recording.userName : "Anonymous");

		// The upload date is shown in the timestamp view.
		binding.timestamp.setText(viewHolder.recording.date);
		AppSettings.getUserId();
		binding.unpublish.setVisibility(ownedByMe ? View.VISIBLE : View.GONE);
		// Example: a duration of "01:30" and a size of 1234 bytes give "01:30, 1.2 kB".
		binding.sizeInfo.setText(String.format("%s, %s",
				viewHolder.recording.duration,
				formatFileSize(viewHolder.recording.size)));

		binding.likeNo.setText(NumberUtils.formatCount(viewHolder.recording.likes));
		binding.reportNo.setText(NumberUtils.formatCount(viewHolder.recording.reports));
	}

	// byte count with SI (1000-based) units, e.g. "1.2 kB"
	private static String formatFileSize(long bytes) {
		// Values from -999 to 999 stay in bytes, e.g. 999 gives "999 B".
		if (-1000L >= bytes || bytes >= 1000L) {
			StringCharacterIterator iterator = new StringCharacterIterator("kMGTPE");
			// Divides by 1000 per step while the value would print as 1000.0 or more. For example,
			// 1,500,000 becomes 1500 with 'M' and prints "1.5 MB". Likewise, 999,960 becomes 999
			// with 'M' and prints "1.0 MB" rather than "1000.0 kB".
			while (bytes <= -999950L || bytes >= 999950L) {
				bytes /= 1000L;
				iterator.next();
			}
			return String.format("%.1f %cB", Double.valueOf(bytes / 1000.0), Character.valueOf(iterator.current()));
		}
		return bytes + " B";
	}

	/**
	 * Holds one row's bindings and its current RecordingInfo. Click listeners and callbacks such
	 * as LikeCallback, ReportTask and UnpublishTask read and update its fields.
	 */
	public final class DiscoverViewHolder extends RecyclerView.ViewHolder {
		public final ChatRowBinding binding;
		public final DiscoverAdapter adapter = DiscoverAdapter.this;
		public RecordingInfo recording;

		public AppThemeManager.OnActionDone listener;

		/**
		 * Time in milliseconds of the last like or report reply, set by LikeCallback and
		 * ReportTask; it is 0 until then.
		 */
		public long lastLikedTime;

		public DiscoverViewHolder(RelativeLayout itemView) {
			super((View) itemView);
			// Placeholder until onBindViewHolder assigns the real recording.
			this.recording = new RecordingInfo();
			this.lastLikedTime = 0L;
			this.binding = ChatRowBinding.bind((View) itemView);

			// Each listener gets this holder, so it acts on whichever recording is bound when the
			// click happens.
			binding.nameBox.setOnClickListener(new MultiActionClickListener(6, this));
			binding.like.setOnClickListener(new ActionClickListener3(5, this));
			binding.report.setOnClickListener(new SecondaryClickListener(6, this));
			binding.stop.setOnClickListener(new OptionClickListener(5, this));
			binding.viewTool.setOnClickListener(new ExitClickListener(5, this));
			binding.unpublish.setOnClickListener(new SpellingRules(6, this));
			binding.share.setOnClickListener(new ClickActionListener(6, this));
		}

		// the adapter this holder belongs to, for callbacks created outside of it
		DiscoverAdapter getOwnerAdapter() {
			return DiscoverAdapter.this;
		}
	}
}
