/*
 * ListView adapter that shows each WrongEntry as a row with its count and HTML-rendered name.
 * Tapping a row copies the entry name through ClipboardHelper. The list is held by reference, so
 * callers change it and then call notifyDataSetChanged to refresh. Rows are recycled through a
 * RowHolder kept in the view tag.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvator.galdalia.R;

import java.util.ArrayList;

import app.profile2.WrongEntry;
import clipboard.ClipboardHelper;
import text.HtmlUtils;

public final class ProfileRowAdapter extends BaseAdapter {
    public final ArrayList<WrongEntry> rows;
    public final Context context;

    public ProfileRowAdapter(Activity activity, ArrayList list) {
        context = activity;
        rows = list;
    }

    @Override
    public final int getCount() {
        return rows.size();
    }

    @Override
    public final Object getItem(int i) {
        return rows.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are positions, so they shift when the list is reordered or cleared.
        return i;
    }

    @Override
    public final View getView(int i, View liView, ViewGroup viewGroup) {
        final WrongEntry countRow;
        final RowHolder rowHolder;
        View row;
        countRow = (WrongEntry) this.getItem(i);
        // A row is inflated only when no recycled view is offered. The holder and its single click
        // listener are made once here and reused, which is why the listener reads holder.item at
        // click time.
        if (liView == null) {
            rowHolder = new RowHolder();
            row = LayoutInflater.from(context).inflate(R.layout.item_user_profile_row, viewGroup, false);
            rowHolder.letterView = row.findViewById(R.id.tvRuleLetter);
            rowHolder.summaryView = row.findViewById(R.id.tvRuleSummary);
            row.setTag(rowHolder);
            row.setOnClickListener(rowHolder.clickListener);
        } else {
            rowHolder = (RowHolder) liView.getTag();
            row = liView;
        }
        final int count = countRow.count;
        // The count is turned into a string first, because setText with a bare int is taken as a
        // resource id.
        rowHolder.letterView.setText("" + count);
        HtmlUtils.setHtml(rowHolder.summaryView, countRow.name);
        // Rebinding item on every call makes a recycled row's click copy the entry now shown, not
        // the one the row was first made for.
        rowHolder.item = countRow;
        return row;
    }

    public static final class RowHolder {
        public TextView letterView;
        public TextView summaryView;
        public WrongEntry item;
        public final View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View liView) {
                ClipboardHelper.copyText(item.name);
            }
        };
    }
}
