package sayit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.galvator.galdalia.R;
import com.galvator.galdalia.ui.main.games.sayit.SayIt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.sayit.listeners.HintMessage;

/**
 * The Say-It chat board: one row per HintMessage in the scroll view's message column. A tap on a
 * row goes to listener with the message as the row's tag.
 */
public final class ChatAdapter {
    public final Context context;
    public final LinearLayout container;
    public final LayoutInflater inflater;
    public final List<HintMessage> items = new ArrayList<>();
    public View.OnClickListener listener;

    public ChatAdapter(Context context, ScrollView scrollView) {
        this.context = context;
        this.container = scrollView.findViewById(R.id.chatboard_messages);
        this.inflater = LayoutInflater.from(context);
    }

    public final void addMessage(HintMessage message) {
        View row = inflater.inflate(R.layout.item_chat_row, container, false);
        ViewHolder holder = new ViewHolder(context, row);
        holder.textView.setText(message.text);
        holder.textView.setTag(message);
        row.setTag(message);
        items.add(message);
        container.addView(row);
        container.invalidate();
    }

    /** Removes the voice answer options (type 11) still on the board. */
    public final void clearOptions() {
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            Object tag = container.getChildAt(i).getTag();
            if (tag instanceof HintMessage && ((HintMessage) tag).type == 11) {
                container.removeViewAt(i);
            }
        }
        for (Iterator<HintMessage> it = items.iterator(); it.hasNext(); ) {
            if (it.next().type == 11) {
                it.remove();
            }
        }
    }

    /** A chat row; its text taps go to the Say-It board's listener. */
    public static final class ViewHolder {
        public final TextView textView;

        public ViewHolder(Context context, View view) {
            textView = view.findViewById(R.id.tv_chat_text);
            if (context instanceof SayIt && ((SayIt) context).chatAdapter != null) {
                textView.setOnClickListener(((SayIt) context).chatAdapter.listener);
            }
        }
    }
}
